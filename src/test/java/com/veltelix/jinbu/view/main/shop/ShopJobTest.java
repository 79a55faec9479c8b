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
import com.veltelix.jinbu.server.SignedIn;
import com.veltelix.jinbu.activity.ViralActivity;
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
		SignedIn.server();
	}

	@Test
	public void browseBuyAndFallShort() throws Exception {
		SignedIn me = new SignedIn("shopper").smsVerified().earn(30);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView categories = main.findViewById(R.id.rv_category_list);
		RecyclerView best = main.findViewById(R.id.rv_best_shoping_list);
		SignedIn.await(() -> categories.getAdapter().getItemCount() == 2 && best.getAdapter().getItemCount() == 2);
		for (RecyclerView list : new RecyclerView[] {categories, best}) {
			list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 720, 600);
		}

		shadowOf(main).clearNextStartedActivities();
		categories.getChildAt(0).findViewById(R.id.li_container_layout).performClick();
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
		// ButterKnife takes one click per main-looper pass
		shadowOf(Looper.getMainLooper()).idle();
		best.getChildAt(0).findViewById(R.id.li_parent_layout).performClick();
		Intent item = shadowOf(main).getNextStartedActivity();
		assertEquals("g-americano", item.getStringExtra("SHOP_ITEM_INTENT_KEY"));

		Activity detail = Robolectric.buildActivity(ShopItemDetailActivity.class, item).setup().get();
		SignedIn.await(() -> detail.findViewById(R.id.tv_buy_btn).isEnabled() && detail.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		detail.findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseDoneDialog);
		assertEquals(0, me.user.point);
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.tv_share_go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		done.findViewById(R.id.rl_etc_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

		// 40 points for a milk tea with none left: the shortfall dialog, leading to the invitation
		Activity milkTea = Robolectric.buildActivity(ShopItemDetailActivity.class,
				new Intent().putExtra("SHOP_ITEM_INTENT_KEY", "g-milktea")).setup().get();
		SignedIn.await(() -> milkTea.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		milkTea.findViewById(R.id.tv_buy_btn).performClick();
		SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseShortDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.li_invite_btn).performClick();
		assertEquals(ViralActivity.class.getName(), shadowOf(milkTea).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, me.user.point);
	}
}
