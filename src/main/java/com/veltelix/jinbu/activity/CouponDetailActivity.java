/*
 * Shows one coupon that arrives in the intent as the serializable extra "item". The screen shows
 * its image, title, affiliate, expiry date and linkified description, plus a notice about
 * remaining value. If the extra is missing or cannot be cast, the activity finishes before any
 * view is filled. The app bar menu and the use button both open the common web view activity, one
 * with the FAQ address and one with the coupon's voucher URL.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;

import org.joda.time.DateTime;

public class CouponDetailActivity extends ImageMenuAppBarActivity {
    /**
     * Stays null when the extra is absent or the cast fails; onCreate checks for that before using
     * it.
     */
    private Coupon.Result mCouponItem;

    @BindView(R.id.iv_item_image) ImageView iv_item_image;
    @BindView(R.id.tv_item_name) TextView tv_item_name;
    @BindView(R.id.tv_brand) TextView tv_brand;
    @BindView(R.id.tv_expire) TextView tv_expire;
    @BindView(R.id.tv_delay_item) TextView tv_delay_item;
    @BindView(R.id.tv_item_description) TextView tv_item_description;
    @BindString(R.string.s_coupon_code_copy) String s_coupon_code_copy;
    @BindString(R.string.s_coupon_copy_complete) String s_coupon_copy_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);
        setAppBarTitle(R.string.s_menu_mycoupon);
        setAppBarMenuImage(R.drawable.ic_faq);

        initIntentData();
        // finish() does not end onCreate, so the early return is needed to keep initItemData from
        // running with a null coupon. This also covers a failed cast, since the catch in
        // initIntentData leaves the field null.
        if (mCouponItem == null) {
            finish();
            return;
        }
        initItemData();
    }

    private void initIntentData() {
        try {
            // A wrong extra type raises ClassCastException, which the catch turns into finishing
            // the activity.
            mCouponItem = (Coupon.Result) getIntent().getSerializableExtra("item");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initItemData() {
        String remain = mCouponItem.getRemain();
        // The notice stays hidden when remain is empty or exactly "0"; a value such as "3" shows
        // it.
        if(ObjectUtils.isEmpty(remain) || remain.equals("0")) {
            tv_delay_item.setVisibility(View.GONE);
        }else {
            tv_delay_item.setVisibility(View.VISIBLE);
        }

        tv_item_name.setText(mCouponItem.getTitle());
        tv_brand.setText(mCouponItem.getAffiliate());

        // Joda's DateTime converts whatever getExpiredAt returns. The result is formatted as
        // year-month-day, and the unit string is appended to it.
        DateTime dateTime = new DateTime(mCouponItem.getExpiredAt());
        tv_expire.setText(dateTime.toString("yyyy-MM-dd") + getString(R.string.s_coupon_expired_at_unit));
        tv_item_description.setText(mCouponItem.getDescription());
        // Runs after setText because addLinks scans the text currently in the view.
        Linkify.addLinks(tv_item_description, Linkify.WEB_URLS);

        Glide.with(this).load(mCouponItem.getImageUrl()).into(iv_item_image);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        Intent intent = new Intent(this, DalriTixCommonWebviewActivity.class);
        // The flag starts the web view activity with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_SHOP_FAQ_URL);
        intent.putExtra("title", getString(R.string.s_shopping_shop_faq));
        startActivity(intent);
    }

    @OnClick(R.id.tv_use_coupon)
    public void onViewClicked() {
        // Only a null voucher URL shows the network error; any other value, including an empty
        // string, is passed on to the web view.
        if(mCouponItem.getVoucherUrl() == null) {
            Toast.makeText(this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", mCouponItem.getVoucherUrl());
        intent.putExtra("title", getString(R.string.s_mycoupon_button_use));
        startActivity(intent);
    }
}
