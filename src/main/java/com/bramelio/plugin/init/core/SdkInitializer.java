package com.bramelio.plugin.init.core;

import android.content.Context;

import com.bramelio.plugin.config.AppContext;
import com.bramelio.plugin.config.PayState;

/**
 * 插件初始化：保存应用程序上下文，并启用插件
 */
public final class SdkInitializer {

	private static final SdkInitializer instance = new SdkInitializer();

	public static SdkInitializer getInstance() {
		return instance;
	}

	public SdkInitializer init(Context context) {
		AppContext.setContext(context);
		return this;
	}

	public void start() {
		PayState.enabled = true;
	}
}
