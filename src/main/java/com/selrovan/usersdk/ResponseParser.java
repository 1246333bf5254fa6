package com.selrovan.usersdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析帐号服务器的返回：{"status":0,"message":"...","resultCode":0,"data":...}
 */
public class ResponseParser {
	public int resultCode;
	public double balance;

	/**
	 * 解析通用返回；不是 JSON 时返回 null
	 */
	public static ApiResponse parseResponse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ApiResponse r = new ApiResponse();
			r.status = o.optInt("status", -1);
			r.message = o.optString("message");
			Object data = o.opt("data");
			if (data != null) {
				r.data = data.toString();
			}
			if (data instanceof JSONObject && ((JSONObject) data).has("ticket")) {
				r.account = toAccount((JSONObject) data);
			}
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public static ApiResponse parse(String json) {
		return parseResponse(json);
	}

	static Account toAccount(JSONObject o) {
		Account a = new Account();
		a.userId = o.optInt("userId");
		a.userName = o.optString("userName");
		a.openName = o.optString("openName");
		a.nickName = o.optString("nickName");
		a.avatarUrl = o.optString("avatarUrl");
		a.phone = o.optString("phone");
		a.ticket = o.optString("ticket");
		a.accountType = o.optString("accountType");
		a.loginWay = o.optString("loginWay", null);
		a.actived = o.optBoolean("actived");
		return a;
	}

	public static ResponseParser parseBalance(String json) {
		ResponseParser p = new ResponseParser();
		try {
			JSONObject o = new JSONObject(json);
			p.resultCode = o.optInt("resultCode");
			p.balance = o.getJSONObject("data").getDouble("balance");
		} catch (Exception e) {
			p.resultCode = 0;
		}
		return p;
	}

	/**
	 * 帐号列表：data 中的帐号加入 out
	 */
	public static ApiResponse parseLittleNumList(ArrayList out, String json) {
		ApiResponse r = parseResponse(json);
		if (r == null) {
			r = new ApiResponse();
			r.status = -1;
			r.message = "服务器返回数据出错";
			return r;
		}
		try {
			JSONArray list = new JSONArray(r.data);
			for (int i = 0; i < list.length(); i++) {
				out.add(toAccount(list.getJSONObject(i)));
			}
		} catch (Exception e) {
			// 失败时没有 data
		}
		return r;
	}

	public static ActivityListResult parseActivityListResult(String json) {
		ActivityListResult result = new ActivityListResult();
		try {
			JSONArray list = new JSONObject(json).getJSONArray("data");
			List<GiftEntry> gifts = new ArrayList<GiftEntry>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				GiftEntry g = new GiftEntry();
				g.id = o.optInt("id");
				g.name = o.optString("name");
				g.content = o.optString("content");
				g.remainCount = o.optInt("remainCount");
				g.giftCode = o.optString("giftCode");
				g.giftState = o.optInt("giftState");
				gifts.add(g);
			}
			result.list = gifts;
		} catch (Exception e) {
			result.list = null;
		}
		return result;
	}

	public static GiftResult parseGiftResult(String json) {
		GiftResult g = new GiftResult();
		try {
			JSONObject o = new JSONObject(json);
			g.status = o.optInt("status", -1);
			g.resultCode = o.optInt("resultCode");
			g.message = o.optString("message");
			JSONObject data = o.optJSONObject("data");
			if (data != null) {
				g.giftId = data.optInt("giftId");
				g.giftCode = data.optString("giftCode");
				g.giftState = data.optInt("giftState");
			}
		} catch (Exception e) {
			g.status = -1;
			g.message = "服务器返回数据出错";
		}
		return g;
	}

	/**
	 * 注册成功后登录：保存为主帐号与当前帐号，并记录登录日志
	 */
	public static void saveLoginInfo(String loginInfo, String loginWay) {
		Account account;
		try {
			account = toAccount(new JSONObject(loginInfo));
		} catch (Exception e) {
			LogUtils.e("ResponseParser", "bad login info: " + loginInfo);
			return;
		}
		account.loginWay = loginWay;
		SessionManager.saveMainAccount(account);
		SessionManager.saveAccount(account);
		AccountManager.setCurrentUser(account);
		YYHLogUtils.recordLoginLog(GlobalUtils.getContext());
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
