// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Raffles: prizes, entering, winners, the coin-box raffle pop-up. */
final class RaffleRoutes {
	private RaffleRoutes() {
	}

	static void register(StubServer s) {
		s.api("GET", "raffle/prizes", req -> {
			req.user();
			Raffles r = req.store().part(Raffles.class);
			List<Object> out = new ArrayList<>();
			for (Raffles.Prize p : r.prizes) {
				out.add(r.json(p, req.store(), req.base));
			}
			return out;
		});
		s.api("POST", "raffle/prize/{id}", RaffleRoutes::enter);
		s.api("GET", "raffle/winners", RaffleRoutes::winners);
		s.api("GET", "event/raffle/popup", RaffleRoutes::popup);
	}

	/**
	 * A paid entry costs the prize's points (401 when short); freeTrialType "COINBOX" uses a free ticket the
	 * pop-up granted. A win records the winner and gives the user a coupon.
	 */
	private static Object enter(Request req) throws ApiError {
		User u = req.user();
		Store store = req.store();
		Raffles r = store.part(Raffles.class);
		Raffles.Prize p = r.prize(req.var("id"));
		if (p == null) {
			throw new ApiError(404, "NotFoundError", "no such prize");
		}
		if ("COINBOX".equals(req.param("freeTrialType"))) {
			String key = u.id + "/" + p.id;
			Integer n = r.freeTickets.get(key);
			if (n == null || n == 0) {
				throw new ApiError(402, "NoFreeTrialError", "no free ticket for this prize");
			}
			r.freeTickets.put(key, n - 1);
		} else {
			store.part(Points.class).debit(u, p.point, "raffleUsed");
		}
		p.participants++;
		boolean win = p.winEvery > 0 && p.participants % p.winEvery == 0;
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("win", win);
		if (win) {
			r.winners.add(0, new Raffles.Winner(p.id, u.id, Store.now()));
			Shop.Coupon c = store.part(Shop.class).issue(store, u, p.title, "Raffle", p.body,
					Raffles.image(req.base, p.image), p.point, p.couponDays, 0, req.base);
			c.prize = p.title;
			result.put("imageUrl", Raffles.image(req.base, p.image));
		}
		result.put("gameItem", false);
		return result;
	}

	private static Object winners(Request req) throws ApiError {
		req.user();
		Store store = req.store();
		Raffles r = store.part(Raffles.class);
		List<Object> out = new ArrayList<>();
		for (Raffles.Winner w : r.winners) {
			User u = store.user(w.userId);
			Raffles.Prize p = r.prize(w.prizeId);
			if (u == null || p == null) {
				continue;
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("imageUrl", Raffles.image(req.base, p.image));
			m.put("nickname", u.nickname);
			m.put("prize", p.title);
			m.put("title", p.title);
			m.put("created", w.created);
			m.put("owner", u.id);
			m.put("profileUrl", u.profileUrl);
			m.put("gender", u.gender);
			out.add(m);
		}
		return out;
	}

	/**
	 * The prize offered by a coin-box slot: the first of targetIds that exists. RAFFLE grants one free
	 * ticket (and shows the prize as costing 0); the other types offer a paid entry.
	 */
	private static Object popup(Request req) throws ApiError {
		User u = req.user();
		Raffles r = req.store().part(Raffles.class);
		Raffles.Prize prize = null;
		for (String id : StubServer.split(req.param("targetIds"))) {
			prize = prize == null ? r.prize(id) : prize;
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("showEvent", prize != null);
		if (prize != null) {
			boolean free = "RAFFLE".equals(req.param("type"));
			if (free) {
				String key = u.id + "/" + prize.id;
				r.freeTickets.put(key, r.freeTickets.getOrDefault(key, 0) + 1);
			}
			Map<String, Object> p = new LinkedHashMap<>();
			p.put("id", prize.id);
			p.put("title", prize.title);
			p.put("imageUrl", Raffles.image(req.base, prize.image));
			p.put("point", free ? 0 : prize.point);
			result.put("prize", p);
		}
		return result;
	}
}
