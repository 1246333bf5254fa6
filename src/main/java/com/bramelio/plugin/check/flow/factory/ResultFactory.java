package com.bramelio.plugin.check.flow.factory;

import com.bramelio.plugin.check.flow.model.PaymentResult;

import java.util.HashMap;

/**
 * 填写支付流程结果：失败为"01"，完成时为给定的结果码
 */
public final class ResultFactory {

	private static final String FAILURE = "01";

	private final PaymentResult result;

	public ResultFactory(PaymentResult result) {
		this.result = result;
	}

	public PaymentResult failure(String errorCode, String respMsg) {
		result.resultCode = FAILURE;
		result.errorCode = errorCode;
		result.respMsg = respMsg;
		return result;
	}

	public PaymentResult communicationFailure() {
		return failure(null, "网络通讯失败，请稍后重试");
	}

	public PaymentResult responseFailure(String responseCode, HashMap respMap) {
		result.resultParams = respMap;
		return failure(responseCode, (String) respMap.get("responseMsg"));
	}

	public PaymentResult complete(String code, HashMap params) {
		result.resultCode = code;
		result.resultParams = params;
		return result;
	}
}
