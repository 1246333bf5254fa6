package com.fentenix.ui.res;

import android.content.Context;

public final class ResourceUtil
{
	/** 按名称取drawable资源id，找不到时为0 */
	public static int getDrawableId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
