/*
 * Drives one whole GIF pick under Robolectric. The new-post screen starts the category screen,
 * which starts the search screen, and relay hands each result back by hand: search to category
 * first, then category to the new-post screen. Along the way the test checks suggestions, paging
 * in pages of 20 and the search history. It then posts, and checks that the picked GIF is stored
 * in the GIF history that a newly built category screen lists and returns again.
 */
package com.veltelix.jinbu.view.tenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.veltelix.jinbu.server.SignedIn.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.StepBetTimelineAddActivity;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.view.tenor.category.TenorCategoryActivity;
import com.veltelix.jinbu.view.tenor.search.TenorGifSearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The Tenor GIF picker from a new timeline post, its search with paging and the histories kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class TenorGifPickTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
	}


	/** Hands the result a child screen set back to the screen that started it. */
	static void relay(Activity parent, Intent started, Activity child) {
		// A child that has not finished has no final result yet, so this fails on a click that did
		// not complete the pick.
		assertTrue(child.isFinishing());
		// Feeds the child's result code and intent into the parent's onActivityResult for the
		// request that started the child.
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	@Test
	public void pickSearchedGifIntoPostAndFindItInHistory() throws Exception {
		new SignedIn("gifwalker");
		StepBetTimelineAddActivity add = Robolectric.buildActivity(StepBetTimelineAddActivity.class).setup().get();
		SignedIn.click(add.findViewById(R.id.iv_select_gif));
		Intent toCategory = shadowOf(add).getNextStartedActivity();
		TenorCategoryActivity category = Robolectric.buildActivity(TenorCategoryActivity.class, toCategory).setup().get();
		RecyclerView categories = category.findViewById(R.id.rv_gif_category_list);
		// The lists fill asynchronously, so each check waits for rows instead of reading them
		// straight after setup.
		await(() -> categories.getChildCount() > 0);

		SignedIn.click(category.findViewById(R.id.tv_gif_search));
		Intent toSearch = shadowOf(category).getNextStartedActivity();
		TenorGifSearchActivity search = Robolectric.buildActivity(TenorGifSearchActivity.class, toSearch).setup().get();
		RecyclerView trends = search.findViewById(R.id.rv_trend_terms_list);
		await(() -> trends.getChildCount() > 0);

		// typing asks for suggestions; a suggestion searches it
		((EditText) search.findViewById(R.id.et_gif_keyword)).setText("wa");
		RecyclerView suggestions = search.findViewById(R.id.rv_searches_list);
		await(() -> suggestions.getChildCount() > 0);
		assertEquals("walk", ((TextView) suggestions.getChildAt(0).findViewById(R.id.tv_search_keyword)).getText().toString());
		SignedIn.click(suggestions.getChildAt(0).findViewById(R.id.tv_search_keyword));
		RecyclerView gifs = search.findViewById(R.id.rv_search_gif_list);
		// Exactly 20 after the first page, so a count above 20 later shows that a second page
		// arrived.
		await(() -> gifs.getAdapter().getItemCount() == 20);
		// the end of the first page asks for the next one
		gifs.scrollToPosition(19);
		await(() -> gifs.getAdapter().getItemCount() > 20);
		// By the time the second page has loaded, the chosen term is already in the stored search
		// history.
		assertTrue(SSP.getString("TENOR_SEARCHES_HISTORY", "").contains("walk"));

		gifs.scrollToPosition(0);
		// Runs the pending layout after scrolling back, so child 0 is the first GIF when it is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		SignedIn.click(gifs.getChildAt(0).findViewById(R.id.iv_tenor_gif));
		// Search to category must come first: the category screen is only finishing, with a
		// result, after it has received the search result.
		relay(category, toSearch, search);
		relay(add, toCategory, category);
		String gifUrl = shadowOf(category).getResultIntent().getStringExtra("gifUrl");
		assertTrue(gifUrl.contains("gif-"));
		assertEquals(View.VISIBLE, add.findViewById(R.id.iv_add_image).getVisibility());

		// the post carries the GIF, and the GIF is kept in the history the next picker shows
		((EditText) add.findViewById(R.id.et_body_text)).setText("a walk");
		SignedIn.click(add.findViewById(R.id.toolbar_menu));
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the screen to finish after the dialog is confirmed, rather than assuming it
		// finishes at once.
		await(add::isFinishing);
		assertTrue(SSP.getString("TENOR_GIF_HISTORY_LIST", "").contains(gifUrl));

		// A new category screen built from the same intent shows the stored history, and exactly
		// one row means the picked GIF was kept once.
		TenorCategoryActivity again = Robolectric.buildActivity(TenorCategoryActivity.class, toCategory).setup().get();
		SignedIn.click(again.findViewById(R.id.iv_gif_history));
		RecyclerView history = again.findViewById(R.id.rv_gif_history);
		await(() -> history.getChildCount() == 1);
		SignedIn.click(history.getChildAt(0).findViewById(R.id.iv_tenor_gif));
		assertEquals(gifUrl, shadowOf(again).getResultIntent().getStringExtra("gifUrl"));
	}
}
