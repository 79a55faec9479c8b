package com.veltelix.jinbu.lockscreen;

import static com.veltelix.jinbu.server.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.diordna.simplesharedpreferences.SSP;

/** The web search with the server's suggestions, its history on the device and the web view it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchZumTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
	}


	@Test
	public void suggestOpenKeepAndDelete() throws Exception {
		new SignedIn("searcher");
		// the system's web search reaches the screen through its manifest entry
		Intent webSearch = new Intent(Intent.ACTION_WEB_SEARCH);
		assertEquals(SearchZumActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(webSearch, 0).activityInfo.name);
		SearchZumActivity search = Robolectric.buildActivity(SearchZumActivity.class, webSearch).setup().get();
		RecyclerView list = search.findViewById(R.id.rv_search_list);
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty_history).getVisibility());

		EditText field = search.findViewById(R.id.et_zum_search);
		field.setText("걷기");
		await(() -> list.getChildCount() == 2);
		TextView first = list.getChildAt(0).findViewById(R.id.tv_suggest_word);
		assertEquals("만보 걷기", first.getText().toString());
		SignedIn.click(first);
		Intent web = shadowOf(search).getNextStartedActivity();
		assertEquals(DalriTixCommonWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("search"));

		// a typed query opens the search page for it; the history holds both, newest first
		field.setText(" 마라톤 ");
		// the keyboard's action key sends the field's own action
		field.onEditorAction(field.getImeOptions());
		assertEquals(SearchZumActivity.SEARCH_ZUM_BASE_URL + Uri.encode("마라톤"), shadowOf(search).getNextStartedActivity().getStringExtra("url"));
		SignedIn.click(search.findViewById(R.id.iv_zum_delete_btn));
		await(() -> list.getChildCount() == 2);
		assertEquals("마라톤", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_word)).getText().toString());

		// deleting each entry empties the history and shows its message
		SignedIn.click(list.getChildAt(0).findViewById(R.id.iv_delete_btn));
		await(() -> list.getChildCount() == 1);
		SignedIn.click(list.getChildAt(0).findViewById(R.id.iv_delete_btn));
		await(() -> list.getChildCount() == 0);
		assertEquals("[]", SSP.getString("ZUM_SEARCH_WORDS", null));
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty_history).getVisibility());

		// a blank query opens nothing
		field.setText("  ");
		assertFalse(search.onEditorAction(EditorInfo.IME_ACTION_DONE));
		assertEquals("검색어를 입력해주세요.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}
}
