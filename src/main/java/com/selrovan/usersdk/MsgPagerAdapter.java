/*
 * The messages tab's pages: notifications, then letters.
 */
package com.selrovan.usersdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MsgPagerAdapter extends FragmentPagerAdapter {
	private YYHAccountMsgFragment fragment;

	MsgPagerAdapter(YYHAccountMsgFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}
}
