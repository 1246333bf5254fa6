/*
 * The account tab's calls to the account centre: logout signs the user out and closes the centre;
 * an update (another account) shows the current user and its balance again.
 */
package com.selrovan.usersdk;

final class AccountFragmentCallback implements YYHAccountAccountFragment$OnAccountCallback {
	private YYHAccountCenterActivity activity;

	AccountFragmentCallback(YYHAccountCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		SessionManager.clearAccount();
		activity.finish();
	}

	@Override
	public void onUpdate() {
		Account account = AccountManager.getCurrentUser();
		activity.loadUserInfo(account);
		activity.mHttpService.requestBalance(activity.mHttpHandler, account.userName, 218);
	}
}
