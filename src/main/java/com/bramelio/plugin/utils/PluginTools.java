package com.bramelio.plugin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public final class PluginTools {

	/**
	 * 解析 k=v&k=v 参数串，decode 为 true 时按 UTF-8 解码各值
	 */
	public static HashMap parseParams(String params, boolean decode) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pair : params.split("&")) {
			int index = pair.indexOf('=');
			String key = index < 0 ? pair : pair.substring(0, index);
			String value = index < 0 ? "" : pair.substring(index + 1);
			if (decode) {
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Logger.error("参数解码失败");
				}
			}
			map.put(key, value);
		}
		return map;
	}

	/**
	 * 从 assets 读取图片，失败时返回 null
	 */
	public static Drawable loadDrawable(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return Drawable.createFromStream(in, name);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.error("读取图片失败:" + name);
			return null;
		}
	}
}
