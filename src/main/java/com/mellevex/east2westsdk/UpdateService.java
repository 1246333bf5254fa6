package com.mellevex.east2westsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("deprecation")
public class UpdateService {

	/**
	 * 下载新版本安装包到应用文件目录，对话框显示进度，完成后交给安装程序
	 */
	public static void updateVersion(final Activity activity, final String pkgUrl, final String localClassName,
			final ProgressDialog dialog, final String version) {
		Util.LOGE("update " + localClassName + " to " + version + " from " + pkgUrl, true);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载 " + version);
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = new File(activity.getFilesDir(), "update_" + version + ".apk");
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(pkgUrl).openConnection();
					final int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int done = 0;
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						done += n;
						final int progress = total > 0 ? (int) (done * 100L / total) : 0;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					Util.LOGE("update download failed " + e, true);
				}
				final boolean downloaded = ok;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (downloaded) {
							Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(uri, "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}
					}
				});
			}
		}).start();
	}
}
