/*
 * Checks RankActivity in Robolectric against the in-process server. Two users upload steps through
 * RecordAPI, one signs in, and the test verifies the screen's today list, its own-rank header and
 * the share button. walk sends one step count with the token, a midnight value of 0 and the local
 * timezone offset. names joins the activity's static today list into nicknames separated by
 * spaces, so the tests can check their order.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalritix.util.network.api.API;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.CommonShareDialog;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.util.retrofit.RecordAPI;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** The step ranking of two users who walked, and its share dialog, on the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

	@BeforeClass
	public static void startServer() {
		SignedIn.server();
	}

	private static void walk(String token, int steps) throws Exception {
		Map<String, String> m = new HashMap<>();
		m.put("access_token", token);
		m.put("midnight", "0");
		// getOffset returns milliseconds, so dividing by 60000 gives minutes. For example, UTC+9
		// is 32400000 / 60000 = 540.
		m.put("timezone", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
		// The body's result must be true, or the upload counts as failed.
		assertTrue(API.getRetrofit().create(RecordAPI.class).putStep(steps, m).execute().body().isResult());
	}

	/** The nicknames of the rank list the screen shows, top first. */
	private static String names() {
		// Each nickname is followed by one space, for example "max lea " for these two walkers.
		StringBuilder sb = new StringBuilder();
		for (com.veltelix.jinbu.util.network.model.Rank r : RankActivity.mRankingTodayList) {
			sb.append(r.nickname).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void theRankListsBothWalkersInOrderAndIsShared() throws Exception {
		String lea = InProcessServer.signedUp("lea");
		String max = InProcessServer.signedUp("max");
		walk(lea, 31000);
		// max walks 1000 steps more than lea, so max should be listed directly above lea.
		walk(max, 32000);
		SignedIn.as(lea);

		final RankActivity screen = Robolectric.buildActivity(RankActivity.class).setup().get();
		final RecyclerView list = screen.findViewById(R.id.recycler_view);
		// Both the adapter and the static list must exist before the count check, and the adapter
		// then has one item per list entry.
		SignedIn.await(() -> list.getAdapter() != null && RankActivity.mRankingTodayList != null);
		assertEquals(RankActivity.mRankingTodayList.size(), list.getAdapter().getItemCount());
		// Only requires max directly before lea, not the whole list. The list text is passed as
		// the failure message.
		assertTrue(names(), names().contains("max lea "));
		// lea's 1-based place: "max lea " splits to [max, lea], index 1, so 2 when only these two
		// are listed.
		int mine = java.util.Arrays.asList(names().split(" ")).indexOf("lea") + 1;
		assertEquals("lea", ((TextView) screen.findViewById(R.id.nickname)).getText().toString());
		// The header shows the signed-in user's nickname and that same place.
		assertEquals(String.valueOf(mine), ((TextView) screen.findViewById(R.id.rank)).getText().toString());

		// the app bar's share button offers the share dialog
		screen.findViewById(R.id.toolbar_menu).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof CommonShareDialog && share.isShowing());
	}
}
