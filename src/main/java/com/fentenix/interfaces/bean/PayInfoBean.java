package com.fentenix.interfaces.bean;

import java.io.Serializable;

/**
 * 一笔支付：订单号、界面标识与插件的支付参数串
 */
public class PayInfoBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String orderID;
	private final String view_Schema;
	private final String payParam;

	public PayInfoBean(String orderID, String view_Schema, String payParam)
	{
		this.orderID = orderID;
		this.view_Schema = view_Schema;
		this.payParam = payParam;
	}

	public String getOrderID()
	{
		return orderID;
	}

	public String getView_Schema()
	{
		return view_Schema;
	}

	public String getPayParam()
	{
		return payParam;
	}
}
