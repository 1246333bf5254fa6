package com.selrovan.usersdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.yyh.sdk.CPInfo;
import com.yyh.sdk.YYHSDKAPI;

import org.json.JSONObject;

public class GlobalUtils {
	private static Context sContext;
	private static ProgressDialog sProgressDialog;

	/**
	 * 保存应用 Context，供 ResUtils、PrefUtil、SessionManager 等使用
	 */
	public static void init(Context context) {
		Context app = context.getApplicationContext();
		sContext = app != null ? app : context;
	}

	static Context getContext() {
		return sContext;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void showProgressDialog(String msg, Activity activity) {
		dismissDialog();
		sProgressDialog = new ProgressDialog(activity);
		sProgressDialog.setMessage(msg);
		sProgressDialog.setCancelable(false);
		sProgressDialog.show();
	}

	public static void dismissDialog() {
		if (sProgressDialog != null && sProgressDialog.isShowing()) {
			sProgressDialog.dismiss();
		}
		sProgressDialog = null;
	}

	/**
	 * 从返回的 data 中解析帐号
	 */
	public static Account parseAccount(ApiResponse response, JSONObject json) {
		try {
			return ResponseParser.toAccount(new JSONObject(response.data));
		} catch (Exception e) {
			return null;
		}
	}

	public static String getSDKType() {
		return "single";
	}

	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPuid() {
		return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMac(Context context) {
		try {
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppid() {
		CPInfo info = YYHSDKAPI.getCPInfo();
		return info == null ? "" : info.appid;
	}

	/**
	 * 当前登录帐号的 id 与票据
	 */
	public static int getLoginId() {
		Account account = AccountManager.getCurrentUser();
		return account == null ? 0 : account.userId;
	}

	public static String getLoginKey() {
		Account account = AccountManager.getCurrentUser();
		return account == null ? null : account.ticket;
	}

	public static void setupActivity(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 窗口按屏幕比例缩放，返回窗口的布局参数
	 */
	public static ViewGroup.LayoutParams getScaledLayoutParams(Activity activity, double widthScale, double heightScale) {
		setWindowSize(activity, widthScale, heightScale);
		return activity.getWindow().getAttributes();
	}

	public static void setWindowSize(Activity activity, double widthScale, double heightScale) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		activity.getWindow().setLayout((int) (dm.widthPixels * widthScale), (int) (dm.heightPixels * heightScale));
	}

	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 18;
	}
}
