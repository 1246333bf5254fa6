/*
 * Public entry point that checks a payment call and then hands it to WeChatPayPresenter. The
 * checks run in order: main thread, non-empty activity and params, then required permissions. The
 * first one that fails shows a toast, and no payment starts.
 */
package com.bramelio.plugin.entry;

import android.app.Activity;
import android.widget.Toast;

import com.bramelio.plugin.check.PermissionChecker;

/**
 * 
 *  SDK 入口  
 *
 */
public final class PaymentLauncher {

	/**
	 * 
	 * 对外接口
	 * 启动支付
	 * 传入上下文承载当前支付对象容器
	 * params 支付参数字符串
	 * 
	 */
	public static void launch(Activity activity, String params) {

		//判断是否在主线程中调用
		if (!PermissionChecker.isMainThread()) {
			Toast.makeText(activity, "请在主线程中调用", Toast.LENGTH_SHORT).show();
		} else 
		
		//排除法检验传入参数是否为空
		if (activity == null || params == null || params.equals("")) {
			Toast.makeText(activity, "传入参数不能为空", Toast.LENGTH_SHORT).show();
		} else
		
		//权限检验
		if (!PermissionChecker.hasRequiredPermissions(activity)) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		} else
		
		//通过前面验证,启动微信插件
		WeChatPayPresenter.startPayment(activity, params);
	}
}
