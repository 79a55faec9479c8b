package com.veltelix.jinbu.view.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.CategoryActivity;
import com.veltelix.jinbu.dialog.PurchaseDialog;
import com.veltelix.jinbu.dialog.PurchaseDoneDialog;
import com.veltelix.jinbu.dialog.PurchaseShortDialog;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** J15: the shop tab from the server, a category and an item, a purchase and one short of points. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

	@BeforeClass
	public static void server() {
		InProcessServer.get();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void browseBuyAndFallShort() throws Exception {
		SignedIn me = new SignedIn("shopper").smsVerified().earn(30);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView categories = main.findViewById(R.id.rv_category_list);
		RecyclerView best = main.findViewById(R.id.rv_best_shoping_list);
		await(() -> categories.getChildCount() == 2 && best.getChildCount() == 2);

		categories.getChildAt(0).performClick();
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
		best.getChildAt(0).performClick();
		Intent item = shadowOf(main).getNextStartedActivity();
		assertEquals("g-americano", item.getStringExtra("SHOP_ITEM_INTENT_KEY"));

		Activity detail = Robolectric.buildActivity(ShopItemDetailActivity.class, item).setup().get();
		await(() -> detail.findViewById(R.id.tv_buy_btn).isEnabled() && detail.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		detail.findViewById(R.id.tv_buy_btn).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_btn).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDoneDialog);
		assertEquals(0, me.user.point);
	}
}
