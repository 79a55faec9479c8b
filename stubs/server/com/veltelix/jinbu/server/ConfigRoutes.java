// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Config and misc: GET version (flat), the static bucket's version/android, the settings bucket's
 * version_android_tw (plain text), GET weather, GET game/id.
 */
final class ConfigRoutes {
	/** The app version the app is built with: announced when the setting below is unset, so no update is asked. */
	static final String LATEST = "1.0.0";
	/**
	 * The setting for the announced latest version: the system property jinbu.server.version, read on each request,
	 * as VERSION[,MUST[,LOCKSCREEN]] (e.g. "2.0.0,true,false"); MUST (a forced update) defaults to false,
	 * LOCKSCREEN (the forced update pops up on the lock screen too) to true.
	 */
	static final String VERSION_SETTING = "jinbu.server.version";
	static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.veltelix.jinbu";

	/** Switches the config publishes. */
	static final class Settings {
		boolean inviteEvent = false;
		final Map<String, String> gameIds = new HashMap<>();
	}

	/** name, county, village, lat, lon, mean yearly temperature, half the yearly swing, base fine dust (µg/m³). */
	private static final Object[][] CITIES = {
			{"臺北市", "信義區", "西村里", 25.033, 121.565, 23.0, 6.5, 25},
			{"臺中市", "西屯區", "福安里", 24.147, 120.673, 23.5, 5.5, 35},
			{"高雄市", "苓雅區", "林富里", 22.627, 120.301, 25.0, 4.5, 45},
			{"花蓮縣", "花蓮市", "國強里", 23.977, 121.604, 23.3, 5.0, 15},
			{"서울", "강남구", "역삼동", 37.494, 127.033, 12.5, 14.5, 40},
			{"부산", "해운대구", "우동", 35.163, 129.164, 15.0, 10.5, 30},
	};
	private static final String[][] SKY = {
			{"SKY_A01", "맑음"}, {"SKY_A02", "구름조금"}, {"SKY_A03", "구름많음"}, {"SKY_A04", "흐림"}, {"SKY_A06", "비"},
	};

	private ConfigRoutes() {
	}

	static void register(StubServer s) {
		s.api("GET", "version", ConfigRoutes::version);
		s.host("images", "GET", "0_admin/version/android", req -> bucketVersion());
		s.host("amazonaws", "GET", "stepapp-images/0_admin/version/android", req -> bucketVersion());
		// The settings paths are absolute ("/tw-stepapp-settings/…"), so the bucket name stands where the host would.
		s.host("stepapp-settings", "GET", "version_android_tw", req -> Raw.text(announced()[0] + "!@#" + STORE_URL));
		s.host("amazonaws", "GET", "tw-stepapp-settings/version_android_tw", req -> Raw.text(announced()[0] + "!@#" + STORE_URL));
		s.api("GET", "weather", ConfigRoutes::weather);
		s.api("GET", "game/id", req -> {
			User u = req.user();
			return req.store().part(Settings.class).gameIds.computeIfAbsent(u.id, k -> "mg" + req.store().newId().substring(8));
		});
	}

	private static Object version(Request req) {
		Store store = req.store();
		JsonObject v = new JsonObject();
		v.addProperty("totalStep", store.part(Records.class).allSteps());
		v.addProperty("totalReward", store.part(Points.class).allCredits());
		v.addProperty("exchangeRate", 1);
		v.addProperty("popupInterval", 3);
		v.addProperty("gameItemPopupInterval", 3);
		v.addProperty("adInterval", 3);
		v.addProperty("recommendPoint", InviteRoutes.RECOMMEND_POINT);
		v.addProperty("version", announced()[0]);
		v.addProperty("gameUrl", "");
		v.addProperty("gameMoveUrl", "");
		JsonObject menu = new JsonObject();
		menu.addProperty("offerwall", false);
		menu.addProperty("inviteEvent", store.part(Settings.class).inviteEvent);
		v.add("showMenu", menu);
		JsonObject ad = new JsonObject();
		ad.addProperty("treasureBox", "dalritix");
		ad.addProperty("bottomBanner", "dalritix");
		v.add("adSource", ad);
		JsonObject badge = new JsonObject();
		badge.addProperty("directPoint", false);
		badge.addProperty("withFriend", false);
		badge.addProperty("raffle", !store.part(Raffles.class).prizes.isEmpty());
		v.add("showMainBadge", badge);
		JsonObject interval = new JsonObject();
		interval.addProperty("movigame", 0);
		v.add("interval", interval);
		JsonObject showAd = new JsonObject();
		showAd.addProperty("installed", 0);
		v.add("showAd", showAd);
		return Raw.json(v);
	}

	private static Raw bucketVersion() {
		String[] announced = announced();
		JsonObject v = new JsonObject();
		v.addProperty("version", announced[0]);
		v.addProperty("must", Boolean.parseBoolean(announced[1]));
		v.addProperty("lockscreen", Boolean.parseBoolean(announced[2]));
		return Raw.json(v);
	}

	/** version, must, lockscreen from the setting. */
	private static String[] announced() {
		String[] given = System.getProperty(VERSION_SETTING, "").trim().split("\\s*,\\s*");
		String[] v = {LATEST, "false", "true"};
		for (int i = 0; i < Math.min(given.length, v.length); i++) {
			if (!given[i].isEmpty()) {
				v[i] = given[i];
			}
		}
		return v;
	}

	/** The nearest city of the table; temperatures from its yearly curve and the hour, sky and dust from the day. */
	private static Object weather(Request req) throws ApiError {
		User u = req.user();
		double lat = parse(req, "lat", 90);
		double lon = parse(req, "lon", 180);
		Object[] city = CITIES[0];
		double best = Double.MAX_VALUE;
		for (Object[] c : CITIES) {
			double dLat = lat - (Double) c[3];
			double dLon = (lon - (Double) c[4]) * Math.cos(Math.toRadians(lat));
			double d = dLat * dLat + dLon * dLon;
			if (d < best) {
				best = d;
				city = c;
			}
		}
		ZonedDateTime now = u.now();
		Map<String, Object> r = new LinkedHashMap<>();
		Map<String, Object> grid = new LinkedHashMap<>();
		grid.put("city", city[0]);
		grid.put("county", city[1]);
		grid.put("village", city[2]);
		r.put("grid", grid);
		r.put("temperature", temperature(city, now.toLocalDate(), now.getHour()));
		int seed = Math.abs((city[0] + now.toLocalDate().toString()).hashCode());
		String[] sky = SKY[seed % SKY.length];
		Map<String, Object> skyJson = new LinkedHashMap<>();
		skyJson.put("code", sky[0]);
		skyJson.put("name", sky[1]);
		r.put("sky", skyJson);
		Map<String, Object> rain = new LinkedHashMap<>();
		rain.put("sinceOntime", sky[0].equals("SKY_A06") ? 1.0 + seed % 90 / 10.0 : 0.0);
		r.put("precipitation", rain);
		Map<String, Object> wind = new LinkedHashMap<>();
		wind.put("wspd", 0.5 + seed % 60 / 10.0);
		r.put("wind", wind);
		int pm10 = (Integer) city[7] + seed % 60 - (sky[0].equals("SKY_A06") ? 15 : 0);
		Map<String, Object> dust = new LinkedHashMap<>();
		dust.put("pm10", dust(Math.max(5, pm10)));
		dust.put("pm25", dust(Math.max(3, pm10 / 2)));
		r.put("dust", dust);
		Map<String, Object> yesterday = new LinkedHashMap<>();
		yesterday.put("temperature", temperature(city, now.toLocalDate().minusDays(1), now.getHour()));
		r.put("yesterday", yesterday);
		r.put("timeRelease", now.withMinute(0).withSecond(0).withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		r.put("mobileLink", "");
		return r;
	}

	private static double parse(Request req, String name, double limit) throws ApiError {
		try {
			double v = Double.parseDouble(req.required(name));
			if (Math.abs(v) > limit) {
				throw ApiError.badParam(name);
			}
			return v;
		} catch (NumberFormatException e) {
			throw ApiError.badParam(name);
		}
	}

	/** Coldest mid-January (northern hemisphere); the day's high at 14:00, the low at 2:00. */
	private static Map<String, Object> temperature(Object[] city, LocalDate day, int hour) {
		double mean = (Double) city[5] - (Double) city[6] * Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.0);
		Map<String, Object> t = new LinkedHashMap<>();
		t.put("tc", round(mean + 4 * Math.cos(2 * Math.PI * (hour - 14) / 24.0)));
		t.put("tmax", round(mean + 4));
		t.put("tmin", round(mean - 4));
		return t;
	}

	private static double round(double v) {
		return Math.round(v * 10) / 10.0;
	}

	private static Map<String, Object> dust(int value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("value", value);
		m.put("grade", value <= 30 ? "좋음" : value <= 80 ? "보통" : value <= 150 ? "나쁨" : "매우 나쁨");
		return m;
	}
}
