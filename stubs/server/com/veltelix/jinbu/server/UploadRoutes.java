// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload URLs (user/imageUrl/{type}, timeline/imageUrl) and the upload targets themselves:
 * "&lt;server&gt;/&lt;bucket host&gt;/&lt;kind&gt;/&lt;userId&gt;/&lt;file&gt;?sig=…" in the user or timeline bucket takes a PUT
 * of the file (the query stands for a signed URL's; it is not checked). The app keeps the key (the URL less the bucket and the query) and loads it from the bucket
 * or from the CDN host in front of it, which serve the same bytes.
 */
final class UploadRoutes {
	static final String[] USER_TYPES = {"profile", "background", "coach"};
	static final int MAX_IMAGES = 10;
	static final String USER_BUCKET = "images-bucket-1.storage.example";
	static final String TIMELINE_BUCKET = "timeline-bucket-1.storage.example";
	static final String[] SERVING_HOSTS = {USER_BUCKET, TIMELINE_BUCKET, "images.app.example", "timeline.app.example"};

	private UploadRoutes() {
	}

	static final class Uploads {
		final Map<String, Raw> files = new HashMap<>();
	}

	static void register(StubServer s) {
		s.api("GET", "user/imageUrl/{type}", req -> {
			User u = req.user();
			String type = req.var("type");
			if (!java.util.Arrays.asList(USER_TYPES).contains(type)) {
				throw ApiError.badParam("type");
			}
			return issue(req, "user", u, type);
		});
		s.api("GET", "timeline/imageUrl", req -> {
			User u = req.user();
			int n = req.intParam("images", 1);
			if (n < 1 || n > MAX_IMAGES) {
				throw ApiError.badParam("images");
			}
			List<String> urls = new ArrayList<>();
			for (int i = 0; i < n; i++) {
				urls.add(issue(req, "timeline", u, "image"));
			}
			return urls;
		});
		for (String bucket : new String[] {USER_BUCKET, TIMELINE_BUCKET}) {
			s.host(bucket, "PUT", "{kind}/{owner}/{file}", req -> {
				String type = req.contentType.isEmpty() ? "image/png" : req.contentType;
				req.store().part(Uploads.class).files.put(key(req), Raw.bytes(req.body, type));
				return new Raw(200, "text/plain", new byte[0]);
			});
		}
		for (String host : SERVING_HOSTS) {
			s.host(host, "GET", "{kind}/{owner}/{file}", req -> {
				Raw file = req.store().part(Uploads.class).files.get(key(req));
				return file != null ? file : new Raw(404, "text/plain", new byte[0]);
			});
		}
	}

	private static String key(Request req) {
		return req.var("kind") + "/" + req.var("owner") + "/" + req.var("file");
	}

	private static String issue(Request req, String kind, User u, String name) {
		Store store = req.store();
		String key = kind + "/" + u.id + "/" + name + "-" + store.newId() + ".png";
		String sig = store.randomString("abcdefghijklmnopqrstuvwxyz0123456789", 24);
		return req.base + "/" + (kind.equals("timeline") ? TIMELINE_BUCKET : USER_BUCKET) + "/" + key + "?sig=" + sig;
	}
}
