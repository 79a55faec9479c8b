// Part of the stand-in for Tenor's GIF API (stubs/server): not Tenor's code. It answers from the small catalogue below.
package com.veltelix.jinbu.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/** Tenor v1 on the "tenor" host: anonid, categories, trending_terms, autocomplete, search with pos paging. */
final class TenorRoutes {
	/** id, title, tags (the first one is its category); "walk" finds more than a page of 20. */
	static final String[][] GIFS = {
			{"g01", "cat walking", "cat,walk,funny"},
			{"g02", "cat jumping", "cat,jump"},
			{"g03", "sleepy cat", "cat,sleep"},
			{"g04", "dog running", "dog,run,happy"},
			{"g05", "dog waving", "dog,hello,wave"},
			{"g06", "happy dance", "dance,happy,party"},
			{"g07", "party time", "party,dance"},
			{"g08", "thumbs up", "ok,good,yes"},
			{"g09", "hello wave", "hello,wave,hi"},
			{"g10", "running fast", "run,walk,sport"},
			{"g11", "thank you", "thanks,good"},
			{"g12", "good night", "sleep,night"},
			{"w01", "walk 1", "walk,steps"},
			{"w02", "walk 2", "walk,steps"},
			{"w03", "walk 3", "walk,steps"},
			{"w04", "walk 4", "walk,steps"},
			{"w05", "walk 5", "walk,steps"},
			{"w06", "walk 6", "walk,steps"},
			{"w07", "walk 7", "walk,steps"},
			{"w08", "walk 8", "walk,steps"},
			{"w09", "walk 9", "walk,steps"},
			{"w10", "walk 10", "walk,steps"},
			{"w11", "walk 11", "walk,steps"},
			{"w12", "walk 12", "walk,steps"},
			{"w13", "walk 13", "walk,steps"},
			{"w14", "walk 14", "walk,steps"},
			{"w15", "walk 15", "walk,steps"},
			{"w16", "walk 16", "walk,steps"},
			{"w17", "walk 17", "walk,steps"},
			{"w18", "walk 18", "walk,steps"},
			{"w19", "walk 19", "walk,steps"},
			{"w20", "walk 20", "walk,steps"},
	};

	/** This part's state: anon ids issued and the words searched (for the trending terms). */
	static final class Tenor {
		final Set<String> anonIds = new HashSet<>();
		final Map<String, Integer> searched = new LinkedHashMap<>();
	}

	private TenorRoutes() {
	}

	static void register(StubServer s) {
		Store store = s.store();
		String h = "tenor";
		s.host(h, "GET", "anonid", req -> {
			key(req);
			String id = store.randomString("0123456789abcdef", 16);
			store.part(Tenor.class).anonIds.add(id);
			return map("anon_id", id);
		});
		s.host(h, "GET", "categories", req -> {
			key(req);
			List<Object> tags = new ArrayList<>();
			Set<String> seen = new HashSet<>();
			for (String[] g : GIFS) {
				String term = tags(g).get(0);
				if (seen.add(term)) {
					tags.add(map("searchterm", term, "path", "/v1/search?tag=" + term, "image", gifUrl(req, g), "name", "#" + term));
				}
			}
			return map("tags", tags);
		});
		// the words searched here most, then the catalogue's tags
		s.host(h, "GET", "trending_terms", req -> {
			key(req);
			List<Map.Entry<String, Integer>> searched = new ArrayList<>(store.part(Tenor.class).searched.entrySet());
			searched.sort((a, b) -> b.getValue() - a.getValue());
			Set<String> terms = new LinkedHashSet<>();
			for (Map.Entry<String, Integer> e : searched) {
				if (!search(e.getKey()).isEmpty()) {
					terms.add(e.getKey());
				}
			}
			for (String[] g : GIFS) {
				terms.addAll(tags(g));
			}
			return map("results", new ArrayList<>(terms).subList(0, Math.min(req.intParam("limit", 10), terms.size())));
		});
		s.host(h, "GET", "autocomplete", req -> {
			key(req);
			String q = req.required("q").toLowerCase();
			Set<String> out = new LinkedHashSet<>();
			for (String[] g : GIFS) {
				for (String t : tags(g)) {
					if (t.startsWith(q)) {
						out.add(t);
					}
				}
			}
			return map("results", new ArrayList<>(out).subList(0, Math.min(req.intParam("limit", 20), out.size())));
		});
		// pos is the offset of the first result; "next" is the offset after this page ("" at the end)
		s.host(h, "GET", "search", req -> {
			key(req);
			String q = req.required("q").toLowerCase().trim();
			int limit = Math.max(1, Math.min(50, req.intParam("limit", 20)));
			int pos = Math.max(0, req.intParam("pos", 0));
			if (pos == 0) {
				store.part(Tenor.class).searched.merge(q, 1, Integer::sum);
			}
			List<String[]> found = search(q);
			List<Object> results = new ArrayList<>();
			for (int i = pos; i < Math.min(found.size(), pos + limit); i++) {
				String[] g = found.get(i);
				String url = gifUrl(req, g);
				results.add(map("id", g[0], "title", g[1], "media", Arrays.asList(map("tinygif",
						map("url", url, "preview", url, "dims", Arrays.asList(220, 124))))));
			}
			return map("results", results, "next", pos + limit < found.size() ? String.valueOf(pos + limit) : "");
		});
	}

	/** The entries whose title or a tag contains the words of q. */
	static List<String[]> search(String q) {
		List<String[]> out = new ArrayList<>();
		for (String[] g : GIFS) {
			boolean all = true;
			for (String w : q.split("\\s+")) {
				all &= g[1].contains(w) || tags(g).contains(w);
			}
			if (all) {
				out.add(g);
			}
		}
		return out;
	}

	private static List<String> tags(String[] gif) {
		return Arrays.asList(gif[2].split(","));
	}

	private static String gifUrl(Request req, String[] gif) {
		return AdRoutes.imageUrl(req, "gif-" + gif[0]);
	}

	private static void key(Request req) throws ApiError {
		if (req.param("key") == null || req.param("key").isEmpty()) {
			throw new ApiError(401, "InvalidKeyError", "an API key is required");
		}
	}
}
