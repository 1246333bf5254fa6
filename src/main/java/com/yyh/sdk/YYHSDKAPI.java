package com.yyh.sdk;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.SdkManager;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNix;
import com.selrovan.usersdk.AccountCallback;
import com.selrovan.usersdk.AccountManager;
import com.selrovan.usersdk.GlobalUtils;
import com.selrovan.usersdk.YYHLogUtils;
import com.selrovan.usersdk.YYHLoginActivity;

/**
 * 用户SDK入口：初始化与支付
 */
public class YYHSDKAPI {
	private static CPInfo sCPInfo = null;

	/**
	 * 初始化用户SDK；needAccount且无人登录时打开登录界面
	 */
	public static void singleInit(Activity activity, CPInfo cpInfo, AccountCallback accountCallback) {
		GlobalUtils.init(activity);
		sCPInfo = cpInfo;
		AccountManager.setAccountCallback(accountCallback);
		SdkManager.getInstance().init(activity);
		YYHLogUtils.recordInitLog(activity);
		YYHLogUtils.sendLogServer(activity);
		if (cpInfo.needAccount && !AccountManager.isLogin()) {
			activity.startActivity(new Intent(activity, YYHLoginActivity.class));
		}
	}

	/** 初始化时保存的CPInfo，未初始化为null */
	public static CPInfo getCPInfo() {
		return sCPInfo;
	}

	/**
	 * 按支付参数下单，通过微信渠道支付，结果回调给callback
	 */
	public static void startPay(Activity activity, PayParams params, final PayResultCallback callback) {
		FenteNix.startPay(activity, sCPInfo.appid, params.cporderid, params.waresName,
				Math.round(params.price * 100), params.notifyurl, params.cpprivateinfo,
				new IPayResultCallback() {
					@Override
					public void onPaySuccess(String orderId, String viewSchema) {
						callback.onPaySuccess(0, orderId);
					}

					@Override
					public void onPayFail(String orderId, int code, String msg, String viewSchema) {
						callback.onPayFaild(code, msg);
					}

					@Override
					public void onPayCancel(int code) {
						callback.onPayFaild(code, "取消支付");
					}
				});
	}
}
