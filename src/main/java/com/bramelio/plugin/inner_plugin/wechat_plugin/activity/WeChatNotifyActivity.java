package com.bramelio.plugin.inner_plugin.wechat_plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信支付结果界面：插件的失败结果直接以"01"返回；否则在微信已安装时把 appId 与支付凭证交给微信，
 * 并把微信的应答返回给调用者（respCode：00 成功，01 失败，02 取消；respMsg）。
 * 微信本身是宿主程序，不在本工程内：未安装时支付失败。
 */
public class WeChatNotifyActivity extends Activity {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String WECHAT_PAY_ACTION = WECHAT_PACKAGE + ".action.PAY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (!extras.containsKey("payVoucher")) {
			finishWith("01", extras.getString("respMsg"));
			return;
		}

		Intent pay = new Intent(WECHAT_PAY_ACTION).setPackage(WECHAT_PACKAGE);
		pay.putExtra("appId", extras.getString("appId"));
		pay.putExtra("payVoucher", extras.getString("payVoucher"));
		if (getPackageManager().resolveActivity(pay, 0) == null) {
			finishWith("01", "未安装微信，无法支付");
			return;
		}
		startActivityForResult(pay, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			finishWith("00", "支付成功");
		} else if (resultCode == RESULT_CANCELED) {
			finishWith("02", "支付已取消");
		} else {
			finishWith("01", "支付失败");
		}
	}

	private void finishWith(String respCode, String respMsg) {
		Intent result = new Intent();
		result.putExtra("respCode", respCode);
		result.putExtra("respMsg", respMsg);
		setResult(RESULT_OK, result);
		finish();
	}
}
