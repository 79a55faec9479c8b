/*
 * Feeds hand-built data maps to MyFirebaseMessagingService and checks the notification it posts
 * and the intent a tap on it starts. The in-process server starts once for the class, and each
 * test signs in a fresh user. Each push clears every notification before delivery, so a null at id
 * 0 means this push posted nothing. The cases cover the channel and target screen for each type,
 * the text, suppressed pushes, the hourly limit on friend requests, and a silent balance refresh.
 */
package com.veltelix.jinbu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.activity.StepBetTimelineDetailActivity;
import com.veltelix.jinbu.activity.TimelineActivity;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.network.model.TimelineItem;
import com.veltelix.jinbu.view.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import kr.co.diordna.simplesharedpreferences.SSP;

/** Push messages as Firebase hands them to the app's messaging service, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	/**
	 * The signed-in user. Its id lets a push pose as the user's own event.
	 */
	private SignedIn me;

	@BeforeClass
	public static void server() {
		InProcessServer.get();
	}

	@Before
	public void signedIn() throws Exception {
		me = new SignedIn("me");
	}

	private static Notification push(String... keyValues) {
		Map<String, String> data = new HashMap<>();
		// Reads the arguments as key, value pairs, so an odd count throws. ("type", "x",
		// "nickname", "y") gives two entries.
		for (int i = 0; i < keyValues.length; i += 2) {
			data.put(keyValues[i], keyValues[i + 1]);
		}
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first means the notification read back under id 0 can only come from this push.
		nm.cancelAll();
		// A new service is built and created for each push, and onMessageReceived is called
		// directly with the map.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
		return shadowOf(nm).getNotification(0);
	}

	/** The screen a tap on the notification starts. */
	private static Intent opens(Notification n) throws Exception {
		// Firing the content PendingIntent records the started activity on the application's
		// shadow, which getNextStartedActivity then takes.
		n.contentIntent.send();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachTypeShowsItsNotificationOnItsChannelAndOpensItsScreen() throws Exception {
		// Each row holds a type, the channel id it must use, and the activity a tap must open.
		// Every row is sent the same full map, so each type finds whatever keys it reads.
		Object[][] cases = {
				{"stepbet_timeline", "ch_commty", StepBetTimelineDetailActivity.class},
				{"stepbet_comment", "ch_raffle", StepBetTimelineDetailActivity.class},
				{"stepbet_like", "ch_raffle", StepBetTimelineDetailActivity.class},
				{"stepbet_start", "ch_commty", MainActivity.class},
				{"recommender_point", "ch_point", MainActivity.class},
				{"friend_add", "ch_friend", MyFriendListActivity.class},
				{"friend_accept", "ch_friend", MyFriendListActivity.class},
				{"friend_win_prize", "ch_friend", MyFriendListActivity.class},
				{"team_timeline_comment", "ch_commty", TimelineDetailActivity.class},
				{"team_timeline_like", "ch_commty", TimelineDetailActivity.class},
				{"point_add", "ch_point", MainActivity.class},
				{"team_first_point", "ch_point", TimelineActivity.class},
		};
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Object[] c : cases) {
			Notification n = push("type", (String) c[0], "nickname", "친구", "body", "좋아요", "user", "friend-1",
					"stepbet", "sb-1", "timeline", "tl-9", "team", "t-3", "point", "30", "title", "래플");
			assertNotNull((String) c[0], n);
			assertEquals((String) c[0], c[1], n.getChannelId());
			// The channel must also be registered with the manager, not only named on the
			// notification.
			assertNotNull((String) c[0], nm.getNotificationChannel(n.getChannelId()));
			assertTrue((String) c[0], n.extras.getCharSequence(Notification.EXTRA_TEXT).length() > 0);
			assertEquals((String) c[0], ((Class<?>) c[2]).getName(), opens(n).getComponent().getClassName());
		}
		// With stepbet set to RAFFLE, a comment push opens its screen with type "winner_list" and
		// the timeline item built from the "timeline" id.
		Intent comment = opens(push("type", "stepbet_comment", "nickname", "친구", "body", "축하", "stepbet", "RAFFLE", "timeline", "tl-2"));
		assertEquals("winner_list", comment.getStringExtra("type"));
		assertEquals("tl-2", ((TimelineItem) comment.getSerializableExtra("item")).id);
		Intent team = opens(push("type", "team_timeline_like", "nickname", "친구", "team", "t-3", "timeline", "tl-9"));
		assertEquals("t-3", team.getStringExtra("teamId"));
		assertEquals("tl-9", team.getStringExtra("timelineId"));
		// The default of 0 makes a missing "postion" extra fail; the friend screen expects 2.
		assertEquals(2, opens(push("type", "friend_accept", "nickname", "친구")).getIntExtra("postion", 0));
		// a second push that comes before the first is tapped opens its own post
		push("type", "team_timeline_like", "nickname", "친구", "team", "t-3", "timeline", "tl-1");
		// The tap must carry tl-2, not the tl-1 of the earlier push to the same screen. So the
		// extras of an earlier PendingIntent must not be reused.
		assertEquals("tl-2", opens(push("type", "team_timeline_like", "nickname", "친구", "team", "t-3", "timeline", "tl-2")).getStringExtra("timelineId"));
	}

	@Test
	public void theTextsCarryTheNicknamePointsAndBodyThePushHolds() {
		// Columns: the type, the nickname, a value sent as both "point" and "body", then two
		// substrings the text must contain. In the second row the nickname is null, and the text
		// must still contain "300".
		String[][] cases = {
				{"recommender_point", "Joon", "300", "Joon", "300"},
				{"recommender_point", null, "300", "300", "300"},
				{"stepbet_timeline", "Mina", "Hello", "Mina", "Hello"},
				{"stepbet_comment", "Mina", "Nice", "Mina", "Nice"},
		};
		for (String[] c : cases) {
			String text = push("type", c[0], "nickname", c[1], "point", c[2], "body", c[2], "stepbet", "s1", "timeline", "t1")
					.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
			assertTrue(text, text.contains(c[3]) && text.contains(c[4]));
		}
	}

	@Test
	public void ownEventsNoTypeAndTheSwitchOffShowNothing() {
		// A push whose "user" is the signed-in user's own id is not shown.
		assertNull(push("type", "stepbet_like", "nickname", "나", "user", me.user.id, "stepbet", "sb", "timeline", "tl"));
		// A push without "type" is not shown.
		assertNull(push("nickname", "친구", "body", "본문"));
		// A type outside the shown set posts nothing.
		assertNull(push("type", "game_preset"));
		// The global notification switch in SSP silences even a type that otherwise shows.
		SSP.openEdit().putBoolean("SETTINGS_ALL_NOTIFICATION", false).apply();
		assertNull(push("type", "point_add", "point", "30"));
	}

	@Test
	public void friendRequestsShowAtMostOnceAnHour() {
		Context app = RuntimeEnvironment.getApplication();
		assertNotNull(push("type", "friend_add", "nickname", "하나"));
		// A second friend request within the hour is dropped.
		assertNull(push("type", "friend_add", "nickname", "둘"));
		// The stored time is in seconds, so 7200 puts it two hours back and past the limit.
		long twoHoursAgo = System.currentTimeMillis() / 1000 - 7200;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LAST_PUSH_DATETIME", String.valueOf(twoHoursAgo)).commit();
		assertNotNull(push("type", "friend_add", "nickname", "셋"));
		// an unreadable stored time lets the push through
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LAST_PUSH_DATETIME", "x").commit();
		assertNotNull(push("type", "friend_add", "nickname", "넷"));
	}

	@Test
	public void pointRefreshStoresTheServersBalanceWithoutANotification() throws Exception {
		// earn(3) gives the account a balance on the server. POINT is zeroed locally so the loop
		// below can see it change.
		me.smsVerified().earn(3);
		SSP.openEdit().putInt("POINT", 0).apply();
		assertNull(push("type", "point_refresh"));
		// Polls for up to 10 s, idling the main looper every 50 ms so callbacks posted to the main
		// thread run.
		long until = System.currentTimeMillis() + 10000;
		while (SSP.getInt("POINT", 0) == 0 && System.currentTimeMillis() < until) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The stored value must be the server's balance, not just any non-zero number.
		assertEquals(me.user.point, SSP.getInt("POINT", 0));
		assertTrue(SSP.getInt("POINT", 0) > 0);
	}
}
