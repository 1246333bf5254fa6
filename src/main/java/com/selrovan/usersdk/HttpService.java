package com.selrovan.usersdk;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 帐号服务器的请求：每个请求在后台线程执行，结果以 Message(what=1 成功 / 0 失败,
 * obj=HttpManager$QueuedRequest) 交给调用者的 handler
 */
public class HttpService {
	static final String BASE_URL = "http://api.example/account/";
	private static HttpService sInstance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized HttpService getInstance(Context context) {
		GlobalUtils.init(context);
		if (sInstance == null) {
			sInstance = new HttpService();
		}
		return sInstance;
	}

	/**
	 * 同步 POST，返回服务器的文本
	 */
	String post(String path, String... params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private void request(final Handler handler, final int id, final String path, final String... params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpManager$QueuedRequest req = new HttpManager$QueuedRequest();
				req.requestId = id;
				int what;
				try {
					req.result = post(path, params);
					what = 1;
				} catch (IOException e) {
					LogUtils.e("HttpService", path + " failed: " + e);
					what = 0;
				}
				handler.obtainMessage(what, req).sendToTarget();
			}
		});
	}

	public void register(String account, String encPwd, Handler h, int id) {
		request(h, id, "register", "account", account, "password", encPwd);
	}

	/**
	 * 发送验证码：type 0 注册，1 找回密码，2 绑定手机；voice 为语音验证码
	 */
	public void sendCaptcha(Handler h, int id, int type, String phone, boolean voice) {
		request(h, id, "captcha", "type", String.valueOf(type), "phone", phone, "voice", String.valueOf(voice));
	}

	public void requestCaptcha(Handler h, int id, int type, String phone, boolean voice) {
		sendCaptcha(h, id, type, phone, voice);
	}

	public void verifyCaptcha(Handler h, int id, String account, String type, String captcha) {
		request(h, id, "captcha/verify", "account", account, "type", type, "captcha", captcha);
	}

	/**
	 * 帐号（手机号、邮箱或用户名）是否存在：status 为 0 表示存在
	 */
	public void checkAccount(Handler h, int id, String account) {
		request(h, id, "check", "account", account);
	}

	public void changePassword(Handler h, int id, String account, String encPwd, String captcha) {
		request(h, id, "password/reset", "account", account, "password", encPwd, "captcha", captcha);
	}

	public void modifyPassword(Handler h, int id, String encOld, String encNew, String userName) {
		request(h, id, "password/modify", "old", encOld, "password", encNew, "userName", userName);
	}

	public void bindPhone(Handler h, int id, String ticket, String phone, String captcha) {
		request(h, id, "phone/bind", "ticket", ticket, "phone", phone, "captcha", captcha);
	}

	public void requestLittleNumList(Handler h, String mainTicket, int id) {
		request(h, id, "list", "ticket", mainTicket);
	}

	public void loginByTicket(Handler h, int id, String ticket) {
		request(h, id, "login/ticket", "ticket", ticket);
	}

	public void requestBalance(Handler h, String userName, int id) {
		request(h, id, "balance", "userName", userName);
	}

	public void requestActivityList(Handler h, int id, String ticket, String packageName, int start, int count) {
		request(h, id, "activities", "ticket", ticket, "packageName", packageName, "start", String.valueOf(start),
				"count", String.valueOf(count));
	}

	public void claimGift(Handler h, int id, String ticket, int giftId) {
		request(h, id, "gift/claim", "ticket", ticket, "giftId", String.valueOf(giftId));
	}

	/**
	 * 上传日志（JSON 数组），在调用者的线程执行；服务器收下时返回 true
	 */
	boolean uploadLog(String logs) {
		try {
			ApiResponse r = ResponseParser.parseResponse(post("log", "logs", logs));
			return r != null && r.status == 0;
		} catch (IOException e) {
			return false;
		}
	}
}
