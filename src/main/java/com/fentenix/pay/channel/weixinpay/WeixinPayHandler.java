package com.fentenix.pay.channel.weixinpay;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.interfaces.bean.PayInfoBean;
import com.fentenix.interfaces.callback.IPayResultCallback;

/**
 * 微信支付：保存结果回调，并启动NowWeixinActivity
 */
public final class WeixinPayHandler
{
	public static final String TAG = WeixinPayHandler.class.getSimpleName();

	static IPayResultCallback mCallback;

	public static void pay(Activity activity, PayInfoBean payInfo, IPayResultCallback callback)
	{
		mCallback = callback;
		Intent intent = new Intent(activity, NowWeixinActivity.class);
		intent.putExtra(TAG, payInfo);
		activity.startActivity(intent);
	}
}
