/*
 * Builds JSON log records describing the device and app, and either sends them at once through
 * LogSender or, when offline, appends them to a file on external storage. Each stored record is
 * followed by a comma, and readLog turns the file into a JSON array by dropping the last character
 * and adding brackets. sendLogServer starts LogUploadThread only when the network is available.
 * Failures are printed, and a failed read deletes the file.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 
 *Log上报
 */
public class YYHLogUtils {
	/**
	 * The path is computed once, when the class loads.
	 */
	private static String logDir = Environment.getExternalStorageDirectory() + "/YYH_SDK/Log";
	private static String logFile = logDir + "/log.txt";

	/**
	 * 读取Log日志
	 */
	static synchronized String readLog() {
		String log = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(logFile);
			int length = fis.available();
			// The buffer is sized by available() and filled with a single read.
			byte[] buffer = new byte[length];
			fis.read(buffer);
			log = EncodingUtils.getString(buffer, "UTF-8");
			fis.close();
			// Example: the file "{a},{b}," becomes "[{a},{b}]". An empty file makes substring(0,
			// -1) throw, so the catch below runs.
			log = "[" + log.substring(0, log.length() - 1) + "]";
		} catch (Exception e) {
			// 解析错误，删除文件
			e.printStackTrace();
			try {
				if (fis != null) fis.close();
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}
			// Any failure, including a missing file, deletes the file and returns null.
			deleteLogFile();
			log = null;
		}
		return log;
	}

	public static String buildLogString(Context context, String logType, String userName) {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"logType\":\"").append(logType).append("\",");
		// Epoch milliseconds from currentTimeMillis, written as a quoted string.
		sb.append("\"time\":\"").append(System.currentTimeMillis()).append("\",");
		sb.append("\"sdkType\":\"").append(GlobalUtils.getSDKType()).append("\",");
		sb.append("\"userName\":\"").append(userName).append("\",");

		sb.append("\"imei\":\"").append(GlobalUtils.getImei(context)).append("\",");
		sb.append("\"puid\":\"").append(GlobalUtils.getPuid()).append("\",");
		sb.append("\"mac\":\"").append(GlobalUtils.getMac(context)).append("\",");
		sb.append("\"appid\":\"").append(GlobalUtils.getAppid()).append("\",");
		sb.append("\"packageName\":\"").append(context.getPackageName()).append("\",");
		// The last field has no trailing comma, which keeps the object valid JSON.
		sb.append("\"sdkVersion\":\"").append("7.3.0").append("\"");
		sb.append("}");

		return sb.toString();
	}

	/**
	 * 删除Log文件
	 */
	public static void deleteLogFile() {
		try {
			File file = new File(logFile);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录初始化Log日志，马上上传
	 */
	public static void recordInitLog(Activity context) {
		// Init records carry an empty userName.
		String log = buildLogString(context, "init", "");
		if (ResponseParser.isNetworkAvailable(context)) {// 可用网络，马上上传
			LogSender.getInstance(context).send(log);
		} else {// 不可用网络，记录文件
			// The trailing comma separates stored records; readLog strips the final one.
			log += (",");
			recordLog(log);
		}
	}

	/**
	 * 上传缓存日志
	 */
	public static void sendLogServer(Activity context) {
		// When offline, nothing happens and the file is kept for a later call.
		if (ResponseParser.isNetworkAvailable(context)) {// 马上上传
			new LogUploadThread(context).start();
		}
	}

	/**
	 * 记录登录Log日志
	 */
	public static void recordLoginLog(Context context) {
		// 提交登录log
		Account account = AccountManager.getCurrentUser();
		// With no current user, no login record is made.
		if (account != null) {
			String log = buildLogString(context, "login", account.userName);
			if (ResponseParser.isNetworkAvailable(context)) {// 可用网络，马上上传
				LogSender.getInstance(context).send(log);
			} else {// 不可用网络，记录文件
				log += (",");
				recordLog(log);
			}
		}
	}

	/**
	 * 记录Log
	 */
	public static void recordLog(final String logString) {
		try {
			File dir = new File(logDir);
			// The directory and file are created if missing, and writes are appended.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(logFile);
			if (!file.exists()) {
				file.createNewFile();
			}
			try (FileOutputStream fos = new FileOutputStream(logFile, true)) {
				// getBytes uses the platform default charset, which is UTF-8 on Android, matching
				// readLog's decoding.
				fos.write(logString.getBytes());
			}
		} catch (Exception e) {
			// Failures are only printed, and that record is lost.
			e.printStackTrace();
		}
	}
}
