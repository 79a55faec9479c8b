/*
 * Robolectric tests of the exit ads against the in-process server: the ad center's end ad in
 * MainBackPressAdActivity, the older BackPressAdActivity built from image and redirect URLs, and
 * EndBannerDialog's listeners. The server keeps a count of ad logs per ad id and log type. These
 * counts persist across tests in the shared server, so each test reads the count with logged
 * before acting and then expects it to go up by one.
 */
package com.veltelix.jinbu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.BackPressAdActivity;
import com.veltelix.jinbu.data.source.adCenter.AdCenterRepo;
import com.veltelix.jinbu.data.source.adCenter.AdCenterSource;
import com.veltelix.jinbu.dialog.appEndBanner.EndBannerDialog;
import com.veltelix.jinbu.listener.OnEndBannerClickListener;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.retrofit.model.AdCenter;
import com.veltelix.jinbu.view.mainBackPressAd.MainBackPressAdActivity;
import com.veltelix.jinbu.view.mainBackPressAd.MainBackPressAdPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** The exit ads: the back-press ad screens with the ad center's end ad and its logs, and the exit banner dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	/**
	 * Reads the count under "end" for the key "id type", or 0 when there is none. It holds the
	 * store's lock because server threads update the counts.
	 */
	private static int logged(String id, String type) {
		Store store = InProcessServer.get().store();
		synchronized (store) {
			Map<String, Integer> end = AdRoutes.logs(store).counts.get("end");
			Integer n = end == null ? null : end.get(id + " " + type);
			return n == null ? 0 : n;
		}
	}

	@Test
	public void theEndAdShowsLogsItsViewAndItsClickOpensTheLinkWithTheUsersCode() throws Exception {
		// The user code that the click link carries; K7Q2 shows up as userCode in the expected
		// URL.
		SP.getInstance().put("CODE", "K7Q2", false);
		AdCenter.Result[] ad = new AdCenter.Result[1];
		AdCenterRepo.getInstance().getAdEnd(new AdCenterSource.LoadAdEndCallback() {
			@Override
			public void onAdEndLoaded(AdCenter.Result result) {
				ad[0] = result;
			}

			@Override
			public void onAdEndFailed() {
			}
		});
		// getAdEnd answers asynchronously, so the test waits for the callback before building the
		// screen.
		SignedIn.await(() -> ad[0] != null);
		int views = logged("e-1", "view");
		Intent show = new Intent(RuntimeEnvironment.getApplication(), MainBackPressAdActivity.class)
				.putExtra(MainBackPressAdPresenter.AD_CENTER_INTENT_KEY, ad[0]);
		Activity screen = Robolectric.buildActivity(MainBackPressAdActivity.class, show).setup().get();
		// Showing the screen logs exactly one view.
		SignedIn.await(() -> logged("e-1", "view") == views + 1);

		int clicks = logged("e-1", "click");
		// ButterKnife's debounce may still be off from an earlier click, so it is turned back on
		// before this click.
		SignedIn.rearmClicks();
		screen.findViewById(R.id.iv_content).performClick();
		Intent link = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The opened link is the ad's URL plus the ad id and the user code.
		assertEquals("https://ads.app.example/e1?ad=e-1&userCode=K7Q2", link.getDataString());
		SignedIn.await(() -> logged("e-1", "click") == clicks + 1);
	}

	@Test
	public void theOldBackPressAdLogsThroughVolleyAndOpensOnlyAGivenLink() throws Exception {
		// The image is served by the in-process server; the path ends in the ad id e-1.
		String image = InProcessServer.get().url() + "/adcenter-api.example/img/e-1";
		int views = logged("e-1", "view");
		int clicks = logged("e-1", "click");
		Activity withLink = Robolectric.buildActivity(BackPressAdActivity.class, new Intent()
				.putExtra(BackPressAdActivity.KEY_IMAGE_URL, image)
				.putExtra(BackPressAdActivity.KEY_REDIRECT_URL, "https://ads.app.example/e1")).setup().get();
		// Showing the screen logs one view, and clicking it opens the given redirect URL
		// unchanged.
		SignedIn.await(() -> logged("e-1", "view") == views + 1);
		withLink.findViewById(R.id.iv_content).performClick();
		assertEquals("https://ads.app.example/e1", shadowOf(withLink).getNextStartedActivity().getDataString());
		SignedIn.await(() -> logged("e-1", "click") == clicks + 1);

		// This second screen has no redirect URL.
		Activity noLink = Robolectric.buildActivity(BackPressAdActivity.class, new Intent()
				.putExtra(BackPressAdActivity.KEY_IMAGE_URL, image)).setup().get();
		// views + 2 counts the views of both screens.
		SignedIn.await(() -> logged("e-1", "view") == views + 2);
		noLink.findViewById(R.id.iv_content).performClick();
		// Without a link, the click starts no activity.
		assertNull(shadowOf(noLink).getNextStartedActivity());
	}

	@Test
	public void theExitBannerDialogReportsTheAdAndItsButtons() throws Exception {
		// A plain Activity serves as the dialog's host.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		EndBannerDialog dialog = new EndBannerDialog(host);
		List<String> heard = new ArrayList<>();
		dialog.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				heard.add("failed " + errorCode);
			}
		});
		dialog.setEndBannerClickListener(new OnEndBannerClickListener() {
			@Override
			public void onClickCancel() {
				heard.add("cancel");
			}

			@Override
			public void onClickExit() {
				heard.add("exit");
			}
		});
		dialog.show();
		// In the test environment the banner fails to load, so the first thing heard is
		// onAdFailedToLoad.
		dialog.loadAd();
		SignedIn.await(() -> heard.size() == 1);
		assertTrue(heard.get(0).startsWith("failed"));
		// The debounce is rearmed before each click, because a click turns it off until a
		// main-looper pass.
		SignedIn.rearmClicks();
		dialog.findViewById(R.id.rl_cancel_btn).performClick();
		SignedIn.rearmClicks();
		dialog.findViewById(R.id.rl_exit_btn).performClick();
		assertEquals("cancel", heard.get(1));
		assertEquals("exit", heard.get(2));
		// The banner view stays visible after the load failure and both clicks.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.admob_exit_banner).getVisibility());
	}
}
