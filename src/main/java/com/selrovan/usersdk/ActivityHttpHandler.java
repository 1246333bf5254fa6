package com.selrovan.usersdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把网络结果交给 Activity 的 handleHttpMessage
 */
public class ActivityHttpHandler extends Handler {
	private final YYHFragmentActivity activity;

	public ActivityHttpHandler(YYHFragmentActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleHttpMessage(msg);
	}
}
