package com.selrovan.usersdk;

/**
 * 游戏接入时传给 YYHSDKAPI.singleInit 的帐号回调
 */
public interface AccountCallback {
	void onSwitchAccount(Account oldAccount, Account newAccount);
}
