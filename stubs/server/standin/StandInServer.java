// Stand-in for the app's own server: HTTPS start, routing, sessions, form and multipart bodies, replies, users and orders.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
	static final String BASE = "https://app.born.example";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final Map<String, Handler> routes = new HashMap<>();
	static final Set<String> open = new HashSet<>();
	static final Map<String, User> users = new HashMap<>();
	static final Map<String, String> sessions = new HashMap<>();
	static final List<String[]> orders = new ArrayList<>();
	static final SecureRandom random = new SecureRandom();
	static Path files;
	static int seq = 1000;

	interface Handler {
		Object run(Req r) throws Exception;
	}

	static class User {
		String phone, password, token, referrer;
		LocalDateTime time = LocalDateTime.now();
		double balance;
		final List<Object[]> ledger = new ArrayList<>();
	}

	static class Req {
		String key, phone, cookie;
		final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		String p(String k) {
			String v = f.containsKey(k) ? f.get(k) : q.get(k);
			return v == null ? "" : v;
		}

		User user() {
			return users.get(phone);
		}
	}

	static class Raw {
		final String type;
		final byte[] body;

		Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	public static synchronized void startOnce() {
		// the value is the class loader that runs the server, for tests that look at its state
		if (System.getProperties().putIfAbsent("standin.started", StandInServer.class.getClassLoader()) != null)
			return;
		try {
			start();
		} catch (Exception e) {
			System.getProperties().remove("standin.started");
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on https://app.born.example:443");
		Thread.currentThread().join();
	}

	static void start() throws Exception {
		Catalogue.load(Paths.get(System.getProperty("standin.dir", "stubs/server"), "catalogue.json"));
		files = Files.createTempDirectory("standin");
		Accounts.init();
		Babies.init();
		Catalogue.init();
		Chat.init();
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/tls/server.p12"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		// The JDK's TLS classes read their curves once per JVM; under Robolectric Conscrypt is the first
		// provider and can't describe them, so that first read happens with Conscrypt set aside.
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt != null) {
			Security.removeProvider("Conscrypt");
		}
		try {
			ssl.createSSLEngine();
		} finally {
			if (conscrypt != null) {
				Security.insertProviderAt(conscrypt, 1);
			}
		}
		HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("app.born.example"), 443), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		}));
		s.createContext("/", StandInServer::handle);
		Thread t = new Thread(s::start); // the dispatcher thread inherits daemon status from its starter
		t.setDaemon(true);
		t.start();
		t.join();
	}

	static void route(String key, boolean isOpen, Handler h) {
		routes.put(key, h);
		if (isOpen)
			open.add(key);
	}

	static void handle(HttpExchange x) {
		try {
			Req r = new Req();
			URI u = x.getRequestURI();
			String path = u.getPath().isEmpty() ? "/" : u.getPath();
			form(u.getRawQuery(), r.q);
			byte[] body = x.getRequestBody().readAllBytes();
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/"))
				multipart(body, ct, r);
			else
				form(new String(body, UTF_8), r.f);
			if (path.startsWith("/media/") || path.startsWith("/upload/")) {
				Raw m = media(path);
				send(x, m == null ? 404 : 200, m == null ? new Raw("text/plain", new byte[0]) : m);
				return;
			}
			r.key = path.equals("/info/index.php") ? "a=" + r.q.get("a") : path.equals("/") && r.q.containsKey("keys") ? "/?keys" : path;
			Handler h = routes.get(r.key);
			if (h == null) {
				send(x, 404, new Raw("text/plain", "not found".getBytes(UTF_8)));
				return;
			}
			Object o;
			synchronized (StandInServer.class) {
				r.phone = session(x.getRequestHeaders().get("Cookie"));
				o = r.phone == null && !open.contains(r.key) ? msg("请先登录") : h.run(r);
			}
			if (r.cookie != null)
				x.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.cookie + "; Path=/");
			send(x, 200, o instanceof Raw ? (Raw) o : o instanceof JSONObject
					? new Raw("application/json; charset=utf-8", o.toString().getBytes(UTF_8))
					: new Raw("text/plain; charset=utf-8", String.valueOf(o).getBytes(UTF_8)));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(x, 500, new Raw("text/plain", String.valueOf(e).getBytes(UTF_8)));
			} catch (Exception ignored) {
			}
		} finally {
			x.close();
		}
	}

	static void send(HttpExchange x, int code, Raw m) throws Exception {
		x.getResponseHeaders().set("Content-Type", m.type);
		x.sendResponseHeaders(code, m.body.length == 0 ? -1 : m.body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(m.body);
		}
	}

	static String session(List<String> cookies) {
		if (cookies != null)
			for (String c : cookies)
				for (String kv : c.split(";")) {
					String[] p = kv.trim().split("=", 2);
					if (p.length == 2 && p[0].equals("PHPSESSID") && sessions.containsKey(p[1]))
						return sessions.get(p[1]);
				}
		return null;
	}

	static String newSession(String phone) {
		String sid = token(13);
		sessions.put(sid, phone);
		return sid;
	}

	static String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte c : b)
			s.append(String.format("%02x", c));
		return s.toString();
	}

	static String next() {
		return String.valueOf(++seq);
	}

	// Every order is created unpaid; the stand-in has no payment path.
	static String order(String phone, String kind, String money, String detail) {
		String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + next();
		orders.add(new String[] { no, phone, kind, money, detail });
		return no;
	}

	static void form(String s, Map<String, String> m) {
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				String[] p = kv.split("=", 2);
				m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
			}
	}

	static void multipart(byte[] b, String ct, Req r) {
		byte[] sep = ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(UTF_8);
		for (int i = indexOf(b, sep, 0); i >= 0 && i + sep.length + 1 < b.length && b[i + sep.length] != '-';) {
			int s = i + sep.length + 2, h = indexOf(b, "\r\n\r\n".getBytes(UTF_8), s), n = h < 0 ? -1 : indexOf(b, sep, h + 4);
			if (n < 0)
				break;
			String head = new String(b, s, h - s, UTF_8), name = attr(head, "name"), file = attr(head, "filename");
			byte[] data = Arrays.copyOfRange(b, h + 4, n - 2);
			if (file != null)
				r.files.put(name, data);
			r.f.put(name, file != null ? file : new String(data, UTF_8));
			i = n;
		}
	}

	static String attr(String head, String a) {
		Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] b, byte[] p, int from) {
		outer: for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
			for (int j = 0; j < p.length; j++)
				if (b[i + j] != p[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// Catalogue media are made on request (a plain coloured PNG for pictures, a bare MP4 header otherwise); uploads come from disk.
	static Raw media(String path) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("png") ? "image/png"
				: ext.equals("mp3") ? "audio/mpeg" : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
		if (path.startsWith("/upload/")) {
			Path f = files.resolve(name);
			return name.matches("[\\w.]+") && Files.isRegularFile(f) ? new Raw(type, Files.readAllBytes(f)) : null;
		}
		if (type.startsWith("image/")) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(new Color(name.hashCode() & 0xffffff));
			g.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			return new Raw("image/png", o.toByteArray());
		}
		return new Raw(type, new byte[] { 0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1' });
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static JSONObject list(Collection<?> l) {
		return obj("list", new JSONArray(l));
	}

	static JSONObject msg(String m) {
		return obj("errorMessage", m);
	}
}
