// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * A small stand-in for the maker's servers, on loopback, state in memory (JDK HttpServer + Gson).
 *
 * The app reaches it through the jinbu.server setting: "scheme://host/path" becomes "&lt;server&gt;/host/path",
 * so the first path segment is the original host.
 * <ul>
 * <li>Maker-API hosts ("api.…example" and "test-api.…example": every main-API family the app calls, Korean and Taiwan,
 * prod and test) are one backend. Their routes ({@link #api}) match the path after the host and its version
 * segment ("v1/").</li>
 * <li>Other hosts ({@link #host}) match when the request's host contains the given text (case-insensitive, e.g.
 * "tenor", "adcenter", "googleapis", "stepapp-settings"), and the pattern against the path after the host; when
 * that fails and the path starts with a version segment ("v1/"), against the path after it. Host routes are
 * tried before maker-API routes.</li>
 * <li>Patterns: segments split on "/", "{name}" matches one segment (also an empty one, as in "friend/list/"),
 * read with {@link Request#var}. Among matches the one with more literal segments wins.</li>
 * </ul>
 * A maker-API handler's return value is sent as {"result": value}, a host route's as plain JSON; a {@link Raw} as it is; an {@link ApiError}
 * as {"error": {code, type, message}} with HTTP 200. Requests run one at a time.
 */
public final class StubServer {
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern API_HOST = Pattern.compile("^(test-)?api\\.([a-z0-9-]+\\.)*example$", Pattern.CASE_INSENSITIVE);
	private static final Pattern VERSION = Pattern.compile("^v\\d+/");

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Store store = new Store();
	private final List<Route> apiRoutes = new ArrayList<>();
	private final List<Route> hostRoutes = new ArrayList<>();

	private static final class Route {
		final String host;
		final String method;
		final String[] segments;
		final Handler handler;
		final int literals;

		Route(String host, String method, String pattern, Handler handler) {
			this.host = host == null ? null : host.toLowerCase();
			this.method = method.toUpperCase();
			this.segments = pattern.split("/", -1);
			this.handler = handler;
			int n = 0;
			for (String s : segments) {
				if (!isVar(s)) {
					n++;
				}
			}
			this.literals = n;
		}

		static boolean isVar(String s) {
			return s.startsWith("{") && s.endsWith("}");
		}

		boolean matches(String[] path, Request req) {
			if (path.length != segments.length) {
				return false;
			}
			for (int i = 0; i < path.length; i++) {
				if (isVar(segments[i])) {
					if (req != null) {
						req.vars.put(segments[i].substring(1, segments[i].length() - 1), Request.decode(path[i]));
					}
				} else if (!segments[i].equals(path[i])) {
					return false;
				}
			}
			return true;
		}
	}

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(executor);
		UserRoutes.register(this);
		AuthRoutes.register(this);
		ConfigRoutes.register(this);
		UploadRoutes.register(this);
		RecordRoutes.register(this);
		PointRoutes.register(this);
		ShopRoutes.register(this);
		RaffleRoutes.register(this);
		InviteRoutes.register(this);
		FriendRoutes.register(this);
		TeamRoutes.register(this);
		TimelineRoutes.register(this);
		AdRoutes.register(this);
		NewsRoutes.register(this);
		LibraryRoutes.register(this);
		TenorRoutes.register(this);
		GoogleRoutes.register(this);
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port). */
	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot bind port " + port, e);
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port);
		System.out.println("Stub server at " + s.url() + " (run the app with -Djinbu.server=" + s.url() + ")");
	}

	/** e.g. "http://127.0.0.1:8080". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public Store store() {
		return store;
	}

	/** A maker-API route; pattern relative to ".../v1/", e.g. "friend/list/{id}". */
	public void api(String method, String pattern, Handler h) {
		apiRoutes.add(new Route(null, method, pattern, h));
	}

	/** A route on another host: hostPart is contained in the host name, pattern relative to the host. */
	public void host(String hostPart, String method, String pattern, Handler h) {
		hostRoutes.add(new Route(hostPart, method, pattern, h));
	}

	private static Route best(List<Route> routes, String host, String method, String[] path) {
		Route best = null;
		for (Route r : routes) {
			if ((r.host == null || host.toLowerCase().contains(r.host)) && r.method.equals(method)
					&& r.matches(path, null) && (best == null || r.literals > best.literals)) {
				best = r;
			}
		}
		return best;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod().toUpperCase();
			String raw = ex.getRequestURI().getRawPath();
			String rest = raw.startsWith("/") ? raw.substring(1) : raw;
			int slash = rest.indexOf('/');
			String host = Request.decode(slash < 0 ? rest : rest.substring(0, slash));
			rest = slash < 0 ? "" : rest.substring(slash + 1);
			String stripped = VERSION.matcher(rest).find() ? rest.substring(rest.indexOf('/') + 1) : null;
			System.out.println(method + " " + raw);

			Route route = best(hostRoutes, host, method, rest.split("/", -1));
			String path = rest;
			if (route == null && stripped != null) {
				route = best(hostRoutes, host, method, stripped.split("/", -1));
				path = stripped;
			}
			boolean api = false;
			if (route == null && stripped != null && API_HOST.matcher(host).matches()) {
				route = best(apiRoutes, host, method, stripped.split("/", -1));
				path = stripped;
				api = true;
			}
			if (route == null) {
				System.out.println("  no route for " + method + " " + raw);
				send(ex, 404, "application/json; charset=utf-8", error(new ApiError(404, "NotFoundError", "no route")));
				return;
			}
			byte[] body = readAll(ex.getRequestBody());
			String hostHeader = ex.getRequestHeaders().getFirst("Host");
			Request req = new Request(store, method, host, path, ex.getRequestURI().getRawQuery(),
					ex.getRequestHeaders().getFirst("Content-Type"), body,
					hostHeader != null ? "http://" + hostHeader : url());
			route.matches(path.split("/", -1), req);
			Object out;
			try {
				synchronized (store) {
					out = route.handler.handle(req);
				}
			} catch (ApiError e) {
				System.out.println("  error " + e.code + " " + e.type + ": " + e.getMessage());
				send(ex, 200, "application/json; charset=utf-8", error(e));
				return;
			}
			if (out instanceof Raw) {
				Raw r = (Raw) out;
				send(ex, r.status, r.contentType, r.body);
			} else if (api) {
				JsonObject o = new JsonObject();
				o.add("result", GSON.toJsonTree(out));
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			send(ex, 500, "application/json; charset=utf-8", error(new ApiError(500, "ServerError", String.valueOf(e))));
		} finally {
			ex.close();
		}
	}

	private static byte[] error(ApiError e) {
		JsonObject err = new JsonObject();
		err.addProperty("code", e.code);
		err.addProperty("type", e.type);
		err.addProperty("message", e.getMessage());
		JsonObject o = new JsonObject();
		o.add("error", err);
		return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static List<String> split(String csv) {
		return csv == null || csv.trim().isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(csv.split("\\s*,\\s*")));
	}
}
