/*
 * The commit dialog's submit button: checks the form for its use type, then binds the phone
 * (3, 4), changes the password (5) or verifies the old phone (7) through the fragment.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	private YYHAccountAccountFragment fragment;
	private int type;

	SubmitClickListener(YYHAccountAccountFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		WidgetSetPasswordLayout form = fragment.commitDialogBuilder.passwordLayout;
		Bundle params = form.getParams();
		if (type == WidgetSetPasswordLayout.USE_TYPE_CHANGE_PWD) {
			if (form.checkChangePwdParams()) {
				fragment.quickLoginPassword = params.getString("password");
				YYHAccountAccountFragment.requestModifyPassword(fragment, params.getString("password_old"), params.getString("password"));
			}
		} else if (type == WidgetSetPasswordLayout.USE_TYPE_VERIFY_PHONE) {
			if (form.checkVerifyOldPhoneParams()) {
				YYHAccountAccountFragment.requestVerifyOriginalPhone(fragment, params.getString("account"), params.getString("captcha"));
			}
		} else if (type == WidgetSetPasswordLayout.USE_TYPE_REBINDING_PHONE ? form.checkReBindingParams() : form.checkBindingParams()) {
			YYHAccountAccountFragment.requestBindPhone(fragment, params.getString("account"), params.getString("captcha"));
		}
	}
}
