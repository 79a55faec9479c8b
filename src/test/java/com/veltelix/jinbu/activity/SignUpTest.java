/*
 * Drives the sign-up screens under Robolectric against the in-process server and checks two
 * things: where each screen leads, and what the server's Store and the default preferences hold
 * afterwards. The server and its store are shared by every test in the class, so each test makes
 * its own users through serverUser. Replies arrive off the main thread, so tests poll with await,
 * which also advances the main looper. The other helpers click, search the view tree for visible
 * text, pop the next started activity and play the system's answer to a permission request. setUp
 * resets static state that would otherwise carry over from the previous test.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Profile;
import com.facebook.internal.FacebookInitProvider;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.launch.AppLauncher;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.view.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** The sign-up chain: permissions, sign-in, terms, profile, body data and SMS verification against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	/**
	 * Set once per class. Tests change server users through it directly, such as gender, smsAuth
	 * or recommender, so the next server reply reflects the change without another request.
	 */
	private static Store store;
	/**
	 * The application's default preferences, fetched again in each setUp. The app writes keys such
	 * as TOKEN, USER_ID and BIRTHDAY here.
	 */
	private SharedPreferences pref;

	@BeforeClass
	public static void startServer() {
		// Called to start the server; its return value is not used here, and the store is taken
		// from InProcessServer instead.
		com.veltelix.jinbu.server.SignedIn.server();
		store = InProcessServer.get().store();
	}

	@Before
	public void setUp() throws Exception {
		// the support library's snackbar queue outlives a test's looper: start each test with an empty one
		ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"), "snackbarManager", null);
		// Butter Knife's debouncing listener switches this static flag off on a click until a
		// posted reset runs. Forcing it on keeps a click left over from an earlier test from
		// swallowing the first click here.
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Each test starts signed out; tests that need a session install one through serverUser.
		DalriTixApp.token = null;
	}

	/**
	 * Polls for up to 10000 ms of wall time. Each round sleeps 50 ms so server threads can answer,
	 * then runs 50 ms of the main looper's clock so their callbacks and delayed posts are
	 * delivered. The condition is tested first, so a condition that is already true returns
	 * without idling.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked only while the condition is still false, and it fails the
			// test with "timed out".
			assertTrue("timed out", System.currentTimeMillis() < until);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * performClick runs the listener at once. Idling afterwards delivers what it posted, such as a
	 * dialog or an activity start, without moving the clock.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A depth-first search for a shown TextView whose text equals the given one exactly. Buttons
	 * and edit fields are TextViews too, so they can match. isShown also needs every ancestor to
	 * be visible.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only the activity's own decor view is searched, so text in a dialog's separate window is not
	 * found. For dialogs, tests pass the dialog's decor view to the other overload.
	 */
	private static boolean shows(Activity a, int string) {
		return shows(a.getWindow().getDecorView(), a.getString(string));
	}

	private static String next(Activity a) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call returns
		// the following start or null. Inside await, any earlier start is thrown away on the way
		// to the expected one.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** The answer of the system's permission dialog to the last request. */
	private static void answer(Activity a, boolean grant) {
		// The result array holds one entry per requested permission, all granted or all denied. An
		// answer to a request of two permissions therefore gives two equal results.
		ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		int[] results = new int[r.requestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		for (String p : r.requestedPermissions) {
			if (grant) {
				// The permission is also granted in the shadow application, so later permission
				// checks by the app agree with the callback.
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
			} else {
				// as on a device after a first "deny": the app may explain and ask again
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
			}
		}
		// The framework sets this flag while a request is pending and clears it when the system
		// delivers the result, which does not happen here. If it stayed set, the follow-up request
		// that the tests expect would not go through as a new one.
		ReflectionHelpers.setField(Activity.class, a, "mHasCurrentPermissionsRequest", false);
		// Delivered with the request's own code and permissions, as the system would deliver them.
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A user of the server and the app's token for it, as sign-in leaves them. */
	private com.veltelix.jinbu.server.User serverUser(String nickname) {
		// The token goes both into the static field and into preferences under TOKEN, so code
		// reading either one sees a signed-in user. A later call replaces both, which is why the
		// referral test saves and restores the token.
		DalriTixApp.token = InProcessServer.signedUp(nickname);
		pref.edit().putString("TOKEN", DalriTixApp.token).commit();
		// Returns the server's record, not the app's model. Changes to its fields are what the
		// server answers with next.
		return store.userByToken(DalriTixApp.token);
	}

	@Test
	public void grantingStartPermissionsReturnsToSplashWithWeatherOn() {
		DalriTixPermissionCheckActivity a = Robolectric.buildActivity(DalriTixPermissionCheckActivity.class).setup().get();
		// The confirm button makes the first request; granting it makes the activity ask again.
		click(a, R.id.fl_confirm_btn);
		answer(a, true);
		// The follow-up request names fine location first.
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		answer(a, true);
		assertEquals(SplashActivity.class.getName(), next(a));
		// The default is false, so a missing key fails too.
		assertTrue(pref.getBoolean("SETTINGS_LOCKSCREEN_WEATHER", false));
	}

	@Test
	public void declinesKeepTheScreenOrTurnWeatherOff() {
		DalriTixPermissionCheckActivity a = Robolectric.buildActivity(DalriTixPermissionCheckActivity.class).setup().get();
		click(a, R.id.fl_confirm_btn);
		// A denied first request starts nothing and leaves the explanation dialog showing.
		answer(a, false);
		assertNull(next(a));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing() && shows(d.getWindow().getDecorView(), a.getString(R.string.s_dalritix_permission_info)));

		// A fresh screen: the first request is granted and the location request is denied. The
		// flow still reaches the splash screen, but with weather off, and the default of true
		// makes a missing key fail.
		a = Robolectric.buildActivity(DalriTixPermissionCheckActivity.class).setup().get();
		click(a, R.id.fl_confirm_btn);
		answer(a, true);
		answer(a, false);
		assertEquals(SplashActivity.class.getName(), next(a));
		assertFalse(pref.getBoolean("SETTINGS_LOCKSCREEN_WEATHER", true));
	}

	@Test
	public void lineSignInIssuesTokenAndOpensTerms() throws Exception {
		// The Facebook SDK is set up through this provider, so it is created before LoginActivity
		// is built.
		Robolectric.buildContentProvider(FacebookInitProvider.class).create();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_lineBtn);
		ShadowActivity.IntentForResult line = shadowOf(login).getNextStartedActivityForResult();
		// The login button started the sign-in SDK's screen for a result. The test runs that
		// screen with the same intent and hands its result code and data back to the login
		// activity, as the framework does on return.
		Activity lineScreen = Robolectric.buildActivity(com.linecorp.linesdk.auth.internal.LineAuthenticationActivity.class, line.intent).setup().get();
		shadowOf(login).receiveResult(line.intent, shadowOf(lineScreen).getResultCode(), shadowOf(lineScreen).getResultIntent());
		// The token is saved only after the server's sign-in reply, so the terms screen is awaited
		// after it.
		await(() -> pref.getString("TOKEN", null) != null);
		await(() -> TOSActivity.class.getName().equals(next(login)));
		com.veltelix.jinbu.server.User u = store.userByToken(pref.getString("TOKEN", null));
		assertNotNull(u.line);
		// The user id the app stores is the server's id for that token.
		assertEquals(u.id, pref.getString("USER_ID", null));
	}

	@Test
	public void facebookSignInSendsTheFacebookIdAndOpensTerms() throws Exception {
		Robolectric.buildContentProvider(FacebookInitProvider.class).create();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_faceBtn);
		// Facebook's login screen answers, then the graph's profile of the new token arrives
		ShadowActivity.IntentForResult fb = shadowOf(login).getNextStartedActivityForResult();
		// The result of the login screen, built by AppLauncher.facebookLogin for the id fb-7.
		shadowOf(login).receiveResult(fb.intent, Activity.RESULT_OK, AppLauncher.facebookLogin(fb.intent, "fb-7"));
		// Once the profile arrives, its name becomes the nickname on the server, as the assertions
		// below check.
		Profile.setCurrentProfile(new Profile("fb-7", "Ana", null, null, "Ana", null));
		await(() -> TOSActivity.class.getName().equals(next(login)));
		com.veltelix.jinbu.server.User u = store.userByToken(pref.getString("TOKEN", null));
		assertEquals("fb-7", u.fb);
		assertEquals("Ana", u.nickname);
	}

	@Test
	public void returningUserGoesToMainOrTheNicknameAndAnInvalidTokenToLogin() throws Exception {
		// Granted before the splash screen starts, so its checks find both permissions already
		// granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		com.veltelix.jinbu.server.User u = serverUser("Returning");
		// With gender, birth, height and weight filled on the server record, the splash flow goes
		// to the main screen and copies the birth date into BIRTHDAY.
		u.gender = "f";
		u.birth = "19910203";
		u.height = 160;
		u.weight = 50;
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper's clock by one second so that work the splash screen posted
		// with a delay runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		await(() -> MainActivity.class.getName().equals(next(splash)));
		assertEquals("19910203", pref.getString("BIRTHDAY", null));

		// The server does not know this token. The app answers by removing TOKEN and BIRTHDAY from
		// preferences, which still held the earlier valid token, and opening login.
		DalriTixApp.token = "not-a-token";
		Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		await(() -> LoginActivity.class.getName().equals(next(again)));
		assertNull(pref.getString("TOKEN", null));
		assertNull(pref.getString("BIRTHDAY", null));

		// a verified user who accepted the terms but has no nickname yet goes on to the nickname step
		serverUser(null).smsAuth = true;
		pref.edit().putBoolean("PREFERENCE_TOS_ACCEPTED", true).commit();
		Activity unnamed = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		await(() -> ProfileActivity.class.getName().equals(next(unnamed)));
	}

	@Test
	public void termsNeedBothBoxes() {
		TOSActivity a = Robolectric.buildActivity(TOSActivity.class, new Intent().putExtra("user", new User())).setup().get();
		// With one box only, next shows the need-to-agree text and starts nothing.
		click(a, R.id.cb_agree_1);
		click(a, R.id.tv_next_btn);
		assertTrue(shows(a, R.string.s_signup_need_to_agree_all));
		assertNull(next(a));
		click(a, R.id.cb_agree_2);
		click(a, R.id.tv_next_btn);
		assertEquals(ProfileActivity.class.getName(), next(a));
		assertTrue(pref.getBoolean("PREFERENCE_TOS_ACCEPTED", false));
	}

	@Test
	public void nicknameIsSavedAndLeadsToBodyData() throws Exception {
		// The server user gives the nickname request a token; u is the record the nickname is
		// checked on.
		com.veltelix.jinbu.server.User u = serverUser("x");
		ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user", new User())).setup().get();
		// An empty nickname is refused, and the hint text is shown.
		click(a, R.id.tv_next_btn);
		assertTrue(shows(a, R.string.s_profilesetting_name_hint));
		TextView name = a.findViewById(R.id.et_nickname);
		name.setText("Hana");
		click(a, R.id.tv_next_btn);
		// The next screen starts only after the server has accepted the nickname.
		await(() -> SignupActivity.class.getName().equals(next(a)));
		assertEquals("Hana", u.nickname);
	}

	@Test
	public void nicknameStopsAtTwentyCharacters() {
		ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user", new User())).setup().get();
		TextView name = a.findViewById(R.id.et_nickname);
		// Twenty characters: the limit message is already shown at this length.
		name.setText("abcdefghijklmnopqrst");
		assertTrue(a.findViewById(R.id.tv_name_count_limit_msg).isShown());
		// A 21st character is dropped, and the counter shows the limit text formatted with 20.
		name.append("u");
		assertEquals("abcdefghijklmnopqrst", name.getText().toString());
		assertEquals(a.getString(R.string.signup_profile_name_limit_count, 20), ((TextView) a.findViewById(R.id.tv_name_count)).getText().toString());
	}

	/**
	 * Asks the pager's adapter for the fragment at that position and searches its view. It is
	 * called again after recreate, so it reaches the rebuilt fragments rather than views kept from
	 * before.
	 */
	private static View page(SignupActivity a, int page, int id) {
		return ((android.support.v4.app.Fragment) ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getAdapter()
				.instantiateItem((ViewGroup) a.findViewById(R.id.pager), page)).getView().findViewById(id);
	}

	/**
	 * Like click, but for a view taken from a fragment page or a dialog rather than looked up on
	 * the activity.
	 */
	private static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bodyDataAndReferralAreSavedAndLandOnMain() throws Exception {
		com.veltelix.jinbu.server.User referrer = serverUser("Referrer");
		// The second call leaves Newcomer's token current, so the sign-up requests act for
		// Newcomer. Referrer only supplies the invite code.
		com.veltelix.jinbu.server.User u = serverUser("Newcomer");
		User user = new User();
		user.nickname = "Newcomer";
		ActivityController<SignupActivity> signup = Robolectric.buildActivity(SignupActivity.class, new Intent().putExtra("user", user)).setup();
		tap(page(signup.get(), 0, R.id.tv_female));
		tap(page(signup.get(), 0, R.id.tv_birthday_box));
		// Done is tapped without picking a date; the birth stored on the server ends up as
		// 19900101.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
		tap(page(signup.get(), 0, R.id.tv_next_btn));
		// the phone turns: the screen and its steps are rebuilt from their saved state
		SignupActivity a = signup.recreate().get();
		((TextView) page(a, 1, R.id.et_height)).setText("165");
		((TextView) page(a, 1, R.id.et_weight)).setText("55");
		tap(page(a, 1, R.id.tv_next_btn));
		// The body-data step opens the SMS screen for a result and passes the app's user under
		// USER_INFO.
		ShadowActivity.IntentForResult sms = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(AuthSMSActivity.class.getName(), sms.intent.getComponent().getClassName());
		User verified = (User) sms.intent.getSerializableExtra("USER_INFO");
		// The same code, 1000, and extras that the SMS test shows that screen returning. On this
		// answer the pager moves to the invite page, index 2.
		shadowOf(a).receiveResult(sms.intent, 1000, new Intent().putExtra("USER_INFO", verified)
				.putExtra("IS_AUTHORIZED", true).putExtra("IS_BACKPRESSED", false));
		assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		((TextView) page(a, 2, R.id.et_invite_code)).setText(referrer.code);
		tap(page(a, 2, R.id.tv_next_btn));
		// On the last step the server takes the body data and the referral. The referrer is
		// credited 100 points, and the background path preference is set to "re_25".
		await(() -> MainActivity.class.getName().equals(next(a)));
		assertEquals("f", u.gender);
		assertEquals("19900101", u.birth);
		assertEquals(165, u.height);
		assertEquals(55, u.weight);
		assertEquals(referrer.id, u.recommender);
		assertEquals(100, referrer.recommendPoint);
		assertEquals("re_25", pref.getString("LOCKSCREEN_BACKGROUND_PATH", null));
	}

	@Test
	public void missingOrOutOfRangeDataAndBadCodesAreRefused() throws Exception {
		com.veltelix.jinbu.server.User u = serverUser("Checker");
		User user = new User();
		user.nickname = "Checker";
		SignupActivity a = Robolectric.buildActivity(SignupActivity.class, new Intent().putExtra("user", user)).setup().get();
		tap(page(a, 0, R.id.tv_male));
		// Next is refused here with only a gender chosen.
		tap(page(a, 0, R.id.tv_next_btn));
		assertTrue(shows(a, R.string.s_signup_gender_toast));
		tap(page(a, 0, R.id.tv_birthday_box));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
		tap(page(a, 0, R.id.tv_next_btn));
		((TextView) page(a, 1, R.id.et_height)).setText("170");
		// Height without weight is refused.
		tap(page(a, 1, R.id.tv_next_btn));
		assertTrue(shows(a, R.string.s_signup_weight_toast_input));
		((TextView) page(a, 1, R.id.et_height)).setText("300");
		((TextView) page(a, 1, R.id.et_weight)).setText("70");
		// A height of 300 is refused as out of range.
		tap(page(a, 1, R.id.tv_next_btn));
		assertTrue(shows(a, R.string.s_signup_weight_tall_limit));
		((TextView) page(a, 1, R.id.et_height)).setText("170");
		((TextView) page(a, 1, R.id.et_weight)).setText("10");
		// A weight of 10 is refused as out of range.
		tap(page(a, 1, R.id.tv_next_btn));
		assertTrue(shows(a, R.string.s_signup_weight_weight_limit));
		// None of the refusals opened the SMS screen.
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		// Jumps straight to the invite page, skipping SMS verification.
		a.showInvite(user);
		// own code: 210
		((TextView) page(a, 2, R.id.et_invite_code)).setText(u.code);
		tap(page(a, 2, R.id.tv_next_btn));
		// The refusal comes from the server, so the dialog shows up only later.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.s_signup_recommend_popup_error_title)));
		// Dismissed so that the next await waits for a new dialog to show rather than seeing this
		// one.
		ShadowDialog.getLatestDialog().dismiss();
		// a referrer is already registered: 228
		String token = DalriTixApp.token;
		// serverUser replaces the current token, so the token was saved just before and is
		// restored below; requests keep acting for Checker.
		com.veltelix.jinbu.server.User earlier = serverUser("Earlier");
		// Registers the referrer on the server record directly.
		u.recommender = earlier.id;
		DalriTixApp.token = token;
		((TextView) page(a, 2, R.id.et_invite_code)).setText(earlier.code);
		tap(page(a, 2, R.id.tv_next_btn));
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.s_signup_recommend_popup_limit_title)));
		// No refusal led to the main screen.
		assertNull(next(a));
	}

	/** Step 1 and 2 of the SMS screen; the code the server sent. */
	private String sendSms(AuthSMSActivity a, String phone) throws Exception {
		((TextView) a.findViewById(R.id.et_input_phone_number)).setText(phone);
		// Step 1 takes the number, and the popup's ok sends it. Step 2 becomes visible after the
		// server has replied.
		click(a, R.id.rl_step1_next_btn);
		click(a, R.id.rl_remind_popup_ok);
		await(() -> a.findViewById(R.id.rl_auth_step_2).isShown());
		// The server's pending SMS requests are read by reflection from the AuthRoutes$State part,
		// while holding the store's monitor.
		synchronized (store) {
			java.util.Map<String, Object> sent = ReflectionHelpers.getField(store.part(Class.forName("com.veltelix.jinbu.server.AuthRoutes$State")), "requests");
			for (Object sms : sent.values()) {
				// Leading zeros are dropped before matching, so "0912345678" matches the stored
				// "886912345678" that the verify test expects.
				if (ReflectionHelpers.<String>getField(sms, "phone").endsWith(phone.replaceFirst("^0+", ""))) {
					return ReflectionHelpers.getField(sms, "code");
				}
			}
		}
		// Reached when no pending request matches the number.
		throw new AssertionError("no SMS");
	}

	@Test
	public void theSentCodeVerifiesAndTheResultReachesSignup() throws Exception {
		com.veltelix.jinbu.server.User u = serverUser("Texter");
		User user = new User();
		user.nickname = "Texter";
		// The signup type carries the app's user under USER_INFO, as the body-data step passes it.
		AuthSMSActivity a = Robolectric.buildActivity(AuthSMSActivity.class, new Intent().putExtra("type", "signup").putExtra("USER_INFO", user)).setup().get();
		String code = sendSms(a, "0912345678");
		((TextView) a.findViewById(R.id.et_input_auth_number)).setText(code);
		click(a, R.id.tv_bottom_btn);
		// A correct code makes the screen finish with the result that signup reads.
		await(() -> a.isFinishing());
		assertEquals(1000, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("IS_AUTHORIZED", false));
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("IS_BACKPRESSED", true));
		assertTrue(u.smsAuth);
		// The stored phone is the typed number without its leading zero, with 886 in front.
		assertEquals("886912345678", u.phone);
	}

	@Test
	public void shortNumbersAndWrongCodesAreRefused() throws Exception {
		com.veltelix.jinbu.server.User u = serverUser("Typo");
		// The recommend type is started with no user.
		AuthSMSActivity a = Robolectric.buildActivity(AuthSMSActivity.class, new Intent().putExtra("type", "recommend")).setup().get();
		((TextView) a.findViewById(R.id.et_input_phone_number)).setText("0912");
		click(a, R.id.rl_step1_next_btn);
		// A four-digit number is refused with a toast, before the confirmation popup opens.
		assertTrue(shows(a, R.string.s_signup_sms_toast_number));
		assertFalse(a.findViewById(R.id.rl_check_phone_number_popup).isShown());
		String code = sendSms(a, "0987654321");
		((TextView) a.findViewById(R.id.et_input_auth_number)).setText(code.equals("000000") ? "111111" : "000000");
		click(a, R.id.tv_bottom_btn);
		// The wrong code is refused with the check-code text, and the server record stays
		// unverified.
		await(() -> shows(a, R.string.s_signup_sms_check_auth_code));
		assertFalse(u.smsAuth);
		((TextView) a.findViewById(R.id.et_input_auth_number)).setText(code);
		click(a, R.id.tv_bottom_btn);
		await(() -> u.smsAuth);
		// For the recommend type, a verified number leads on to the recommender screen.
		await(() -> SubmitRecommenderActivityName().equals(next(a)));
	}

	private static String SubmitRecommenderActivityName() {
		return com.veltelix.jinbu.view.main.recommender.SubmitRecommenderActivity.class.getName();
	}
}
