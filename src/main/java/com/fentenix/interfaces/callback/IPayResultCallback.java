package com.fentenix.interfaces.callback;

/**
 * 支付结果回调
 */
public interface IPayResultCallback
{
	void onPaySuccess(String orderId, String viewSchema);

	void onPayFail(String orderId, int code, String msg, String viewSchema);

	void onPayCancel(int code);
}
