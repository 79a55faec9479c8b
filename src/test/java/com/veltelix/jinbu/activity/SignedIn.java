package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.server.User;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The state the app's sign-in leaves, on the in-process server, for the job tests of friends, teams and the timeline. */
final class SignedIn {
	private SignedIn() {
	}

	/**
	 * Starts the server and lets Retrofit hand its answers to the main thread as on a device: it picks its Android
	 * platform only on a VM named Dalvik.
	 */
	static Store server() {
		Store store = InProcessServer.get().store();
		String vm = System.getProperty("java.vm.name");
		System.setProperty("java.vm.name", "Dalvik");
		try {
			Class.forName("retrofit2.Platform", true, SignedIn.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		} finally {
			System.setProperty("java.vm.name", vm);
		}
		return store;
	}

	/** Signs in as the holder of this token, with the preferences the login writes. */
	static User as(String token) {
		User u = InProcessServer.get().store().userByToken(token);
		DalriTixApp.token = token;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("TOKEN", token).putString("USER_ID", u.id).putString("NICKNAME", u.nickname).commit();
		return u;
	}

	/** Runs the main looper, the clock going on, until the condition holds (network answers arrive on other threads). */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
