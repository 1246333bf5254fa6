/*
 * The user SDK's own dialog. With setMessage it is the loading dialog of YYHFragment and
 * YYHFragmentActivity; WidgetYYHCommitDialog$Builder fills it with an account form instead.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WidgetYYHCommitDialog extends Dialog {
	private TextView messageView;

	public WidgetYYHCommitDialog(Context context) {
		super(context, ResUtils.getStyle("YYHAlertDialog"));
	}

	public void setMessage(String message) {
		if (messageView == null) {
			LinearLayout layout = new LinearLayout(getContext());
			int padding = GlobalUtils.dip2px(getContext(), 16);
			layout.setPadding(padding, padding, padding, padding);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(new ProgressBar(getContext()));
			messageView = new TextView(getContext());
			messageView.setPadding(padding, 0, 0, 0);
			layout.addView(messageView);
			setContentView(layout);
		}
		messageView.setText(message);
	}
}
