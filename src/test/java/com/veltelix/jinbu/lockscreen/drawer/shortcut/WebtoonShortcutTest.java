/*
 * Robolectric tests of the lock screen drawer's webtoon shortcut: the partner page it opens, what
 * happens with a bad token, and the remote-config flag that offers the menu. Each test signs in a
 * fresh user against the shared in-process server. The shortcut starts its web view only after a
 * server answer, so opened polls the activity's started intents through SignedIn.await until a
 * DalriTixCommonWebviewActivity intent appears.
 */
package com.veltelix.jinbu.lockscreen.drawer.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.internal.FacebookInitProvider;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.data.source.bridge.BridgeRepo;
import com.veltelix.jinbu.data.source.bridge.BridgeSource;
import com.veltelix.jinbu.lockscreen.LockScreenActivity;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The webtoon partner shortcut of the lock screen's drawer: the server's encrypted user code opens the partner page. */
@RunWith(RobolectricTestRunner.class)
public class WebtoonShortcutTest {
	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Before
	public void signedIn() throws Exception {
		// Sets up the Facebook init content provider, as the app process would on start.
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		new SignedIn("reader");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Looks up the shortcut fragment among the fragments the lock screen's manager holds, and
	 * fails the test if there is none.
	 */
	private static DrawerShortcutFragment drawerShortcuts(LockScreenActivity lock) {
		for (Fragment f : lock.getSupportFragmentManager().getFragments()) {
			if (f instanceof DrawerShortcutFragment) {
				return (DrawerShortcutFragment) f;
			}
		}
		throw new AssertionError("no shortcut drawer");
	}

	private static Intent webtoon(LockScreenActivity lock) {
		// The FIREBASE_KEY extra "webtoon" is what picks this shortcut.
		return new Intent(lock, DalriTixCommonWebviewActivity.class).putExtra("FIREBASE_KEY", "webtoon");
	}

	@Test
	public void theWebtoonShortcutOpensThePartnerPageWithTheUsersCode() throws Exception {
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		// Drains the activity the lock screen started during setup, so later reads see only what
		// the shortcut starts.
		shadowOf(lock).getNextStartedActivity();
		drawerShortcuts(lock).onClickShortcut(webtoon(lock));
		Intent page = opened(lock);
		Uri url = Uri.parse(page.getStringExtra("url"));
		assertEquals("webtoon-partner.example", url.getHost());
		assertEquals("/auth", url.getPath());
		String code = url.getQueryParameter("userCode");
		// The user code must be 32 characters long, and the t parameter must be a positive number.
		assertEquals(32, code.length());
		assertTrue(Long.parseLong(url.getQueryParameter("t")) > 0);
		assertTrue(page.getBooleanExtra("isWebToonWebView", false));

		// the code is the user's own: another user gets another
		new SignedIn("another reader");
		// Same activity and shortcut, now with the token that the new SignedIn put in
		// DalriTixApp.token.
		drawerShortcuts(lock).onClickShortcut(webtoon(lock));
		assertTrue(!code.equals(Uri.parse(opened(lock).getStringExtra("url")).getQueryParameter("userCode")));
	}

	private static Intent opened(LockScreenActivity lock) throws InterruptedException {
		Intent[] page = new Intent[1];
		// getNextStartedActivity consumes each intent, so the first web view found is kept in
		// page[0]. After that, lastWebView is no longer called, including on await's final check.
		SignedIn.await(() -> page[0] != null || (page[0] = lastWebView(lock)) != null);
		return page[0];
	}

	/** The next web view the activity started, kept once seen. */
	private static Intent lastWebView(LockScreenActivity lock) {
		Intent next = shadowOf(lock).getNextStartedActivity();
		// Only an intent for the web view activity counts; any other started intent is consumed
		// and ignored.
		if (next != null && next.getComponent() != null
				&& next.getComponent().getClassName().equals(DalriTixCommonWebviewActivity.class.getName())) {
			return next;
		}
		return null;
	}

	@Test
	public void withoutAValidTokenNothingOpens() throws Exception {
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		shadowOf(lock).getNextStartedActivity();
		// A token the server never issued.
		DalriTixApp.token = "not-a-token";
		drawerShortcuts(lock).onClickShortcut(webtoon(lock));
		// There is nothing to poll for here, so the test waits a fixed time for any answer to
		// arrive before checking that no web view started.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(lastWebView(lock));
	}

	@Test
	public void theWebtoonMenuIsOfferedOnlyWhenRemoteConfigTurnsItOn() {
		List<List<String>> menus = new ArrayList<>();
		// Each menu list the repository delivers is appended, so index 0 is the list before the
		// flag is set and index 1 the list after.
		BridgeSource.LoadMenusCallback keep = menus::add;
		BridgeRepo.getInstance().getBridgeMenus(keep);
		SSP.openEdit().putBoolean("RC_BRIDGE_MENU_WEBTOON", true).apply();
		BridgeRepo.getInstance().getBridgeMenus(keep);
		assertTrue(!menus.get(0).contains("webtoon"));
		assertTrue(menus.get(1).contains("webtoon"));
	}
}
