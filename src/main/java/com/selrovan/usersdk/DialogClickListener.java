/*
 * The personal dialog's entry: closes the dialog and opens the account centre.
 */
package com.selrovan.usersdk;

import android.content.Intent;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	private WidgetYYHPersonalDialog$Builder builder;
	private WidgetYYHPersonalDialog dialog;

	DialogClickListener(WidgetYYHPersonalDialog$Builder builder, WidgetYYHPersonalDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		builder.mActivity.startActivity(new Intent(builder.mActivity, YYHAccountCenterActivity.class));
	}
}
