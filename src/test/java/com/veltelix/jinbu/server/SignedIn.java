package com.veltelix.jinbu.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.support.v4.content.FileProvider;

import com.dalritix.util.network.api.PointAPI;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.db.DatabaseManager;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.AuthAPI;
import com.veltelix.jinbu.util.retrofit.RecordAPI;
import com.veltelix.jinbu.util.retrofit.UserAPI;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * A user signed in through LINE as the app's sign-in leaves one (the preferences LoginActivity writes and
 * DalriTixApp.token), who verifies the phone and earns points through the server's own routes.
 */
public final class SignedIn {
	public final String token;
	public final User user;

	/**
	 * Starts the server and lets Retrofit hand its answers to the main thread as on a device: it picks its Android
	 * platform only on a VM named Dalvik.
	 */
	public static Store server() {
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
	public static User as(String token) {
		User u = InProcessServer.get().store().userByToken(token);
		DalriTixApp.token = token;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("TOKEN", token).putString("USER_ID", u.id).putString("NICKNAME", u.nickname).commit();
		return u;
	}

	/**
	 * Runs the main looper, its clock going as the wall clock does (so frames are laid out), until the condition
	 * holds (network answers arrive on other threads).
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	public SignedIn(String nickname) throws IOException {
		token = InProcessServer.signedUp(nickname);
		user = InProcessServer.get().store().userByToken(token);
		Map<String, String> line = new HashMap<>();
		line.put("access_token", token);
		line.put("line", "line-" + user.id);
		API.getRetrofit().create(UserAPI.class).putUser(line).execute();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("TOKEN", token).putString("USER_ID", user.id).putString("NICKNAME", nickname)
				.putString("CREATED_DATETIME", user.createdAt).putString("CODE", user.code)
				.putBoolean("IS_LOGIN", true).putInt("POINT", 0).commit();
		DalriTixApp.token = token;
		freshProcess();
	}

	/**
	 * Each test is a fresh process with its own application, but the class loader keeps statics of the tests before:
	 * DatabaseManager keeps the steps database of the first application, so it is pointed at this test's one; and
	 * ButterKnife's click debounce, off after a click until a main-looper pass that the end of that test dropped,
	 * takes clicks again; and FileProvider forgets the roots it read in an earlier test's folders.
	 */
	private static void freshProcess() {
		try {
			java.lang.reflect.Field shared = DatabaseManager.class.getDeclaredField("instance");
			shared.setAccessible(true);
			shared.set(null, null);
			java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			Map<?, ?> cache = (Map<?, ?>) roots.get(null);
			synchronized (cache) {
				cache.clear();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		DatabaseManager.initializeInstance(DalriTixApp.StepsDBHelper);
		rearmClicks();
	}

	/**
	 * ButterKnife's click debounce is static and is turned on again only by a main-looper pass after a click; the end
	 * of an earlier test drops that pass, so a test turns it on itself.
	 */
	public static void rearmClicks() {
		try {
			java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A tap on the view, with the main thread's work done before and after it. */
	public static void click(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone verified with the code the server "sends". */
	public SignedIn smsVerified() throws IOException {
		AuthAPI auth = API.getRetrofit().create(AuthAPI.class);
		String phone = String.format("0912%06d", Math.abs(user.id.hashCode()) % 1000000);
		String requestId = auth.getTaiwanAuthSmsCodeAPI(token, phone, "test").execute().body().getRequestId();
		String code;
		synchronized (InProcessServer.get().store()) {
			code = InProcessServer.get().store().part(AuthRoutes.State.class).requests.get(requestId).code;
		}
		auth.putTaiwanAuthCodeAPI(token, code, requestId).execute();
		return this;
	}

	/** Walks 50 steps a point and opens the coin box once a point, as the lock screen does. */
	public SignedIn earn(int points) throws IOException {
		Map<String, String> walk = new HashMap<>();
		walk.put("access_token", token);
		walk.put("midnight", "0");
		walk.put("timezone", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
		API.getRetrofit().create(RecordAPI.class).putStep(points * 50, walk).execute();
		for (int i = 0; i < points; i++) {
			Map<String, Object> click = new HashMap<>();
			click.put("access_token", token);
			click.put("point", 0);
			click.put("treasureBoxSchedule", "0");
			com.dalritix.util.network.api.API.getRetrofit().create(PointAPI.class).putPoint(click).execute();
		}
		// as the lock screen keeps the balance the coin box answers with
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("POINT", user.point).commit();
		return this;
	}
}
