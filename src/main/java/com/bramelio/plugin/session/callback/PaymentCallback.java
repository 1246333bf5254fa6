package com.bramelio.plugin.session.callback;

import com.bramelio.plugin.check.flow.model.PaymentResult;

public interface PaymentCallback {

	public abstract void onComplete(PaymentResult result);
}
