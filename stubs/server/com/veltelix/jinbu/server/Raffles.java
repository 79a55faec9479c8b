// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Raffle prizes, entries, winners and the free tickets the coin box grants. */
public class Raffles {
	public static final class Prize {
		final String id;
		final String title;
		final String body;
		final String image;
		final int point;
		/** Every winEvery-th entry wins (0 = none). */
		final int winEvery;
		final int couponDays;
		long participants;

		Prize(String id, String title, String body, String image, int point, int winEvery, int couponDays) {
			this.id = id;
			this.title = title;
			this.body = body;
			this.image = image;
			this.point = point;
			this.winEvery = winEvery;
			this.couponDays = couponDays;
		}
	}

	static final class Winner {
		final String prizeId;
		final String userId;
		final String created;

		Winner(String prizeId, String userId, String created) {
			this.prizeId = prizeId;
			this.userId = userId;
			this.created = created;
		}
	}

	public final List<Prize> prizes = new ArrayList<>();
	/** Newest first. */
	final List<Winner> winners = new ArrayList<>();
	/** Unused free tickets: "userId/prizeId" → count. */
	final Map<String, Integer> freeTickets = new HashMap<>();

	public Raffles() {
		prizes.add(new Prize("5f0000000000000000000001", "Coffee voucher", "One Americano at Brew House", "raffle-coffee", 3, 5, 30));
		prizes.add(new Prize("5f0000000000000000000002", "Movie ticket", "A 2D movie ticket", "raffle-movie", 20, 10, 60));
		prizes.add(new Prize("5f0000000000000000000003", "Wireless earbuds", "One pair of wireless earbuds", "raffle-earbuds", 200, 100, 90));
	}

	public Prize prize(String id) {
		for (Prize p : prizes) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	static String image(String base, String name) {
		return base + "/static.stub/img/" + name + ".png";
	}

	Map<String, Object> json(Prize p, Store store, String base) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", p.id);
		m.put("title", p.title);
		m.put("body", p.body);
		m.put("imageUrl", image(base, p.image));
		m.put("detailImageUrl", image(base, p.image + "-detail"));
		m.put("point", p.point);
		m.put("participants", p.participants);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Winner w : winners) {
			User u = store.user(w.userId);
			if (w.prizeId.equals(p.id) && u != null) {
				if (list.isEmpty()) {
					m.put("winner", u.nickname);
				}
				Map<String, Object> x = new LinkedHashMap<>();
				x.put("nickname", u.nickname);
				x.put("profileUrl", u.profileUrl);
				x.put("date", w.created);
				list.add(x);
			}
		}
		m.put("winners", list);
		return m;
	}
}
