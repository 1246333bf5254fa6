package com.selrovan.usersdk;

import android.content.Context;

/**
 * 上传离线时记下的日志，成功后删除日志文件
 */
public class LogUploadThread extends Thread {
	private final HttpService service;

	public LogUploadThread(Context context) {
		service = HttpService.getInstance(context);
	}

	@Override
	public void run() {
		String logs = YYHLogUtils.readLog();
		if (logs != null && service.uploadLog(logs)) {
			YYHLogUtils.deleteLogFile();
		}
	}
}
