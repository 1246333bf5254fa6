/*
 * The web page's close button.
 */
package com.selrovan.usersdk;

import android.view.View;

final class WebExitClickListener implements View.OnClickListener {
	private YYHWebActivity activity;

	WebExitClickListener(YYHWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
