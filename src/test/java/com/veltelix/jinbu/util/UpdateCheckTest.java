/*
 * Feeds hand-built S3Version records to Utils.appVersionChecker and
 * Utils.appVersionCheckerForLockScreen and checks the Utils.Version each returns against the
 * installed version named in the class comment. The server helper fills the three fields these
 * checks read: the version string, the must flag and the lockscreen flag.
 */
package com.veltelix.jinbu.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.veltelix.jinbu.util.retrofit.model.S3Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check of the main screen and the lock screen against the installed version 1.0.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * For a newer version, must picks a forced over a required update: 1.1 with must gives
	 * FORCE_UPDATE, while 1.0.10 without it gives REQUIRE_UPDATE.
	 */
	private static S3Version server(String version, boolean must, boolean lockscreen) {
		S3Version v = new S3Version();
		v.setVersion(version);
		v.setMust(must);
		v.setLockscreen(lockscreen);
		return v;
	}

	@Test
	public void newerServerVersionAsksForAnUpdateForcedOnlyWhenMust() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(Utils.Version.VERSION_NONE_UPDATE, Utils.appVersionChecker(context, server("1.0.0", true, true)));
		// 0.9.12 is older than 1.0.0, so there is nothing to update even with must set.
		assertEquals(Utils.Version.VERSION_NONE_UPDATE, Utils.appVersionChecker(context, server("0.9.12", true, false)));
		// compared as numbers, part by part: 1.0.10 is newer than 1.0.0, a missing part counts as 0
		assertEquals(Utils.Version.VERSION_REQUIRE_UPDATE, Utils.appVersionChecker(context, server("1.0.10", false, false)));
		// "1" reads as 1.0.0, equal to the installed version, so must has no effect.
		assertEquals(Utils.Version.VERSION_NONE_UPDATE, Utils.appVersionChecker(context, server("1", true, false)));
		assertEquals(Utils.Version.VERSION_FORCE_UPDATE, Utils.appVersionChecker(context, server("1.1", true, true)));
		// an unreadable version file never blocks the app
		assertEquals(Utils.Version.VERSION_NONE_UPDATE, Utils.appVersionChecker(context, server(null, true, true)));
		// A non-numeric part gives NONE_UPDATE, just as a null version does.
		assertEquals(Utils.Version.VERSION_NONE_UPDATE, Utils.appVersionChecker(context, server("v2", true, true)));
	}

	@Test
	public void lockScreenPopsUpOnlyAForcedUpdateMarkedForIt() {
		Context context = RuntimeEnvironment.getApplication();
		// Only must and lockscreen together give the lock-popup result; must alone falls back to
		// FORCE_UPDATE and lockscreen alone to REQUIRE_UPDATE.
		assertEquals(Utils.Version.VERSION_FORCE_UPDATE_FOR_LOCK_POPUP, Utils.appVersionCheckerForLockScreen(context, server("2.0.0", true, true)));
		assertEquals(Utils.Version.VERSION_FORCE_UPDATE, Utils.appVersionCheckerForLockScreen(context, server("2.0.0", true, false)));
		assertEquals(Utils.Version.VERSION_REQUIRE_UPDATE, Utils.appVersionCheckerForLockScreen(context, server("2.0.0", false, true)));
		assertEquals(Utils.Version.VERSION_NONE_UPDATE, Utils.appVersionCheckerForLockScreen(context, server("1.0.0", true, true)));
	}
}
