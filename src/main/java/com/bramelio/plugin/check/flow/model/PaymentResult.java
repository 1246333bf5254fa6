package com.bramelio.plugin.check.flow.model;

import java.util.HashMap;

/**
 * 支付流程的结果
 */
public final class PaymentResult {

	public int operationFlag;
	public int channelFlag;
	public String resultCode;
	public String errorCode;
	public String respMsg;
	public HashMap resultParams;

}
