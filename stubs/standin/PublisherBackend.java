/*
 * Stand-in (stubs/): the publisher's backend. Serves the SDK settings by sku
 * (/setting/packageSDK/getSet), the server parameters by channel (/param/<sku>), the update
 * packages (/pkg/), exchange codes (/op/index.php/Api/Excode/verify, over HTTPS alone, each code used once),
 * the announcement page (/wk/) and its image (/img/). Seed data: publisher.json.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class PublisherBackend implements HttpHandler {
	private static final String[] ROUTES = {"/setting/packageSDK/getSet", "/param/", "/pkg/",
			"/op/index.php/Api/Excode/verify", "/wk/", "/img/"};
	private final JSONObject data;
	private final Set<String> usedCodes = new HashSet<String>();

	private PublisherBackend(JSONObject data) {
		this.data = data;
	}

	static void register(StandInServer s) {
		try {
			PublisherBackend b = new PublisherBackend(new JSONObject(StandInServer.data("publisher.json")));
			for (String r : ROUTES) {
				if (r.equals(ROUTES[3])) s.secureRoute(r, b);
				else s.route(r, b);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String route = ex.getHttpContext().getPath();
		String name = ex.getRequestURI().getPath().substring(route.length());
		Map<String, String> p = StandInServer.params(ex);
		try {
			if (route.equals(ROUTES[0])) settings(ex, p.get("c"));
			else if (route.equals(ROUTES[1])) param(ex, name, p.get("c"));
			else if (route.equals(ROUTES[2])) {
				String pkg = data.getJSONObject("packages").optString(name, null);
				if (pkg == null) notFound(ex);
				else StandInServer.reply(ex, 200, "application/vnd.android.package-archive", pkg.getBytes(StandardCharsets.UTF_8));
			} else if (route.equals(ROUTES[3])) verify(ex, p);
			else if (route.equals(ROUTES[4])) {
				StandInServer.reply(ex, 200, "text/html; charset=utf-8", data.getString("announcement").getBytes(StandardCharsets.UTF_8));
			} else {
				// plain bytes: the page fetches its image with URL.getContent() and reads an InputStream
				InputStream in = PublisherBackend.class.getResourceAsStream("/standin/" + name);
				if (in == null) notFound(ex);
				else StandInServer.reply(ex, 200, "application/octet-stream", StandInServer.readAll(in));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static void notFound(HttpExchange ex) throws IOException {
		StandInServer.reply(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static String base(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host");
	}

	/** ?c=<sku> → the game's name and its parameter URL */
	private void settings(HttpExchange ex, String sku) throws IOException, JSONException {
		JSONObject game = data.getJSONObject("skus").optJSONObject(sku);
		if (game == null) {
			notFound(ex);
			return;
		}
		JSONObject out = new JSONObject();
		out.put("name", game.getString("name"));
		out.put("url", base(ex) + "/param/" + sku);
		StandInServer.text(ex, out.toString());
	}

	/** /param/<sku>?c=<channel> → ads flag, versions, package URL and the game's items */
	private void param(HttpExchange ex, String sku, String channel) throws IOException, JSONException {
		JSONObject game = data.getJSONObject("skus").optJSONObject(sku);
		JSONObject ch = game == null ? null : game.getJSONObject("channels").optJSONObject(channel);
		if (ch == null) {
			notFound(ex);
			return;
		}
		JSONObject out = new JSONObject();
		out.put("adv", String.valueOf(ch.getInt("adv")));
		out.put("curVersion", ch.getString("curVersion"));
		out.put("miniVersion", ch.getString("miniVersion"));
		out.put("pkgUrl", base(ex) + "/pkg/" + ch.getString("pkg"));
		out.put("gameItem", game.getJSONArray("gameItem"));
		out.put("packageGameItem", game.getJSONArray("packageGameItem"));
		StandInServer.text(ex, out.toString());
	}

	/** appid, code → the reward of a valid unused code, else an error */
	private void verify(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
		String appid = p.get("appid");
		String code = p.get("code");
		JSONObject found = null;
		JSONArray codes = data.getJSONArray("excodes");
		for (int i = 0; i < codes.length(); i++) {
			JSONObject c = codes.getJSONObject(i);
			if (c.getString("appid").equals(appid) && c.getString("code").equals(code)) found = c;
		}
		JSONObject out = new JSONObject();
		synchronized (usedCodes) {
			if (found == null) {
				out.put("errorcode", 1001).put("errmsg", "invalid code");
			} else if (!usedCodes.add(appid + "/" + found.getString("code"))) {
				out.put("errorcode", 1002).put("errmsg", "code already used");
			} else {
				out.put("errorcode", 0).put("reward_type", found.getString("reward_type"))
						.put("reward_num", found.getString("reward_num"));
			}
		}
		StandInServer.text(ex, out.toString());
	}
}
