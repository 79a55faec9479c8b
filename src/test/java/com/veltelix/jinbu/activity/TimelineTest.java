/*
 * Drives the team post composer, the member feed, the team feed and the post detail screen under
 * Robolectric against the in-process server. Each test signs up a fresh user, creates a team
 * through the API, posts to it, and reads the team's feed back through the app's Retrofit client
 * to see what the server stored. Dialogs are confirmed through their positive button, and screen
 * actions such as like, report and opening a post are called directly on the activities rather
 * than by tapping list rows.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;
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
import java.util.List;
import java.util.Map;


/** A team post from the composer, the feed with like and report, and comments, on the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
	/**
	 * A new API proxy per call, on the app's shared Retrofit instance.
	 */
	private static final DalriTixAPI api() {
		return DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
	}

	@BeforeClass
	public static void startServer() {
		SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String createTeam(String name) throws Exception {
		Map<String, String> q = new HashMap<>();
		q.put("access_token", DalriTixApp.token);
		q.put("name", name);
		// A blocking create as the current token's user; returns the new team's id.
		return api().postTeamCreateAPI(q).execute().body().getResult().getId();
	}

	/**
	 * The first page of up to 20 posts of one team, with both paging fields left empty, as the
	 * current user sees them.
	 */
	private static List<Timelineinfo.TimelineModel> feed(String team) throws java.io.IOException {
		Map<String, String> q = new HashMap<>();
		q.put("access_token", DalriTixApp.token);
		q.put("team", team);
		q.put("limit", "20");
		q.put("lastId", "");
		q.put("lastTeam", "");
		return api().getTimelineListAPI(q).execute().body().getResult();
	}

	/** The composer as the team screen starts it, with the body typed and the post confirmed. */
	private static StepBetTimelineAddActivity compose(String teamId, String teamName, String body) {
		StepBetTimelineAddActivity add = Robolectric.buildActivity(StepBetTimelineAddActivity.class,
				new Intent().putExtra("selectTeamName", teamName).putExtra("selectTeamId", teamId)).setup().get();
		((EditText) add.findViewById(R.id.et_body_text)).setText(body);
		add.findViewById(R.id.toolbar_menu).performClick();
		return add;
	}

	/**
	 * The latest dialog must be the support AlertDialog the composer or report opens.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aTeamPostIsLikedReportedAndCommented() throws Exception {
		SignedIn.as(InProcessServer.signedUp("ivy"));
		final String team = createTeam("Striders");

		final Activity add = compose(team, "Striders", "Morning walk by the river");
		confirm();
		// The composer finishes only after the post has been accepted.
		SignedIn.await(() -> add.isFinishing());
		List<Timelineinfo.TimelineModel> posts = feed(team);
		assertEquals(1, posts.size());
		assertEquals("Morning walk by the river", posts.get(0).getBody());
		assertEquals(team, posts.get(0).getTeam());
		final String post = posts.get(0).getId();

		// the member's feed shows the team's post under the notice row; a like is counted, a report hides it from the reporter
		final TimelineActivity timeline = Robolectric.buildActivity(TimelineActivity.class).setup().get();
		SignedIn.await(() -> timeline.findViewById(R.id.rv_story_list) != null
				&& ((android.support.v7.widget.RecyclerView) timeline.findViewById(R.id.rv_story_list)).getAdapter().getItemCount() == 2);
		// Called directly with the post and team ids, as a row's like button would call it.
		timeline.likeClick(post, team);
		SignedIn.await(() -> {
			try {
				return "1".equals(feed(team).get(0).getLikeCount());
			} catch (java.io.IOException e) {
				// BooleanSupplier cannot throw checked exceptions, so a failed read is rethrown
				// unchecked.
				throw new java.io.UncheckedIOException(e);
			}
		});

		// a comment from the detail screen, opened from the team's own feed; its send icon takes taps only with a comment
		TeamTimelineActivity teamFeed = Robolectric.buildActivity(TeamTimelineActivity.class,
				new Intent().putExtra("teamId", team).putExtra("teamName", "Striders")).setup().get();
		// Opening the post starts the detail screen, which is built from the intent it started.
		teamFeed.contentClick(team, post);
		final TimelineDetailActivity detail = Robolectric.buildActivity(TimelineDetailActivity.class,
				shadowOf(teamFeed).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The send icon ignores taps while the comment is empty.
		assertFalse(detail.findViewById(R.id.iv_comment_send).isClickable());
		((EditText) detail.findViewById(R.id.et_input_comment)).setText("Lovely");
		detail.findViewById(R.id.iv_comment_send).performClick();
		// The input is cleared once the server has taken the comment.
		SignedIn.await(() -> ((EditText) detail.findViewById(R.id.et_input_comment)).getText().length() == 0);
		assertEquals("1", feed(team).get(0).getCommentCount());

		// Done last: after the report the reporter's feed is empty, so likes and comments could no
		// longer be read from it.
		timeline.reportClick(post, team);
		confirm();
		SignedIn.await(() -> RuntimeEnvironment.getApplication().getString(R.string.s_stroy_report_done).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feed(team).isEmpty());
	}

	@Test
	public void anEmptyBodyIsRefusedAndABlankTitleIsCutFromTheBody() throws Exception {
		SignedIn.as(InProcessServer.signedUp("jon"));
		final String team = createTeam("Amblers");

		compose(team, "Amblers", "");
		// An empty body shows a toast and opens no dialog, so nothing is confirmed and nothing is
		// posted.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_write_toast_input_contents), ShadowToast.getTextOfLatestToast());
		assertTrue(feed(team).isEmpty());

		rearm();
		final Activity add = compose(team, "Amblers", "A very long walk along the coast to the old lighthouse");
		confirm();
		SignedIn.await(() -> add.isFinishing());
		// The title sent is the body's first 30 characters.
		assertEquals("A very long walk along the coast to the old lighthouse".substring(0, 30), feed(team).get(0).getTitle());
	}

	@Test
	public void aChosenGifIsPostedAsTheImage() throws Exception {
		SignedIn.as(InProcessServer.signedUp("kim"));
		final String team = createTeam("Gifters");
		StepBetTimelineAddActivity add = Robolectric.buildActivity(StepBetTimelineAddActivity.class,
				new Intent().putExtra("selectTeamName", "Gifters").putExtra("selectTeamId", team)).setup().get();
		// the GIF picker answers with its choice
		add.findViewById(R.id.iv_select_gif).performClick();
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("gifUrl", "https://media.tenor.example/walk.gif"));
		rearm();
		((EditText) add.findViewById(R.id.et_body_text)).setText("Look");
		add.findViewById(R.id.toolbar_menu).performClick();
		confirm();
		SignedIn.await(() -> add.isFinishing());
		// The chosen GIF's address is the post's first image URL.
		assertEquals("https://media.tenor.example/walk.gif", feed(team).get(0).getImageUrls().get(0));
	}
}
