package com.yyh.sdk;

/**
 * 接入方(CP)的应用信息
 */
public class CPInfo {
	/** 初始化时是否打开登录界面 */
	public boolean needAccount;
	public String appid;
	public String privateKey;
	public String publicKey;
	/** 1 竖屏, 0 横屏 */
	public int orientation;
}
