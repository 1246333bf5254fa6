package com.bramelio.plugin.config;

public final class Endpoints {

	//支付服务器地址
	public static String serverUrl = "http://pay.example/pay/api";

}
