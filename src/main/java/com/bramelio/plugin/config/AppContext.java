/*
 * Holds process-wide static settings: the application Context, a list of reserved parameter keys,
 * and an index of bundled tip resources. setContext also sets ContextState.initialized.
 */
package com.bramelio.plugin.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppContext {
	
	/**
	 * Package-private, so TipsDrawable reads it directly.
	 */
	static Context appContext = null;
	public static ArrayList reservedKeys = new ArrayList();
	//预置的提示信息资源
	public static HashMap tipsIndex = new HashMap();
	
	static{
		reservedKeys.add("mhtOrderTimeOut");
		reservedKeys.add("payChannelType");
		reservedKeys.add("mhtReserved");
		reservedKeys.add("consumerId");
		reservedKeys.add("consumerName");
		
		tipsIndex.put("tips_bg.9.png", 0);
	}
	
	public static Context getContext(){
		return appContext;
	}
	
	public static void setContext(Context context){
		appContext = context;
		ContextState.initialized = true;
	}
	
}
