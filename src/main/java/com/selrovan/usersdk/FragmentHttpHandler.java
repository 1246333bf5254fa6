package com.selrovan.usersdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把网络结果交给页面的 handleHttpMessage
 */
public class FragmentHttpHandler extends Handler {
	private final YYHFragment fragment;

	public FragmentHttpHandler(YYHFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.handleHttpMessage(msg);
	}
}
