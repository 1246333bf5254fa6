package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;

final class WidgetYYHPersonalDialog extends Dialog {

	public WidgetYYHPersonalDialog(Context context, int theme) {
		super(context, theme);
	}
}
