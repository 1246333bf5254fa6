package com.selrovan.usersdk;

import android.text.TextUtils;

public class AccountManager {
	/** 切换帐号时是否通知游戏的帐号回调 */
	public static boolean isSwithAccount = true;
	private static Account currentUser;
	private static AccountCallback accountCallback;

	/**
	 * 当前用户；内存中没有时取保存的会话
	 */
	public static Account getCurrentUser() {
		if (currentUser == null) {
			currentUser = SessionManager.getAccount();
		}
		return currentUser;
	}

	public static void setCurrentUser(Account account) {
		currentUser = account;
	}

	public static boolean isLogin() {
		Account account = getCurrentUser();
		return account != null && !TextUtils.isEmpty(account.ticket);
	}

	public static AccountCallback getAccountCallback() {
		return accountCallback;
	}

	public static void setAccountCallback(AccountCallback callback) {
		accountCallback = callback;
	}
}
