/*
 * The messages tab's switch: shows the notifications or the letters, and viewing them clears their
 * unread mark, their badge and (through the callback) the account centre's badge.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.widget.RadioGroup;

final class MsgRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	private YYHAccountMsgFragment fragment;

	MsgRadioCheckListener(YYHAccountMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean letters = checkedId == fragment.letterRadio.getId();
		fragment.pager.setCurrentItem(letters ? 1 : 0);
		PrefUtil.putBool(letters ? "key_private_letter_unread" : "key_cp_notification_unread", false);
		(letters ? fragment.letterUnreadBadge : fragment.notifyUnreadBadge).setVisibility(View.GONE);
		if (fragment.unReadCallback != null) {
			fragment.unReadCallback.onUnReadCallback();
		}
	}
}
