package com.selrovan.usersdk;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

	static SharedPreferences prefs(String name) {
		return GlobalUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBool(String key, boolean def) {
		return prefs("yyh_pref").getBoolean(key, def);
	}

	public static void putBool(String key, boolean value) {
		prefs("yyh_pref").edit().putBoolean(key, value).apply();
	}

	public static void putString(String key, String value) {
		prefs("yyh_pref").edit().putString(key, value).apply();
	}

	/**
	 * 密码发送前的编码
	 */
	public static String encode(String password) {
		return RequestSigner.sign(password);
	}
}
