package com.veltelix.jinbu.activity.walktalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;

/** The partner app (WalkTalk) hands off to this app through its jinbuapps:// links and gets the user back. */
@RunWith(RobolectricTestRunner.class)
public class PartnerHandOffTest {

	@Before
	public void facebookStarted() {
		// Robolectric creates no manifest content providers, so this one is built before each test
		// to start the Facebook SDK ahead of the AccessToken and FacebookSdk calls.
		Robolectric.setupContentProvider(FacebookInitProvider.class);
	}

	/** The activity that takes the link, as the partner app's startActivityForResult finds it. */
	private static Activity open(String link) throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// If no activity takes the link, resolveActivity gives null and the next line throws,
		// which fails the test.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		// The intent is made explicit, so the built activity gets the same intent a real start
		// would give it.
		view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(target.activityInfo.name), view).setup().get();
	}

	@Test
	public void theEmptyLinkReturnsTheUserId() throws Exception {
		// The id is stored before the link opens, so the activity can read it when it answers.
		SP.getInstance().put("USER_ID", "u-42", false);
		Activity empty = open("jinbuapps://empty?type=empty");
		assertTrue(empty instanceof EmptyActivity);
		// The result is checked only after 100 ms of the main looper's clock, so any work the
		// activity posted for that span has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(empty.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
		Intent back = shadowOf(empty).getResultIntent();
		assertEquals("jinbuapps://start", back.getDataString());
		assertEquals("u-42", back.getStringExtra("userId"));

		// another type is not answered
		Activity other = open("jinbuapps://empty?type=other");
		// A full second without finishing shows that type=other gets no answer at all, not just a
		// later one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(other.isFinishing());
	}

	@Test
	public void theFacebookLinkReturnsTheSignedInFacebookUser() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-user-1",
				Collections.singleton("user_friends"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
		Activity fb = open("jinbuapps://emptyfb?type=emptyfb");
		assertTrue(fb instanceof FacebookEmptyActivity);
		// The result is checked with no looper idling, so the answer is set during setup itself.
		assertTrue(fb.isFinishing());
		Intent back = shadowOf(fb).getResultIntent();
		assertEquals("jinbuapps://main", back.getDataString());
		assertEquals("fb_friend", back.getStringExtra("type"));
		assertEquals("fb-token-1", back.getStringExtra("fb_token"));
		assertEquals("fb-user-1", back.getStringExtra("fb_id"));
	}

	@Test
	public void withoutAFacebookUserTheFacebookLinkAsksForTheFacebookLogin() throws Exception {
		// With no token, the activity must ask for a login instead of answering.
		AccessToken.setCurrentAccessToken(null);
		Activity fb = open("jinbuapps://emptyfb?type=emptyfb");
		assertFalse(fb.isFinishing());
		assertEquals(FacebookActivity.class.getName(), shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRequestLinkMarksTheStartAsComingFromThePartnerApp() throws Exception {
		Activity splash = open("jinbuapps://start?type=request");
		assertTrue(splash instanceof SplashActivity);
		// The read defaults to false, so true means the splash screen stored the flag.
		assertTrue(SP.getInstance().getBoolean("INPUT_WALKTALK", false));
	}
}
