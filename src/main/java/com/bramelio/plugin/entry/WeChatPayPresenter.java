/*
 * Starts a payment and routes its result to a notify screen. startPayment initializes the SDK,
 * stores the activity and app context in static fields, wraps a new presenter and a shared
 * progress dialog in a PaymentSession, adds fixed request fields, and runs a step-1 PayAsyncTask
 * with the session as its callback. onResult dismisses and clears the dialog, then opens
 * WeChatNotifyActivity with the error fields, or with the payment fields for channel 13. Each call
 * overwrites the static fields.
 */
package com.bramelio.plugin.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.Presenter.callback.ResultCallback;
import com.bramelio.plugin.check.flow.PayAsyncTask;
import com.bramelio.plugin.check.flow.model.PaymentResult;
import com.bramelio.plugin.config.AppContext;
import com.bramelio.plugin.init.core.SdkInitializer;
import com.bramelio.plugin.session.PaymentSession;
import com.bramelio.plugin.inner_plugin.wechat_plugin.activity.WeChatNotifyActivity;

import java.util.HashMap;

public final class WeChatPayPresenter implements ResultCallback {
	
	private static PaymentSession session = null;
	private static Activity currentActivity = null;
	private static ProgressDialog progressDialog = null;

	public static void startPayment(Activity activity, String params) {
		
		SdkInitializer.getInstance().init(activity.getApplicationContext()).start();
		
		currentActivity = activity;
		
		// The dialog is reused while it exists; onResult sets it to null, so the next payment
		// creates a fresh one bound to the new activity.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
		}
		
		progressDialog.setMessage("");
		
		//保存应用程序上下文
		AppContext.setContext(currentActivity.getApplicationContext());
		
		//创建结果处理会话
		session = new PaymentSession(new WeChatPayPresenter(), progressDialog);
		
		StringBuffer paramsBuffer = new StringBuffer().append(params);
		
		// Appends fixed funcode and deviceType fields to the caller's parameter string before it
		// is submitted.
		paramsBuffer.append("&funcode=")
					.append("")
					.append("&deviceType=")
					.append("01");

		//通讯执行 execute 传入初始请求参数
		PayAsyncTask payTask = new PayAsyncTask(session, 1, session.progressDialog);
		// The task receives a one-element String array, which doInBackground casts back and the
		// processor reads as params[0].
		payTask.execute(new String[]{paramsBuffer.toString()});
	}

	@Override
	public final void onResult(PaymentResult result) {
		progressDialog.dismiss();
		progressDialog = null;
		
		String resultCode = result.resultCode;

		// Result codes 01 and 02 take the error path; any other code reads its payment fields from
		// resultParams.
		if (resultCode.equals("01")
				|| resultCode.equals("02")) {
			
			String errorCode = result.errorCode;
			String respMsg = result.respMsg;
			
			//失败结果直接交由默认结果界面处理
			Activity activity = currentActivity;
			Intent intent = new Intent(activity, WeChatNotifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("errorCode", errorCode);
			bundle.putString("respMsg", respMsg);
			intent.putExtras(bundle);
			// Started with request code 0, so the calling activity gets the outcome through
			// onActivityResult.
			activity.startActivityForResult(intent, 0);
			
		} else {
			HashMap notifyParamMap = result.resultParams;
			String payChannelType = (String) notifyParamMap.get("payChannelType");
			String tn = (String) notifyParamMap.get("");
			String appId = (String) notifyParamMap.get("appId");
			String payVoucher = (String) notifyParamMap.get("payVoucher");
			//正在调起支付
			if (payChannelType.equals("13")) {
					progressDialog = null;
					Activity activity = currentActivity;
					Intent intent = new Intent(activity, WeChatNotifyActivity.class);
					Bundle bundle = new Bundle();
		            bundle.putString("appId", appId);
					bundle.putString("", tn);
					bundle.putString("payVoucher", payVoucher);//支付凭证
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 0);
			}
		}
		
	}
}
