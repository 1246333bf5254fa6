/*
 * The account-list dialog's close icon.
 */
package com.selrovan.usersdk;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private WidgetYYHLittleNumDialog dialog;

	DismissDialogListener(WidgetYYHLittleNumDialog$Builder builder, WidgetYYHLittleNumDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
