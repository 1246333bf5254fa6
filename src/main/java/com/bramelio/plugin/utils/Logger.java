package com.bramelio.plugin.utils;

import android.util.Log;

public final class Logger {

	private static final String TAG = "PaymentPlugin";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
