package com.selrovan.usersdk;

import android.content.Context;

/**
 * 立即上传一条日志
 */
public class LogSender {
	private static LogSender sInstance;
	private HttpService service;

	public static synchronized LogSender getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LogSender();
		}
		sInstance.service = HttpService.getInstance(context);
		return sInstance;
	}

	public void send(final String log) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				service.uploadLog("[" + log + "]");
			}
		}).start();
	}
}
