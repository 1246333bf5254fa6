/*
 * A tab of the account centre: shows its page.
 */
package com.selrovan.usersdk;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	private YYHAccountCenterActivity activity;
	private int index;

	TabClickListener(YYHAccountCenterActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(index);
	}
}
