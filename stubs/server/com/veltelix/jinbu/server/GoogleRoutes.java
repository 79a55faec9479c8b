// Part of the stand-in for Google's APIs (stubs/server): not Google's code. Sign-in is not rebuilt: the OAuth token
// exchange answers plainly with a generated token; geocoding answers the nearest place of the small table below.
package com.veltelix.jinbu.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/** Google: the OAuth token exchange on "www.googleapis", reverse geocoding on "maps.googleapis". */
final class GoogleRoutes {
	/** lat, lng, then the address from the smallest part up (number, neighbourhood, district, city, country): local names, English. */
	static final String[][] PLACES = {
			{"37.4943", "127.0334", "1", "역삼동", "강남구", "서울특별시", "대한민국", "1", "Yeoksam-dong", "Gangnam-gu", "Seoul", "South Korea"},
			{"37.5665", "126.9780", "110", "태평로1가", "중구", "서울특별시", "대한민국", "110", "Taepyeongno 1-ga", "Jung-gu", "Seoul", "South Korea"},
			{"35.1796", "129.0756", "1001", "연산동", "연제구", "부산광역시", "대한민국", "1001", "Yeonsan-dong", "Yeonje-gu", "Busan", "South Korea"},
			{"33.4996", "126.5312", "1", "이도이동", "제주시", "제주특별자치도", "대한민국", "1", "Ido 2-dong", "Jeju-si", "Jeju-do", "South Korea"},
			{"25.0330", "121.5654", "7", "信義路五段", "信義區", "臺北市", "台灣", "7", "Section 5, Xinyi Road", "Xinyi District", "Taipei City", "Taiwan"},
			{"22.6273", "120.3014", "2", "中正四路", "前金區", "高雄市", "台灣", "2", "Zhongzheng 4th Road", "Qianjin District", "Kaohsiung City", "Taiwan"},
	};
	static final String[] TYPES = {"premise", "sublocality_level_2", "sublocality_level_1", "locality", "country"};

	private GoogleRoutes() {
	}

	static void register(StubServer s) {
		Store store = s.store();
		s.host("www.googleapis", "POST", "oauth2/v4/token", req -> {
			if (!"authorization_code".equals(req.param("grant_type")) || req.param("code") == null || req.param("code").isEmpty()) {
				return new Raw(400, "application/json; charset=utf-8", Raw.json(map("error", "invalid_grant")).body);
			}
			return map("access_token", "ya29." + store.randomString("abcdefghijklmnopqrstuvwxyz0123456789", 40),
					"token_type", "Bearer", "expires_in", 3600,
					"refresh_token", "1/" + store.randomString("abcdefghijklmnopqrstuvwxyz0123456789", 32),
					"id_token", store.randomString("abcdefghijklmnopqrstuvwxyz0123456789", 48));
		});
		s.host("maps.googleapis", "GET", "maps/api/geocode/json", req -> {
			String[] latlng = req.required("latlng").split(",");
			double lat;
			double lng;
			try {
				lat = Double.parseDouble(latlng[0].trim());
				lng = Double.parseDouble(latlng[1].trim());
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				return map("results", new ArrayList<>(), "status", "INVALID_REQUEST");
			}
			String[] best = null;
			double bestDistance = Double.MAX_VALUE;
			for (String[] p : PLACES) {
				double dLat = lat - Double.parseDouble(p[0]);
				double dLng = (lng - Double.parseDouble(p[1])) * Math.cos(Math.toRadians(lat));
				double d = dLat * dLat + dLng * dLng;
				if (d < bestDistance) {
					bestDistance = d;
					best = p;
				}
			}
			int from = "ko".equals(req.param("language")) || "zh".equals(req.param("language")) ? 2 : 7;
			List<Map<String, Object>> components = new ArrayList<>();
			StringBuilder formatted = new StringBuilder();
			for (int i = 0; i < TYPES.length; i++) {
				String name = best[from + i];
				components.add(map("long_name", name, "short_name", name, "types", new String[]{TYPES[i], "political"}));
				formatted.insert(0, name + (i == 0 ? "" : " "));
			}
			return map("results", new Object[]{map("address_components", components, "formatted_address", formatted.toString().trim(),
					"geometry", map("location", map("lat", Double.parseDouble(best[0]), "lng", Double.parseDouble(best[1]))))},
					"status", "OK");
		});
	}
}
