// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.Map;

/** Accounts: sign-in or sign-up (POST user), read, partial update, delete. */
final class UserRoutes {
	private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

	private UserRoutes() {
	}

	static void register(StubServer s) {
		s.api("POST", "user", UserRoutes::signIn);
		s.api("GET", "user", req -> req.store().view(req.user()));
		s.api("PUT", "user", UserRoutes::update);
		s.api("DELETE", "user", req -> {
			req.store().deleteUser(req.user());
			return true;
		});
	}

	/** Finds the user by a social id, else by the anonymous uid; creates one when none matches. */
	private static Object signIn(Request req) throws ApiError {
		Store store = req.store();
		User user = null;
		boolean social = false;
		for (String kind : Store.SOCIAL) {
			String id = req.param(kind);
			if (User.notEmpty(id)) {
				social = true;
				if (user == null) {
					user = store.userBySocial(kind, id);
				}
			}
		}
		String uid = req.param("uid");
		if (!social) {
			if (!User.notEmpty(uid)) {
				throw ApiError.badParam("uid");
			}
			user = store.userBySocial("uid", uid);
		}
		boolean isNew = user == null;
		if (isNew) {
			user = store.createUser();
			if (store.userBySocial("uid", uid) == null) {
				user.uid = uid;
				store.linkSocial(user, "uid", uid);
			}
			user.nickname = req.param("nickname");
			user.profileUrl = req.param("profileUrl");
			user.phone = req.param("phone");
		}
		for (String kind : Store.SOCIAL) {
			String id = req.param(kind);
			if (User.notEmpty(id) && store.userBySocial(kind, id) == null) {
				setSocial(user, kind, id);
				store.linkSocial(user, kind, id);
			}
		}
		if (req.param("adId") != null) {
			user.adId = req.param("adId");
		}
		if (req.param("androidID") != null) {
			user.androidID = req.param("androidID");
		}
		if (req.param("sn") != null) {
			user.sn = req.param("sn");
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("token", store.issueToken(user));
		result.put("isNew", isNew);
		Records records = store.part(Records.class);
		result.put("step", records.total(user, user.today()));
		result.put("coinboxCnt", store.part(Points.class).clicks(user, user.today()));
		result.put("stepUpdated", records.updatedAt(user));
		result.put("owner", store.view(user));
		return result;
	}

	private static void setSocial(User u, String kind, String id) {
		switch (kind) {
			case "kakao": u.kakao = id; break;
			case "line": u.line = id; break;
			case "fb": u.fb = id; break;
			default: u.google = id; break;
		}
	}

	/** A partial update: only the keys sent change (JSON or form body). */
	private static Object update(Request req) throws ApiError {
		User u = req.user();
		Store store = req.store();
		String birth = req.param("birth");
		if (birth != null) {
			try {
				LocalDate.parse(birth, BIRTH);
			} catch (DateTimeParseException e) {
				throw ApiError.badParam("birth");
			}
		}
		String gender = req.param("gender");
		if (gender != null && !gender.equals("m") && !gender.equals("f")) {
			throw ApiError.badParam("gender");
		}
		int height = req.intParam("height", u.height);
		int weight = req.intParam("weight", u.weight);
		if (height < 0 || weight < 0) {
			throw ApiError.badParam(height < 0 ? "height" : "weight");
		}
		for (String kind : Store.SOCIAL) {
			String id = req.param(kind);
			User holder = store.userBySocial(kind, id);
			if (holder != null && holder != u) {
				throw new ApiError(205, "AlreadyRegisteredError", kind + " account already belongs to another user");
			}
		}
		for (String kind : Store.SOCIAL) {
			String id = req.param(kind);
			if (User.notEmpty(id)) {
				setSocial(u, kind, id);
				store.linkSocial(u, kind, id);
			}
		}
		String uid = req.param("uid");
		if (User.notEmpty(uid) && store.userBySocial("uid", uid) == null) {
			u.uid = uid;
			store.linkSocial(u, "uid", uid);
		}
		u.height = height;
		u.weight = weight;
		if (birth != null) u.birth = birth;
		if (gender != null) u.gender = gender;
		if (req.param("nickname") != null) u.nickname = req.param("nickname");
		if (req.param("profileUrl") != null) u.profileUrl = req.param("profileUrl");
		if (req.param("bgImageUrl") != null) u.bgImageUrl = req.param("bgImageUrl");
		if (req.param("coachImageUrl") != null) u.coachImageUrl = req.param("coachImageUrl");
		if (req.param("pushId") != null) u.pushId = req.param("pushId");
		if (req.param("phone") != null) u.phone = req.param("phone");
		if (req.param("countryCode") != null) u.countryCode = req.param("countryCode");
		if (req.param("playerId") != null) u.playerId = req.param("playerId");
		if (req.param("adId") != null) u.adId = req.param("adId");
		return store.view(u);
	}
}
