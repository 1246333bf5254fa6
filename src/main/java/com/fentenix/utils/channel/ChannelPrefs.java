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
	public static void putValue(Context paramContext, String paramString1,
			String paramString2)
	{
		prefs = paramContext.getSharedPreferences("yyhaccountsystem", 0);

		prefs.edit().putString(paramString1, paramString2).commit();
	}

	/**
	 * 
	 * 读取
	 */
	public static String getValue(Context paramContext, String paramString1,
			String paramString2)
	{
		prefs = paramContext.getSharedPreferences("yyhaccountsystem", 0);

		return prefs.getString(paramString1, paramString2);
	}
}
