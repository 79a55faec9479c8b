// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request as a route sees it. */
public class Request {
	public final String method;
	/** The original host: the first path segment (e.g. "test-api.sample-tw.example"). */
	public final String host;
	/** The path after the host (and, for maker-API routes, after the version segment "v1/"). */
	public final String path;
	/** Query, form body and the top-level fields of a JSON body, in that order (later ones win). */
	public final Map<String, String> params = new LinkedHashMap<>();
	/** The JSON body, or null. */
	public final JsonObject json;
	public final byte[] body;
	/** The Content-Type header, or "". */
	public final String contentType;
	/** "http://host:port" as the client reached this server (for URLs handed out). */
	public final String base;
	final Map<String, String> vars = new HashMap<>();
	private final Store store;

	Request(Store store, String method, String host, String path, String query, String contentType, byte[] body, String base) {
		this.store = store;
		this.method = method;
		this.host = host;
		this.path = path;
		this.body = body;
		this.base = base;
		this.contentType = contentType == null ? "" : contentType;
		parseForm(query, params);
		JsonObject parsed = null;
		String type = contentType == null ? "" : contentType.toLowerCase();
		String text = new String(body, StandardCharsets.UTF_8);
		if (type.contains("x-www-form-urlencoded")) {
			parseForm(text, params);
		} else if (type.contains("json") || (type.isEmpty() && text.trim().startsWith("{"))) {
			try {
				JsonElement e = JsonParser.parseString(text);
				if (e.isJsonObject()) {
					parsed = e.getAsJsonObject();
				}
			} catch (RuntimeException ignored) {
				// not JSON after all
			}
		}
		json = parsed;
		if (json != null) {
			for (Map.Entry<String, JsonElement> e : json.entrySet()) {
				JsonElement v = e.getValue();
				if (v.isJsonNull()) {
					continue;
				}
				params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
		}
	}

	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	/** A "{name}" segment of the route's pattern (URL-decoded; "" for an empty segment). */
	public String var(String name) {
		return vars.get(name);
	}

	/** A parameter, or null. */
	public String param(String name) {
		return params.get(name);
	}

	/** A parameter that must be present and non-empty. */
	public String required(String name) throws ApiError {
		String v = params.get(name);
		if (v == null || v.isEmpty()) {
			throw ApiError.badParam(name);
		}
		return v;
	}

	/** An integer parameter, or def when absent or empty. */
	public int intParam(String name, int def) throws ApiError {
		String v = params.get(name);
		if (v == null || v.trim().isEmpty()) {
			return def;
		}
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			throw ApiError.badParam(name);
		}
	}

	/** The user of the access_token; InvalidAccessTokenError (code 103) otherwise. */
	public User user() throws ApiError {
		User u = store.userByToken(params.get("access_token"));
		if (u == null) {
			throw ApiError.invalidToken();
		}
		return u;
	}

	public Store store() {
		return store;
	}
}
