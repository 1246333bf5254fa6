/*
 * Stand-in server (stubs/): replaces the three backends the app talks to over plain HTTP, which
 * cannot be had here: the publisher's server, the user SDK's account server and the payment
 * server. One JDK HttpServer on loopback, in memory, served by path; each backend registers its
 * routes (PublisherBackend, AccountBackend, PaymentBackend) and keeps its seed data in a file
 * beside it. The app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort),
 * so the fixed addresses in the code are never called. Routes that the app calls over HTTPS are
 * served by a second, TLS server (key and certificate: standin.p12), which a CONNECT tunnel on a
 * third port joins to the client (https.proxyHost/https.proxyPort).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {
	private final HttpServer server;
	private final HttpsServer tls;
	private final SSLContext tlsContext;
	private final ServerSocket tunnel;

	private StandInServer(HttpServer server, HttpsServer tls, SSLContext tlsContext, ServerSocket tunnel) {
		this.server = server;
		this.tls = tls;
		this.tlsContext = tlsContext;
		this.tunnel = tunnel;
	}

	public static StandInServer start(int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		ExecutorService executor = Executors.newCachedThreadPool();
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		http.setExecutor(executor);
		SSLContext context = tlsContext();
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		https.setExecutor(executor);
		final StandInServer s = new StandInServer(http, https, context, new ServerSocket(0, 50, loopback));
		PublisherBackend.register(s);
		AccountBackend.register(s);
		PaymentBackend.register(s);
		http.start();
		https.start();
		executor.execute(() -> {
			try {
				while (true) {
					Socket client = s.tunnel.accept();
					executor.execute(() -> s.connect(client));
				}
			} catch (IOException closed) {
				// stopped
			}
		});
		log("listening on 127.0.0.1:" + s.port() + ", CONNECT tunnel on 127.0.0.1:" + s.tunnel.getLocalPort());
		return s;
	}

	/**
	 * Starts on free ports and points the JVM's HTTP and HTTPS proxies at it; HTTPS clients trust
	 * the stand-in's certificate.
	 */
	public static StandInServer startWithProxy() throws IOException {
		StandInServer s = start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(s.tunnel.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(s.tlsContext.getSocketFactory());
		return s;
	}

	/** The key and certificate of standin.p12, which the stand-in serves and its clients trust. */
	private static SSLContext tlsContext() throws IOException {
		try {
			char[] password = "standin".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(StandInServer.class.getResourceAsStream("/standin/standin.p12"), password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(keys, password);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
			tmf.init(keys);
			SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
			context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Answers a proxy client's CONNECT and joins its socket to the TLS server. */
	private void connect(Socket client) {
		try {
			InputStream in = client.getInputStream();
			// the request's head ends with an empty line
			for (int crlf = 0, c; crlf < 4 && (c = in.read()) >= 0;) crlf = c == '\r' || c == '\n' ? crlf + 1 : 0;
			Socket upstream = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread back = new Thread(() -> pipe(upstream, client));
			back.setDaemon(true);
			back.start();
			pipe(client, upstream);
		} catch (IOException e) {
			log("tunnel: " + e);
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException closed) {
			// either side closed
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException ignored) {
			}
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
		try {
			tunnel.close();
		} catch (IOException ignored) {
		}
	}

	public void route(String pathPrefix, HttpHandler handler) {
		server.createContext(pathPrefix, logged(handler));
	}

	/** A route served over HTTPS alone. */
	public void secureRoute(String pathPrefix, HttpHandler handler) {
		tls.createContext(pathPrefix, logged(handler));
	}

	private static HttpHandler logged(final HttpHandler handler) {
		return new HttpHandler() {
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
		};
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
