/*
 * Checks that a token written under the TOKEN key of the default shared preferences is read back
 * into the static DalriTixApp.token when the application's onCreate runs again, which stands in
 * for a restart.
 */
package com.veltelix.jinbu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import com.veltelix.jinbu.DalriTixApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session token the login keeps in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void theTokenSavedAtLoginIsBackAfterARestart() {
		DalriTixApp app = (DalriTixApp) RuntimeEnvironment.getApplication();
		assertNull(DalriTixApp.token);
		// as LoginActivity stores it
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("TOKEN", "t-42").apply();
		// Cleared first, so the assert below can only pass if onCreate loads the token again.
		DalriTixApp.token = null;
		app.onCreate();
		assertEquals("t-42", DalriTixApp.token);
	}
}
