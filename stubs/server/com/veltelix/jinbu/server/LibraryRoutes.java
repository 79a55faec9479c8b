// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/**
 * The calls only the library com.dalritix.util makes (its InbodyAPI, LockScreenAPI points, AuthAPI.putToken,
 * ShopAPI.getSearchCategory): body-composition records, the lock-screen search points and their winners, the
 * partner-app token, the shop's category search.
 */
final class LibraryRoutes {
	/** Measurements that may be recorded a day (the inbody quest). */
	static final int DAILY_QUESTS = 1;
	/** Points for the day's first measurement. */
	static final int INBODY_POINT = 10;
	/** Points a lock-screen search earns, and how many a day. */
	static final int SEARCH_POINT = 1;
	static final int SEARCH_POINTS_A_DAY = 10;
	static final String[] MEASURES = {"weight", "bmi", "bodyFat", "bmr", "muscle", "bodyWater", "visceralFat", "skeleton", "protein"};

	/** This part's state. */
	static final class Library {
		/** user id → day → the day's last measurement (field → value, plus "bodyAge"). */
		final Map<String, TreeMap<LocalDate, Map<String, Object>>> inbody = new LinkedHashMap<>();
		/** user id + "/" + day → lock-screen search points given. */
		final Map<String, Integer> searchPoints = new LinkedHashMap<>();
		/** Lock-screen point grants in order: [user id, points]. */
		final List<Object[]> winners = new ArrayList<>();
		/** user id + "/" + appType → partner-app token. */
		final Map<String, String> appTokens = new LinkedHashMap<>();

		TreeMap<LocalDate, Map<String, Object>> records(User u) {
			return inbody.computeIfAbsent(u.id, k -> new TreeMap<>());
		}
	}

	private LibraryRoutes() {
	}

	static Library state(Store s) {
		return s.part(Library.class);
	}

	static void register(StubServer s) {
		Store store = s.store();

		// inbody: the quest count left today and the users rewarded for measuring; records by day
		s.api("GET", "inbody", req -> {
			User me = req.user();
			List<Object> winners = new ArrayList<>();
			for (Points.Entry e : store.part(Points.class).entries(me)) {
				if ("inbody".equals(e.category)) {
					winners.add(map("date", e.date.toString(), "nickname", me.nickname, "owner", me.id, "point", e.delta));
				}
			}
			return map("questCount", questsLeft(store, me), "isTodayCheck", state(store).records(me).containsKey(me.today()),
					"winners", winners);
		});
		s.api("PUT", "inbody/record", req -> {
			User me = req.user();
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : MEASURES) {
				double v = number(req, k);
				if (v < 0) {
					throw ApiError.badParam(k);
				}
				m.put(k, v);
			}
			m.put("bodyAge", (int) number(req, "bodyAge"));
			boolean first = !state(store).records(me).containsKey(me.today());
			if ("1".equals(req.param("isRecord"))) {
				m.put("date", me.today().toString());
				m.put("owner", me.id);
				state(store).records(me).put(me.today(), m);
				if (first) {
					store.part(Points.class).credit(me, INBODY_POINT, "inbody");
				}
			}
			double bmi = (Double) m.get("bmi");
			return map("trainer", "코치", "thumbnailUrl", AdRoutes.imageUrl(req, "coach"), "imageUrl", AdRoutes.imageUrl(req, "coach"),
					"profile", req.param("gender") + " " + req.param("age"),
					"advice", bmi == 0 ? "측정값을 입력해 주세요." : bmi < 18.5 ? "저체중입니다." : bmi < 23 ? "정상 체중입니다." : bmi < 25 ? "과체중입니다." : "비만입니다.",
					"questCount", questsLeft(store, me));
		});
		// the records before lastDate (newest first, 20), or those of one month (yyyy-MM) for the graph
		s.api("GET", "inbody/record", req -> {
			User me = req.user();
			String last = req.param("lastDate");
			TreeMap<LocalDate, Map<String, Object>> all = state(store).records(me);
			List<Object> out = new ArrayList<>((last == null || last.isEmpty() ? all : all.headMap(RecordRoutes.date(last.substring(0, Math.min(10, last.length())), "lastDate"), false))
					.descendingMap().values());
			return out.subList(0, Math.min(20, out.size()));
		});
		s.api("GET", "inbody/record/day", req -> {
			User me = req.user();
			String month = req.required("month");
			List<Object> out = new ArrayList<>();
			for (Map.Entry<LocalDate, Map<String, Object>> e : state(store).records(me).entrySet()) {
				if (e.getKey().toString().startsWith(month.substring(0, Math.min(7, month.length())))) {
					out.add(e.getValue());
				}
			}
			return out;
		});

		// a lock-screen search earns a point, SEARCH_POINTS_A_DAY times a day; LimitPointError past it
		s.api("PUT", "lockscreen/point", req -> {
			User me = req.user();
			String key = me.id + "/" + me.today();
			int given = state(store).searchPoints.getOrDefault(key, 0);
			if (given >= SEARCH_POINTS_A_DAY) {
				throw new ApiError(402, "LimitPointError", "no more search points today");
			}
			state(store).searchPoints.put(key, given + 1);
			store.part(Points.class).credit(me, SEARCH_POINT, "search");
			state(store).winners.add(new Object[]{me.id, SEARCH_POINT});
			return map("point", SEARCH_POINT);
		});
		s.api("GET", "lockscreen/point/winners", req -> {
			req.user();
			List<Object> winners = new ArrayList<>();
			List<Object[]> all = state(store).winners;
			for (int i = all.size() - 1; i >= 0 && winners.size() < 20; i--) {
				User u = store.user((String) all.get(i)[0]);
				if (u != null) {
					winners.add(map("nickname", u.nickname, "point", all.get(i)[1], "owner", u.id));
				}
			}
			return map("winners", winners);
		});

		// the partner app's token for this user (stable per app type)
		Handler appToken = req -> {
			String token = req.param("token") != null ? req.param("token") : req.param("access_token");
			User me = store.userByToken(token);
			if (me == null) {
				throw ApiError.invalidToken();
			}
			return state(store).appTokens.computeIfAbsent(me.id + "/" + req.required("appType"),
					k -> store.randomString("abcdefghijklmnopqrstuvwxyz0123456789", 32));
		};
		s.api("PUT", "auth/walktalk/token", appToken);
		s.api("GET", "auth/walktalk/token", appToken);

		s.api("GET", "shop/category/search", req -> {
			req.user();
			String title = req.required("title").toLowerCase();
			Shop shop = store.part(Shop.class);
			List<Object> result = new ArrayList<>();
			for (Shop.Category c : shop.categories) {
				List<Object> affiliates = new ArrayList<>();
				for (String[] a : c.affiliates) {
					if (c.title.toLowerCase().contains(title) || a[1].toLowerCase().contains(title)) {
						affiliates.add(map("id", a[0], "title", a[1], "imageUrl", Shop.image(req.base, a[0])));
					}
				}
				if (!affiliates.isEmpty()) {
					result.add(map("id", c.id, "title", c.title, "imageUrl", Shop.image(req.base, c.id), "affiliates", affiliates));
				}
			}
			return Raw.result(result, "isOpen", shop.isOpen);
		});
	}

	private static int questsLeft(Store store, User me) {
		return state(store).records(me).containsKey(me.today()) ? 0 : DAILY_QUESTS;
	}

	private static double number(Request req, String name) throws ApiError {
		String v = req.param(name);
		try {
			return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw ApiError.badParam(name);
		}
	}
}
