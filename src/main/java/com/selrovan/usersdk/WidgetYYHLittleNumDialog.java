/*
 * A Dialog that only passes a context and theme through; WidgetYYHLittleNumDialog$Builder
 * assembles it.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;

final class WidgetYYHLittleNumDialog extends Dialog {
	public WidgetYYHLittleNumDialog(Context context, int theme) {
		super(context, theme);
	}
}
