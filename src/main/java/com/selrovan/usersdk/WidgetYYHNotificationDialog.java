/*
 * A Dialog that only passes a context and theme through; WidgetYYHNotificationDialog$Builder
 * assembles it.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;

final class WidgetYYHNotificationDialog extends Dialog {
	public WidgetYYHNotificationDialog(Context context, int theme) {
		super(context, theme);
	}
}
