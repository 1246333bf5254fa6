/*
 * Callback contract that receives the finished PaymentResult of a payment flow.
 */
package com.bramelio.plugin.Presenter.callback;

import com.bramelio.plugin.check.flow.model.PaymentResult;

public interface ResultCallback {

	public abstract void onResult(PaymentResult outcome);
}
