/*
 * Tests the referral code flow in Robolectric against the in-process server. ViralActivity shows
 * and copies the signed-in user's code, and SubmitRecommenderActivity sends an entered code and
 * reports the outcome by toast or dialog. Each test signs users up and switches between them with
 * SignedIn.as. It then checks the screen, the clipboard and the server's User record. submit
 * rebuilds the referrer screen for each attempt, after rearming clicks and draining the main
 * looper, so work from an earlier attempt has run first.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.server.User;
import com.veltelix.jinbu.view.main.recommender.SubmitRecommenderActivity;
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

import java.time.OffsetDateTime;


/** The own referral code on the invite screen, and entering a referrer's code, on the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	private static Store store;

	@BeforeClass
	public static void startServer() {
		store = SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
		// Drains queued main-thread work so the results of a previous attempt are handled before
		// the next screen is built.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Enters the code on the referrer screen of a user who verified by SMS. */
	private SubmitRecommenderActivity submit(String code) throws Exception {
		rearm();
		// Set before the screen is built, so it already exists when the activity is created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("GUEST_AUTH_SMS", true).commit();
		SubmitRecommenderActivity screen = Robolectric.buildActivity(SubmitRecommenderActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_invite_code)).setText(code);
		// The outcome arrives later, so callers await the toast, dialog or record.
		screen.findViewById(R.id.tv_next_btn).performClick();
		return screen;
	}

	private static String dialogMessage() {
		// Reads the standard message view of the latest dialog, which the tests compare with title
		// string resources.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void aFriendEntersTheCodeTheInviteScreenShows() throws Exception {
		final User nia = SignedIn.as(InProcessServer.signedUp("nia"));
		final ViralActivity viral = Robolectric.buildActivity(ViralActivity.class).setup().get();
		// The code view is filled after loading, so its text is awaited until it equals the code
		// the server holds for nia.
		SignedIn.await(() -> nia.code.equals(((TextView) viral.findViewById(R.id.tv_my_code)).getText().toString()));
		viral.findViewById(R.id.tv_copy_code).performClick();
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(nia.code, clip.getPrimaryClip().getItemAt(0).getText().toString());

		final User oli = SignedIn.as(InProcessServer.signedUp("oli"));
		submit(nia.code);
		SignedIn.await(() -> string(R.string.s_recommender_submit_complete).equals(ShadowToast.getTextOfLatestToast()));
		// The server records nia's id as oli's recommender.
		assertEquals(nia.id, oli.recommender);
	}

	@Test
	public void ownUnknownRepeatedAndLateCodesGetTheirMessages() throws Exception {
		final User pia = SignedIn.as(InProcessServer.signedUp("pia"));
		// quin is signed in last, so every submit up to ray's is quin's.
		final User quin = SignedIn.as(InProcessServer.signedUp("quin"));

		// quin's own code brings the error dialog, whose message is the error-title text.
		submit(quin.code);
		SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(string(R.string.s_signup_recommend_popup_error_title), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		submit("NOSUCHCODE");
		SignedIn.await(() -> ShadowDialog.getLatestDialog().isShowing());
		assertEquals(string(R.string.s_signup_recommend_popup_error_title), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		// Neither the own code nor the unknown one set a recommender.
		assertNull(quin.recommender);

		submit(pia.code);
		// A valid code sets the recommender. The looper is then drained so the success handling
		// finishes before the repeat.
		SignedIn.await(() -> pia.id.equals(quin.recommender));
		shadowOf(Looper.getMainLooper()).idle();
		// A second entry after one succeeded gets the limit message.
		submit(pia.code);
		SignedIn.await(() -> ShadowDialog.getLatestDialog().isShowing());
		assertEquals(string(R.string.s_signup_recommend_popup_limit_title), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		final User ray = SignedIn.as(InProcessServer.signedUp("ray"));
		// ray's account is dated four days back, so the code is refused with the not-available
		// toast and no recommender is set.
		ray.createdAt = OffsetDateTime.now().minusDays(4).toString();
		submit(pia.code);
		SignedIn.await(() -> string(R.string.s_recommender_not_avaliable).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ray.recommender);
	}
}
