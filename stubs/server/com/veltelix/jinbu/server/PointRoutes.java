// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The coin box (PUT point) and the point summary (GET point). */
final class PointRoutes {
	static final int MAX_COINS = 300;
	static final int POINTS_PER_COIN = 1;

	private PointRoutes() {
	}

	static void register(StubServer s) {
		s.api("PUT", "point", PointRoutes::click);
		s.api("GET", "point", PointRoutes::summary);
	}

	/** One coin per click, up to 300 a day (the app counts the steps that earn them). */
	private static Object click(Request req) throws ApiError {
		User u = req.user();
		RecordRoutes.readTimezone(req, u);
		Store store = req.store();
		Points points = store.part(Points.class);
		LocalDate today = u.today();
		int clicks = points.clicks(u, today);
		if (clicks >= MAX_COINS) {
			throw new ApiError(301, "LimitPointError", "today's coins are all collected");
		}
		points.click(u, today);
		points.credit(u, POINTS_PER_COIN, "step");

		JsonObject result = new JsonObject();
		result.addProperty("point", POINTS_PER_COIN);
		result.addProperty("coinboxCnt", clicks + 1);
		JsonArray schedule = schedule(store);
		String hash = hash(schedule.toString());
		if (!hash.equals(req.param("treasureBoxSchedule"))) {
			result.addProperty("treasureBoxHash", hash);
			result.add("treasureBoxSchedule", schedule);
		}
		JsonObject user = new JsonObject();
		user.addProperty("point", u.point);
		JsonObject out = new JsonObject();
		out.add("result", result);
		out.add("user", user);
		return Raw.json(out);
	}

	/** The day's coin-box schedule: a raffle ticket offer, news, an ad, a paid raffle offer, an AdMob ad, an ad raffle and a promotion raffle offer on fixed clicks. */
	static JsonArray schedule(Store store) {
		JsonArray out = new JsonArray();
		List<Raffles.Prize> prizes = store.part(Raffles.class).prizes;
		JsonArray cheapest = new JsonArray();
		JsonArray dearest = new JsonArray();
		if (!prizes.isEmpty()) {
			Raffles.Prize min = prizes.get(0);
			Raffles.Prize max = prizes.get(0);
			for (Raffles.Prize p : prizes) {
				min = p.point < min.point ? p : min;
				max = p.point > max.point ? p : max;
			}
			cheapest.add(min.id);
			dearest.add(max.id);
		}
		JsonObject raffle = new JsonObject();
		raffle.addProperty("body", "A free raffle ticket!");
		raffle.addProperty("buttonOk", "Enter");
		raffle.addProperty("buttonCancel", "Later");
		raffle.add("targetIds", cheapest);
		out.add(slot(3, "RAFFLE", raffle));
		JsonObject news = new JsonObject();
		news.addProperty("newsCount", 3);
		out.add(slot(6, "NEWS", news));
		JsonObject ad = new JsonObject();
		JsonArray coinboxAds = new JsonArray();
		for (AdRoutes.Ad a : AdRoutes.ADS) {
			if (a.kind.equals("coinbox")) {
				coinboxAds.add(a.id);
			}
		}
		ad.add("targetIds", coinboxAds);
		out.add(slot(8, "AD", ad));
		JsonObject paid = new JsonObject();
		paid.addProperty("body", "Try for the big prize?");
		paid.addProperty("buttonOk", "Enter");
		paid.addProperty("buttonCancel", "Later");
		paid.add("targetIds", dearest);
		out.add(slot(10, "DOUBLE_RAFFLE", paid));
		out.add(slot(12, "ADMOB", new JsonObject()));
		JsonObject adRaffle = raffle.deepCopy();
		adRaffle.addProperty("body", "An ad's raffle: enter for {cash} points?");
		out.add(slot(14, "AD_RAFFLE", adRaffle));
		JsonObject promotion = raffle.deepCopy();
		promotion.addProperty("body", "This week's promotion: enter for {cash} points?");
		out.add(slot(16, "PROMOTION", promotion));
		return out;
	}

	private static JsonObject slot(int click, String type, JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("click", click);
		o.addProperty("type", type);
		o.add("data", data);
		return o;
	}

	static String hash(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				sb.append(String.format("%02x", d[i]));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object summary(Request req) throws ApiError {
		User u = req.user();
		Points p = req.store().part(Points.class);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("currentPoint", u.point);
		int earned = p.sum(u, "step") + p.sum(u, "tnk") + p.sum(u, "iga") + p.sum(u, "recommendPoint");
		r.put("totalPoint", earned);
		r.put("expiredPoint", p.expiredLastMonth(u));
		r.put("expiredAtNextMonth", p.expiringThisMonth(u));
		for (String c : new String[] {"raffleUsed", "shopUsed", "game", "gameShop", "gameReward", "tnk", "iga", "recommendPoint", "teamRegister"}) {
			r.put(c, p.sum(u, c));
		}
		return r;
	}
}
