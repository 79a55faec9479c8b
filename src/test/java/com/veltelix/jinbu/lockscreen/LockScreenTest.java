/*
 * Robolectric tests of LockScreenActivity: opening from the screen-off broadcast, the clock, the
 * coin box that turns today's steps into points, the daily limit, the drawer, and the pop-ups the
 * coin box shows on given clicks. Each test signs in a fresh user on the in-process server and
 * stores height, weight and a finished tutorial. walked records a step count both in preferences
 * and on the server through the app's RecordAPI, so the activity opened afterwards sees the same
 * steps in both places. Asynchronous work is awaited with waitFor, which alternates wall-clock
 * sleeps with advancing the main looper, and tap drains the looper after each click.
 */
package com.veltelix.jinbu.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;
import android.arch.persistence.room.Room;
import android.support.v7.widget.RecyclerView;


import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.data.room.coinbox.schedule.BoxScheduleDataBase;
import com.veltelix.jinbu.dialog.coinbox.adNormal.CoinBoxAdDialog;
import com.veltelix.jinbu.dialog.coinbox.news.CoinBoxNewsDialog;
import com.veltelix.jinbu.dialog.coinbox.raffle.CoinBoxRaffleDialog;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.RecordAPI;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import com.veltelix.jinbu.R;
import com.facebook.internal.FacebookInitProvider;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The lock screen as the service opens it on screen-off, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	/**
	 * New signed-in user for each test; its token authorises the step upload in walked, and earn
	 * adds to its points on the server.
	 */
	private SignedIn user;

	@Before
	public void signedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the device creates the manifest's providers at process start
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		user = new SignedIn("walker");
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt("HEIGHT", 170).putInt("WEIGHT", 60).putBoolean("IS_TUTORIAL_FINISHED", true).commit();
		// The static tutorial flag is set as well as the preference, so LockScreenActivity opens
		// straight to its pages instead of requesting the tutorial.
		LockScreenMainFragment.isTutorialFinished = true;
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Polls for up to ten seconds: 50 ms of real sleep for background threads, then 100 ms of
	 * looper time for posted work; fails if the condition still does not hold.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void screenOffShowsTheLockScreenAndASwipeLeftUnlocks() throws Exception {
		// The started service handles ACTION_SCREEN_OFF by starting LockScreenActivity, and the
		// test then builds that activity from the same intent.
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, started).setup();
		LockScreenActivity activity = controller.get();
		TextView time = activity.findViewById(R.id.tv_lockscreen_time);
		assertFalse(time.getText().toString().isEmpty());
		// The drawer's menu list is inflated later than the clock, so the test waits for it before
		// checking the pager.
		waitFor(() -> activity.findViewById(R.id.rv_menu_list) != null);
		ViewPager pager = activity.findViewById(R.id.pager);
		// The pager opens on page 1, and page 0 is the unlock side.
		assertEquals(1, pager.getCurrentItem());
		// a swipe to the left page: the pager settles there as the screen draws
		pager.setCurrentItem(0, true);
		waitFor(() -> {
			// computeScroll moves the pager's smooth scroll on by hand; the loop ends once the
			// activity has moved its task to the back, which is how the unlock shows here.
			pager.computeScroll();
			return shadowOf(activity).isTaskMovedToBack();
		});
	}

	@Test
	public void theClockMovesOnEachMinuteTick() throws Exception {
		DateTime fiveAfterTen = new DateTime().withTime(10, 5, 0, 0);
		// Joda's clock is fixed at 10:05 today so the displayed time is known; the finally block
		// restores the system clock for later tests.
		DateTimeUtils.setCurrentMillisFixed(fiveAfterTen.getMillis());
		try {
			LockScreenActivity activity = open();
			TextView time = activity.findViewById(R.id.tv_lockscreen_time);
			assertEquals("10:05", time.getText().toString());
			DateTimeUtils.setCurrentMillisFixed(fiveAfterTen.plusMinutes(1).getMillis());
			// ACTION_TIME_TICK is the system's per-minute broadcast; after the fixed clock moves
			// one minute, the receiver must show 10:06.
			activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("10:06", time.getText().toString());
		} finally {
			DateTimeUtils.setCurrentMillisSystem();
		}
	}

	/**
	 * Builds and sets up LockScreenActivity, then drains the main looper so work posted during
	 * creation has run before the caller looks at the views.
	 */
	private LockScreenActivity open() throws Exception {
		LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Today's steps as the step service leaves them on the phone and on the server. */
	private void walked(int steps) throws Exception {
		// The steps are stored together with today's date as the unlock date in yyyyMMdd form.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("steps", steps)
				.putString("LOCKSCREEN_UNLOCK_DATE", new DateTime().toString("yyyyMMdd")).commit();
		Map<String, String> form = new HashMap<>();
		form.put("access_token", user.token);
		form.put("midnight", "0");
		// The offset is sent in minutes: getOffset returns milliseconds, so UTC+9 gives 32400000 /
		// 60000 = 540.
		form.put("timezone", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
		// execute runs the call synchronously, so the server holds the steps before the test opens
		// the lock screen.
		API.getRetrofit().create(RecordAPI.class).putStep(steps, form).execute();
	}

	private static void tap(View view) throws Exception {
		SignedIn.rearmClicks();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the latest dialog only while it is showing, so a dismissed dialog counts as none.
	 */
	private static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	@Test
	public void theCoinBoxTurnsStepsIntoPointsAndKeepsTheDaysSchedule() throws Exception {
		// With 120 steps the badge reads 2 and each tap harvests 50 steps for 1 point: 120 / 50 =
		// 2 coins, the first tap leaves 50 harvested, and after the second the remaining 20 steps
		// buy no coin, so the box hides.
		walked(120);
		LockScreenActivity activity = open();
		View box = activity.findViewById(R.id.coinbox);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals("2", ((TextView) activity.findViewById(R.id.tv_coin_badge_count)).getText().toString());
		assertEquals("120", ((TextView) activity.findViewById(R.id.value)).getText().toString());

		tap(box);
		waitFor(() -> SSP.getInt("PREF_CLICKED_COIN_BOX", 0) == 1);
		assertEquals(1, SSP.getInt("POINT", 0));
		assertEquals("+1 포인트", ((TextView) activity.findViewById(R.id.cash)).getText().toString());
		assertEquals(50, SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0));
		// Opens the Room database file that holds the day's schedule, with main-thread queries
		// allowed so the test can poll it; the first click's answer must leave seven entries, the
		// first of them a raffle.
		BoxScheduleDataBase db = Room.databaseBuilder(activity, BoxScheduleDataBase.class, "coinbox_schedule.db").allowMainThreadQueries().build();
		waitFor(() -> db.DAO().getBoxSchedules().size() == 7);
		assertEquals("RAFFLE", db.DAO().getBoxSchedules().get(0).getType());

		// the second coin is the last one 120 steps buy: the box goes
		tap(box);
		waitFor(() -> SSP.getInt("POINT", 0) == 2);
		// Two seconds of looper time let the box's delayed hide run before its visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, box.getVisibility());
	}

	@Test
	public void atTheDailyLimitTheBoxSaysSoAndStaysShut() throws Exception {
		// Starts from earn(300) and 15000 walked steps; the one tap must leave the harvested steps
		// at MAX_HARVEST_STEPS, show the max-300 saving message and then hide the box.
		user.earn(300);
		walked(15000);
		LockScreenActivity activity = open();
		View box = activity.findViewById(R.id.coinbox);
		assertEquals(View.VISIBLE, box.getVisibility());
		tap(box);
		waitFor(() -> SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0) == LockScreenCenterFragment.MAX_HARVEST_STEPS);
		assertEquals(activity.getString(R.string.s_lockscreen_cash_saving_max_300), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, box.getVisibility());
	}

	@Test
	public void theDrawerTellsItsPagesWhenItOpensAndCloses() throws Exception {
		LockScreenActivity activity = open();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		ViewPager banners = activity.findViewById(R.id.vp_banner);
		// The drawer opens without animation; the banner pager must become visible and filled once
		// the drawer reports the opening to its pages.
		drawer.openDrawer(Gravity.START, false);
		waitFor(() -> banners.getVisibility() == View.VISIBLE && banners.getAdapter().getCount() > 0);
		assertEquals("walker", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.cl_go_to_signup_layout).getVisibility());
		tap(activity.findViewById(R.id.iv_close_btn));
		// the drawer slides shut as the screen draws its frames
		View screen = activity.getWindow().getDecorView();
		// One frame-sized bitmap is reused, and the decor view is drawn into it each round so the
		// drawer's close animation advances until the drawer is no longer open.
		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		waitFor(() -> {
			screen.draw(new Canvas(frame));
			return !drawer.isDrawerOpen(Gravity.START);
		});
		// Once the drawer is shut, the banner pager is hidden again.
		assertEquals(View.GONE, banners.getVisibility());
	}

	/**
	 * Whether the coin box holds the day's schedule the first click's answer brought: the box stores it and reads it
	 * back on a thread of its own, and picks each later click's pop-up from it.
	 */
	private static boolean scheduleRead(LockScreenActivity activity) {
		for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
			if (page instanceof LockScreenMainFragment) {
				// The schedule lives in the private mScheduleList of the center fragment nested in
				// LockScreenMainFragment, so it is read by reflection.
				List<?> schedule = ReflectionHelpers.getField(page.getChildFragmentManager().findFragmentById(R.id.fr_lockscreen_center), "mScheduleList");
				// the thread fills the last click's slot last
				return schedule != null && !schedule.isEmpty() && schedule.get(schedule.size() - 1) != null;
			}
		}
		// With no LockScreenMainFragment attached, there is no schedule to read.
		return false;
	}

	/** Taps the coin box for its click-th time and waits until the box has counted it and holds the day's schedule. */
	private static void clickCoinBox(LockScreenActivity activity, View box, int click) throws Exception {
		tap(box);
		waitFor(() -> SSP.getInt("PREF_CLICKED_COIN_BOX", 0) == click);
		waitFor(() -> scheduleRead(activity));
		// A short sleep and a looper drain let the pop-up chosen for this click, if any, be shown
		// before the caller checks for it.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theScheduledPopupsOpenOnTheirClicksAndLeadWhereTheirButtonsSay() throws Exception {
		// 600 steps buy twelve coins at 50 steps each, one for every click in the loop.
		walked(600);
		LockScreenActivity activity = open();
		View box = activity.findViewById(R.id.coinbox);
		// Only clicks 3, 6 and 8 show a pop-up: a raffle leading to RaffleActivity, a news list
		// whose first row opens the web view, and an ad whose image starts an ACTION_VIEW intent;
		// every other click must leave no dialog showing.
		for (int click = 1; click <= 12; click++) {
			clickCoinBox(activity, box, click);
			if (click == 3) {
				waitFor(() -> shownDialog() instanceof CoinBoxRaffleDialog);
				tap(shownDialog().findViewById(R.id.tv_positive_btn));
				assertEquals(RaffleActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
			} else if (click == 6) {
				waitFor(() -> shownDialog() instanceof CoinBoxNewsDialog && ((RecyclerView) shownDialog().findViewById(R.id.rv_news_list)).getChildCount() > 0);
				RecyclerView news = shownDialog().findViewById(R.id.rv_news_list);
				tap(news.getChildAt(0).findViewById(R.id.cl_parent));
				assertEquals(DalriTixCommonWebviewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
				tap(shownDialog().findViewById(R.id.iv_news_close_btn));
			} else if (click == 8) {
				waitFor(() -> shownDialog() instanceof CoinBoxAdDialog);
				tap(shownDialog().findViewById(R.id.iv_ad_image));
				Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, browser.getAction());
				assertTrue(browser.getData().toString().startsWith("https://ads.app.example/"));
				// The ad dialog may already be closed after the image tap, so its close button is
				// tapped only if it still shows.
				if (shownDialog() != null) {
					tap(shownDialog().findViewById(R.id.iv_ad_close_btn));
				}
			} else {
				// click 10 offers the paid raffle only above 200 points; click 12's AdMob ad has no fill
				assertEquals("click " + click, null, shownDialog());
			}
		}
	}

	@Test
	public void theAdAndPromotionRafflesAfterTheseSlotsLeadToTheRaffleForPoints() throws Exception {
		// 200 steps buy four coins at 50 steps each, one for each of clicks 13 to 16; on clicks 14
		// and 16 the raffle's positive button first brings up a confirming AlertDialog, and only
		// its positive button starts RaffleActivity.
		user.earn(12);
		walked(200);
		LockScreenActivity activity = open();
		View box = activity.findViewById(R.id.coinbox);
		for (int click = 13; click <= 16; click++) {
			clickCoinBox(activity, box, click);
			if (click == 14 || click == 16) {
				waitFor(() -> shownDialog() instanceof CoinBoxRaffleDialog);
				tap(shownDialog().findViewById(R.id.tv_positive_btn));
				// the entry costs the prize's points: the app asks first
				tap(((android.support.v7.app.AlertDialog) shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
				assertEquals(RaffleActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
