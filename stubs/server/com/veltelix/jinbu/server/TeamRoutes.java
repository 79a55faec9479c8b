// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/**
 * Teams: a user belongs to at most one team, creating a team joins it, team names are unique;
 * ranks sum the members' steps of today (daily) or of the week from Monday (weekly).
 */
final class TeamRoutes {
	/** Points for the first team one ever creates or joins (the point history's "teamRegister"). */
	static final int REGISTER_POINT = 100;

	static final class Team {
		String id;
		String name;
		String owner;
		String createdAt;
		/** member id → date joined (ISO). */
		final Map<String, String> members = new LinkedHashMap<>();
	}

	/** This part's state. */
	static final class Teams {
		final Map<String, Team> teams = new LinkedHashMap<>();
		/** Users who have created or joined a team once (firstRegister). */
		final Set<String> registered = new HashSet<>();

		Team of(User u) {
			for (Team t : teams.values()) {
				if (t.members.containsKey(u.id)) {
					return t;
				}
			}
			return null;
		}

		Team named(String name) {
			for (Team t : teams.values()) {
				if (t.name.equalsIgnoreCase(name)) {
					return t;
				}
			}
			return null;
		}
	}

	private TeamRoutes() {
	}

	static Teams state(Store s) {
		return s.part(Teams.class);
	}

	static void register(StubServer s) {
		Store store = s.store();
		store.beforeSend.add(u -> {
			Team t = state(store).of(u);
			u.team = t == null ? null : t.id;
			u.teamName = t == null ? null : t.name;
		});

		s.api("GET", "team", req -> {
			Team t = state(store).of(req.user());
			List<Object> out = new ArrayList<>();
			if (t != null) {
				out.add(map("id", t.id, "name", t.name));
			}
			return out;
		});
		s.api("POST", "team", req -> {
			User me = req.user();
			String name = req.required("name").trim();
			if (name.length() < 2) {
				throw ApiError.badParam("name");
			}
			if (state(store).named(name) != null) {
				throw new ApiError(206, "DuplicateTeamError", "a team of this name exists");
			}
			notInTeam(store, me);
			Team t = new Team();
			t.id = store.newId();
			t.name = name;
			t.owner = me.id;
			t.createdAt = Store.now();
			state(store).teams.put(t.id, t);
			boolean first = join(store, me, t);
			return Raw.result(map("id", t.id, "name", t.name, "participants", String.valueOf(t.members.size())), "firstRegister", first);
		});
		s.api("PUT", "team/register/{id}", req -> {
			User me = req.user();
			Team t = team(store, req.var("id"));
			notInTeam(store, me);
			boolean first = join(store, me, t);
			return Raw.result(map("owner", me.id, "name", t.name), "firstRegister", first);
		});
		s.api("DELETE", "team/{id}", req -> {
			User me = req.user();
			Team t = team(store, req.var("id"));
			if (t.members.remove(me.id) == null) {
				throw new ApiError(231, "NotTeamMemberError", "not a member of this team");
			}
			if (t.members.isEmpty()) {
				state(store).teams.remove(t.id);
			} else if (t.owner.equals(me.id)) {
				t.owner = t.members.keySet().iterator().next();
			}
			return true;
		});

		s.api("GET", "team/search", req -> {
			req.user();
			String q = req.param("q") == null ? "" : req.param("q").trim();
			if (q.length() < 2) {
				throw ApiError.badParam("q");
			}
			List<Team> found = new ArrayList<>();
			for (Team t : state(store).teams.values()) {
				if (t.name.toLowerCase().contains(q.toLowerCase())) {
					found.add(t);
				}
			}
			// the exact name first, then the larger teams
			found.sort((a, b) -> a.name.equalsIgnoreCase(q) != b.name.equalsIgnoreCase(q)
					? (a.name.equalsIgnoreCase(q) ? -1 : 1) : b.members.size() - a.members.size());
			List<Object> out = new ArrayList<>();
			for (Team t : found) {
				out.add(map("id", t.id, "name", t.name, "participants", t.members.size(), "score", String.valueOf(t.members.size())));
			}
			return out;
		});
		// recommended: the teams one is not in, the most walked this week first
		s.api("GET", "team/search/keyword", req -> {
			User me = req.user();
			List<Team> list = new ArrayList<>(state(store).teams.values());
			list.remove(state(store).of(me));
			list.sort((a, b) -> teamSteps(store, b, true) - teamSteps(store, a, true));
			List<Object> out = new ArrayList<>();
			for (Team t : list.subList(0, Math.min(10, list.size()))) {
				out.add(map("id", t.id, "name", t.name, "score", String.valueOf(t.members.size())));
			}
			return out;
		});

		s.api("GET", "team/member", req -> {
			User me = req.user();
			Team t = team(store, req.param("team"));
			List<Object> members = new ArrayList<>();
			List<Object> friends = new ArrayList<>();
			for (String id : t.members.keySet()) {
				User u = store.user(id);
				if (u == null) {
					continue;
				}
				Integer st = FriendRoutes.state(store).status(me.id, id);
				members.add(map("owner", u.id, "nickname", u.nickname, "profileUrl", u.profileUrl, "friendStatus", st == null ? -1 : st));
				if (st != null) {
					friends.add(map("id", u.id, "status", String.valueOf(st)));
				}
			}
			return Raw.result(members, "friends", friends, "memberCount", String.valueOf(t.members.size()));
		});

		for (String period : new String[]{"daily", "weekly"}) {
			boolean weekly = period.equals("weekly");
			s.api("GET", "team/rank/" + period, req -> {
				User me = req.user();
				List<Team> list = new ArrayList<>(state(store).teams.values());
				list.sort((a, b) -> teamSteps(store, b, weekly) - teamSteps(store, a, weekly));
				List<Object> out = new ArrayList<>();
				for (Team t : list.subList(0, Math.min(100, list.size()))) {
					out.add(map("id", t.id, "name", t.name, "step", String.valueOf(teamSteps(store, t, weekly))));
				}
				Team mine = state(store).of(me);
				Object meItem = mine == null ? null : map("step", String.valueOf(teamSteps(store, mine, weekly)),
						"team", mine.id, "id", mine.id, "name", mine.name, "expiredAt", periodEnd(me, weekly));
				return Raw.result(out, "me", meItem);
			});
			s.api("GET", "team/member/rank/" + period, req -> {
				User me = req.user();
				Team t = team(store, req.param("team"));
				List<Map<String, Object>> out = new ArrayList<>();
				Map<String, Object> meItem = null;
				for (Map.Entry<String, String> m : t.members.entrySet()) {
					User u = store.user(m.getKey());
					if (u == null) {
						continue;
					}
					Map<String, Object> item = map("step", String.valueOf(memberSteps(store, u, weekly)), "owner", u.id,
							"nickname", u.nickname, "profileUrl", u.profileUrl, "teamDate", m.getValue(), "expiredAt", periodEnd(u, weekly));
					out.add(item);
					if (u == me) {
						meItem = item;
					}
				}
				out.sort((a, b) -> Integer.parseInt((String) b.get("step")) - Integer.parseInt((String) a.get("step")));
				return Raw.result(out.subList(0, Math.min(100, out.size())), "me", meItem);
			});
		}
	}

	static Team team(Store store, String id) throws ApiError {
		Team t = id == null ? null : state(store).teams.get(id);
		if (t == null) {
			throw new ApiError(204, "NotFoundError", "no such team");
		}
		return t;
	}

	private static void notInTeam(Store store, User me) throws ApiError {
		if (state(store).of(me) != null) {
			throw new ApiError(230, "AlreadyTeamMemberError", "already in a team");
		}
	}

	/** Joins; true when it is the user's first team ever. */
	private static boolean join(Store store, User me, Team t) {
		t.members.put(me.id, Store.now());
		if (!state(store).registered.add(me.id)) {
			return false;
		}
		store.part(Points.class).credit(me, REGISTER_POINT, "teamRegister");
		return true;
	}

	/** Today's steps, or the week's from Monday, in the user's own calendar. */
	static int memberSteps(Store store, User u, boolean weekly) {
		LocalDate today = u.today();
		return steps(store, u, weekly ? today.with(DayOfWeek.MONDAY) : today, today);
	}

	static int teamSteps(Store store, Team t, boolean weekly) {
		int sum = 0;
		for (String id : t.members.keySet()) {
			User u = store.user(id);
			if (u != null) {
				sum += memberSteps(store, u, weekly);
			}
		}
		return sum;
	}

	private static String periodEnd(User u, boolean weekly) {
		LocalDate end = weekly ? u.today().with(DayOfWeek.SUNDAY) : u.today();
		return Store.iso(end.plusDays(1).atStartOfDay(u.zone()).toOffsetDateTime());
	}

	/** A user's steps from..to (inclusive days), as the steps part (RecordRoutes) holds them. */
	static int steps(Store store, User u, LocalDate from, LocalDate to) {
		int sum = 0;
		for (Records.Day d : store.part(Records.class).days(u).subMap(from, true, to, true).values()) {
			sum += d.total;
		}
		return sum;
	}

	static int totalSteps(Store store, User u) {
		int sum = 0;
		for (Records.Day d : store.part(Records.class).days(u).values()) {
			sum += d.total;
		}
		return sum;
	}
}
