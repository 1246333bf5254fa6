/*
 * Stand-in server (stubs/): replaces the three backends the app talks to over plain HTTP, which
 * cannot be had here: the publisher's server, the user SDK's account server and the payment
 * server. One JDK HttpServer on loopback, in memory, served by path; each backend registers its
 * routes (PublisherBackend, AccountBackend, PaymentBackend) and keeps its seed data in a file
 * beside it. The app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort),
 * so the fixed addresses in the code are never called.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
	private final HttpServer server;

	private StandInServer(HttpServer server) {
		this.server = server;
	}

	public static StandInServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		StandInServer s = new StandInServer(http);
		PublisherBackend.register(s);
		AccountBackend.register(s);
		PaymentBackend.register(s);
		http.start();
		log("listening on 127.0.0.1:" + s.port());
		return s;
	}

	/** Starts on a free port and points the JVM's plain-HTTP proxy at it. */
	public static StandInServer startWithProxy() throws IOException {
		StandInServer s = start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void route(String pathPrefix, final HttpHandler handler) {
		server.createContext(pathPrefix, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				log(ex.getRequestMethod() + " " + ex.getRequestURI());
				try {
					handler.handle(ex);
				} catch (Exception e) {
					log("error: " + e);
					reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} finally {
					ex.close();
				}
			}
		});
	}

	/** The query string and a form-encoded body, decoded as UTF-8. */
	public static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), map);
		parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), map);
		return map;
	}

	private static void parse(String s, Map<String, String> map) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	public static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void text(HttpExchange ex, String body) throws IOException {
		reply(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** The text of the classpath resource /standin/NAME. */
	public static String data(String name) {
		try {
			InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
			return new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	public static void log(String line) {
		System.out.println("[stand-in] " + line);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}
}
