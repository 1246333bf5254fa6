/*
 * The account centre's pager: the cursor follows the scroll and the selected tab is highlighted.
 */
package com.selrovan.usersdk;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private YYHAccountCenterActivity activity;

	PageChangeListener(YYHAccountCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		YYHAccountCenterActivity.moveCursor(activity, position, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateCurrentTab(position, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
