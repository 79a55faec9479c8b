/*
 * Shows a single shop item and lets the user buy it. onCreate inflates the layout, creates a
 * ShopItemDetailPresenter with this activity as both its Context and its View, then asks the
 * presenter to read the item id from the launching intent, set the buy button state and fetch the
 * item details. The presenter calls back into the View methods here to fill the image and text
 * views, switch the buy button and hide or show the progress bar. Taps on the buy button are
 * passed straight to the presenter.
 */
package com.veltelix.jinbu.view.shopItemDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;

public class ShopItemDetailActivity extends NoneMenuAppBarActivity implements ShopItemDetailContract.View {

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    /**
     * These views are assigned by ShopItemDetailActivity_ViewBinding; they are null before binding
     * and again after unbind.
     */
    @BindView(R.id.iv_product_image) ImageView iv_product_image;
    @BindView(R.id.tv_product_brand) TextView tv_product_brand;
    @BindView(R.id.tv_product_title) TextView tv_product_title;
    @BindView(R.id.tv_product_price) TextView tv_product_price;
    @BindView(R.id.tv_product_validity) TextView tv_product_validity;
    @BindView(R.id.tv_product_description) TextView tv_product_description;
    @BindView(R.id.tv_buy_btn) TextView tv_buy_btn;
    @BindView(R.id.progress) ProgressBar progress;


    private ShopItemDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_item_detail);
        setAppBarTitle(R.string.s_menu_shopping);
        // The presenter must exist and have this view attached before loadData, because
        // loadBuyBtnStatus and the detail callbacks call back into the view.
        initPresenter();
        loadData();
    }

    private void initPresenter() {
        mPresenter = new ShopItemDetailPresenter(this);
        mPresenter.attachView(this);
    }

    private void loadData() {
        // loadIntentData must run before loadItemDetailData, which sends the item id that
        // loadIntentData stores.
        mPresenter.loadIntentData();
        mPresenter.loadBuyBtnStatus();
        mPresenter.loadItemDetailData();
    }

    @Override
    public void setShopItemInfo(ShopItemInfo.Result data) {
        if(iv_product_image != null)
            Glide.with(this).load(data.getImageUrl()).into(iv_product_image);
        tv_product_brand.setText(data.getAffiliate());
        tv_product_title.setText(data.getTitle());
        tv_product_price.setText(data.getPrice());
        tv_product_validity.setText(data.getValidity());
        tv_product_description.setText(data.getDescription());
        // Linkify scans the text currently set, so it has to follow setText to turn web URLs in
        // the description into clickable links.
        Linkify.addLinks(tv_product_description, Linkify.WEB_URLS);
    }

    @Override
    public void setBuyBtnEnabled() {
        tv_buy_btn.setText(R.string.s_shopping_buy);
        tv_buy_btn.setClickable(true);
    }

    @Override
    public void setBuyBtnDisabled() {
        tv_buy_btn.setText(R.string.s_shopping_purchase_close);
        // Disabling relies only on setClickable(false); the presenter's clickBuyBtn also returns
        // early while DalriTixApp.ENABLED_SHOPPING is false.
        tv_buy_btn.setClickable(false);

    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        try {
            progress.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Clicks arrive through the debounced listener that ShopItemDetailActivity_ViewBinding sets on
     * the buy button.
     */
    @OnClick(R.id.tv_buy_btn) public void onClick(View view) {
        mPresenter.onClickBuyBtn();
    }
}
