/*
 * Buys two goods through ShopRepo for a signed-in user with 70 points, then opens MainActivity on
 * the coupons tab the way a finished purchase does and follows one coupon to its voucher page. The
 * purchases report back through LoadPostShopItemPurchase callbacks; an AtomicInteger counts them,
 * and the test waits on that count before building the activity. After that, each step builds the
 * next screen from the intent that the previous screen started.
 */
package com.veltelix.jinbu.view.main.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.CouponDetailActivity;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.data.source.shop.ShopRepo;
import com.veltelix.jinbu.data.source.shop.ShopSource;
import com.veltelix.jinbu.dialog.ReviewDialog;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.util.retrofit.model.Error;
import com.veltelix.jinbu.view.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** The coupons tab lists what was bought, a coupon's detail opens its voucher, and the review prompt shows. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	@Test
	public void boughtItemsListedAndVoucherOpens() throws Exception {
		// 70 points cover exactly the two purchases, so the last check expects 0 left.
		SignedIn me = new SignedIn("collector").smsVerified().earn(70);
		final AtomicInteger bought = new AtomicInteger();
		for (String goods : new String[] {"g-americano", "g-milktea"}) {
			ShopRepo.getInstance().postShopItemPurchase(Collections.singletonMap("goodsId", goods), new ShopSource.LoadPostShopItemPurchase() {
				@Override
				public void onLoaded() {
					// onFailed leaves the count alone, so a failed purchase keeps the wait below
					// from passing.
					bought.incrementAndGet();
				}

				@Override
				public void onFailed(Error error) {
				}
			});
		}
		SignedIn.await(() -> bought.get() == 2);

		// as the purchase-done dialog's "my coupons" opens it
		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("MAIN_START_POSITION", 1)
				.putExtra(CouponPresenter.ACTIVITY_TYPE, CouponPresenter.TYPE_BUY_ITEM)).setup().get();
		RecyclerView list = main.findViewById(R.id.rv_my_coupon_list);
		SignedIn.await(() -> list.getAdapter().getItemCount() == 3 && list.getVisibility() == View.VISIBLE);
		// Opening with TYPE_BUY_ITEM is what brings up the review prompt next to the list.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
		// Measured and laid out by hand so the RecyclerView creates child views; without this,
		// getChildAt returns null and there is nothing to click.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);

		// Earlier starts are dropped, so the next started activity read is the coupon detail.
		shadowOf(main).clearNextStartedActivities();
		list.getChildAt(1).findViewById(R.id.rv_root).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen is built from the recorded intent, which carries the chosen coupon.
		Activity coupon = Robolectric.buildActivity(CouponDetailActivity.class, detail).setup().get();
		coupon.findViewById(R.id.tv_use_coupon).performClick();
		Intent voucher = shadowOf(coupon).getNextStartedActivity();
		assertEquals(DalriTixCommonWebviewActivity.class.getName(), voucher.getComponent().getClassName());
		// Using the coupon opens the shared web view on a voucher URL, and no points come back.
		assertTrue(voucher.getStringExtra("url").contains("/voucher.stub/"));
		assertEquals(0, me.user.point);
	}
}
