package com.selrovan.usersdk;

import android.content.Context;

/**
 * 立即上传一条日志；上传失败时记入日志文件，待下次上传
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
				if (!service.uploadLog("[" + log + "]")) {
					YYHLogUtils.recordLog(log + ",");
				}
			}
		}).start();
	}
}
