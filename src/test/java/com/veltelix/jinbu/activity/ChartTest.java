/*
 * Opens ChartActivity for a signed-in user with 500 steps counted today. It checks that each of
 * the three tabs shows that count and the derived speed in the child fragment container: a line
 * chart on the first tab and bar charts on the other two. It then checks that the toolbar's share
 * dialog hands the chart to a chooser as a stream. Loading is asynchronous, so each read is
 * awaited or follows an idle main looper.
 */
package com.veltelix.jinbu.activity;

import static com.veltelix.jinbu.server.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.CommonShareDialog;
import com.veltelix.jinbu.fragment.StatBarChartFragment;
import com.veltelix.jinbu.fragment.StatLineChartFragment;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The day, week and month charts of the steps walked, and sharing them as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	/**
	 * Reads the view from whichever fragment currently sits in the container, so after a tab
	 * switch it sees the new fragment.
	 */
	private static String shown(ChartActivity chart, int id) {
		Fragment shown = chart.getSupportFragmentManager().findFragmentById(R.id.child_stat_fragment_container);
		return ((TextView) shown.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void dayWeekMonthAndShare() throws Exception {
		new SignedIn("charter").earn(10);
		// the step counter has counted today's 500 steps
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("steps", 500).commit();
		ChartActivity chart = Robolectric.buildActivity(ChartActivity.class).setup().get();
		// The count arrives asynchronously, so the test waits for it before asserting on the
		// fragment.
		await(() -> "500".equals(shown(chart, R.id.tv_step_count)));
		assertTrue(chart.getSupportFragmentManager().findFragmentById(R.id.child_stat_fragment_container) instanceof StatLineChartFragment);
		// 500 steps at the default 170 cm are 350 m in 5 minutes
		assertEquals("4.20 km/h", shown(chart, R.id.tv_speed));
		// the day's steps from the server are kept on the device
		assertTrue(DalriTixApp.StepsDBHelper.getTodaySteps().size() > 0);

		RadioGroup tabs = chart.findViewById(R.id.sg_rank_type);
		// Children 1 and 2 are the two tabs after the default first tab.
		for (int tab = 1; tab <= 2; tab++) {
			tabs.getChildAt(tab).performClick();
			// Idling lets the fragment swap commit before the container is inspected.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(chart.getSupportFragmentManager().findFragmentById(R.id.child_stat_fragment_container) instanceof StatBarChartFragment);
			await(() -> "500".equals(shown(chart, R.id.tv_step_count)));
			// Only today's steps exist, so every range gives the same speed: 0.35 km over 5/60 h
			// is 4.20 km/h.
			assertEquals("4.20 km/h", shown(chart, R.id.tv_speed));
		}

		// The toolbar menu button opens CommonShareDialog.
		chart.findViewById(R.id.toolbar_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonShareDialog share = (CommonShareDialog) ShadowDialog.getLatestDialog();
		// This button must start a chooser wrapping a send intent, not a send intent directly.
		share.findViewById(R.id.fl_etc_btn).performClick();
		Intent chooser = shadowOf(chart).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The wrapped intent must carry the chart picture under EXTRA_STREAM.
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
