/*
 * Works out the app's channel ID. getChannelId gets the context from SdkManager and passes its own
 * APK path to readChannelFromApk. That method tries the value saved in ChannelPrefs first, then
 * the extra field of the last APK entry, and otherwise falls to getChannelFromProvider, which asks
 * a content provider and then ChannelManifestReader. Only a value read from the APK extra is saved
 * back. "default" results when the context is null, an exception is thrown, or every lookup comes
 * up empty.
 */
package com.fentenix.utils.channel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fentenix.SdkManager;
import com.fentenix.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 应用汇渠道管理
 * 渠道号获取顺序：
 * 1. 本地已保存的渠道号
 * 2. 自身apk最后一个条目的extra字段（以标记头开头）
 * 3. 应用汇Market Provider中的渠道值
 * 4. 应用汇Market apk中配置的APPCHINA_QUDAO
 * 
 */
public final class ChannelResolver
{
	/** 渠道号 **/
	private static final String CHANNEL_KEY_YYH = "yyh_saved_channel_no";

	/** 标记头 **/
	public static final byte[] CHANNEL_MARKER = { 15, 14 };

	/**
	 * 通过路径获取渠道号，如果找不到则返回default
	 */
	public static String getChannelId()
	{
		Context context = SdkManager.getInstance().getContext();

		String channelId = "default";

		if (context == null)
		{
			channelId = "default";

			LogUtils.log("acid:" + channelId);

			return channelId;
		}

		PackageManager pm = context.getPackageManager();
		String pkgName = context.getPackageName();

		if (pm != null)
		{
			try
			{
				PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);

				if (pkgInfo != null)
				{
					channelId = readChannelFromApk(context, pkgInfo.applicationInfo.sourceDir);
				}

			} catch (Exception e)
			{
				// Any failure while reading the package or the APK leaves channelId as "default".
				e.printStackTrace();
			}

		}

		LogUtils.log("acid:" + channelId);

		return channelId;

	}

	/**
	 * 先通过provider获取，取不到再读取应用汇apk中的配置
	 */
	private static String getChannelFromProvider(
			Context context)
	{
		Uri uri = Uri.parse("content://com.yingyonghui.provider.PAY");
		Cursor cursor = context.getContentResolver().query(uri,
				null, null, null, null);
		String channel = null;

		// Takes the first column of the first row; an absent or empty result falls back to the
		// manifest search.
		if ((cursor != null) && (cursor.moveToFirst()))
		{
			channel = cursor.getString(0);
		} else
		{
			channel = ChannelManifestReader.getMarketChannel(context);

			if (TextUtils.isEmpty(channel))
				channel = "default";
		}
		if (cursor != null)
			cursor.close();

		return channel;

	}

	/**
	 * 读取渠道号：先取本地保存值，再读取apk最后一个条目的extra，
	 * 取不到则通过provider获取
	 */
	private static String readChannelFromApk(Context context, String apkFilePath) throws Exception
	{
		String channel = null;

		channel = ChannelPrefs.getValue(context, CHANNEL_KEY_YYH, "");

		// A saved channel skips the APK scan entirely.
		if (TextUtils.isEmpty(channel))
		{
			File apkFile = new File(apkFilePath);

			JarFile jarFile = null;

			byte[] extraBytes = null;

			int entryIndex = 0;
			int entryCount = 0;
			int k = 0;

			try
			{

				if ((!apkFile.exists()) || (!apkFile.canRead()))
					throw new Exception("Cannot read file or not exists");

				jarFile = new JarFile(apkFile);

				entryCount = jarFile.size();

				// Walks every entry and counts them, so the one whose position equals
				// jarFile.size() is treated as the last and its extra field is kept.
				for (Enumeration<JarEntry> entries = jarFile
						.entries();; k = 0)
				{

					if (!entries.hasMoreElements())
					{

						break;
					}

					entryIndex++;

					JarEntry entry = entries
							.nextElement();

					jarFile.getInputStream(entry);

					if (entryIndex == entryCount)

						extraBytes = entry.getExtra();
				}

			} catch (IOException e)
			{

				throw new Exception(e);
			} finally
			{
				try
				{
					if (jarFile != null)
						jarFile.close();
				} catch (IOException ignored)
				{
					jarFile = null;
				}
			}

			// The extra must be longer than the marker, leaving at least one channel byte.
			if (extraBytes == null || extraBytes.length <= CHANNEL_MARKER.length)
			{
				channel = getChannelFromProvider(context);

			} else
			{

				k = 0;

				// Each leading byte must equal CHANNEL_MARKER at the same position; a mismatch
				// returns the provider's value without saving it.
				while (k < CHANNEL_MARKER.length)
				{
					if (extraBytes[k] != CHANNEL_MARKER[k])
					{
						return getChannelFromProvider(context);
					}
					k++;
				}

				// Example: extra bytes {15, 14, 'a', 'b', 'c'} pass the marker check and leave 3
				// bytes, which become "abc" and are then saved.
				byte[] channelBytes = new byte[extraBytes.length
						- CHANNEL_MARKER.length];

				k = 0;

				while (k < channelBytes.length)
				{

					channelBytes[k] = extraBytes[(CHANNEL_MARKER.length + k)];

					k++;
				}
				channel = new String(channelBytes);

				ChannelPrefs.putValue(context, CHANNEL_KEY_YYH, channel);

			}

		}

		return channel;
	}
}
