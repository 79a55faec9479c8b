// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An answer sent as it is, without the {"result": …} envelope: bucket files, flat JSON, uploads, third-party APIs. */
public class Raw {
	public final int status;
	public final String contentType;
	public final byte[] body;

	public Raw(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public static Raw json(JsonElement json) {
		return new Raw(200, "application/json; charset=utf-8", StubServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	public static Raw json(Object object) {
		return json(StubServer.GSON.toJsonTree(object));
	}

	public static Raw text(String text) {
		return new Raw(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static Raw bytes(byte[] body, String contentType) {
		return new Raw(200, contentType, body);
	}

	/** {"result": result, key1: value1, …}: the envelope with sibling keys (e.g. "requestId", "user", "bestGoods"). */
	public static Raw result(Object result, Object... keysAndValues) {
		JsonObject o = new JsonObject();
		o.add("result", StubServer.GSON.toJsonTree(result));
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			o.add((String) keysAndValues[i], StubServer.GSON.toJsonTree(keysAndValues[i + 1]));
		}
		return json(o);
	}
}
