/*
 * Drives the settings tab of MainActivity, MyPageActivity and QuitActivity in Robolectric against
 * the in-process server. Each test builds a SignedIn from a nickname for its user and token,
 * clicks through SignedIn.click, and starts after rearm. The checks read views, SharedPreferences,
 * SP and the server's user record. Both flows end with the TOKEN preference removed and
 * SplashActivity as the next activity.
 */
package com.veltelix.jinbu.activity;

import static com.veltelix.jinbu.server.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.CustomEditDialog;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.view.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** The settings tab and My Page: height and weight, a switch, logout and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	@BeforeClass
	public static void server() {
		// Started once per class. The quit test reaches its store through InProcessServer.get().
		SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
	}


	private static SharedPreferences pref() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void settingsMyPageHeightAndLogout() throws Exception {
		SignedIn me = new SignedIn("mypager");
		// The extras open the main screen at position 2 with MAIN_START_INPUT_BRIDGE true, where
		// the sound switch and profile button used below are found.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("MAIN_START_POSITION", 2).putExtra("MAIN_START_INPUT_BRIDGE", true)).setup().get();
		SignedIn.click(main.findViewById(R.id.sw_use_sound));
		// SP falls back to true for this key, so after one click the stored value must be false.
		assertFalse(SP.getInstance().getBoolean("SETTINGS_LOCKSCREEN_SOUND", true));
		SignedIn.click(main.findViewById(R.id.menu_profile_btn));
		// The profile button may queue other intents first. The loop drops them until
		// MyPageActivity's, and ends with null if none is found.
		Intent toMyPage = shadowOf(main).getNextStartedActivity();
		while (toMyPage != null && !MyPageActivity.class.getName().equals(toMyPage.getComponent().getClassName())) {
			toMyPage = shadowOf(main).getNextStartedActivity();
		}
		MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class, toMyPage).setup().get();

		// out of range: the warning, and nothing is kept
		SignedIn.click(myPage.findViewById(R.id.rl_height));
		Dialog edit = ShadowDialog.getLatestDialog();
		assertTrue(edit instanceof CustomEditDialog);
		((EditText) edit.findViewById(R.id.et_edit)).setText("99");
		// 99 is outside the accepted range.
		SignedIn.click(edit.findViewById(R.id.tv_right_btn));
		assertEquals(View.VISIBLE, edit.findViewById(R.id.li_warning).getVisibility());
		assertTrue(edit.isShowing());
		((EditText) edit.findViewById(R.id.et_edit)).setText("181");
		// 181 is accepted: the dialog closes and the page shows 181cm at once, while the server's
		// height is awaited because it changes later.
		SignedIn.click(edit.findViewById(R.id.tv_right_btn));
		assertFalse(edit.isShowing());
		assertEquals("181cm", ((TextView) myPage.findViewById(R.id.tv_height)).getText().toString());
		await(() -> me.user.height == 181);

		// logout: the steps are sent, everything local is wiped and the app starts over
		pref().edit().putInt("steps", 700).commit();
		// 700 is written first so the check below can tell a reset to 0 from a missing key, which
		// would read -1.
		SignedIn.click(myPage.findViewById(R.id.rl_logout));
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(myPage::isFinishing);
		Intent splash = shadowOf(myPage).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// With FLAG_ACTIVITY_CLEAR_TASK set, the splash starts a new task and the old screens are
		// dropped.
		assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(pref().getString("TOKEN", null));
		assertEquals(0, pref().getInt("steps", -1));
	}

	@Test
	public void quitNeedsTheBoxThenDeletesTheAccount() throws Exception {
		SignedIn me = new SignedIn("quitter");
		QuitActivity quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
		SignedIn.click(quit.findViewById(R.id.confirm));
		// With the box unticked, confirm raises no alert at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SignedIn.click(quit.findViewById(R.id.checkbox));
		// With the box ticked, the same button raises the alert whose positive button deletes the
		// account.
		SignedIn.click(quit.findViewById(R.id.confirm));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(quit::isFinishing);
		// The user is gone from the server store, and the token is gone from the preferences.
		assertNull(InProcessServer.get().store().userByToken(me.token));
		assertNull(pref().getString("TOKEN", null));
		assertEquals(SplashActivity.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
	}
}
