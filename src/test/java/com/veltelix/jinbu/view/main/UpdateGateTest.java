/*
 * Runs MainActivity and LockScreenActivity for a signed-in user while the jinbu.server.version
 * system property sets the version the server announces, and checks the UpdateRequireDialog that
 * follows. As the tests use it, the property holds the version, then optionally the must and
 * lockscreen flags, separated by commas. The @After clears the property so that each test sets its
 * own. The @Before sets the preferences, tutorial flags and permissions these screens use, and
 * updateDialog waits until an UpdateRequireDialog is the newest dialog and showing.
 */
package com.veltelix.jinbu.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.UpdateRequireDialog;
import com.veltelix.jinbu.lockscreen.LockScreenActivity;
import com.veltelix.jinbu.lockscreen.LockScreenMainFragment;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.SP;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The update gate: the server announces a newer version than the installed 1.0.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGateTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Before
	public void signedIn() throws Exception {
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		new SignedIn("updater");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("HEIGHT", 170).putInt("WEIGHT", 60).putBoolean("IS_TUTORIAL_FINISHED", true).commit();
		LockScreenMainFragment.isTutorialFinished = true;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
		SignedIn.rearmClicks();
	}

	@After
	public void appsOwnVersion() {
		System.clearProperty("jinbu.server.version");
	}

	private static UpdateRequireDialog updateDialog() throws InterruptedException {
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateRequireDialog && ShadowDialog.getLatestDialog().isShowing());
		return (UpdateRequireDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aForcedUpdateOnTheMainScreenCannotBeDismissed() throws Exception {
		// 1.1.0 with must set: newer than 1.0.0, and forced.
		System.setProperty("jinbu.server.version", "1.1.0,true");
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog dialog = updateDialog();
		// A forced update hides the cancel button and ignores back, so the update button is the
		// only way out.
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel_btn).getVisibility());
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tv_update_btn).performClick();
		assertFalse(dialog.isShowing());
		// The update button closes the dialog and opens the app's store page.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.veltelix.jinbu", store.getDataString());
	}

	@Test
	public void anOptionalUpdateDismissedStaysAwayForTheDay() throws Exception {
		// Only a version with no flags, so must is off and the update is optional.
		System.setProperty("jinbu.server.version", "1.0.1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = updateDialog();
		dialog.findViewById(R.id.tv_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		// Cancelling stores today's month and day, in MMdd form, under UPDATE_POPUP_CANCEL_DATE.
		assertEquals(new DateTime().toString("MMdd"), SP.getInstance().getString("UPDATE_POPUP_CANCEL_DATE", null));

		// Cleared so that the check below sees only dialogs from the second start.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		// A real second of waiting plus a looper pass gives the second start time for its check;
		// because today's date is stored, no update dialog may appear.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateRequireDialog);

		// dismissed yesterday: it asks again
		SP.getInstance().put("UPDATE_POPUP_CANCEL_DATE", new DateTime().minusDays(1).toString("MMdd"), false);
		// With yesterday's date stored the dialog comes back, still showing its cancel button for
		// an optional update.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(View.VISIBLE, updateDialog().findViewById(R.id.tv_cancel_btn).getVisibility());
	}

	@Test
	public void theLockScreenPopsUpAForcedUpdateOnScreenOn() throws Exception {
		// Newer, forced and marked for the lock screen: the lock-screen check's popup case.
		System.setProperty("jinbu.server.version", "2.0.0,true,true");
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		// The screen-on broadcast is what sets off the lock screen's version check here.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Dialog dialog = updateDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel_btn).getVisibility());
		assertEquals(lock.getString(R.string.s_update_popup_available_update),
				((TextView) lock.findViewById(R.id.tv_coach_msg)).getText().toString());
	}

	@Test
	public void anUpdateNotForTheLockScreenOnlyLeavesItsMessage() throws Exception {
		// Forced but not marked for the lock screen: only the coach message changes, and no update
		// dialog opens.
		System.setProperty("jinbu.server.version", "2.0.0,true,false");
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		TextView message = lock.findViewById(R.id.tv_coach_msg);
		SignedIn.await(() -> lock.getString(R.string.s_update_lock_title).equals(message.getText().toString()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateRequireDialog);
	}
}
