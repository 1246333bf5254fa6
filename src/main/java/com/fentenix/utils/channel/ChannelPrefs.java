/*
 * Stores and reads channel strings in the private "yyhaccountsystem" shared preferences file. Both
 * methods reopen that file on each call and keep it in the static prefs field.
 */
package com.fentenix.utils.channel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 渠道号本地接口存储与读取
 * 
 */
public final class ChannelPrefs
{
	private static SharedPreferences prefs;

	/**
	 * 存储
	 */
	public static void putValue(Context context, String key,
			String value)
	{
		prefs = context.getSharedPreferences("yyhaccountsystem", Context.MODE_PRIVATE);

		// commit writes synchronously before returning.
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * 
	 * 读取
	 */
	public static String getValue(Context context, String key,
			String defValue)
	{
		prefs = context.getSharedPreferences("yyhaccountsystem", Context.MODE_PRIVATE);

		// Returns defValue when the key was never stored.
		return prefs.getString(key, defValue);
	}
}
