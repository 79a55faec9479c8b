// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/**
 * The timeline: posts (global or a team's) with images or a GIF URL, toggled likes,
 * comments, reports, hit counts; the legacy "stepbet" views of the same posts; the global step ranking.
 * A user whose posts were reported by {@link #BAN_REPORTS} different users may no longer write (BannedUserError).
 */
final class TimelineRoutes {
	static final int BAN_REPORTS = 3;
	static final int PAGE = 20;

	static final class Comment {
		String id;
		String post;
		String owner;
		String body;
		String date;
		final Set<String> reports = new HashSet<>();
	}

	static final class Post {
		String id;
		String team = "";
		String owner;
		String title;
		String body;
		final List<String> imageUrls = new ArrayList<>();
		String address;
		String show;
		String date;
		int hitCount;
		/** A raffle winner's post (the winner view). */
		boolean raffle;
		/** liker id → date. */
		final Map<String, String> likes = new LinkedHashMap<>();
		final List<Comment> comments = new ArrayList<>();
		final Set<String> reports = new HashSet<>();
	}

	/** This part's state: posts in the order written. */
	static final class Timeline {
		final Map<String, Post> posts = new LinkedHashMap<>();
	}

	private TimelineRoutes() {
	}

	static Timeline state(Store s) {
		return s.part(Timeline.class);
	}

	static void register(StubServer s) {
		Store store = s.store();

		// feed: team=ALL or a team id, newest first, 20 a page after (lastId, lastTeam)
		s.api("GET", "team/timeline", req -> {
			User me = req.user();
			String team = req.param("team") == null ? "ALL" : req.param("team");
			int limit = req.intParam("limit", PAGE);
			String lastId = req.param("lastId");
			List<Post> all = new ArrayList<>(state(store).posts.values());
			Collections.reverse(all);
			boolean started = lastId == null || lastId.isEmpty();
			List<Object> out = new ArrayList<>();
			List<String> likes = new ArrayList<>();
			for (Post p : all) {
				if (!started) {
					started = p.id.equals(lastId);
					continue;
				}
				if ((!"ALL".equals(team) && !team.equals(p.team)) || p.reports.contains(me.id)) {
					continue;
				}
				if (out.size() == limit) {
					break;
				}
				out.add(post(store, p));
				if (p.likes.containsKey(me.id)) {
					likes.add(p.id);
				}
			}
			return Raw.result(out, "likes", likes);
		});
		s.api("GET", "team/timeline/detail", req -> {
			User me = req.user();
			Post p = post(store, req.param("timeline"));
			Map<String, Object> result = post(store, p);
			result.put("show", p.show);
			result.put("like", p.likes.containsKey(me.id));
			List<Object> comments = new ArrayList<>();
			for (int i = p.comments.size() - 1; i >= 0; i--) {
				comments.add(comment(store, p.comments.get(i)));
			}
			String liked = p.likes.get(me.id);
			Object like = liked == null ? null : map("teamTimeline", p.id, "owner", me.id, "date", liked, "timeline", p.id);
			p.hitCount++;
			return Raw.result(result, "comments", comments, "like", like);
		});
		s.api("POST", "team/timeline", req -> {
			User me = req.user();
			if (banned(store, me)) {
				throw new ApiError(403, "BannedUserError", "writing is restricted for this user");
			}
			String team = req.param("team") == null ? "" : req.param("team");
			if (!team.isEmpty()) {
				TeamRoutes.Team t = TeamRoutes.team(store, team);
				if (!t.members.containsKey(me.id)) {
					throw new ApiError(231, "NotTeamMemberError", "not a member of this team");
				}
			}
			String body = req.param("body") == null ? "" : req.param("body");
			String image = req.param("imageUrl") == null ? "" : req.param("imageUrl");
			if (body.trim().isEmpty() && image.isEmpty()) {
				throw ApiError.badParam("body");
			}
			Post p = new Post();
			p.id = store.newId();
			p.team = team;
			p.owner = me.id;
			p.title = req.param("title");
			p.body = body;
			p.show = req.param("show");
			p.address = req.param("address");
			p.date = Store.now();
			if (!image.isEmpty()) {
				p.imageUrls.add(image);
			}
			state(store).posts.put(p.id, p);
			Map<String, Object> out = post(store, p);
			out.put("show", p.show);
			return out;
		});
		s.api("POST", "team/timeline/{id}/like", req -> map("cancelLike", toggleLike(req.user(), post(store, req.var("id")))));
		s.api("POST", "team/timeline/{id}/comment", req -> comment(store, addComment(store, req.user(), post(store, req.var("id")), req)));
		s.api("POST", "team/timeline/{id}/report", req -> post(store, req.var("id")).reports.add(req.user().id) || true);

		// the legacy stepbet views of the same posts
		s.api("GET", "stepbet/timeline/detail", req -> {
			User me = req.user();
			Post p = post(store, req.param("timeline"));
			Map<String, Object> item = stepbetItem(store, p);
			List<String> likes = new ArrayList<>();
			if (p.likes.containsKey(me.id)) {
				likes.add(p.id);
			}
			p.hitCount++;
			return Raw.result(item, "likes", likes);
		});
		s.api("GET", "stepbet/timeline/raffle", req -> {
			User me = req.user();
			List<Object> out = new ArrayList<>();
			List<String> likes = new ArrayList<>();
			List<Post> all = new ArrayList<>(state(store).posts.values());
			Collections.reverse(all);
			for (Post p : all) {
				if (p.raffle) {
					out.add(stepbetItem(store, p));
					if (p.likes.containsKey(me.id)) {
						likes.add(p.id);
					}
				}
			}
			return Raw.result(out, "likes", likes);
		});
		s.api("GET", "stepbet/timeline/comment", req -> {
			req.user();
			List<Object> out = new ArrayList<>();
			for (Comment c : post(store, req.param("timeline")).comments) {
				out.add(comment(store, c));
			}
			return out;
		});
		s.api("POST", "stepbet/timeline/comment", req -> comment(store, addComment(store, req.user(), post(store, req.param("timeline")), req)));
		s.api("POST", "stepbet/timeline/like", req -> map("cancelLike", toggleLike(req.user(), post(store, req.param("timeline")))));
		s.api("POST", "stepbet/timeline/report", req -> post(store, req.param("timeline")).reports.add(req.user().id) || true);
		s.api("POST", "stepbet/timeline/comment/report", req -> {
			User me = req.user();
			String date = req.required("date");
			for (Comment c : post(store, req.param("timeline")).comments) {
				if (c.date.equals(date)) {
					c.reports.add(me.id);
					return true;
				}
			}
			throw new ApiError(204, "NotFoundError", "no such comment");
		});

		// the global step ranking: today's and the cumulative, the first 100 each
		s.api("GET", "stepbet/rank", req -> {
			User me = req.user();
			List<Map<String, Object>> today = new ArrayList<>();
			for (User u : store.users.values()) {
				if (u.nickname != null || u == me) {
					today.add(map("owner", u.id, "step", TeamRoutes.steps(store, u, u.today(), u.today()),
							"totalSteps", TeamRoutes.totalSteps(store, u), "nickname", u.nickname, "profileUrl", u.profileUrl,
							"team", TeamRoutes.state(store).of(u) == null ? null : TeamRoutes.state(store).of(u).id,
							"teamName", TeamRoutes.state(store).of(u) == null ? null : TeamRoutes.state(store).of(u).name));
				}
			}
			List<Map<String, Object>> total = new ArrayList<>(today);
			today.sort((a, b) -> (Integer) b.get("step") - (Integer) a.get("step"));
			total.sort((a, b) -> (Integer) b.get("totalSteps") - (Integer) a.get("totalSteps"));
			int rank = 0;
			int totalRank = 0;
			for (int i = 0; i < today.size(); i++) {
				if (today.get(i).get("owner").equals(me.id)) {
					rank = i + 1;
				}
				if (total.get(i).get("owner").equals(me.id)) {
					totalRank = i + 1;
				}
			}
			Map<String, Object> mine = today.get(rank - 1);
			return map("me", map("nickname", me.nickname, "profileUrl", me.profileUrl, "step", mine.get("step"),
					"totalSteps", mine.get("totalSteps"), "rank", rank, "totalRank", totalRank),
					"rank", today.subList(0, Math.min(100, today.size())), "totalRank", total.subList(0, Math.min(100, total.size())));
		});
	}

	static Post post(Store store, String id) throws ApiError {
		Post p = id == null ? null : state(store).posts.get(id);
		if (p == null) {
			throw new ApiError(204, "NotFoundError", "no such post");
		}
		return p;
	}

	/** A post as the feed, the detail and the write answer carry it (counts as integer strings). */
	private static Map<String, Object> post(Store store, Post p) {
		User u = store.user(p.owner);
		TeamRoutes.Team t = TeamRoutes.state(store).teams.get(p.team);
		return map("id", p.id, "team", p.team, "teamName", t == null ? null : t.name, "owner", p.owner,
				"nickname", u == null ? null : u.nickname, "profileUrl", u == null ? null : u.profileUrl,
				"title", p.title, "body", p.body, "imageUrls", p.imageUrls, "address", p.address, "date", p.date,
				"likeCount", String.valueOf(p.likes.size()), "commentCount", String.valueOf(p.comments.size()),
				"hitCount", String.valueOf(p.hitCount));
	}

	private static Map<String, Object> stepbetItem(Store store, Post p) {
		User u = store.user(p.owner);
		return map("id", p.id, "owner", p.owner, "stepbet", "ALL", "body", p.body, "nickname", u == null ? null : u.nickname,
				"profileUrl", u == null ? null : u.profileUrl, "commentCount", p.comments.size(), "likeCount", p.likes.size(),
				"address", p.address, "raffle", p.raffle, "title", p.title, "hitCount", p.hitCount, "imageUrls", p.imageUrls,
				"date", p.date);
	}

	private static Map<String, Object> comment(Store store, Comment c) {
		User u = store.user(c.owner);
		return map("id", c.id, "teamTimeline", c.post, "owner", c.owner, "nickname", u == null ? null : u.nickname,
				"profileUrl", u == null ? null : u.profileUrl, "body", c.body, "date", c.date);
	}

	private static Comment addComment(Store store, User me, Post p, Request req) throws ApiError {
		Comment c = new Comment();
		c.id = store.newId();
		c.post = p.id;
		c.owner = me.id;
		c.body = req.required("body");
		c.date = Store.now();
		p.comments.add(c);
		return c;
	}

	/** @return true when the like was removed */
	private static boolean toggleLike(User me, Post p) {
		if (p.likes.remove(me.id) != null) {
			return true;
		}
		p.likes.put(me.id, Store.now());
		return false;
	}

	private static boolean banned(Store store, User me) {
		Set<String> reporters = new HashSet<>();
		for (Post p : state(store).posts.values()) {
			if (p.owner.equals(me.id)) {
				reporters.addAll(p.reports);
			}
		}
		return reporters.size() >= BAN_REPORTS;
	}
}
