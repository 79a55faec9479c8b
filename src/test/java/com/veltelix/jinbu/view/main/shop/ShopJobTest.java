/*
 * Runs the shop through MainActivity, ShopItemDetailActivity and the purchase dialogs against the
 * in-process server, checking points, dialogs and started screens. The first test browses, buys
 * the 30-point americano and shares it, then falls short on the milk tea. The second test uses
 * attempt to change the server's state while the purchase dialog is open, so that each refusal
 * comes at confirm time; message then reads the text of whichever dialog replaces the previous
 * one. The Store's part lookups and point changes are made inside a synchronized block on the
 * store.
 */
package com.veltelix.jinbu.view.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.AuthSMSActivity;
import com.veltelix.jinbu.activity.CategoryActivity;
import com.veltelix.jinbu.dialog.PurchaseDialog;
import com.veltelix.jinbu.dialog.PurchaseDoneDialog;
import com.veltelix.jinbu.dialog.PurchaseShortDialog;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.Points;
import com.veltelix.jinbu.server.Shop;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The shop tab from the server, a category and an item, a purchase and one short of points. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Test
	public void browseBuyAndFallShort() throws Exception {
		// 30 points: exactly the americano's price, which leaves 0 for the milk tea.
		SignedIn me = new SignedIn("shopper").smsVerified().earn(30);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView categories = main.findViewById(R.id.rv_category_list);
		RecyclerView best = main.findViewById(R.id.rv_best_shoping_list);
		// Two categories and two best items come from the server's shop data.
		SignedIn.await(() -> categories.getAdapter().getItemCount() == 2 && best.getAdapter().getItemCount() == 2);
		for (RecyclerView list : new RecyclerView[] {categories, best}) {
			// Laid out by hand so that each list has child views to click.
			list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 720, 600);
		}

		// Earlier starts are dropped, so the next one read is the category screen.
		shadowOf(main).clearNextStartedActivities();
		categories.getChildAt(0).findViewById(R.id.li_container_layout).performClick();
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
		// ButterKnife takes one click per main-looper pass
		shadowOf(Looper.getMainLooper()).idle();
		best.getChildAt(0).findViewById(R.id.li_parent_layout).performClick();
		Intent item = shadowOf(main).getNextStartedActivity();
		// The first best item is the americano, passed on by its goods id.
		assertEquals("g-americano", item.getStringExtra("SHOP_ITEM_INTENT_KEY"));

		Activity detail = Robolectric.buildActivity(ShopItemDetailActivity.class, item).setup().get();
		// The buy tap waits until the button is enabled and the loading view is gone.
		SignedIn.await(() -> detail.findViewById(R.id.tv_buy_btn).isEnabled() && detail.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		detail.findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDoneDialog);
		// The purchase has spent all 30 points.
		assertEquals(0, me.user.point);
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.tv_share_go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the share picture downloads on its own thread, and the share attaches it once it is there
		SignedIn.await(() -> ReflectionHelpers.getField(done, "mBitmap") != null);
		done.findViewById(R.id.rl_etc_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps a send intent that carries the downloaded picture as EXTRA_STREAM.
		assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

		// 40 points for a milk tea with none left: the shortfall dialog, leading to the invitation
		Activity milkTea = Robolectric.buildActivity(ShopItemDetailActivity.class,
				new Intent().putExtra("SHOP_ITEM_INTENT_KEY", "g-milktea")).setup().get();
		SignedIn.await(() -> milkTea.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		milkTea.findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseShortDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.li_invite_btn).performClick();
		// The shortfall dialog's invite button opens ViralActivity, and no points are spent.
		assertEquals(ViralActivity.class.getName(), shadowOf(milkTea).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, me.user.point);
	}

	/**
	 * The refusals: an unverified phone is sent to verification first; then, with the purchase dialog open, the
	 * server's state changes and its error codes 227 (shop closed), 322 (verification revoked), 403 (limit) and 401
	 * (points spent meanwhile) each give their dialog.
	 */
	@Test
	public void refusedPurchases() throws Exception {
		// Signed in without SMS verification, so the first buy tap goes to verification instead of
		// the purchase dialog.
		SignedIn me = new SignedIn("refused");
		Store store = InProcessServer.get().store();
		synchronized (store) {
			// 1000 points: the 500-point gift card leaves 500, and the later 480 debit leaves 20.
			store.part(Points.class).credit(me.user, 1000, "step");
		}
		// the shop tab loads the shop's state (open) as the user reaches an item
		Robolectric.buildActivity(MainActivity.class).setup();
		// Waited on so that the detail screen finds the shop open before the first tap.
		SignedIn.await(() -> DalriTixApp.ENABLED_SHOPPING);
		Activity gift = Robolectric.buildActivity(ShopItemDetailActivity.class,
				new Intent().putExtra("SHOP_ITEM_INTENT_KEY", "g-gift")).setup().get();
		SignedIn.await(() -> gift.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		shadowOf(gift).clearNextStartedActivities();
		gift.findViewById(R.id.tv_buy_btn).performClick();
		// Passing null lets any newly showing dialog count as the answer.
		assertEquals(gift.getString(R.string.s_shopping_popup_sms_auth_guide_desc), message(null));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent verify = shadowOf(gift).getNextStartedActivity();
		assertEquals(AuthSMSActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals("shop", verify.getStringExtra("type"));
		// Verified on the server from here on, so later taps reach the purchase dialog.
		me.smsVerified();

		Shop shop;
		synchronized (store) {
			shop = store.part(Shop.class);
		}
		// The shop closes only after the purchase dialog has opened, so the refusal comes from the
		// confirm rather than from opening the dialog.
		assertEquals(gift.getString(R.string.s_shopping_popup_error_title), attempt(gift, () -> shop.isOpen = false));
		// Each change is undone before the next attempt, so only one refusal is in play at a time.
		shop.isOpen = true;
		assertEquals(gift.getString(R.string.s_shopping_popup_sms_02_desc), attempt(gift, () -> me.user.smsAuth = false));
		me.user.smsAuth = true;
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog for revoked verification also leads to AuthSMSActivity with the shop type.
		assertEquals("shop", shadowOf(gift).getNextStartedActivity().getStringExtra("type"));
		// one gift card each: the second is refused
		attempt(gift, null);
		// With nothing changed, the purchase goes through.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDoneDialog);
		// A second attempt at the same gift card hits the limit of one per user.
		assertEquals(gift.getString(R.string.s_shopping_error_limit_purchase), attempt(gift, null));
		// One gift card bought: 1000 - 500 = 500 left.
		assertEquals(500, me.user.point);

		Activity latte = Robolectric.buildActivity(ShopItemDetailActivity.class,
				new Intent().putExtra("SHOP_ITEM_INTENT_KEY", "g-latte")).setup().get();
		SignedIn.await(() -> latte.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		// Debiting 480 of the 500 while the latte's dialog is open leaves 20, which is not enough
		// for the latte, so the confirm brings the shortfall dialog.
		attempt(latte, () -> {
			synchronized (store) {
				store.part(Points.class).debit(me.user, 480, "raffleUsed");
			}
			return null;
		});
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseShortDialog);
		assertEquals(20, me.user.point);
	}

	/** The message of the newest dialog once it is another than the given one. */
	private static String message(Dialog before) throws InterruptedException {
		// Compared by identity, so the wait passes only once a different dialog object is the
		// newest one and is showing.
		SignedIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		// Null when the newest dialog has no android.R.id.message view.
		return text == null ? null : text.getText().toString();
	}

	/** Taps buy and, once the purchase dialog shows, lets the server change and confirms; the answer's message. */
	private static String attempt(Activity detail, java.util.concurrent.Callable<?> meanwhile) throws Exception {
		// Remembered so that the wait below ignores a dialog left over from an earlier attempt.
		Dialog before = ShadowDialog.getLatestDialog();
		// Idled first, so the buy button takes this click.
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		Dialog purchase = ShadowDialog.getLatestDialog();
		// The server changes between the dialog opening and the confirm, so the server refuses the
		// confirm itself.
		if (meanwhile != null) {
			meanwhile.call();
		}
		purchase.findViewById(R.id.tv_buy_btn).performClick();
		// Waits for the dialog that answers the confirm and returns its message text.
		return message(purchase);
	}
}
