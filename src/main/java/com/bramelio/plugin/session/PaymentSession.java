package com.bramelio.plugin.session;

import android.app.ProgressDialog;

import com.bramelio.plugin.Presenter.callback.ResultCallback;
import com.bramelio.plugin.check.flow.model.PaymentResult;
import com.bramelio.plugin.session.callback.PaymentCallback;

/**
 * 支付会话：持有进度框，将流程结果交给结果回调
 */
public final class PaymentSession implements PaymentCallback {

	public ProgressDialog progressDialog = null;
	private ResultCallback callback = null;

	public PaymentSession(ResultCallback callback, ProgressDialog progressDialog) {
		this.callback = callback;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onComplete(PaymentResult result) {
		callback.onResult(result);
	}
}
