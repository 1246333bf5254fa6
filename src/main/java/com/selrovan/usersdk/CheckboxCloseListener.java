/*
 * The notification dialog's default close: with "no more alerts" ticked it remembers that under
 * KEY_NO_MORE_ALERT, then closes the dialog.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.widget.CheckBox;

final class CheckboxCloseListener implements View.OnClickListener {
	static final String KEY_NO_MORE_ALERT = "key_notification_no_more_alert";
	private CheckBox checkBox;
	private WidgetYYHNotificationDialog dialog;

	CheckboxCloseListener(WidgetYYHNotificationDialog$Builder builder, int type, CheckBox checkBox, WidgetYYHNotificationDialog dialog) {
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			PrefUtil.putBool(KEY_NO_MORE_ALERT, true);
		}
		dialog.dismiss();
	}
}
