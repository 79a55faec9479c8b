/*
 * Checks the point history screen against a real server account, and the alarm that
 * ExpiredCashNotificationUtil schedules to warn about expiring points. The first test earns 40
 * points, buys an item, and reads the totals. It then opens MainActivity for a two-year-old
 * account and fires the scheduled alarm to see the notification. The second test pins Joda's clock
 * to check which day the alarm lands on, then checks that a month-old account ends up with no
 * alarm. The clock is reset after every test.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.data.source.shop.ShopRepo;
import com.veltelix.jinbu.data.source.shop.ShopSource;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.Error;
import com.veltelix.jinbu.view.main.MainActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** The point history, and the monthly reminder of expiring points that MainActivity arms for older accounts. */
@RunWith(RobolectricTestRunner.class)
public class CashHistoryJobTest {

	@BeforeClass
	public static void server() {
		// Starts the in-process server once for the class.
		SignedIn.server();
	}

	@After
	public void clock() {
		// Unpins Joda's clock so a fixed time from one test does not leak into the next.
		DateTimeUtils.setCurrentMillisSystem();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void historyShowsEarnedSpentAndTheReminderFires() throws Exception {
		new SignedIn("saver").smsVerified().earn(40);
		final AtomicBoolean bought = new AtomicBoolean();
		// The purchase reports back through the callback. onFailed leaves the flag unset, so a
		// failed purchase never satisfies the wait below.
		ShopRepo.getInstance().postShopItemPurchase(Collections.singletonMap("goodsId", "g-americano"), new ShopSource.LoadPostShopItemPurchase() {
			@Override
			public void onLoaded() {
				bought.set(true);
			}

			@Override
			public void onFailed(Error error) {
			}
		});
		SignedIn.await(bought::get);

		Application app = RuntimeEnvironment.getApplication();
		MyCashHistoryActivity history = Robolectric.buildActivity(MyCashHistoryActivity.class).setup().get();
		// The balance is 40 earned minus 30 spent, which is 10. Waiting on it first ensures the
		// history has loaded before the other totals are read.
		SignedIn.await(() -> text(history, R.id.tv_total_current_cash).equals(Utils.convertCashFormat(app, 10)));
		assertEquals(Utils.convertCashFormat(app, 40), text(history, R.id.tv_stack_cash));
		assertEquals(Utils.convertCashFormat(app, 30), text(history, R.id.tv_my_used_cash));
		// Nothing is due to expire, so the pending-removal total is 0.
		assertEquals(Utils.convertCashFormat(app, 0), text(history, R.id.tv_delete_schedule_cash));

		// an account older than a year gets the reminder when the main screen opens
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CREATED_DATETIME", new DateTime().minusYears(2).toString()).commit();
		// Opening the main screen with a creation date two years back arms the reminder.
		Robolectric.buildActivity(MainActivity.class).setup();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		DateTime at = new DateTime(alarm.getTriggerAtMs());
		// The trigger day is the 25th or the 28th, depending on the date, as the next test pins
		// down.
		assertEquals(true, at.getDayOfMonth() == 25 || at.getDayOfMonth() == 28);
		// Sending the alarm's PendingIntent and idling the main looper lets the posted
		// notification be read back.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals(app.getString(R.string.s_push_cash_disappear), shadowOf(shown).getContentText());
	}

	@Test
	public void reminderDayFollowsTheDateAndYoungAccountsGetNone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Each row is "now" (year, month, day, at 9:00) followed by the expected trigger date.
		// March 10 gives March 25 and March 26 gives March 28. December 29 is past the 28th, so it
		// rolls over to January 25 of the next year.
		int[][] cases = {{2024, 3, 10, 2024, 3, 25}, {2024, 3, 26, 2024, 3, 28}, {2024, 12, 29, 2025, 1, 25}};
		for (int[] c : cases) {
			DateTimeUtils.setCurrentMillisFixed(new DateTime(c[0], c[1], c[2], 9, 0).getMillis());
			new ExpiredCashNotificationUtil(app).registerAlarm();
			DateTime at = new DateTime(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
			assertEquals(new DateTime(c[3], c[4], c[5], 0, 0).toLocalDate(), at.toLocalDate());
			// The trigger hour must fall between 12 and 21 inclusive.
			assertEquals(true, at.getHourOfDay() >= 12 && at.getHourOfDay() <= 21);
		}
		// The rest of the test runs on the real clock.
		DateTimeUtils.setCurrentMillisSystem();
		// a month-old account: MainActivity removes the reminder
		new SignedIn("newcomer");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CREATED_DATETIME", new DateTime().minusMonths(1).toString()).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// For a young account MainActivity cancels the reminder, so no alarm is left, including
		// the one the loop above scheduled.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
