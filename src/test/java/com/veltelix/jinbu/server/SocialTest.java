package com.veltelix.jinbu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Friend;
import com.veltelix.jinbu.util.network.model.Rank;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.PointAPI;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberRankInfo;
import com.veltelix.jinbu.util.retrofit.model.TimelineDetailInfo;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Issue 10 (and Google's geocoding, issue 11): friends, teams, the timeline and the step ranking. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	private static DalriTixAPI api;

	@BeforeClass
	public static void startServer() {
		SignedIn.server();
	}

	@Before
	public void client() {
		api = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
	}

	/** A RestClient request sent with this user's token. */
	private static JSONObject as(SignedIn who, Function<com.veltelix.jinbu.util.network.ResponseHandler,
			com.android.volley.toolbox.JsonObjectRequest> request) throws Exception {
		DalriTixApp.token = who.token;
		return Rc.send(request);
	}

	private static int errorCode(JSONObject response) throws Exception {
		return response.getJSONObject("error").getInt("code");
	}

	private static Map<String, String> params(SignedIn who, String... kv) {
		Map<String, String> m = new HashMap<>();
		m.put("access_token", who.token);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	public void friendshipIsTwoDirectedRows() throws Exception {
		SignedIn amy = new SignedIn("amy");
		SignedIn ben = new SignedIn("ben");
		SignedIn cal = new SignedIn("cal");
		assertTrue(as(amy, h -> RestClient.postAddFriend(ben.user.id, "ID", h)).getBoolean("result"));
		assertEquals(205, errorCode(as(amy, h -> RestClient.postAddFriend(ben.user.id, "ID", h))));
		assertEquals(205, errorCode(as(amy, h -> RestClient.postAddFriend(amy.user.id, "ID", h))));
		assertEquals(204, errorCode(as(amy, h -> RestClient.postAddFriend("000000000000000000000000", "ID", h))));
		List<Friend> sent = ResponseParser.parseFriendList(as(amy, h -> RestClient.getFriendList(-1, "", h)), -1);
		assertEquals(1, sent.size());
		assertEquals(ben.user.id, sent.get(0).friend);
		assertEquals(0, sent.get(0).status);
		assertEquals(1, ResponseParser.parseFriendList(as(ben, h -> RestClient.getFriendList(-1, "", h)), 1).size());
		assertEquals("1", api.getFriendInfoAPI("", params(ben)).execute().body().getProfile().getRequestCount());

		// only the one asked can accept, once
		assertEquals(204, errorCode(as(cal, h -> RestClient.postUpdateFriend(amy.user.id, h))));
		assertEquals(204, errorCode(as(amy, h -> RestClient.postUpdateFriend(ben.user.id, h))));
		assertTrue(as(ben, h -> RestClient.postUpdateFriend(amy.user.id, h)).getBoolean("result"));
		assertEquals(205, errorCode(as(ben, h -> RestClient.postUpdateFriend(amy.user.id, h))));
		// a request back to someone who asked first makes friends too
		as(cal, h -> RestClient.postAddFriend(amy.user.id, "ID", h));
		as(amy, h -> RestClient.postAddFriend(cal.user.id, "ID", h));
		List<Friend> amysFriends = ResponseParser.parseFriendList(as(cal, h -> RestClient.getFriendList(2, amy.user.id, h)), 2);
		assertEquals(2, amysFriends.size());
		assertEquals("2", api.getFriendInfoAPI(amy.user.id, params(cal)).execute().body().getProfile().getFriendCount());

		// deleting removes both rows
		assertTrue(as(amy, h -> RestClient.deleteFriend(ben.user.id, h)).getBoolean("result"));
		assertEquals(204, errorCode(as(ben, h -> RestClient.deleteFriend(amy.user.id, h))));
		assertTrue(ResponseParser.parseFriendList(as(ben, h -> RestClient.getFriendList(-1, "", h)), -1).isEmpty());
	}

	@Test
	public void aUserIsInOneTeamAndTeamsRankTheirSteps() throws Exception {
		SignedIn captain = new SignedIn("captain");
		SignedIn mate = new SignedIn("mate");
		captain.earn(20);
		mate.earn(10);
		String name = "Striders" + System.nanoTime() % 100000;
		String team = api.postTeamCreateAPI(params(captain, "name", name)).execute().body().getResult().getId();
		assertNotNull(api.postTeamCreateAPI(params(captain, "name", name + "2")).execute().body().getError());
		assertNotNull(api.postTeamCreateAPI(params(mate, "name", name.toUpperCase())).execute().body().getError());
		assertTrue(api.putTeamJoinAPI(mate.token, team).execute().body().isFirstRegister());
		assertNotNull(api.putTeamJoinAPI(mate.token, team).execute().body().getError());
		assertEquals(10 + TeamRoutes.REGISTER_POINT, DalriTixAPI.mRetrofit.create(PointAPI.class).getPointHistory(mate.token)
				.execute().body().getResult().getTotal());

		assertEquals("1500", api.getTeamDailyRankAPI(mate.token).execute().body().getMe().getStep());
		assertEquals("1500", api.getTeamWeeklyRankAPI(mate.token).execute().body().getMe().getStep());
		TeamMemberRankInfo members = api.getDailyMemberRankAPI(params(mate, "team", team)).execute().body();
		assertEquals(captain.user.id, members.getResult().get(0).getOwner());
		assertEquals("500", members.getMe().getStep());

		// leaving: once; a rejoin is no first registration; a member who left cannot post to the team
		assertEquals("true", api.deleteTeamAPI(team, mate.token).execute().body().getResult());
		assertEquals(231, api.deleteTeamAPI(team, mate.token).execute().body().getError().getCode());
		assertNotNull(api.postAddTimelineAPI(params(mate, "title", "", "body", "hi", "team", team, "show", "1", "imageUrl", ""))
				.execute().body().getError());
		assertFalse(api.putTeamJoinAPI(mate.token, team).execute().body().isFirstRegister());
		// the last member out closes the team
		api.deleteTeamAPI(team, captain.token).execute();
		assertEquals(team, api.getMyTeamListAPI(mate.token).execute().body().getResult().get(0).getId());
		api.deleteTeamAPI(team, mate.token).execute();
		assertTrue(api.getTeamSearchAPI(params(mate, "q", name)).execute().body().getResult().isEmpty());
	}

	@Test
	public void timelinePostsGetLikesCommentsAndReports() throws Exception {
		SignedIn poster = new SignedIn("poster");
		SignedIn reader = new SignedIn("reader");
		poster.earn(40);

		// the address as the post screen takes it from the geocoder: component 3, or 2 in Seoul
		JSONArray taipei = as(poster, h -> RestClient.getAddress(25.0330, 121.5654, h)).getJSONArray("results")
				.getJSONObject(0).getJSONArray("address_components");
		String address = taipei.getJSONObject(3).getString("long_name");
		assertEquals("Taipei City", address);
		assertEquals("Seoul", as(poster, h -> RestClient.getAddress(37.5, 127.03, h)).getJSONArray("results")
				.getJSONObject(0).getJSONArray("address_components").getJSONObject(3).getString("long_name"));

		assertNotNull(api.postAddTimelineAPI(params(poster, "title", "", "body", " ", "team", "", "show", "1", "imageUrl", ""))
				.execute().body().getError());
		String older = api.postAddTimelineAPI(params(poster, "title", "", "body", "Morning walk", "team", "", "show", "1",
				"imageUrl", "", "address", address)).execute().body().getResult().getId();
		String post = api.postAddTimelineAPI(params(poster, "title", "", "body", "Evening walk", "team", "", "show", "1",
				"imageUrl", "https://media.tenor.example/walk.gif")).execute().body().getResult().getId();

		assertFalse(api.postTimelineLikeAPI(post, params(reader, "team", "")).execute().body().getResult().isCancelLike());
		Timelineinfo page = api.getTimelineListAPI(params(reader, "team", "ALL", "limit", "1", "lastId", "", "lastTeam", ""))
				.execute().body();
		assertEquals(post, page.getResult().get(0).getId());
		assertTrue(page.getLikes().contains(post));
		Timelineinfo next = api.getTimelineListAPI(params(reader, "team", "ALL", "limit", "1", "lastId", post, "lastTeam", ""))
				.execute().body();
		assertEquals(older, next.getResult().get(0).getId());
		assertEquals(address, next.getResult().get(0).getAddress());

		assertEquals("Nice", api.postComment(post, params(reader, "body", "Nice", "team", "")).execute().body().getResult().getBody());
		TimelineDetailInfo detail = api.getTimelineDetailAPI(params(reader, "team", "", "timeline", post)).execute().body();
		assertEquals("1", detail.getResult().getLikeCount());
		assertEquals("1", detail.getResult().getCommentCount());
		assertEquals("0", detail.getResult().getHitCount());
		assertTrue(detail.getResult().isLike());
		assertEquals("Nice", detail.getComments().get(0).getBody());
		assertTrue(api.postTimelineLikeAPI(post, params(reader, "team", "")).execute().body().getResult().isCancelLike());
		detail = api.getTimelineDetailAPI(params(reader, "team", "", "timeline", post)).execute().body();
		assertEquals("0", detail.getResult().getLikeCount());
		assertEquals("1", detail.getResult().getHitCount());

		// a reported post leaves the reporter's feed; three reporters stop its writer
		for (int i = 0; i < TimelineRoutes.BAN_REPORTS; i++) {
			SignedIn who = i == 0 ? reader : new SignedIn("reporter" + i);
			assertTrue(api.postTimelineReport(post, params(who, "team", "")).execute().body().isResult());
		}
		assertEquals(older, api.getTimelineListAPI(params(reader, "team", "ALL", "limit", "1", "lastId", "", "lastTeam", ""))
				.execute().body().getResult().get(0).getId());
		assertEquals("BannedUserError", api.postAddTimelineAPI(params(poster, "title", "", "body", "again", "team", "", "show",
				"1", "imageUrl", "")).execute().body().getError().getType());

		// the global ranking: today's steps, the caller's place in it
		JSONObject rank = as(poster, h -> RestClient.getStepBetRank("ALL", h)).getJSONObject("result");
		List<Rank> today = ResponseParser.parseStepBetRank(rank.getJSONArray("rank"));
		int me = rank.getJSONObject("me").getInt("rank");
		assertEquals(poster.user.id, today.get(me - 1).id);
		assertEquals(2000, today.get(me - 1).steps);
		for (int i = 1; i < today.size(); i++) {
			assertTrue(today.get(i - 1).steps >= today.get(i).steps);
		}
	}
}
