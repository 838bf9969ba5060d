// Stand-in for the Twitter API that LIB_twitter calls (a service these machines cannot reach): an
// HTTPS server on 127.0.0.1:443 doing OAuth 1.0a with HMAC-SHA1 signatures for one consumer.
// It hands out fresh request tokens, lets the user allow them (the authorize page redirects to the
// callback with a verifier), exchanges them for fresh access tokens, and keeps the statuses posted.
// Settings, not code, send twitter.com here: the build makes the key pair (system property
// twitter.keystore), a hosts file and a trust store for the tests.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TwitterServer {

	/** statuses posted, in order */
	public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());

	private final String consumerKey;
	private final String consumerSecret;
	/** request token -> {secret, callback, verifier} */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	/** access token -> secret */
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	private HttpsServer server;

	public TwitterServer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public void start() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("twitter.keystore"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> oauth = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		}
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("OAuth ")) {
			for (String part : auth.substring(6).split(",")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && !kv[0].equals("realm")) {
					oauth.put(decode(kv[0]), decode(kv[1].replace("\"", "")));
				}
			}
		}
		if (path.equals("/oauth/authorize")) {
			// the user allows the app: back to its callback with a verifier
			String token = params.get("oauth_token");
			String[] req = requestTokens.get(token);
			if (req == null) {
				reply(ex, 404, "unknown token");
				return;
			}
			// Grants at once with a 302 redirect to the callback, whereas Twitter's authorize page
			// first shows the user a page to sign in and allow the app.
			req[2] = UUID.randomUUID().toString();
			ex.getResponseHeaders().set("Location", req[1] + (req[1].contains("?") ? "&" : "?")
					+ "oauth_token=" + encode(token) + "&oauth_verifier=" + encode(req[2]));
			reply(ex, 302, "");
			return;
		}
		String token = oauth.get("oauth_token");
		String tokenSecret = "";
		if (path.equals("/oauth/access_token")) {
			String[] req = requestTokens.get(token);
			if (req == null || req[2] == null || !req[2].equals(oauth.get("oauth_verifier"))) {
				reply(ex, 401, "bad request token or verifier");
				return;
			}
			tokenSecret = req[0];
		} else if (path.equals("/statuses/update.xml")) {
			tokenSecret = accessTokens.get(token);
			if (tokenSecret == null) {
				reply(ex, 401, "bad access token");
				return;
			}
		} else if (!path.equals("/oauth/request_token")) {
			reply(ex, 404, "not found");
			return;
		}
		if (!signed(ex, params, oauth, tokenSecret)) {
			reply(ex, 401, "bad signature");
			return;
		}
		String newToken = UUID.randomUUID().toString();
		String newSecret = UUID.randomUUID().toString();
		if (path.equals("/oauth/request_token")) {
			requestTokens.put(newToken, new String[] { newSecret, oauth.get("oauth_callback"), null });
			reply(ex, 200, "oauth_token=" + newToken + "&oauth_token_secret=" + newSecret + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/access_token")) {
			requestTokens.remove(token);
			accessTokens.put(newToken, newSecret);
			reply(ex, 200, "oauth_token=" + newToken + "&oauth_token_secret=" + newSecret);
		} else {
			String text = params.get("status");
			statuses.add(text);
			// The reply holds only the text element, whereas Twitter's status XML also carries the
			// status id, creation time and user.
			reply(ex, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<status><text>"
					+ text.replace("&", "&amp;").replace("<", "&lt;") + "</text></status>");
		}
	}

	/** OAuth 1.0a HMAC-SHA1 over the method, the URL and every parameter but the signature. */
	private boolean signed(HttpExchange ex, Map<String, String> params, Map<String, String> oauth, String tokenSecret) {
		if (!consumerKey.equals(oauth.get("oauth_consumer_key")) || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
			return false;
		}
		List<String> pairs = new ArrayList<String>();
		Map<String, String> all = new HashMap<String, String>(params);
		all.putAll(oauth);
		all.remove("oauth_signature");
		for (Map.Entry<String, String> e : all.entrySet()) {
			pairs.add(encode(e.getKey()) + "=" + encode(e.getValue()));
		}
		Collections.sort(pairs);
		String url = "https://" + ex.getRequestHeaders().getFirst("Host").replace(":443", "") + ex.getRequestURI().getPath();
		String base = ex.getRequestMethod() + "&" + encode(url) + "&" + encode(String.join("&", pairs));
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
			return expected.equals(oauth.get("oauth_signature"));
		} catch (Exception e) {
			return false;
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** RFC 3986 percent-encoding, as OAuth signs it */
	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
