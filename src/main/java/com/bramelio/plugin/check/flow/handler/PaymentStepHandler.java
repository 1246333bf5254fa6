package com.bramelio.plugin.check.flow.handler;

import com.bramelio.plugin.check.flow.model.PaymentResult;

public interface PaymentStepHandler {

	public abstract PaymentResult process(int step, String... params);
}
