/*
 * Stand-in for the school's HTTP server, for tests and runs here. It listens on loopback only,
 * keeps its state in memory (loaded from a seed JSON file at start) and answers the paths the app's
 * TaskUtils posts to, in the JSON shapes the app's data classes parse. It is test code, not part of
 * the app.
 */
package com.lorvenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Small working replacement of the school's server. Start it with {@link #start(int, File)}, point
 * the app at {@link #getUrl()} (system property lorvenix.server) and stop it with {@link #stop()}.
 * Every answer is computed from the in-memory state and the request parameters; unknown paths
 * answer 404, calls that need a session but carry no known AccessToken answer 403.
 */
public class SchoolServer {

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	/** Path prefix under which stored files (uploads and seed files) are served by GET. */
	static final String FILES = "files/";

	private final HttpServer http;
	private final ExecutorService executor;
	private final ServerState state;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	private SchoolServer(HttpServer http, ExecutorService executor, ServerState state) {
		this.http = http;
		this.executor = executor;
		this.state = state;
	}

	/**
	 * Starts a server on 127.0.0.1. Port 0 picks a free port. The seed file is read once; later
	 * changes live only in memory.
	 */
	public static SchoolServer start(int port, File seed) throws IOException {
		JSONObject data = JSON.parseObject(new String(readFile(seed), UTF8));
		ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "school-server");
				t.setDaemon(true);
				return t;
			}
		});
		HttpServer http = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ServerState state = new ServerState(data, seed.getAbsoluteFile().getParentFile());
		final SchoolServer server = new SchoolServer(http, executor, state);
		state.setBaseUrl(server.getUrl());
		new AccountService(state).register(server);
		new SchoolService(state).register(server);
		new HomeService(state).register(server);
		new CourseService(state).register(server);
		new SchoolTabService(state).register(server);
		new HealthService(state).register(server);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				server.handle(exchange);
			}
		});
		http.setExecutor(executor);
		http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** Base address with a trailing slash, e.g. http://127.0.0.1:40123/ */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	// ---- read access for tests -------------------------------------------------------------

	/** The last verification code sent to this mobile (SendVcode or FindPwd step 2), or null. */
	public String getLastVcode(String mobile) {
		synchronized (state) {
			return state.vcodes.get(mobile);
		}
	}

	/** Copy of the user record found by account or mobile, or null. */
	public JSONObject getUser(String accountOrMobile) {
		synchronized (state) {
			JSONObject u = state.findUserByName(accountOrMobile);
			return u == null ? null : deepCopy(u);
		}
	}

	/** Guid of the user a session token belongs to, or null. */
	public String getTokenUser(String accessToken) {
		synchronized (state) {
			return state.tokens.get(accessToken);
		}
	}

	/** Copies of the user's school bindings (guid, user, school, member, relation, userType). */
	public List<JSONObject> getBindings(String userGuid) {
		synchronized (state) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject b : state.bindingsOf(userGuid)) {
				list.add(deepCopy(b));
			}
			return list;
		}
	}

	/** Feedback entries sent with AddFeedBack (user, text, time). */
	public List<JSONObject> getFeedbacks() {
		synchronized (state) {
			return copy(state.records("feedbacks"));
		}
	}

	/** Error logs sent with AddErrorLog (text, device, time). */
	public List<JSONObject> getErrorLogs() {
		synchronized (state) {
			return copy(state.records("errorLogs"));
		}
	}

	/** Push registrations sent with AddRegistration (user, registrationid, ...). */
	public List<JSONObject> getRegistrations() {
		synchronized (state) {
			return copy(state.records("registrations"));
		}
	}

	/** Bytes of a stored file by its full URL or its name under files/, or null. */
	public byte[] getFile(String urlOrName) {
		synchronized (state) {
			String name = urlOrName;
			int i = name.lastIndexOf(FILES);
			if (i >= 0) {
				name = name.substring(i + FILES.length());
			}
			ServerState.Stored f = state.file(name);
			return f == null ? null : f.bytes.clone();
		}
	}

	/** Deep copy of the whole data state (the seed's shape with all changes applied). */
	public JSONObject snapshot() {
		synchronized (state) {
			return JSON.parseObject(JSON.toJSONString(state.data));
		}
	}

	private static JSONObject deepCopy(JSONObject o) {
		return JSON.parseObject(JSON.toJSONString(o));
	}

	private static List<JSONObject> copy(List<JSONObject> src) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : src) {
			list.add(deepCopy(o));
		}
		return list;
	}

	// ---- routing ---------------------------------------------------------------------------

	/** One answering method; returns the JSON object sent back with status 200. */
	interface Endpoint {
		JSONObject call(Request r);
	}

	/**
	 * Adds a path such as "User/login". With login true the call needs an AccessToken the server
	 * handed out; otherwise the token is only read when present.
	 */
	void add(String path, boolean login, final Endpoint e) {
		endpoints.put(path, login ? new LoginEndpoint(e) : e);
	}

	/** Marks endpoints that need a session. */
	private static class LoginEndpoint implements Endpoint {
		final Endpoint inner;

		LoginEndpoint(Endpoint inner) {
			this.inner = inner;
		}

		@Override
		public JSONObject call(Request r) {
			return inner.call(r);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			while (path.startsWith("/")) {
				path = path.substring(1);
			}
			while (path.endsWith("/")) {
				path = path.substring(0, path.length() - 1);
			}
			if (path.startsWith(FILES) && "GET".equals(ex.getRequestMethod())) {
				serveFile(ex, path.substring(FILES.length()));
				return;
			}
			Endpoint e = endpoints.get(path);
			if (e == null) {
				send(ex, 404, error("404", "Not found: " + path));
				return;
			}
			Request r = Request.read(ex);
			JSONObject answer;
			synchronized (state) {
				r.user = r.param("AccessToken") == null ? null : state.tokens.get(r.param("AccessToken"));
				if (e instanceof LoginEndpoint && r.user == null) {
					send(ex, 403, error("403", "会话超时，请重新登录"));
					return;
				}
				answer = e.call(r);
			}
			send(ex, 200, answer);
		} catch (RuntimeException re) {
			send(ex, 500, error("500", String.valueOf(re)));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		ServerState.Stored f;
		synchronized (state) {
			f = state.file(name);
		}
		if (f == null) {
			send(ex, 404, error("404", "Not found: " + name));
			return;
		}
		ex.getResponseHeaders().set("Content-Type", f.contentType);
		ex.sendResponseHeaders(200, f.bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(f.bytes);
		out.close();
	}

	static JSONObject error(String code, String tips) {
		JSONObject o = new JSONObject(true);
		o.put("Code", code);
		o.put("Tips", tips);
		return o;
	}

	private static void send(HttpExchange ex, int status, JSONObject body) throws IOException {
		byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(UTF8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static byte[] readFile(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	// ---- requests --------------------------------------------------------------------------

	/** A file part of a multipart request. */
	static class Upload {
		String field;
		String fileName;
		String contentType;
		byte[] bytes;
	}

	/**
	 * Parameters of one request: the query string plus a form-encoded or multipart body. Text
	 * parts count as parameters, file parts are kept in order in files.
	 */
	static class Request {
		final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		final List<Upload> files = new ArrayList<Upload>();
		/** Guid of the user identified by AccessToken, or null. */
		String user;

		/** First value sent under name, or null when absent or sent without a value. */
		String param(String name) {
			List<String> v = params.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		/** First value, trimmed, or "" when absent. */
		String text(String name) {
			String v = param(name);
			return v == null ? "" : v.trim();
		}

		void add(String name, String value) {
			List<String> v = params.get(name);
			if (v == null) {
				v = new ArrayList<String>();
				params.put(name, v);
			}
			if (value != null) {
				v.add(value);
			}
		}

		static Request read(HttpExchange ex) throws IOException {
			Request r = new Request();
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				r.parseForm(query);
			}
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				r.parseMultipart(body, boundary(type));
			} else if (body.length > 0) {
				r.parseForm(new String(body, LATIN1));
			}
			return r;
		}

		private void parseForm(String s) throws UnsupportedEncodingException {
			for (String pair : s.split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				if (eq < 0) {
					add(URLDecoder.decode(pair, "UTF-8"), null);
				} else {
					add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		private static String boundary(String contentType) {
			for (String p : contentType.split(";")) {
				p = p.trim();
				if (p.toLowerCase().startsWith("boundary=")) {
					String b = p.substring("boundary=".length());
					if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
						b = b.substring(1, b.length() - 1);
					}
					return b;
				}
			}
			throw new IllegalArgumentException("multipart without boundary");
		}

		private void parseMultipart(byte[] body, String boundary) {
			byte[] first = ("--" + boundary).getBytes(LATIN1);
			byte[] next = ("\r\n--" + boundary).getBytes(LATIN1);
			byte[] blank = "\r\n\r\n".getBytes(LATIN1);
			int pos = indexOf(body, first, 0);
			while (pos >= 0) {
				int start = pos + first.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				start += 2; // CRLF after the delimiter
				int end = indexOf(body, next, start);
				if (end < 0) {
					break;
				}
				int headEnd = indexOf(body, blank, start);
				if (headEnd >= 0 && headEnd < end) {
					String headers = new String(body, start, headEnd - start, UTF8);
					byte[] content = new byte[end - headEnd - 4];
					System.arraycopy(body, headEnd + 4, content, 0, content.length);
					addPart(headers, content);
				}
				pos = end + 2; // points at the next "--boundary"
			}
		}

		private void addPart(String headers, byte[] content) {
			String name = null;
			String fileName = null;
			String type = null;
			for (String line : headers.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					name = attribute(line, "name");
					fileName = attribute(line, "filename");
				} else if (lower.startsWith("content-type:")) {
					type = line.substring("content-type:".length()).trim();
				}
			}
			if (name == null) {
				return;
			}
			if (fileName == null) {
				add(name, new String(content, UTF8));
			} else {
				Upload u = new Upload();
				u.field = name;
				u.fileName = fileName;
				u.contentType = type;
				u.bytes = content;
				files.add(u);
			}
		}

		/** Value of key="..." in a header line; "name" does not match inside "filename". */
		private static String attribute(String line, String key) {
			for (String p : line.split(";")) {
				p = p.trim();
				if (p.startsWith(key + "=")) {
					String v = p.substring(key.length() + 1).trim();
					if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
						v = v.substring(1, v.length() - 1);
					}
					return v;
				}
			}
			return null;
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer:
			for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}

	/** Parses a JSON array text, or returns an empty array for null, blank or invalid text. */
	static JSONArray parseArray(String text) {
		if (text == null || text.trim().length() == 0) {
			return new JSONArray();
		}
		try {
			JSONArray a = JSON.parseArray(text);
			return a == null ? new JSONArray() : a;
		} catch (RuntimeException e) {
			return new JSONArray();
		}
	}
}
