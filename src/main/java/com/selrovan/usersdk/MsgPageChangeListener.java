/*
 * A swipe in the messages tab checks the matching switch, which does the rest.
 */
package com.selrovan.usersdk;

import android.support.v4.view.ViewPager;

final class MsgPageChangeListener implements ViewPager.OnPageChangeListener {
	private YYHAccountMsgFragment fragment;

	MsgPageChangeListener(YYHAccountMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		(position == 0 ? fragment.notifyRadio : fragment.letterRadio).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
