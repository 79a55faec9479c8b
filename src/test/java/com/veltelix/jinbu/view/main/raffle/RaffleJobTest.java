/*
 * Plays the raffle through RaffleActivity and LottoAdActivity for signed-in users. First comes a
 * free ticket granted through EventAPI's raffle popup; paid entries, each scratched off in a
 * LottoDialog, follow until one shows a win, and then the winners' board is checked. The scratch
 * helper waits for the newest LottoDialog to finish loading and then reveals its scratch image, so
 * that the card's win box can be read. Each paid entry costs the 3 points read from the entry
 * intent, and the second test tries an entry with only 2.
 */
package com.veltelix.jinbu.view.main.raffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cooltechworks.views.ScratchImageView;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.EventAPI;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.LottoAdActivity;
import com.veltelix.jinbu.dialog.LottoDialog;
import com.veltelix.jinbu.dialog.PurchaseShortDialog;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.raffleWinner.RaffleWinnerListActivity;

import org.joda.time.DateTimeUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A free coin-box ticket, paid entries until the scratch card shows a win, then the winners' board. */
@RunWith(RobolectricTestRunner.class)
public class RaffleJobTest {
	/**
	 * Prize id shared by the popup call and the raffle screen's intent.
	 */
	private static final String COFFEE = "5f0000000000000000000001";

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	private static Dialog scratch() throws Exception {
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof LottoDialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.progress).getVisibility() == View.GONE);
		// Taken only once the progress view is GONE, so the card is read after it has loaded.
		Dialog card = ShadowDialog.getLatestDialog();
		((ScratchImageView) card.findViewById(R.id.siv_sctrach)).reveal();
		return card;
	}

	@Test
	public void freeTicketThenPaidEntriesUntilAWin() throws Exception {
		// 12 points pay for four entries at 3 each, which bounds the loop below to four paid
		// entries.
		SignedIn me = new SignedIn("lucky").earn(12);
		// the coin box's raffle offer grants the free ticket
		API.getRetrofit().create(EventAPI.class).getRafflePopup(me.token, "RAFFLE", COFFEE).execute();
		RaffleActivity raffle = Robolectric.buildActivity(RaffleActivity.class, new Intent().putExtra("item_id", COFFEE)
				.putExtra("is_direct_open", true).putExtra("is_free_type", "COINBOX").putExtra("is_free", true)).setup().get();
		RecyclerView prizes = raffle.findViewById(R.id.rv_item_list);
		SignedIn.await(() -> prizes.getAdapter().getItemCount() == 3);
		// The direct free open starts the entry screen at once, without a tap on the list.
		Intent entry = shadowOf(raffle).getNextStartedActivity();
		assertEquals(3, ((RafflePrize.Result) entry.getSerializableExtra("lotto")).getPoint());

		LottoAdActivity ad = Robolectric.buildActivity(LottoAdActivity.class, entry).setup().get();
		Dialog card = scratch();
		// The free entry costs nothing: the balance is still 12.
		assertEquals(12, me.user.point);
		boolean win = card.findViewById(R.id.iv_win_box).getVisibility() == View.VISIBLE;
		int paid = 0;
		// Each pass asks for another entry from the card's button, pays for it on the ad screen
		// and scratches the new card.
		while (!win) {
			card.findViewById(R.id.tv_coupon).performClick();
			// the entry button takes one tap a second
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			ad.findViewById(R.id.point).performClick();
			if (paid == 0) {
				// after the free entry a paid one is confirmed first
				AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
				confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			card = scratch();
			paid++;
			win = card.findViewById(R.id.iv_win_box).getVisibility() == View.VISIBLE;
		}
		assertTrue(paid <= 4);
		// Each paid entry costs 3: after two paid entries the balance is 12 - 6 = 6.
		assertEquals(12 - 3 * paid, me.user.point);
		assertEquals(raffle.getString(R.string.s_lottery_win), ((TextView) card.findViewById(R.id.tv_coupon)).getText().toString());
		// A winning card's button leads to MainActivity opened at position 1, the coupons tab.
		card.findViewById(R.id.tv_coupon).performClick();
		Intent coupons = shadowOf(ad).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), coupons.getComponent().getClassName());
		assertEquals(1, coupons.getIntExtra("MAIN_START_POSITION", 0));

		// ten minutes on, when the app's winner cache has run out, the winners' board names the winner
		DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis() + 600_000);
		// Only code that reads time through Joda's DateTimeUtils sees the ten-minute jump.
		try {
			RaffleWinnerListActivity board = Robolectric.buildActivity(RaffleWinnerListActivity.class).setup().get();
			TextView name = board.findViewById(R.id.tv_winner_name);
			SignedIn.await(() -> name.getText().toString().contains("lucky"));
		} finally {
			// Restored in finally, so a failed wait doesn't leave a fixed clock behind.
			DateTimeUtils.setCurrentMillisSystem();
		}
	}

	/** A prize picked from the list with fewer points than it costs: the shortfall dialog, and no entry is made. */
	@Test
	public void tooFewPointsForAnEntry() throws Exception {
		// 2 points, one short of the 3-point price.
		SignedIn me = new SignedIn("short").earn(2);
		RaffleActivity raffle = Robolectric.buildActivity(RaffleActivity.class).setup().get();
		RecyclerView prizes = raffle.findViewById(R.id.rv_item_list);
		SignedIn.await(() -> prizes.getAdapter().getItemCount() == 3);
		prizes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		prizes.layout(0, 0, 720, 1200);
		// Without the direct-open extras, the entry screen starts from a tap on the first prize
		// row.
		prizes.getChildAt(0).findViewById(R.id.li_parent_layout).performClick();
		Intent entry = shadowOf(raffle).getNextStartedActivity();
		assertEquals(3, ((RafflePrize.Result) entry.getSerializableExtra("lotto")).getPoint());

		LottoAdActivity ad = Robolectric.buildActivity(LottoAdActivity.class, entry).setup().get();
		// Paying 3 points with only 2 brings up the shortfall dialog, and the balance stays at 2.
		ad.findViewById(R.id.point).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseShortDialog);
		assertEquals(2, me.user.point);
	}
}
