package com.selrovan.usersdk;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 保存主帐号与当前帐号，重启后仍在
 */
public class SessionManager {
	private static final String KEY_MAIN = "main_account";
	private static final String KEY_CURRENT = "current_account";

	private static SharedPreferences prefs() {
		return PrefUtil.prefs("yyh_session");
	}

	public static String getMainTicket() {
		Account main = load(KEY_MAIN);
		return main == null ? null : main.ticket;
	}

	public static void saveMainAccount(Account account) {
		save(KEY_MAIN, account);
	}

	public static void saveAccount(Account account) {
		save(KEY_CURRENT, account);
	}

	static Account getAccount() {
		return load(KEY_CURRENT);
	}

	/**
	 * 退出登录：清除保存的帐号与当前用户
	 */
	public static void clearAccount() {
		prefs().edit().clear().commit();
		AccountManager.setCurrentUser(null);
	}

	private static void save(String key, Account a) {
		try {
			JSONObject o = new JSONObject().put("userId", a.userId).put("userName", a.userName)
					.put("openName", a.openName).put("nickName", a.nickName).put("avatarUrl", a.avatarUrl)
					.put("phone", a.phone).put("ticket", a.ticket).put("accountType", a.accountType)
					.put("loginWay", a.loginWay).put("actived", a.actived);
			prefs().edit().putString(key, o.toString()).commit();
		} catch (Exception e) {
			LogUtils.e("SessionManager", "save failed: " + e);
		}
	}

	private static Account load(String key) {
		String json = prefs().getString(key, null);
		try {
			return json == null ? null : ResponseParser.toAccount(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}
}
