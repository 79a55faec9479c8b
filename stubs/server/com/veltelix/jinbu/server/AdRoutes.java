// Part of the stand-in for the maker's ad center (stubs/server): not the maker's code. Ads are not rebuilt: plain
// answers drawn from the small list below, and the view/click logs received kept and counted.
package com.veltelix.jinbu.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/** The ad center (banners, coin-box and exit ads, their logs) on every "adcenter…" host, and the placeholder images its ads and the news point at. */
final class AdRoutes {
	/** One ad: kind (banner | coinbox | drawer | end | main), where it shows (banner position, target id, ad type). */
	static final class Ad {
		final String id;
		final String kind;
		final String place;
		final String name;
		final String url;
		final int order;

		Ad(String id, String kind, String place, String name, String url, int order) {
			this.id = id;
			this.kind = kind;
			this.place = place;
			this.name = name;
			this.url = url;
			this.order = order;
		}
	}

	static final Ad[] ADS = {
			new Ad("b-lock-1", "banner", "lock", "래플 응모하기", "inner://raffle", 1),
			new Ad("b-lock-2", "banner", "lock", "친구 초대", "inner://invite", 1),
			new Ad("b-lock-3", "banner", "lock", "자주 묻는 질문", "https://faq.app.example/faq", 2),
			new Ad("b-shop-1", "banner", "shop", "기프티콘 샵", "inner://shop", 1),
			new Ad("b-raffle-1", "banner", "raffle", "이번 주 경품", "inner://raffle", 1),
			new Ad("c-1", "coinbox", "coinbox", "코인박스 광고 1", "https://ads.app.example/c1", 0),
			new Ad("c-2", "coinbox", "coinbox", "코인박스 광고 2", "https://ads.app.example/c2", 0),
			new Ad("d-1", "drawer", "news", "서랍 광고", "https://ads.app.example/d1", 0),
			new Ad("e-1", "end", "end", "종료 광고", "https://ads.app.example/e1?ad=e-1", 0),
			new Ad("m-1", "main", "main", "메인 배너", "https://ads.app.example/m1", 0),
	};

	/** This part's state: log kind → "id type" → count. */
	static final class AdLogs {
		final Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();

		int add(String kind, String id, String type) {
			return counts.computeIfAbsent(kind, k -> new LinkedHashMap<>()).merge(id + " " + type, 1, Integer::sum);
		}

		int count(String kind, String id, String type) {
			return counts.getOrDefault(kind, new LinkedHashMap<>()).getOrDefault(id + " " + type, 0);
		}
	}

	private AdRoutes() {
	}

	static AdLogs logs(Store s) {
		return s.part(AdLogs.class);
	}

	static void register(StubServer s) {
		Store store = s.store();
		String h = "adcenter";

		s.host(h, "GET", "banner", req -> {
			String position = req.required("position");
			List<Object> out = new ArrayList<>();
			for (Ad a : ADS) {
				if (a.kind.equals("banner") && a.place.equals(position)) {
					out.add(map("id", a.id, "name", a.name, "note", a.name, "position", a.place, "os", req.param("os"),
							"state", "on", "order", a.order, "linkType", a.url.startsWith("http") ? 2 : 1,
							"image", imageUrl(req, a.id), "url", a.url));
				}
			}
			return Raw.result(out);
		});
		s.host(h, "POST", "banner", req -> Raw.result(String.valueOf(log(store, "banner", req))));

		// the coin-box pop-up: an ad for one of the target ids sent (any, when none is one of ours), the least shown first
		s.host(h, "GET", "ad/{type}", req -> {
			String type = req.var("type");
			List<String> targets = StubServer.split(req.param("targetIds"));
			Ad best = null;
			for (boolean anyTarget : new boolean[]{false, true}) {
				for (Ad a : ADS) {
					if (a.kind.equals(type) && (anyTarget || targets.contains(a.id))
							&& (best == null || logs(store).count(type, a.id, "view") < logs(store).count(type, best.id, "view"))) {
						best = a;
					}
				}
				if (best != null) {
					break;
				}
			}
			if (best == null) {
				throw new ApiError(204, "NotFoundError", "no ad for " + type);
			}
			return Raw.result(ad(req, best));
		});
		s.host(h, "POST", "ad/coinbox/log", req -> Raw.result(String.valueOf(log(store, "coinbox", req))));
		s.host(h, "GET", "ad/drawer", req -> {
			String adType = req.param("adType");
			for (Ad a : ADS) {
				if (a.kind.equals("drawer") && (adType == null || adType.isEmpty() || adType.equals(a.place))) {
					return Raw.result(ad(req, a));
				}
			}
			throw new ApiError(204, "NotFoundError", "no drawer ad for " + adType);
		});
		s.host(h, "GET", "ad/end", req -> {
			Map<String, Object> out = ad(req, first("end"));
			// the app takes the ad's id from the last segment of its image URL and loads that URL + ".l"
			out.put("imageUrl", req.base + "/" + req.host + "/img/" + first("end").id);
			List<Object> fields = new ArrayList<>();
			// a field whose value is "CODE" asks the app to add the user's code under its key to the link
			fields.add(map("key", "userCode", "value", "CODE"));
			out.put("fields", fields);
			return Raw.result(out);
		});
		// the back-press ad's log: a form from Retrofit, a JSON body from Volley
		s.host(h, "POST", "ad/end/log", req -> Raw.result(log(store, "end", req) > 0));
		s.host(h, "POST", "ad/raffle/log", req -> {
			log(store, "raffle", req);
			return Raw.result(ad(req, first("end")));
		});
		s.host(h, "POST", "raffle/log", req -> Raw.result(String.valueOf(log(store, "raffle", req))));
		s.host(h, "GET", "ad/banner", req -> {
			Map<String, Object> out = ad(req, first("main"));
			out.put("partner", "main");
			out.put("refresh", "5");
			return Raw.result(out);
		});
		s.host(h, "POST", "view", req -> {
			String ad = req.required("ad");
			return Raw.result(String.valueOf(logs(store).add("main", ad, "view") > 0));
		});

		// a solid placeholder picture with the name of the ad, article, goods, prize or partner, for every image URL handed out
		s.host("", "GET", "img/{file}", req -> Raw.bytes(png(req.var("file")), "image/png"));
		s.host("images", "GET", "0_admin/viral/{file}", req -> Raw.bytes(png(req.var("file")), "image/png"));
	}

	private static Ad first(String kind) {
		for (Ad a : ADS) {
			if (a.kind.equals(kind)) {
				return a;
			}
		}
		throw new IllegalStateException(kind);
	}

	private static Map<String, Object> ad(Request req, Ad a) {
		return map("id", a.id, "detailUrl", a.url, "imageUrl", imageUrl(req, a.id));
	}

	/** Counts a view or click log; the count so far of that id and type. */
	private static int log(Store store, String kind, Request req) throws ApiError {
		String type = req.required("type");
		if (!type.equals("view") && !type.equals("click")) {
			throw ApiError.badParam("type");
		}
		return logs(store).add(kind, req.required("id"), type);
	}

	/** A URL on this server of a placeholder picture. */
	static String imageUrl(Request req, String name) {
		return req.base + "/" + req.host + "/img/" + name + ".png";
	}

	private static byte[] png(String file) {
		String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
		BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
		g.drawString(name, 16, 90);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
