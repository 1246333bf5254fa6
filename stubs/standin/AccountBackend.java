/*
 * Stand-in (stubs/) for the user SDK's account server, a sign-in service that cannot be had here.
 * Plain and in memory, seeded from account.json: accounts (with their tickets and balances, and
 * the main account each belongs to), captchas it issues and prints to its log, activities with
 * gifts and their remaining counts, and the log lines it receives. Routes under /account/, one
 * reply format: {"status":0 ok | 1 refused, "message":"...", "resultCode":n, "data":...}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountBackend implements HttpHandler {
	private final List<JSONObject> accounts = new ArrayList<JSONObject>();
	private final List<JSONObject> gifts = new ArrayList<JSONObject>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();
	private final Map<String, String> giftCodes = new HashMap<String, String>();
	private final List<JSONObject> logs = new ArrayList<JSONObject>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 20001;

	static void register(StandInServer s) {
		try {
			s.route("/account/", new AccountBackend(new JSONObject(StandInServer.data("account.json"))));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	AccountBackend(JSONObject seed) throws JSONException {
		JSONArray a = seed.getJSONArray("accounts");
		for (int i = 0; i < a.length(); i++) {
			accounts.add(a.getJSONObject(i));
		}
		JSONArray acts = seed.getJSONArray("activities");
		for (int i = 0; i < acts.length(); i++) {
			JSONArray g = acts.getJSONObject(i).getJSONArray("gifts");
			for (int j = 0; j < g.length(); j++) {
				gifts.add(g.getJSONObject(j).put("packageName", acts.getJSONObject(i).getString("packageName")));
			}
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = StandInServer.params(ex);
		String route = ex.getRequestURI().getPath().substring("/account/".length());
		try {
			JSONObject reply = answer(route, p);
			if (reply == null) {
				StandInServer.reply(ex, 404, "text/plain; charset=utf-8", "no such route".getBytes("UTF-8"));
			} else {
				StandInServer.text(ex, reply.toString());
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private JSONObject answer(String route, Map<String, String> p) throws JSONException {
		String account = p.get("account");
		JSONObject byTicket = find("ticket", p.get("ticket"));
		if (route.equals("captcha")) {
			String target = p.get("phone");
			if (empty(target)) return fail("手机号不能为空");
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(target, code);
			StandInServer.log("captcha for " + target + ": " + code + ("true".equals(p.get("voice")) ? " (voice call)" : ""));
			return ok("验证码已发送", null);
		} else if (route.equals("captcha/verify")) {
			if (!takeCaptcha(account, p.get("captcha"))) return fail("验证码不正确");
			verified.add(account);
			return ok("验证成功", null);
		} else if (route.equals("check")) {
			return lookup(account) != null ? ok("账号已存在", null) : fail("账号不存在");
		} else if (route.equals("register")) {
			if (lookup(account) != null) return fail("手机号已被占用");
			if (!verified.remove(account)) return fail("请先验证手机号");
			JSONObject a = new JSONObject().put("userId", nextUserId++).put("userName", account)
					.put("password", p.get("password")).put("phone", account).put("nickName", "")
					.put("avatarUrl", "").put("accountType", "YYH_ACCOUNT").put("actived", true)
					.put("ticket", newTicket()).put("owner", account).put("balance", 0);
			accounts.add(a);
			StandInServer.log("registered " + account);
			return ok("注册成功", pub(a));
		} else if (route.equals("password/reset")) {
			JSONObject a = lookup(account);
			if (a == null) return fail("账号没有注册");
			if (!takeCaptcha(account, p.get("captcha"))) return fail("验证码不正确");
			a.put("password", p.get("password"));
			return ok("密码已重置", null);
		} else if (route.equals("password/modify")) {
			JSONObject a = find("userName", p.get("userName"));
			if (a == null) return fail("账号不存在");
			if (!a.optString("password").equals(p.get("old"))) return fail("原密码不正确");
			a.put("password", p.get("password"));
			return ok("修改成功", pub(a));
		} else if (route.equals("balance")) {
			JSONObject a = find("userName", p.get("userName"));
			if (a == null) return fail("账号不存在");
			return ok("ok", new JSONObject().put("balance", a.optDouble("balance", 0))).put("resultCode", 1);
		} else if (route.equals("log")) {
			JSONArray lines = new JSONArray(p.get("logs"));
			for (int i = 0; i < lines.length(); i++) {
				logs.add(lines.getJSONObject(i));
				StandInServer.log("log received: " + lines.getJSONObject(i));
			}
			return ok("ok", null);
		} else if (!route.matches("phone/bind|list|login/ticket|activities|gift/claim")) {
			return null;
		}
		// the routes below act for the account that holds the ticket
		if (byTicket == null) return fail("登录已失效，请重新登录");
		if (route.equals("phone/bind")) {
			String phone = p.get("phone");
			JSONObject holder = lookup(phone);
			if (holder != null && holder != byTicket) return fail("手机号已被占用");
			if (!takeCaptcha(phone, p.get("captcha"))) return fail("验证码不正确");
			byTicket.put("phone", phone).put("actived", true);
			return ok("绑定成功", pub(byTicket));
		} else if (route.equals("list")) {
			JSONArray list = new JSONArray();
			for (JSONObject a : accounts) {
				if (a.optString("owner").equals(byTicket.optString("owner"))) list.put(pub(a));
			}
			return ok("ok", list);
		} else if (route.equals("login/ticket")) {
			return ok("登录成功", pub(byTicket));
		} else if (route.equals("activities")) {
			int start = Integer.parseInt(p.get("start")), count = Integer.parseInt(p.get("count"));
			JSONArray list = new JSONArray();
			int index = 0;
			for (JSONObject g : gifts) {
				if (!g.getString("packageName").equals(p.get("packageName"))) continue;
				if (index++ < start || list.length() >= count) continue;
				String code = giftCodes.get(byTicket.getString("userName") + "#" + g.getInt("id"));
				list.put(new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name"))
						.put("content", g.getString("content")).put("remainCount", g.getInt("remainCount"))
						.put("giftCode", code == null ? "" : code).put("giftState", code == null ? 0 : 1));
			}
			return ok("ok", list);
		}
		// gift/claim
		JSONObject gift = find("id", p.get("giftId"));
		if (gift == null) return fail("礼包不存在");
		String key = byTicket.getString("userName") + "#" + gift.getInt("id");
		if (giftCodes.containsKey(key)) return ok("您已领取过该礼包", null).put("resultCode", -1);
		if (gift.getInt("remainCount") <= 0) return ok("礼包已领完", null).put("resultCode", -1);
		String code = Long.toString(Math.abs(random.nextLong()), 36).toUpperCase();
		giftCodes.put(key, code);
		gift.put("remainCount", gift.getInt("remainCount") - 1);
		return ok("领取成功", new JSONObject().put("giftId", gift.getInt("id")).put("giftCode", code).put("giftState", 1));
	}

	/** An account or a gift whose field equals the value. */
	private JSONObject find(String field, String value) {
		if (empty(value)) return null;
		for (JSONObject o : field.equals("id") ? gifts : accounts) {
			if (value.equals(o.optString(field))) return o;
		}
		return null;
	}

	/** The account named by user name, phone or mail. */
	private JSONObject lookup(String account) {
		JSONObject a = find("userName", account);
		if (a == null) a = find("phone", account);
		return a != null ? a : find("mail", account);
	}

	private boolean takeCaptcha(String target, String code) {
		if (empty(code) || !code.equals(captchas.get(target))) return false;
		captchas.remove(target);
		return true;
	}

	private String newTicket() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	/** What the client sees of an account. */
	private static JSONObject pub(JSONObject a) throws JSONException {
		JSONObject o = new JSONObject(a.toString());
		o.remove("password");
		o.remove("owner");
		o.remove("balance");
		return o;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static JSONObject ok(String message, Object data) throws JSONException {
		return new JSONObject().put("status", 0).put("message", message).put("data", data);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("status", 1).put("message", message);
	}
}
