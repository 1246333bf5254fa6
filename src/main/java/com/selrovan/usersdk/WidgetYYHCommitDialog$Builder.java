/*
 * Builds the account centre's commit dialog: an account form set to the given use type
 * (WidgetSetPasswordLayout.USE_TYPE_*), whose captcha requests go to the get-code listener, and a
 * submit button.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class WidgetYYHCommitDialog$Builder {
	private Context context;
	private WidgetSetPasswordLayout$OnCaptchaClickListener getCodeListener;
	private View.OnClickListener submitClickListener;
	/**
	 * The form of the dialog made by create; SubmitClickListener checks and reads it.
	 */
	WidgetSetPasswordLayout passwordLayout;

	public WidgetYYHCommitDialog$Builder(Context context) {
		this.context = context;
	}

	public WidgetYYHCommitDialog$Builder setGetCodeListener(WidgetSetPasswordLayout$OnCaptchaClickListener listener) {
		getCodeListener = listener;
		return this;
	}

	public WidgetYYHCommitDialog$Builder setSubmitClickListener(View.OnClickListener listener) {
		submitClickListener = listener;
		return this;
	}

	public WidgetYYHCommitDialog create(int type) {
		WidgetYYHCommitDialog dialog = new WidgetYYHCommitDialog(context);
		View layout = LayoutInflater.from(context).inflate(ResUtils.getLayout("yyh_widget_commit_dialog"), null);
		passwordLayout = (WidgetSetPasswordLayout) layout.findViewById(ResUtils.getId("set_password_layout"));
		passwordLayout.setUseType(type);
		passwordLayout.setOnCaptchaClickListener(getCodeListener);
		layout.findViewById(ResUtils.getId("btn_submit")).setOnClickListener(submitClickListener);
		dialog.setContentView(layout);
		return dialog;
	}

	public void setTimerClose() {
		passwordLayout.setTimerClose();
	}
}
