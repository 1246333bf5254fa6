package com.fentenix.utils;

import android.util.Log;

public final class LogUtils
{
	private static final String TAG = "FenteNix";

	public static void log(String className, String method, String msg)
	{
		Log.d(TAG, className + "." + method + ": " + msg);
	}

	public static void log(String msg)
	{
		Log.d(TAG, msg);
	}
}
