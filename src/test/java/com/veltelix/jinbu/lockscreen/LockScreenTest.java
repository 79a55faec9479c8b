package com.veltelix.jinbu.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veltelix.jinbu.DalriTixApp;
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

import java.time.Duration;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The lock screen as the service opens it on screen-off, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	@BeforeClass
	public static void server() {
		InProcessServer.get();
	}

	@Before
	public void signedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the device creates the manifest's providers at process start
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		new SignedIn("walker");
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt("HEIGHT", 170).putInt("WEIGHT", 60).putBoolean("IS_TUTORIAL_FINISHED", true).commit();
		LockScreenMainFragment.isTutorialFinished = true;
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
	}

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
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, started).setup();
		LockScreenActivity activity = controller.get();
		TextView time = activity.findViewById(R.id.tv_lockscreen_time);
		assertFalse(time.getText().toString().isEmpty());
		waitFor(() -> activity.findViewById(R.id.rv_menu_list) != null);
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// a swipe to the left page: the pager settles there as the screen draws
		pager.setCurrentItem(0, true);
		waitFor(() -> {
			pager.computeScroll();
			return shadowOf(activity).isTaskMovedToBack();
		});
	}
}
