package com.selrovan.usersdk;

import android.content.Context;

/**
 * 按名称在应用包中查找资源 id
 */
public class ResUtils {

	private static int get(String name, String type) {
		Context context = GlobalUtils.getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return get(name, "id");
	}

	public static int getLayout(String name) {
		return get(name, "layout");
	}

	public static int getString(String name) {
		return get(name, "string");
	}

	public static int getStyle(String name) {
		return get(name, "style");
	}

	public static int getColor(String name) {
		return get(name, "color");
	}

	public static int getDrawable(String name) {
		return get(name, "drawable");
	}
}
