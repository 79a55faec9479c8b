/*
 * Robolectric tests that feed step-counter readings to LockScreenService and check three results:
 * the day's count in the default preferences, the hourly rows in the steps database, and the
 * totals the in-process server records. setUp registers a shadow step-counter sensor and resets
 * the service's static counters before each test. counterReads reaches only listeners already
 * registered, so each test starts the service first. Uploads answer on other threads, so waitUntil
 * polls the server while it advances the main looper.
 */
package com.veltelix.jinbu.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.Records;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.model.StepsTableModel;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.IntSupplier;

/** The step counter reaches LockScreenService, which keeps the day's steps, the hourly rows and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
	/**
	 * The user signed in for this test; its token selects the server-side user whose totals are
	 * read.
	 */
	private SignedIn user;
	private SharedPreferences pref;
	private SensorManager sensors;
	private Sensor counter;

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		user = new SignedIn("walker");
		pref = PreferenceManager.getDefaultSharedPreferences(app);
		pref.edit().putInt("HEIGHT", 170).commit();
		// Declares the step-counter feature, so any PackageManager check for it sees it as
		// present.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without this shadow sensor, getDefaultSensor would return null and the service would
		// have nothing to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
		counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		// These statics outlive each test in the same class loader, so they are reset here to keep
		// one test's readings out of the next.
		LockScreenService.steps = 0;
		LockScreenService.stepDiff = 0;
		LockScreenService.lastMillis = 0;
	}

	private void counterReads(int value) {
		// Delivers one event to every listener registered with this SensorManager; values[0]
		// carries the counter's cumulative reading.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{value}).build());
	}

	/**
	 * Reads the user's server total for one day under the store's lock, because server threads
	 * write the store while the test reads it.
	 */
	private int serverTotal(LocalDate day) {
		Store store = InProcessServer.get().store();
		synchronized (store) {
			return store.part(Records.class).total(user.user, day);
		}
	}

	/**
	 * Polls for up to 10 seconds, sleeping 50 ms of wall time and advancing the main looper 100 ms
	 * on each pass; the final assertion reports the last value if it never matched.
	 */
	private static void waitUntil(int expected, IntSupplier actual) throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (actual.getAsInt() != expected && System.currentTimeMillis() < until) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(expected, actual.getAsInt());
	}

	/**
	 * Sums the steps of each hourly row; an empty list gives 0.
	 */
	private static int today(java.util.List<StepsTableModel> rows) {
		int sum = 0;
		for (StepsTableModel row : rows) {
			sum += row.steps;
		}
		return sum;
	}

	@Test
	public void stepsAreCountedFromTheFirstReadingAndUploaded() throws Exception {
		// The service must be created and started before any reading, or its listener is not yet
		// registered.
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		// the counter runs since boot: its first reading is only the baseline
		counterReads(52000);
		// 52120 − 52000 gives the 120 steps over the baseline.
		counterReads(52120);
		assertEquals(120, pref.getInt("steps", 0));
		assertEquals(120, today(DalriTixApp.StepsDBHelper.getTodaySteps()));
		// The day is the server's own day for this user, so the lookup uses the same day boundary
		// the server does.
		LocalDate today = InProcessServer.get().store().userByToken(user.token).today();
		waitUntil(120, () -> serverTotal(today));
		// The service sets lastMillis once it has uploaded; the no-upload check below depends on
		// that first upload being done.
		waitUntil(1, () -> LockScreenService.lastMillis > 0 ? 1 : 0);

		// fewer than 1000 new steps within the hour wait for the next upload
		counterReads(52300);
		// 52300 − 52000 = 300 for the day, but only 180 are new since the upload, which is under
		// the threshold.
		assertEquals(300, pref.getInt("steps", 0));
		// The wait and idle give any early upload time to land, so the next assertion can show
		// that none happened.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(120, serverTotal(today));
		// 53400 − 52000 = 1400; 1280 are new since the last upload, over the threshold, so the
		// total goes up.
		counterReads(53400);
		waitUntil(1400, () -> serverTotal(today));
	}

	@Test
	public void theFirstStepsAfterMidnightCloseYesterdayAndStartTheDayAtZero() throws Exception {
		// Yesterday in the same yyyyMMdd form the service keeps in LOCKSCREEN_UNLOCK_DATE.
		String yesterday = new DateTime().minusDays(1).toString("yyyyMMdd");
		// The state of a phone that last counted yesterday: 3000 steps, of which 2500 were
		// harvested.
		pref.edit().putInt("steps", 3000).putString("LOCKSCREEN_UNLOCK_DATE", yesterday)
				.putInt("LOCKSCREEN_HARVESTED_STEPS", 2500).commit();
		LocalDate serverToday = InProcessServer.get().store().userByToken(user.token).today();
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		// 9000 is the baseline; 9020 adds 20 steps.
		counterReads(9000);
		counterReads(9020);

		// yesterday's total (with the steps since the last reading) goes up as the closed day
		waitUntil(3020, () -> serverTotal(serverToday.minusDays(1)) + serverTotal(serverToday));
		// The rollover resets the day's steps and harvested steps to 0; the default of −1 shows
		// whether the key is missing.
		assertEquals(0, pref.getInt("steps", -1));
		assertEquals(0, pref.getInt("LOCKSCREEN_HARVESTED_STEPS", -1));
		assertEquals(new DateTime().toString("yyyyMMdd"), pref.getString("LOCKSCREEN_UNLOCK_DATE", null));
		// The rollover must also leave an entry with this tag in the harvested-report log.
		assertTrue(new HarvestedReportDBHelper(RuntimeEnvironment.getApplication(), null).getLog(null).toString().contains("#s-us"));

		// the next reading is the new day's baseline
		counterReads(9070);
		// 9070 only sets the new baseline, so the count stays 0.
		assertEquals(0, pref.getInt("steps", -1));
		// 9100 − 9070 = 30 new steps, plus the 20 counted after midnight, gives 50.
		counterReads(9100);
		// today's hourly rows hold the 20 steps after midnight as well
		assertEquals(50, pref.getInt("steps", -1));
	}
}
