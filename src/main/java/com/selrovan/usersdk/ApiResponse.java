package com.selrovan.usersdk;

/**
 * 服务器统一返回格式 {"status":0,"message":"...","resultCode":0,"data":...}，status 为 0 表示成功
 */
public class ApiResponse {
	public int status;
	public String message;
	/** data 字段的原文 */
	public String data;
	/** data 为帐号时解析出的帐号 */
	public Account account;
}
