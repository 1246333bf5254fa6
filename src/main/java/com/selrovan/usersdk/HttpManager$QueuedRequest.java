package com.selrovan.usersdk;

/**
 * 一次网络请求：请求号与服务器返回的文本，作为 Message.obj 交给各页面的 handler
 */
public class HttpManager$QueuedRequest {
	public int requestId;
	public Object result;
}
