/*
 * Carries out the network side of a payment for PayAsyncTask. Step 1 checks the channel, submits
 * the order string, and queries the created order when the reply's response code matches; step 2
 * queries an order and then confirms it; step 3 only confirms. Outcomes come from a ResultFactory
 * that wraps one shared PaymentResult, and queryOrder also sets flags on that same object. A retry
 * counter kept on the instance limits repeated confirmation queries, so one processor belongs to
 * one task.
 */
package com.bramelio.plugin.check.flow;

import com.bramelio.plugin.check.PermissionChecker;
import com.bramelio.plugin.check.flow.factory.ResultFactory;
import com.bramelio.plugin.check.flow.handler.PaymentStepHandler;
import com.bramelio.plugin.check.flow.model.PaymentResult;
import com.bramelio.plugin.config.Endpoints;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.utils.HttpClient;
import com.bramelio.plugin.utils.Logger;

import java.util.Date;
import java.util.HashMap;

/**
 * 
 *      封装的支付预备类
 *
 */
public final class PaymentOrderProcessor implements PaymentStepHandler {

	/**
	 * Shared result object: ResultFactory is built around it, and queryOrder writes its channel
	 * and operation flags directly.
	 */
	private PaymentResult result = null;
	/**
	 * Counts confirmation retries. It is set only in the constructor, so it carries across every
	 * call on this processor.
	 */
	private int retryCount;
	private PayAsyncTask task = null;
	private ResultFactory resultFactory = null;

	public PaymentOrderProcessor(PayAsyncTask task) {
		result = new PaymentResult();
		resultFactory = new ResultFactory(result);
		this.task = task;
		retryCount = 0;
	}
	
	@Override
	public PaymentResult process(int step, String... params) {
		
		PaymentResult paymentResult = null;
		
		// A step value other than 1, 2 or 3 matches no case and returns null.
		switch (step) {
		case 1:
			task.publishMessage("订单初始化中...");
			//订单提交
			String initOrderParams = params[0];
			//订单对象
			HashMap payParamsMap = PluginTools.parseParams(initOrderParams, false);
			
			//渠道检验
			if (!PermissionChecker.isChannelSupported(payParamsMap)) {
				// An unsupported channel fails before any network call is made.
				paymentResult = resultFactory.failure("", "插件不支持该渠道交易");
				break;
			}
			
			//初始化下单
			String respInfo = fetchResponse(Endpoints.serverUrl, initOrderParams);
			// fetchResponse maps both a missing reply and the client's failure text to null, so
			// both become a communication failure.
			if (respInfo == null) {
				
				paymentResult = resultFactory.communicationFailure();
				break;
			}
			
			//解析应答参数
			HashMap respMap = PluginTools.parseParams(respInfo, true);
			// The reply must carry responseCode, because the equals call below runs on it
			// directly.
			String responseCode = (String) respMap.get("responseCode");
			
			if (!responseCode.equals("")) {
				
				paymentResult = resultFactory.responseFailure(responseCode, respMap);
				break;
			}
			
			// Merges the server reply with the order fields after dropping the fields not needed
			// further on; the order fields are added last, so they win on any shared key.
			HashMap<String, String> paramsForNotify = new HashMap<String, String>();
			//过滤订单参数
			payParamsMap.remove("mhtOrderType");
			payParamsMap.remove("mhtCurrencyType");
			payParamsMap.remove("mhtOrderDetail");
			payParamsMap.remove("mhtOrderTimeOut");
			payParamsMap.remove("mhtOrderStartTime");
			payParamsMap.remove("notifyUrl");
			payParamsMap.remove("mhtCharset");
			payParamsMap.remove("mhtReserved");
			payParamsMap.remove("mhtSignType");
			payParamsMap.remove("mhtSignature");
			//过滤应答参数
			respMap.remove("funcode");
			respMap.remove("responseMsg");
			respMap.remove("responseTime");
			
			//综合应答和订单参数
			paramsForNotify.putAll(respMap);
			paramsForNotify.putAll(payParamsMap);
			
			String channelType = paramsForNotify.get("payChannelType");//支付渠道
			String appId = paramsForNotify.get("appId");
			String nowPayOrderNo = paramsForNotify.get("nowPayOrderNo");
			String orderSysReserveSign = paramsForNotify.get("orderSysReserveSign");
			String apiName = "";
			
			HashMap signParams = new HashMap();
			signParams.put("funcode", apiName);
			signParams.put("appId", appId);
			signParams.put("nowPayOrderNo", nowPayOrderNo);
			signParams.put("orderSysReserveSign", orderSysReserveSign);
			signParams.put("payChannelType", channelType);
			
			// The order number and channel taken from the merged map drive the follow-up query,
			// and its result is what step 1 returns.
			paymentResult = queryOrder(new String[]{nowPayOrderNo, channelType});
			break;
			
		// Step 2 has no break and falls into step 3, so the confirmation result is what step 2
		// returns.
		case 2:
			queryOrder(params);
			//继续执行结果确认
			
		case 3:
		//支付结果确认
			paymentResult = retryQuery(params);
			break;
			
		}

		return paymentResult;
	}
	
	/**
	 * Queries the order given in params[0], with the channel in params[1]. On a matching response
	 * code it strips reply metadata, marks the shared result with channel 1 and operation 2, and
	 * returns a complete result built from the remaining reply fields.
	 */
	private PaymentResult queryOrder(String... params){
		//生成请求参数
		String nowPayOrderNo = params[0];
		String channelType = params[1];
		
		task.publishMessage("");
		
		String response = fetchResponse(Endpoints.serverUrl, nowPayOrderNo);
		
		if (response == null) {
			
			return resultFactory.communicationFailure();
		} else {
			
			HashMap responseMap = PluginTools.parseParams(response, true);
			
			// The channel is copied into the reply map so the results built below carry
			// payChannelType, which the presenter reads.
			responseMap.put("payChannelType", channelType);
			String responseCode = (String) responseMap.get("responseCode");
			if(!responseCode.equals("")){
				return resultFactory.responseFailure(responseCode, responseMap);
			}else {
				HashMap<String, String> completeParams = new HashMap<String, String>();
				
				responseMap.remove("funcode");
				responseMap.remove("responseTime");
				responseMap.remove("responseMsg");
				//设置渠道与操作标记
				result.channelFlag = 1;
				// A non-zero operation flag means PayAsyncTask keeps these flags instead of
				// overwriting them.
				result.operationFlag = 2;
				completeParams.putAll(responseMap);
				
				return resultFactory.complete(responseCode, completeParams);
			}
		}
	}

	/**
	 * 发送网络请求
	 */
	private static String fetchResponse(String url, String params) {
		// Times the HTTP call with two timestamps and logs the elapsed milliseconds at debug
		// level.
		Date t1 = new Date(System.currentTimeMillis());
		String responseInfo = HttpClient.request(url, params);
		Date t2 = new Date(System.currentTimeMillis());
		long communicationTime = t2.getTime() - t1.getTime();
		Logger.debug("通讯消耗时长:"
				+ String.valueOf(communicationTime) + "");

		// A null reply and the client's failure message both become null, so callers test a single
		// value; any other reply is trimmed.
		if (responseInfo == null) {
			return null;
		} else if (responseInfo.equals("中小开发者HTTPS服务通讯失败")) {
			return null;
		} else {
			return responseInfo.trim();
		}

	}
	
	/**
	 * Sleeps for the given number of milliseconds; if interrupted it logs an error and returns
	 * early.
	 */
	private static void sleepQuietly(int timeout){
		try {
			Thread.sleep(timeout);
		} catch (InterruptedException e) {
			Logger.error("延时超时异常");
		}
	}
	
	/**
	 * Confirms the order in params[0]. With no reply it waits and retries until retryCount reaches
	 * 2. On a reply whose code matches, the order fields are stripped and the transaction status
	 * decides whether one more query runs.
	 */
	private PaymentResult retryQuery(String... params){
		
		task.publishMessage("");
		
		String nowPayOrderNo = params[0];
		String response = fetchResponse(Endpoints.serverUrl, nowPayOrderNo);
		
		if (response == null) {
			if(retryCount >= 2){
				//结果返回到支付界面
				return resultFactory.communicationFailure();
			}else {
				// Pre-increment gives delays of 100 ms at retryCount 0 and 200 ms at retryCount 1;
				// a third missing reply, at count 2, returns a communication failure.
				int timeout = ++retryCount * 100;
				sleepQuietly(timeout);
				retryQuery(nowPayOrderNo);
			}
			
		} else {
			
			HashMap completeParams = new HashMap();
			HashMap payParamsMap = PluginTools.parseParams(response, true);
			String responseCode = (String) payParamsMap.get("responseCode");
			
			if (responseCode.equals("")) {
				return resultFactory.responseFailure(responseCode, payParamsMap);
			} else {
				// Strips order, channel and signature fields so the complete result carries only
				// the remaining reply values.
				payParamsMap.remove("appId");
				payParamsMap.remove("");
				payParamsMap.remove("mhtOrderName");
				payParamsMap.remove("mhtOrderType");
				payParamsMap.remove("mhtCurrencyType");
				payParamsMap.remove("");
				payParamsMap.remove("mhtOrderTimeOut");
				payParamsMap.remove("mhtOrderStartTime");
				payParamsMap.remove("mhtCharset");
				payParamsMap.remove("deviceType");
				payParamsMap.remove("payChannelType");
				payParamsMap.remove("settleAmt");
				payParamsMap.remove("responseTime");
				payParamsMap.remove("signType");
				payParamsMap.remove("signature");
				completeParams.putAll(payParamsMap);

				String transStatus = (String) payParamsMap.get("transStatus");
				if (transStatus.equals("")
						|| transStatus.equals("")) {

					// Only the first matching status is queried again: with retryCount still 0 it
					// sleeps 200 ms, counts one retry and returns the new query's result. Because
					// the counter is shared with the no-reply retries, after any of those the
					// status is returned as is.
					if (!(retryCount > 0)) {
						sleepQuietly(200);
						retryCount++;
						return retryQuery(nowPayOrderNo);
					} else {
						return resultFactory.complete(transStatus, completeParams); 
					}
				}
				return resultFactory.complete(transStatus, completeParams); 
			}

		}
		
		// Reached after a no-reply retry; it returns the shared result object.
		return result;
	}
}
