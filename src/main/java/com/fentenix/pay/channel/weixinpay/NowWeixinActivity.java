/*
 * Starts a payment through an external plugin and turns its result into a call on the shared
 * WeixinPayHandler.mCallback. onCreate keeps the PayInfoBean from the launching intent in payInfo
 * and hands its pay parameter to the plugin. onActivityResult later reads that same payInfo to
 * report the order ID and view schema, then closes the activity.
 */
package com.fentenix.pay.channel.weixinpay;

import android.content.Intent;
import android.os.Bundle;

import com.fentenix.interfaces.activity.BaseActivity;
import com.fentenix.interfaces.bean.PayInfoBean;
import com.fentenix.utils.LogUtils;

/**
 * 通过现在支付插件发起微信支付，并将支付结果回调给微信支付回调
 */
public class NowWeixinActivity extends BaseActivity
{
	private static final String LOG_TAG = NowWeixinActivity.class
			.getSimpleName();
	private PayInfoBean payInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// With no result extras, no callback is made and the activity just finishes.
		if (data != null && data.getExtras() != null)
		{
			Bundle bundle = data.getExtras();
			String respCode = bundle.getString("respCode");
			String respMsg = bundle.getString("respMsg");
			// Codes are compared ignoring case: "00" is success, "01" is failure with respMsg, and
			// "02" is cancel; any other code is also reported as failure.
			if (respCode.equalsIgnoreCase("00"))
			{
				WeixinPayHandler.mCallback.onPaySuccess(payInfo.getOrderID(), payInfo.getView_Schema());

				LogUtils.log("PayActivity", "onActivityResult()", "pay success");
			}
			else if (respCode.equalsIgnoreCase("01"))
			{
				WeixinPayHandler.mCallback.onPayFail(payInfo.getOrderID(), 1, respMsg, payInfo.getView_Schema());

				LogUtils.log("PayActivity", "onActivityResult()", "pay fail");
			}
			else if (respCode.equalsIgnoreCase("02"))
			{

				WeixinPayHandler.mCallback.onPayCancel(-101);
				LogUtils.log("PayActivity", "onActivityResult()", "user cancel pay");
			}
			else
			{

				WeixinPayHandler.mCallback.onPayFail(payInfo.getOrderID(), 1, respMsg, payInfo.getView_Schema());

				LogUtils.log("PayActivity", "onActivityResult()",
						"pay fail, unkown reasons");
			}

		}

		// Runs for every result, so the activity lives for one payment attempt only.
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// payInfo is set here before the plugin can return, because every reporting branch in
		// onActivityResult reads it.
		payInfo = (PayInfoBean) getIntent().getSerializableExtra(WeixinPayHandler.TAG);
		com.bramelio.plugin.entry.PaymentLauncher.launch(this, payInfo.getPayParam());

	}

}
