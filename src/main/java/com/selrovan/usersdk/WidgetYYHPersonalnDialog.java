package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;

final class WidgetYYHPersonalnDialog extends Dialog {

	public WidgetYYHPersonalnDialog(Context context, int theme) {
		super(context, theme);
	}
}
