package com.yyh.sdk;

/**
 * 支付结果回调
 */
public interface PayResultCallback {
	void onPaySuccess(int resultCode, String resultInfo);

	void onPayFaild(int errorCode, String errorContent);
}
