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
			Context paramContext)
	{
		Uri localUri = Uri.parse("content://com.yingyonghui.provider.PAY");
		Cursor localCursor = paramContext.getContentResolver().query(localUri,
				null, null, null, null);
		String str = null;

		if ((localCursor != null) && (localCursor.moveToFirst()))
		{
			str = localCursor.getString(0);
		} else
		{
			str = ChannelManifestReader.getMarketChannel(paramContext);

			if (TextUtils.isEmpty(str))
				str = "default";
		}
		if (localCursor != null)
			localCursor.close();

		return str;

	}

	/**
	 * 读取渠道号：先取本地保存值，再读取apk最后一个条目的extra，
	 * 取不到则通过provider获取
	 */
	private static String readChannelFromApk(Context paramContext, String apkFilePath) throws Exception
	{
		String channal = null;

		channal = ChannelPrefs.getValue(paramContext, CHANNEL_KEY_YYH, "");

		if (TextUtils.isEmpty(channal))
		{
			File apkFile = new File(apkFilePath);

			JarFile localJarFile = null;

			byte[] extraBytes = null;

			int i = 0;
			int j = 0;
			int k = 0;

			try
			{

				if ((!apkFile.exists()) || (!apkFile.canRead()))
					throw new Exception("Cannot read file or not exists");

				localJarFile = new JarFile(apkFile);

				j = localJarFile.size();

				for (Enumeration<JarEntry> localEnumeration = localJarFile
						.entries();; k = 0)
				{

					if (!localEnumeration.hasMoreElements())
					{

						break;
					}

					i++;

					JarEntry localJarEntry = (JarEntry) localEnumeration
							.nextElement();

					localJarFile.getInputStream(localJarEntry);

					if (i == j)

						extraBytes = localJarEntry.getExtra();
				}

			} catch (IOException e)
			{

				throw new Exception(e);
			} finally
			{
				try
				{
					if (localJarFile != null)
						localJarFile.close();
				} catch (IOException localIOException3)
				{
					localJarFile = null;
				}
			}

			if (extraBytes == null || extraBytes.length <= CHANNEL_MARKER.length)
			{
				channal = getChannelFromProvider(paramContext);

			} else
			{

				k = 0;

				while (k < CHANNEL_MARKER.length)
				{
					if (extraBytes[k] != CHANNEL_MARKER[k])
					{
						return getChannelFromProvider(paramContext);
					}
					k++;
				}

				byte[] arrayOfString = new byte[extraBytes.length
						- CHANNEL_MARKER.length];

				k = 0;

				while (k < arrayOfString.length)
				{

					arrayOfString[k] = extraBytes[(CHANNEL_MARKER.length + k)];

					k++;
				}
				channal = new String(arrayOfString);

				ChannelPrefs.putValue(paramContext, CHANNEL_KEY_YYH, channal);

			}

		}

		return channal;
	}
}
