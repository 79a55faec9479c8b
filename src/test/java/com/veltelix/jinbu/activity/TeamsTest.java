/*
 * Runs the team screens under Robolectric for several users on the in-process server. SignedIn.as
 * switches the current user between steps. Results are checked in two places: in the team
 * preferences the app writes, and by direct calls through the app's own Retrofit client to the
 * same server. Because those preferences are shared by whichever user is current, tests clear the
 * team keys after each switch. rearm runs before each test and again right before clicks that
 * follow earlier ones.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.TeamOutDialog;
import com.veltelix.jinbu.dialog.TransferTeamDialog;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.server.User;
import com.veltelix.jinbu.team.activity.TeamRankActivity;
import com.veltelix.jinbu.team.activity.TeamSearchActivity;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;


/** Team search, create, join, transfer, leave, members and ranks, two users on the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
	private static Store store;

	/**
	 * Starts the in-process server once for the class; the app's Retrofit client reaches it, as
	 * the direct API calls below rely on.
	 */
	@BeforeClass
	public static void startServer() {
		store = SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences pref() {
		// Fetched anew on each call from the Robolectric application.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The user's teams as the server holds them (GET team). */
	private static String myTeam(String token) throws Exception {
		// A blocking call on the test thread with the given token. Only the first team's name is
		// returned, and null is returned when the user has none.
		java.util.List<?> teams = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMyTeamListAPI(token).execute().body().getResult();
		return teams.isEmpty() ? null : ((com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo.MyTeamModel) teams.get(0)).getName();
	}

	private static void search(TeamSearchActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.et_group_search)).setText(text);
		rearm0();
		// The looper is not idled after the search click, so callers wait for results with
		// SignedIn.await.
		screen.findViewById(R.id.iv_group_search).performClick();
	}

	private static void rearm0() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the team screen from the intent that the given screen started last, taking it off
	 * that screen's queue.
	 */
	private static TeamTimelineActivity openTeam(Activity from) {
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(TeamTimelineActivity.class, started).setup().get();
	}

	@Test
	public void createJoinTransferAndLeaveATeam() throws Exception {
		String tokenA = InProcessServer.signedUp("eve");
		String tokenB = InProcessServer.signedUp("fay");
		SignedIn.as(tokenA);
		// Team keys left by an earlier user or test would otherwise make this user look like a
		// member already.
		pref().edit().remove("KEY_MY_TEAM_NAME").remove("KEY_MY_TEAM_ID").commit();

		// eve searches a name nobody has and creates the team under it
		final TeamSearchActivity search = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
		search(search, "Walkers");
		SignedIn.await(() -> search.findViewById(R.id.ll_dismatch_layout).getVisibility() == View.VISIBLE);
		// With no match, the offer to create shows the searched name with a leading #.
		assertEquals("#Walkers", ((TextView) search.findViewById(R.id.tv_dismatch_group)).getText().toString());
		search.findViewById(R.id.tv_use_group_name).performClick();
		SignedIn.await(() -> pref().getString("KEY_MY_TEAM_ID", null) != null);
		assertEquals("Walkers", pref().getString("KEY_MY_TEAM_NAME", null));
		assertEquals("Walkers", myTeam(tokenA));
		// The new team's id is kept for joining, the member list and the ranks.
		final String walkers = pref().getString("KEY_MY_TEAM_ID", null);

		// fay finds it, opens it and joins
		SignedIn.as(tokenB);
		pref().edit().remove("KEY_MY_TEAM_NAME").remove("KEY_MY_TEAM_ID").commit();
		final TeamSearchActivity other = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
		// A lowercase part of the name is enough to list Walkers as the only result.
		search(other, "walk");
		SignedIn.await(() -> ((RecyclerView) other.findViewById(R.id.rv_search_result_list)).getAdapter().getItemCount() == 1);
		// Called directly instead of tapping a list row; it starts the team screen that openTeam
		// builds.
		other.teamClick("Walkers", walkers);
		final TeamTimelineActivity team = openTeam(other);
		SignedIn.await(() -> team.findViewById(R.id.tv_group_join).isShown());
		rearm();
		team.findViewById(R.id.tv_group_join).performClick();
		SignedIn.await(() -> "Walkers".equals(pref().getString("KEY_MY_TEAM_NAME", null)));
		assertEquals("Walkers", myTeam(tokenB));

		// the members and the team ranks show both
		Map<String, String> q = new HashMap<>();
		q.put("access_token", tokenB);
		q.put("team", walkers);
		// The server counts both members and reports the count as a string.
		assertEquals("2", DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMemberListAPI(q).execute().body().getMemberCount());
		final TeamRankActivity ranks = Robolectric.buildActivity(TeamRankActivity.class,
				new Intent().putExtra("teamId", walkers).putExtra("teamName", "Walkers")).setup().get();
		// The list view may not exist yet when polling starts, so it is checked for null first.
		SignedIn.await(() -> ranks.findViewById(R.id.rv_group_in_rank_list) != null
				&& ((RecyclerView) ranks.findViewById(R.id.rv_group_in_rank_list)).getAdapter().getItemCount() == 2);

		// fay makes a team of her own: the transfer dialog leaves Walkers first
		final TeamSearchActivity again = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
		search(again, "Runners");
		SignedIn.await(() -> again.findViewById(R.id.ll_dismatch_layout).getVisibility() == View.VISIBLE);
		rearm();
		// Fay is still in Walkers, so creating a team opens TransferTeamDialog instead of creating
		// it at once.
		again.findViewById(R.id.tv_use_group_name).performClick();
		Dialog transfer = ShadowDialog.getLatestDialog();
		assertTrue(transfer instanceof TransferTeamDialog);
		rearm();
		// Using the new name moves fay out of Walkers and into Runners.
		transfer.findViewById(R.id.tv_use).performClick();
		SignedIn.await(() -> "Runners".equals(pref().getString("KEY_MY_TEAM_NAME", null)));
		assertEquals("Runners", myTeam(tokenB));

		// eve leaves Walkers after confirming
		SignedIn.as(tokenA);
		final TeamTimelineActivity own = Robolectric.buildActivity(TeamTimelineActivity.class,
				new Intent().putExtra("teamId", walkers).putExtra("teamName", "Walkers")).setup().get();
		// The leave option shows only once the team has loaded for a member.
		SignedIn.await(() -> own.findViewById(R.id.li_team_go_out).getVisibility() == View.VISIBLE);
		// the member drawer, opened as the app bar's menu button does (without the slide, which needs drawing)
		((android.support.v4.widget.DrawerLayout) own.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.RIGHT, false);
		// Fay has moved on, so the count shows a single member, eve.
		SignedIn.await(() -> "1명".contentEquals(((TextView) own.findViewById(R.id.tv_member_count)).getText()));
		rearm();
		own.findViewById(R.id.tv_team_go_out).performClick();
		Dialog out = ShadowDialog.getLatestDialog();
		assertTrue(out instanceof TeamOutDialog);
		rearm();
		// Confirming leaves the team: the team id preference is removed, the server lists no team,
		// and TEAM_JOIN_CHECK is false, with a default of true so that a missing key fails.
		out.findViewById(R.id.tv_dialog_yes).performClick();
		SignedIn.await(() -> pref().getString("KEY_MY_TEAM_ID", null) == null);
		assertNull(myTeam(tokenA));
		assertFalse(pref().getBoolean("TEAM_JOIN_CHECK", true));
	}

	@Test
	public void aOneCharacterSearchIsRefusedAndATakenNameIsFound() throws Exception {
		SignedIn.as(InProcessServer.signedUp("gus"));
		pref().edit().remove("KEY_MY_TEAM_NAME").remove("KEY_MY_TEAM_ID").commit();
		TeamSearchActivity search = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
		search(search, "Saunterers");
		// The first search finds no team, so creation is offered for Saunterers.
		SignedIn.await(() -> search.findViewById(R.id.ll_dismatch_layout).getVisibility() == View.VISIBLE);
		search(search, " a ");
		// A one-letter search padded with spaces is refused with the first search error toast, and
		// no request is made.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.team_search_error_msg1), ShadowToast.getTextOfLatestToast());
		// the team offered for creation keeps the last name the search took
		rearm();
		search.findViewById(R.id.tv_use_group_name).performClick();
		SignedIn.await(() -> pref().getString("KEY_MY_TEAM_ID", null) != null);
		assertEquals("Saunterers", pref().getString("KEY_MY_TEAM_NAME", null));

		// a team named exactly as searched is listed, and no creation is offered
		SignedIn.as(InProcessServer.signedUp("hal"));
		Map<String, String> create = new HashMap<>();
		// A new user, hal, creates Hikers directly through the API with the token that SignedIn.as
		// installed.
		create.put("access_token", com.veltelix.jinbu.DalriTixApp.token);
		create.put("name", "Hikers");
		DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTeamCreateAPI(create).execute();
		rearm();
		final TeamSearchActivity exact = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
		search(exact, "Hikers");
		SignedIn.await(() -> exact.findViewById(R.id.rv_search_result_list).getVisibility() == View.VISIBLE);
		// An exact match lists the team and hides the offer to create.
		assertEquals(View.GONE, exact.findViewById(R.id.ll_dismatch_layout).getVisibility());
	}
}
