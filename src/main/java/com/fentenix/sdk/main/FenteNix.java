package com.fentenix.sdk.main;

import android.app.Activity;

import com.fentenix.SdkManager;
import com.fentenix.interfaces.authentactor.AccountBean;
import com.fentenix.interfaces.bean.PayInfoBean;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.pay.channel.weixinpay.WeixinPayHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付SDK入口：游戏购买与应用豆充值，均经微信渠道（payChannelType=13）支付
 */
public final class FenteNix
{
	/** 应用豆充值的收款应用、金额（分）与通知地址 */
	static final String CHARGE_APP_ID = "yyh_bean_charge";
	static final int CHARGE_AMOUNT = 1000;
	static final String CHARGE_NOTIFY_URL = "http://pay.example/pay/notify";
	static final String CHARGE_ORDER_NAME = "应用豆";

	/** 为账户充值应用豆 */
	public static void startCharge(Activity activity, AccountBean account, IPayResultCallback callback)
	{
		if (SdkManager.getInstance().getContext() == null)
		{
			SdkManager.getInstance().init(activity);
		}
		String orderNo = "charge" + System.currentTimeMillis();
		pay(activity, orderNo, buildParams(CHARGE_APP_ID, orderNo, CHARGE_ORDER_NAME, CHARGE_AMOUNT,
				CHARGE_NOTIFY_URL, null) + "&consumerId=" + encode(account.getUserID())
				+ "&consumerName=" + encode(account.getLoginName()), callback);
	}

	/** 支付一笔订单，金额单位为分 */
	public static void startPay(Activity activity, String appId, String orderNo, String orderName,
			int amountFen, String notifyUrl, String reserved, IPayResultCallback callback)
	{
		pay(activity, orderNo, buildParams(appId, orderNo, orderName, amountFen, notifyUrl, reserved), callback);
	}

	private static void pay(Activity activity, String orderNo, String payParam, IPayResultCallback callback)
	{
		WeixinPayHandler.pay(activity, new PayInfoBean(orderNo, null, payParam), callback);
	}

	private static String buildParams(String appId, String orderNo, String orderName, int amountFen,
			String notifyUrl, String reserved)
	{
		StringBuilder sb = new StringBuilder()
				.append("appId=").append(encode(appId))
				.append("&mhtOrderNo=").append(encode(orderNo))
				.append("&mhtOrderName=").append(encode(orderName))
				.append("&mhtOrderAmt=").append(amountFen)
				.append("&payChannelType=13")
				.append("&notifyUrl=").append(encode(notifyUrl));
		if (reserved != null)
		{
			sb.append("&mhtReserved=").append(encode(reserved));
		}
		return sb.toString();
	}

	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
