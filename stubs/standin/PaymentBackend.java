/*
 * Stand-in (stubs/): the payment server at Endpoints.serverUrl (/pay/api), a billing service that
 * cannot be had here. A form body (k=v&k=v) initialises an order: a well-formed one (the keys and
 * channel of payment.json, a positive amount) gets a server order number, its appId and a payment
 * voucher; any other gets an error code. A bare body is a server order number to query. The
 * success code is empty, as the plug-in reads it. Nothing is ever paid: every order stays at the
 * unpaid status of payment.json.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class PaymentBackend {
	private static final List<String> required = new ArrayList<String>(), channels = new ArrayList<String>();
	private static final Map<String, String[]> errors = new HashMap<String, String[]>();
	private static final String orderPrefix, unpaidStatus;
	/** Orders by server order number. */
	private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private static final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

	static {
		try {
			JSONObject seed = new JSONObject(StandInServer.data("payment.json"));
			for (int i = 0; i < seed.getJSONArray("required").length(); i++) required.add(seed.getJSONArray("required").getString(i));
			for (int i = 0; i < seed.getJSONArray("channels").length(); i++) channels.add(seed.getJSONArray("channels").getString(i));
			JSONObject e = seed.getJSONObject("errors");
			for (Iterator<String> it = e.keys(); it.hasNext();) {
				String kind = it.next();
				errors.put(kind, new String[] {e.getJSONObject(kind).getString("code"), e.getJSONObject(kind).getString("msg")});
			}
			orderPrefix = seed.getString("orderPrefix");
			unpaidStatus = seed.getString("unpaidStatus");
		} catch (JSONException ex) {
			throw new IllegalStateException(ex);
		}
	}

	static void register(StandInServer s) {
		s.route("/pay/api", ex -> {
			String body = new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
			StandInServer.text(ex, body.contains("=") ? initOrder(parse(body)) : queryOrder(body));
		});
	}

	private static String initOrder(Map<String, String> p) {
		for (String key : required) {
			if (p.get(key) == null || p.get(key).isEmpty()) return error("missing");
		}
		if (!channels.contains(p.get("payChannelType"))) return error("channel");
		try {
			if (Long.parseLong(p.get("mhtOrderAmt")) <= 0) return error("amount");
		} catch (NumberFormatException e) {
			return error("amount");
		}
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("appId", p.get("appId"));
		order.put("mhtOrderNo", p.get("mhtOrderNo"));
		order.put("mhtOrderAmt", p.get("mhtOrderAmt"));
		order.put("nowPayOrderNo", orderPrefix + serial.incrementAndGet());
		order.put("payVoucher", UUID.randomUUID().toString().replace("-", ""));
		order.put("transStatus", unpaidStatus);
		orders.put(order.get("nowPayOrderNo"), order);
		StandInServer.log("payment order " + order);
		return answer("", order);
	}

	private static String queryOrder(String nowPayOrderNo) {
		Map<String, String> order = orders.get(nowPayOrderNo);
		return order == null ? error("unknown") : answer("", order);
	}

	private static String error(String kind) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("responseMsg", errors.get(kind)[1]);
		return answer(errors.get(kind)[0], m);
	}

	private static String answer(String responseCode, Map<String, String> fields) {
		StringBuilder sb = new StringBuilder("responseCode=").append(responseCode)
				.append("&responseTime=").append(System.currentTimeMillis());
		for (Map.Entry<String, String> f : fields.entrySet()) {
			sb.append('&').append(f.getKey()).append('=').append(URLEncoder.encode(f.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}
}
