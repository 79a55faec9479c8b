/*
 * Robolectric tests that drive the lock screen's settings switches, the service's screen-off
 * handling, the wallpaper picker, the first-run tutorial and the lock screen's menus, each against
 * a fresh signed-in user on the in-process server. Every test starts from the state signedIn sets
 * up: the tutorial marked finished in both the default preferences and the static flag on
 * LockScreenMainFragment, and storage and phone-state permissions granted. Clicks go through tap,
 * which drains the main looper afterwards. Started activities and services are popped from
 * Robolectric's shadow application queues, so each check sees only what the step before it
 * launched.
 */
package com.veltelix.jinbu.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;


import com.facebook.internal.FacebookInitProvider;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.ChartActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.view.lockscreenBridge.BridgeActivity;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;
import com.veltelix.jinbu.view.main.tutorial.TutorialActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.diordna.simplesharedpreferences.SSP;

/** Turning the lock screen off, its wallpaper, the first-run tutorial and the "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenMenusTest {
	/**
	 * New signed-in user for each test; its token is used to read the user record back from the
	 * in-process server in the wallpaper test.
	 */
	private SignedIn user;
	/**
	 * Default shared preferences, the store whose keys the assertions read after each setting is
	 * changed.
	 */
	private SharedPreferences pref;

	@BeforeClass
	public static void server() {
		// Runs once for the class, before any per-test sign-in in signedIn.
		SignedIn.server();
	}

	@Before
	public void signedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric does not create the manifest's content providers by itself, so the Facebook
		// init provider is set up by hand before any screen is built.
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		user = new SignedIn("walker");
		pref = PreferenceManager.getDefaultSharedPreferences(app);
		// The tutorial is marked finished both in the stored preference and in the static field on
		// LockScreenMainFragment, so LockScreenActivity opens without requesting TutorialActivity;
		// the static is reset here because theTutorialPlaysOnceToItsEnd sets it to false.
		pref.edit().putBoolean("IS_TUTORIAL_FINISHED", true).commit();
		LockScreenMainFragment.isTutorialFinished = true;
		// Both permissions are granted up front, so checks for them pass in every test.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Polls for up to ten seconds of wall-clock time; each round sleeps 50 ms so background
	 * threads can progress, then advances the paused main looper by 100 ms so posted and delayed
	 * work runs; the final assertTrue fails the test if the condition never held.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * SignedIn.rearmClicks is called before every click, and the main looper is drained afterwards
	 * so everything the click posted has run before the caller asserts.
	 */
	private static void tap(View view) throws Exception {
		SignedIn.rearmClicks();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the next started activity, so each call consumes one entry; returns null when nothing
	 * was started or when the intent has no component, as with an implicit intent.
	 */
	private static String nextStarted() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void settingsTurnTheLockScreenOffForTheChosenTimeAndKeepSoundAndVibration() throws Exception {
		// MAIN_START_POSITION 2 opens MainActivity on the page that holds the lock screen, sound
		// and vibration switches used below.
		Intent settings = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MAIN_START_POSITION", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, settings).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every service started so far; the lock screen service must be among them once the
		// settings page is up.
		List<String> services = new ArrayList<>();
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			services.add(String.valueOf(service.getComponent()));
		}
		assertTrue(services.toString(), services.toString().contains(LockScreenService.class.getName()));

		tap(main.findViewById(R.id.sw_use_lock_screen));
		// Turning the lock screen switch off shows OffDialog; choosing four hours stores the time
		// the lock screen comes back and clears SETTINGS_SHOW_ON_LOCKSCREEN.
		OffDialog off = (OffDialog) ShadowDialog.getLatestDialog();
		tap(off.findViewById(R.id.tv_off_4hour));
		long until = pref.getLong("LOCKSCREEN_OFF_DATETIME", 0);
		// The stored time is compared to now plus four hours with a one-minute tolerance, which
		// absorbs the time between the tap and this check.
		assertTrue(Math.abs(until - new DateTime().plusHours(4).getMillis()) < 60000);
		assertFalse(pref.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true));

		tap(main.findViewById(R.id.sw_use_sound));
		tap(main.findViewById(R.id.sw_use_vibrator));
		assertFalse(pref.getBoolean("SETTINGS_LOCKSCREEN_SOUND", true));
		assertFalse(pref.getBoolean("SETTINGS_LOCKSCREEN_VIBRATION", true));
		// The vibration setting is kept both in preferences and in a static on
		// LockScreenCenterFragment, and both must read off.
		assertFalse(LockScreenCenterFragment.bVibration);
	}

	@Test
	public void screenOffShowsTheLockScreenOnlyOnceTheOffTimeHasPassed() {
		// Creating and starting the service registers its screen-off handling; each loop round
		// stores one off time, sends ACTION_SCREEN_OFF and records which activity was started, if
		// any.
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		List<String> shown = new ArrayList<>();
		// Four cases in order: -1, one hour ahead, one minute ago and 0; the expected list below
		// shows that only the past time and 0 bring up the lock screen.
		for (long off : new long[]{-1L, new DateTime().plusHours(1).getMillis(), new DateTime().minusMinutes(1).getMillis(), 0L}) {
			pref.edit().putLong("LOCKSCREEN_OFF_DATETIME", off).commit();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			shadowOf(Looper.getMainLooper()).idle();
			shown.add(nextStarted());
		}
		String lock = LockScreenActivity.class.getName();
		assertEquals(Arrays.asList(null, null, lock, lock), shown);
	}

	@Test
	public void aBuiltInWallpaperIsSavedAndTheLockScreenTold() throws Exception {
		ActivityController<BackgroundSelectActivity> controller = Robolectric.buildActivity(BackgroundSelectActivity.class).setup();
		GridView grid = controller.get().findViewById(R.id.gv_local_list);
		List<String> told = new ArrayList<>();
		// Records every wallpaper-change broadcast, so the test can check that exactly one is sent
		// for one choice.
		RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context context, Intent intent) {
				told.add(intent.getAction());
			}
		}, new android.content.IntentFilter("com.veltelix.jinbu.action.LOCKSCREEN_WALLPAPER_CHANGE"));
		// Position 5 is a built-in image: the activity stores it as re_5 in preferences and on the
		// server, sends the change broadcast and finishes, and waitFor polls for that finish.
		grid.performItemClick(null, 5, 0);
		waitFor(() -> controller.get().isFinishing());
		assertEquals("re_5", pref.getString("LOCKSCREEN_BACKGROUND_PATH", null));
		assertEquals("re_5", InProcessServer.get().store().userByToken(user.token).bgImageUrl);
		assertEquals(1, told.size());

		// the first tile picks an own photo from the gallery
		Activity picker = Robolectric.buildActivity(BackgroundSelectActivity.class).setup().get();
		((GridView) picker.findViewById(R.id.gv_local_list)).performItemClick(null, 0, 0);
		// The gallery is asked for with ACTION_GET_CONTENT and for a result, so the chosen photo
		// returns to this activity.
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void theTutorialPlaysOnceToItsEnd() throws Exception {
		// The tutorial is marked unfinished in both places, so setting up the lock screen requests
		// TutorialActivity for a result.
		pref.edit().putBoolean("IS_TUTORIAL_FINISHED", false).commit();
		LockScreenMainFragment.isTutorialFinished = false;
		ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
		Intent asked = shadowOf(lock.get()).getNextStartedActivityForResult().intent;
		assertEquals(TutorialActivity.class.getName(), asked.getComponent().getClassName());

		ActivityController<TutorialActivity> tutorial = Robolectric.buildActivity(TutorialActivity.class, asked).setup();
		TutorialActivity t = tutorial.get();
		// The tutorial's steps are tapped in order; the looper is then advanced 20 seconds so
		// delayed work posted by these steps can run before the start button is checked.
		tap(t.findViewById(R.id.tv_let_me_know));
		tap(t.findViewById(R.id.tv_walk_instead));
		tap(t.findViewById(R.id.iv_coin_box));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(t.findViewById(R.id.tv_start_dalritix).isEnabled());
		tap(t.findViewById(R.id.tv_start_dalritix));
		assertTrue(t.isFinishing());
		// Finishing the tutorial stores the flag through SSP, the same key that signedIn writes to
		// the default preferences.
		assertTrue(SSP.getBoolean("IS_TUTORIAL_FINISHED", false));

		// The tutorial's result arrives as cancelled and the lock screen goes through pause and
		// resume; the static flag is now set and no second request is made, so the tutorial plays
		// only once.
		shadowOf(lock.get()).receiveResult(asked, Activity.RESULT_CANCELED, null);
		lock.pause().resume();
		assertTrue(LockScreenMainFragment.isTutorialFinished);
		assertNull(shadowOf(lock.get()).getNextStartedActivityForResult());
	}

	@Test
	public void theMoreMenuAndTheDrawerShortcutsLeadToTheirScreens() throws Exception {
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		// The more-menu button starts BridgeActivity, which is then built from that same intent.
		tap(lock.findViewById(R.id.iv_more_menu));
		Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BridgeActivity.class.getName(), more.getComponent().getClassName());

		BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, more).setup().get();
		RecyclerView menus = bridge.findViewById(R.id.rv_menus_list);
		// The menu rows appear asynchronously, so the loop waits until the list has children.
		waitFor(() -> menus.getChildCount() > 0);
		List<String> led = new ArrayList<>();
		for (int i = 0; i < menus.getChildCount(); i++) {
			// Each row is tapped in turn and the simple name of the activity it starts is
			// recorded; a row that starts nothing adds null, which is allowed, as long as the four
			// named screens are among the results.
			tap(menus.getChildAt(i).findViewById(R.id.rl_parent_layout));
			String next = nextStarted();
			led.add(next == null ? null : next.substring(next.lastIndexOf('.') + 1));
		}
		assertTrue(led.toString(), led.containsAll(Arrays.asList(ViralActivity.class.getSimpleName(), ChartActivity.class.getSimpleName(),
				MainActivity.class.getSimpleName(), RaffleActivity.class.getSimpleName())));

		// Unlike the more menu, every drawer shortcut must start an activity with a component, so
		// no null may be recorded.
		RecyclerView shortcuts = lock.findViewById(R.id.rv_menu_list);
		waitFor(() -> shortcuts.getChildCount() > 0);
		List<String> drawer = new ArrayList<>();
		for (int i = 0; i < shortcuts.getChildCount(); i++) {
			tap(shortcuts.getChildAt(i).findViewById(R.id.tv_menu));
			drawer.add(nextStarted());
		}
		assertFalse(drawer.toString(), drawer.contains(null));
	}
}
