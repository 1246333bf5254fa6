package com.selrovan.usersdk;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "YYHSDK";

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
