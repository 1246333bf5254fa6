package com.bramelio.plugin.config;

public final class ContextState {

	//是否已保存应用程序上下文
	public static boolean initialized = false;

}
