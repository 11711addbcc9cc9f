package stub.server;

// Stand-in for the lending company's app server (every https://<host>:9004/<root>/<path> the app
// calls). A small working replacement: HTTPS on 127.0.0.1:9004, JSON in, JSON out, in-memory
// state seeded from /server/seed.json. SMS, bank and payment gateways are plain stand-ins inside it.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTP plumbing and the response envelope. Every host and context root (appServ, lendingAppServ,
 * marketAppServ, acmeLendAppServ) reaches the same handlers: "/appServ/login/1.0/userLogin" is
 * dispatched as "login/1.0/userLogin". Files under "static/" come from /server/static/.
 */
public class LendingServer {

	static final int PORT = 9004;
	/** 服务器自己提供的文件（广告图片、说明页）的地址前缀 */
	static final String STATIC_URL = "https://app.lending.example:9004/appServ/static/";

	private static LendingServer running;

	private final HttpsServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final State state = new State();

	/** 接口是否需要登录：NONE 不看 token，OPTIONAL 带了 user_id 才要 token，USER 必须登录 */
	enum Auth { NONE, OPTIONAL, USER }

	interface Handler {
		void handle(Call c);
	}

	private static class Route {
		final Auth auth;
		final Handler handler;

		Route(Auth auth, Handler handler) {
			this.auth = auth;
			this.handler = handler;
		}
	}

	/** 业务失败：result "0"（或指定的 result_code）和一条提示 */
	static class Fail extends RuntimeException {
		final String resultCode;

		Fail(String message) {
			this("200", message);
		}

		Fail(String resultCode, String message) {
			super(message);
			this.resultCode = resultCode;
		}
	}

	/** 一次请求：表单、当前用户和要返回的 JSON */
	static class Call {
		final State st;
		final JsonObject form;
		State.User user;
		String token;
		/** 登录、注册时发出的新 token */
		String newToken;
		final Map<String, Object> out = new LinkedHashMap<String, Object>();

		Call(State st, JsonObject form) {
			this.st = st;
			this.form = form;
			out.put("result_code", "200");
			out.put("result", "1");
			out.put("message", "");
			out.put("result_message", "");
		}

		/** 表单字段，没有或为 null 时是 "" */
		String s(String key) {
			JsonElement e = form.get(key);
			return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
		}

		Call put(String key, Object value) {
			out.put(key, value == null ? "" : value);
			return this;
		}

		void message(String text) {
			out.put("message", text);
			out.put("result_message", text);
		}

		/**
		 * 按 ask_timestamp 翻页：从新到旧取顺序号小于游标的 page_size 条（游标 "0" 为第一页），
		 * 并把这一页最后一条的顺序号作为新的 ask_timestamp 返回。
		 */
		<T extends State.Rec> List<T> page(List<T> rows) {
			List<T> sorted = new ArrayList<T>(rows);
			sorted.sort((a, b) -> Long.compare(b.seq, a.seq));
			String cursor = s("ask_timestamp");
			long before = Long.MAX_VALUE;
			int size = 10;
			try {
				if (!cursor.isEmpty() && !"0".equals(cursor)) {
					before = Long.parseLong(cursor);
				}
				if (!s("page_size").isEmpty()) {
					size = Integer.parseInt(s("page_size"));
				}
			} catch (NumberFormatException e) {
				throw new Fail("参数错误");
			}
			List<T> page = new ArrayList<T>();
			for (T row : sorted) {
				if (row.seq < before && page.size() < size) {
					page.add(row);
				}
			}
			put("ask_timestamp", page.isEmpty() ? (cursor.isEmpty() ? "0" : cursor) : String.valueOf(page.get(page.size() - 1).seq));
			return page;
		}
	}

	/** 一行 JSON 数据：键值成对给出 */
	static Map<String, String> row(String... keysAndValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String value = keysAndValues[i + 1];
			row.put(keysAndValues[i], value == null ? "" : value);
		}
		return row;
	}

	private LendingServer() throws Exception {
		state.load();
		AccountHandlers.register(this);
		InvestHandlers.register(this);
		MoneyHandlers.register(this);
		RecordHandlers.register(this);
		http = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		http.createContext("/", this::exchange);
		http.start();
		System.out.println("[LendingServer] started on https://127.0.0.1:" + PORT);
	}

	/** 启动一次（再次调用返回同一个实例） */
	public static synchronized LendingServer start() {
		if (running == null) {
			try {
				running = new LendingServer();
			} catch (Exception e) {
				throw new IllegalStateException("LendingServer did not start", e);
			}
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	/** 重新载入种子数据（测试之间调用） */
	public void reset() {
		synchronized (state) {
			state.load();
		}
	}

	/** 换掉种子数据的一项，如 seed("adverts", "[]")（reset 时重新载入） */
	public void seed(String key, String json) {
		synchronized (state) {
			state.seed.add(key, JsonParser.parseString(json));
		}
	}

	/** 最近一次发到这个手机号的验证码 */
	public String lastCode(String phone) {
		synchronized (state) {
			return state.lastCodes.get(phone);
		}
	}

	/** 按手机号找用户（余额、冻结、投资、代金券、交易记录、提现都在 User 上） */
	public State.User user(String phone) {
		synchronized (state) {
			return state.userByPhone(phone);
		}
	}

	public State.User userById(String userId) {
		synchronized (state) {
			return state.userById(userId);
		}
	}

	public State.Target target(String borrowId) {
		synchronized (state) {
			return state.target(borrowId);
		}
	}

	/** 这个用户还有没有有效的登录（token） */
	public boolean signedIn(String userId) {
		synchronized (state) {
			return state.tokens.containsValue(userId);
		}
	}

	public List<State.Feedback> feedback() {
		synchronized (state) {
			return new ArrayList<State.Feedback>(state.feedback);
		}
	}

	void on(String path, Auth auth, Handler handler) {
		routes.put(path, new Route(auth, handler));
	}

	private static SSLContext sslContext() throws Exception {
		String file = System.getProperty("server.keystore");
		if (file == null) {
			throw new IllegalStateException("system property server.keystore (PKCS12, password changeit) is not set");
		}
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			// "/appServ/login/1.0/userLogin" -> "login/1.0/userLogin"
			String[] parts = ex.getRequestURI().getPath().split("/", 3);
			String path = parts.length > 2 ? parts[2] : "";
			if (path.startsWith("static/")) {
				sendFile(ex, path.substring("static/".length()));
				return;
			}
			Route route = routes.get(path);
			if (route == null) {
				Map<String, Object> out = new LinkedHashMap<String, Object>();
				out.put("result_code", "404");
				out.put("result", "0");
				out.put("message", "接口不存在");
				send(ex, 404, out, null);
				return;
			}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonObject form = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			Call c = new Call(state, form);
			String header;
			synchronized (state) {
				header = call(route, c, ex.getRequestHeaders().getFirst("accesstoken"));
			}
			System.out.println("[LendingServer] " + path + " -> " + c.out.get("result_code") + "/" + c.out.get("result"));
			send(ex, 200, c.out, header);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			out.put("result_code", "500");
			out.put("result", "0");
			out.put("message", "系统繁忙，请稍后再试");
			send(ex, 500, out, null);
		} finally {
			ex.close();
		}
	}

	/** 检查登录、执行接口；返回要放进 accesstoken 响应头的 token（没有时 null） */
	private String call(Route route, Call c, String token) {
		State.User user = route.auth == Auth.NONE ? null : state.userByToken(token);
		String userId = c.s("user_id").isEmpty() ? c.s("userID") : c.s("user_id");
		boolean mismatch = user == null || (!userId.isEmpty() && !userId.equals(user.user_id));
		if ((route.auth == Auth.USER && mismatch) || (route.auth == Auth.OPTIONAL && !userId.isEmpty() && mismatch)) {
			c.out.put("result_code", "401");
			c.out.put("result", "0");
			c.message("登录已失效，请重新登录");
			return null;
		}
		if (user != null) {
			c.user = user;
			c.token = token;
		}
		try {
			route.handler.handle(c);
		} catch (Fail f) {
			c.out.put("result_code", f.resultCode);
			c.out.put("result", "0");
			c.message(f.getMessage());
		}
		return c.newToken != null ? c.newToken : c.token;
	}

	private void send(HttpExchange ex, int status, Map<String, Object> out, String token) throws IOException {
		byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		if (token != null) {
			putRawHeader(ex.getResponseHeaders(), "accesstoken", token);
		}
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private void sendFile(HttpExchange ex, String name) throws IOException {
		InputStream in = name.contains("..") ? null : LendingServer.class.getResourceAsStream("/server/static/" + name);
		if (in == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes;
		try (InputStream file = in) {
			bytes = file.readAllBytes();
		}
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "text/html; charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	/**
	 * HttpServer writes every header name capitalised ("Accesstoken"), but the app compares the
	 * name exactly with "accesstoken". The entry is therefore put straight into the map behind
	 * Headers (through sun.misc.Unsafe, which needs no --add-opens), so it goes out as written.
	 */
	@SuppressWarnings("unchecked")
	private static void putRawHeader(Headers headers, String name, String value) {
		try {
			Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
			long offset = unsafe.objectFieldOffset(Headers.class.getDeclaredField("map"));
			List<String> values = new ArrayList<String>();
			values.add(value);
			((Map<String, List<String>>) unsafe.getObject(headers, offset)).put(name, values);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
