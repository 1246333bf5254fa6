package com.mellevex.east2westsdk;

import android.app.Activity;
import android.util.Log;

import com.fentenix.utils.channel.ChannelResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class Util {
	private static final String TAG = "E2WSDK";

	/** 仅在调试模式下打印 */
	public static void LOGE(String msg) {
		if (Const.mIsDebug) {
			Log.e(TAG, msg);
		}
	}

	public static void LOGE(String msg, boolean show) {
		if (show) {
			Log.e(TAG, msg);
		}
	}

	/** GET请求，参数拼在查询串中；返回内容，失败返回null */
	public static String httpGet(String url, List<NameValuePair> params) {
		String query = encode(params);
		if (!query.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		return request(url, null);
	}

	/** POST请求，参数为表单内容；返回内容，失败返回null */
	public static String httpPost(String url, List<NameValuePair> params) {
		return request(url, encode(params));
	}

	private static String encode(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair p : params) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			// 路径中的中文等字符按URI规则转义
			conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LOGE("http " + conn.getResponseCode() + " " + url, true);
				return null;
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			LOGE("http error " + url + " " + e, true);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** assets中文件的文本内容，不存在返回null */
	public static String getAssetText(Activity activity, String name) {
		try {
			return new String(readAll(activity.getAssets().open(name)), "UTF-8");
		} catch (Exception e) {
			LOGE("asset " + name + " " + e, true);
			return null;
		}
	}

	/** 应用发布的渠道号 */
	public static String getCurrentChannel(Activity activity) {
		return ChannelResolver.getChannelId();
	}

	/** 应用的版本名 */
	public static String getVersion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LOGE(e.toString(), true);
			return null;
		}
	}
}
