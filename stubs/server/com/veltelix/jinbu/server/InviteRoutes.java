// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Referrals (GET/PUT invite, PUT invite/event) and partner codes (GET/POST partner). */
final class InviteRoutes {
	/** Points the referrer earns per invite (published as Version.recommendPoint). */
	static final int RECOMMEND_POINT = 100;
	/** A referrer can be registered within three days of sign-up. */
	static final Duration WINDOW = Duration.ofDays(3);

	private InviteRoutes() {
	}

	/** Partners and their codes, which codes are taken, and who linked which partner. */
	static final class Partners {
		final String[][] partners = {
				{"p-toon", "Toon Land", "TOON-1001", "TOON-1002", "TOON-1003"},
				{"p-run", "Run Club", "RUN-2001", "RUN-2002"},
		};
		final Map<String, String> usedBy = new HashMap<>();
		/** userId → (partnerId → code). */
		final Map<String, Map<String, String>> linked = new HashMap<>();
	}

	static void register(StubServer s) {
		s.api("GET", "invite", req -> {
			User u = req.user();
			int count = 0;
			for (User x : req.store().users.values()) {
				count += u.id.equals(x.recommender) ? 1 : 0;
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("point", u.recommendPoint);
			m.put("count", count);
			m.put("code", u.code);
			return m;
		});
		s.api("PUT", "invite", InviteRoutes::invite);
		s.api("PUT", "invite/event", InviteRoutes::invite);
		s.api("GET", "partner", InviteRoutes::partners);
		s.api("POST", "partner", InviteRoutes::linkPartner);
	}

	/** 210: unknown or own code; 228: a referrer is already registered; 323: the three days are over. */
	private static Object invite(Request req) throws ApiError {
		User u = req.user();
		Store store = req.store();
		User referrer = store.userByCode(req.param("code"));
		if (referrer == null || referrer == u) {
			throw new ApiError(210, "InvalidCodeError", "invalid invite code");
		}
		if (u.recommender != null) {
			throw new ApiError(228, "AlreadyInvitedError", "an invite code is already registered");
		}
		if (OffsetDateTime.parse(u.createdAt).plus(WINDOW).isBefore(OffsetDateTime.now())) {
			throw new ApiError(323, "InviteClosedError", "invite codes can be entered within three days of sign-up");
		}
		u.recommender = referrer.id;
		u.friendInvite = true;
		store.part(Points.class).credit(referrer, RECOMMEND_POINT, "recommendPoint");
		referrer.recommendPoint += RECOMMEND_POINT;
		return true;
	}

	private static Object partners(Request req) throws ApiError {
		User u = req.user();
		Partners p = req.store().part(Partners.class);
		List<Object> out = new ArrayList<>();
		Map<String, String> mine = p.linked.getOrDefault(u.id, new HashMap<>());
		for (String[] partner : p.partners) {
			if (mine.containsKey(partner[0])) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", partner[0]);
				m.put("name", partner[1]);
				m.put("profileImageUrl", req.base + "/static.stub/img/" + partner[0] + ".png");
				m.put("code", mine.get(partner[0]));
				out.add(m);
			}
		}
		return out;
	}

	/** 100: unknown code; 232: this partner is already linked; 233: the code is taken. */
	private static Object linkPartner(Request req) throws ApiError {
		User u = req.user();
		Partners p = req.store().part(Partners.class);
		String code = req.param("code") == null ? "" : req.param("code").trim().toUpperCase();
		for (String[] partner : p.partners) {
			for (int i = 2; i < partner.length; i++) {
				if (partner[i].equals(code)) {
					Map<String, String> mine = p.linked.computeIfAbsent(u.id, k -> new HashMap<>());
					if (mine.containsKey(partner[0])) {
						throw new ApiError(232, "PartnerLinkedError", "this partner is already linked");
					}
					if (p.usedBy.containsKey(code)) {
						throw new ApiError(233, "CodeUsedError", "this code is already registered");
					}
					p.usedBy.put(code, u.id);
					mine.put(partner[0], code);
					return true;
				}
			}
		}
		throw new ApiError(100, "InvalidCodeError", "invalid partner code");
	}
}
