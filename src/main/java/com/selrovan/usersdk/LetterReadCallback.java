/*
 * The messages tab tells the account centre that an unread mark was cleared.
 */
package com.selrovan.usersdk;

final class LetterReadCallback implements YYHAccountMsgFragment$OnUnReadCallback {
	private YYHAccountCenterActivity activity;

	LetterReadCallback(YYHAccountCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnReadCallback() {
		activity.updateUnreadIndicator();
	}
}
