/*
 * The result of a bean recharge from the account centre: the centre may pay again, and a payment
 * refreshes the balance.
 */
package com.selrovan.usersdk;

import android.app.Activity;

import com.fentenix.interfaces.callback.IPayResultCallback;

public class PayResultCallback implements IPayResultCallback {
	private YYHAccountCenterActivity center;

	public PayResultCallback(YYHAccountCenterActivity center, Activity activity) {
		this.center = center;
	}

	@Override
	public void onPaySuccess(String orderId, String viewSchema) {
		YYHAccountCenterActivity.resetPayInProgress(center, false);
		center.mHttpService.requestBalance(center.mHttpHandler, AccountManager.getCurrentUser().userName, 218);
	}

	@Override
	public void onPayFail(String orderId, int code, String msg, String viewSchema) {
		YYHAccountCenterActivity.resetPayInProgress(center, false);
	}

	@Override
	public void onPayCancel(int code) {
		YYHAccountCenterActivity.resetPayInProgress(center, false);
	}
}
