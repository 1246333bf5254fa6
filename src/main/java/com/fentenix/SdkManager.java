package com.fentenix;

import android.app.Activity;
import android.content.Context;

/**
 * 支付SDK的启动：保存启动时的上下文
 */
public final class SdkManager
{
	private static final SdkManager instance = new SdkManager();

	private Context context;

	public static SdkManager getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
		this.context = context.getApplicationContext();
		if (context instanceof Activity)
		{
			com.fentenix.a.DeviceInfo.attach((Activity) context);
		}
	}

	public Context getContext()
	{
		return context;
	}
}
