/*
 * Presents the shop screen by loading best products and categories from the shop repository into
 * adapter models and refreshing their views, then sending the screen's view and click events to
 * the view and the banner log. The adapter setters register this presenter as their click
 * listener, and they and attachView must run before loadShopDatas, whose callbacks write straight
 * to the adapter fields. The shop ad id found while building the category list is kept so that
 * shopAdLog and category clicks can log against it later. showBanner and shopAdLog wait and retry
 * while their adapters are still empty.
 */
package com.veltelix.jinbu.view.main.shop;

import android.content.Context;
import android.os.Handler;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.contract.BannerAdapterContract;
import com.veltelix.jinbu.adapter.contract.BestProductAdapterHContract;
import com.veltelix.jinbu.adapter.contract.CategoryAdapterContract;
import com.veltelix.jinbu.data.source.banner.BannerRepo;
import com.veltelix.jinbu.data.source.shop.ShopRepo;
import com.veltelix.jinbu.data.source.shop.ShopSource;
import com.veltelix.jinbu.listener.OnBestProductItemClickListener;
import com.veltelix.jinbu.listener.OnClickBannerListener;
import com.veltelix.jinbu.listener.OnShopCategoryClickListener;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.retrofit.model.Banners;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class ShopPresenter implements ShopContract.Presenter, OnBestProductItemClickListener, OnClickBannerListener,
        OnShopCategoryClickListener {

    /**
     * Both repositories come from getInstance, so other screens using the same repositories share
     * them.
     */
    private ShopRepo mShopRepo;
    private BannerRepo mBannerRepo;

    private ShopContract.View mShopView;

    private BannerAdapterContract.View mBannerAdapterView;
    private BannerAdapterContract.Model mBannerAdapterModel;

    private BestProductAdapterHContract.View mBestProductAdapterView;
    private BestProductAdapterHContract.Model mBestProductAdapterModel;

    private CategoryAdapterContract.View mCategoryAdapterView;
    private CategoryAdapterContract.Model mCategoryAdapterModel;

    /**
     * Holds the last loaded best products so the "more" button can pass the whole list on.
     */
    private ArrayList<ShopCategoryInfo.BestGoods> mBestProductList;

    /**
     * The retry counters are compared with ">", so a limit of 1 allows two delayed retries (count
     * 0 to 1, then 1 to 2) before giving up.
     */
    private final int BANNER_REQUEST_LIMIT = 1;
    private final int SHOP_AD_LIMIT = 1;

    private Context mContext;
    /**
     * Set only by insertShopAdData when an Android shop ad is present; stays null otherwise.
     */
    private String shopAdId;

    private int mBannerRequestCount = 0;
    private int mShopAdRequestCount = 0;

    public ShopPresenter(Context context){
        mContext = context;
        mShopRepo = ShopRepo.getInstance();
        mBannerRepo = BannerRepo.getInstance();
    }

    @Override
    public void attachView(ShopContract.View view) {
        mShopView = view;
    }

    @Override
    public void loadShopDatas(){
        mShopRepo.getShopCategory(new ShopSource.LoadGetShopCategoryCallback() {
            @Override
            public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> bestGoodsList) {
                // Kept in the field as well as the adapter so onClickBestMoreBtn can use it.
                mBestProductList = bestGoodsList;
                mBestProductAdapterModel.setList(bestGoodsList);
                mBestProductAdapterView.notifyAdapter();
            }

            @Override
            public void onLoadedCategory(ShopCategoryInfo shopCategoryInfo) {
                // The shop ad, if any, is merged into the category list before the adapter sees
                // it.
                mCategoryAdapterModel.setList(insertShopAdData(shopCategoryInfo));
                mCategoryAdapterView.notifyAdapter();
            }

            @Override
            public void onFailedLoadBestProduct() {
                //TODO 빈화면 처리
            }

            @Override
            public void onFailedLoadCategory() {
                //TODO 빈화면 처리
            }

            // Banner results from this callback are not used here.
            @Override
            public void onLoadedBanner(ArrayList<Banners> bannersList) {

            }

            @Override
            public void onFailedLoadBanner() {

            }
        });
    }

    private ArrayList<Banner.Result> makeTempBanner(){
        ArrayList<Banner.Result> list = new ArrayList<>();

        Banner banner = new Banner();
        Banner.Result result = banner.getResultObj();
        result.setDrawable(R.drawable.img_banner_friends);
        result.setUrl("friend");
        list.add(result);

        banner = new Banner();
        result = banner.getResultObj();
        result.setDrawable(R.drawable.img_banner_qa);
        result.setUrl("qa");
        list.add(result);

        banner = new Banner();
        result = banner.getResultObj();
        result.setDrawable(R.drawable.img_banner_comics);
        result.setTitle("공지사항");
        list.add(result);

        return list;
    }

    @Override
    public void onClickBestMoreBtn() {
        // The list stays null until the best products have loaded.
        if(mBestProductList != null){
            mShopView.moveBestMoreActivity(mBestProductList);
        }else{
            //TODO 리스트 없는거에 대한 처리 하기
        }
    }

    @Override
    public void setBannerAdapterModel(BannerAdapterContract.Model model) {
        mBannerAdapterModel = model;
    }

    @Override
    public void setBannerAdapterView(BannerAdapterContract.View view) {
        mBannerAdapterView = view;
        // The adapter setters pass this presenter as the click listener, so each item click comes
        // back to one of the onClick methods below.
        mBannerAdapterView.setOnBannerClickListener(this);
    }

    @Override
    public void setBastProductAdapterHModel(BestProductAdapterHContract.Model model) {
        mBestProductAdapterModel = model;
    }

    @Override
    public void setBastProductAdapterHView(BestProductAdapterHContract.View view) {
        mBestProductAdapterView = view;
        mBestProductAdapterView.setOnClickListener(this);
    }

    @Override
    public void setCategoryAdapterModel(CategoryAdapterContract.Model model) {
        mCategoryAdapterModel = model;
    }

    @Override
    public void setCategoryAdapterView(CategoryAdapterContract.View view) {
        mCategoryAdapterView = view;
        mCategoryAdapterView.setOnClickListener(this);
    }

    @Override
    public void showBanner(int position) {
        // Trace with an empty adapter: count 0 posts a retry, the retry raises it to 1 and posts
        // again, the next raises it to 2, and 2 > 1 resets it to 0 and stops without logging.
        if(mBannerRequestCount > BANNER_REQUEST_LIMIT){
            mBannerRequestCount = 0;
        }else if(mBannerAdapterModel.getAdapterCount() == 0){
            // Banners not loaded yet: retry after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBannerRequestCount++;
                    // Retries always use position 0, not the position first passed in.
                    showBanner(0);
                }
            }, 1000);
        }else{
            // Resetting here lets a later call start with a full set of retries.
            mBannerRequestCount = 0;
            String bannerId = mBannerAdapterModel.getItem(position).getId();
            // Banners with an empty id are shown but not logged.
            if(!ObjectUtils.isEmpty(bannerId)){
                mBannerRepo.postBannerLog("view", bannerId);
            }
        }
    }

    @Override
    public void shopAdLog() {
        // Same retry scheme as showBanner, but it waits for the category adapter, since the shop
        // ad id is only set once the categories have loaded.
        if(mShopAdRequestCount > SHOP_AD_LIMIT){
            mShopAdRequestCount = 0;
        }else if(mCategoryAdapterModel.getAdapterCount() == 0){
            // Categories not loaded yet: retry after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mShopAdRequestCount++;
                    shopAdLog();
                }
            }, 1000);
        }else{
            mShopAdRequestCount = 0;

            // shopAdId is null when the loaded data had no Android shop ad, so nothing is logged
            // then.
            if(!ObjectUtils.isEmpty(shopAdId)){
                mBannerRepo.postBannerLog("view", shopAdId);
            }
        }
    }

    @Override
    public void onClickBestProductItem(ShopCategoryInfo.BestGoods goods) {
        mShopView.moveBestProductItemActivity(goods);
    }

    @Override
    public void onClickWalkTalkBtn() {



    }

    @Override
    public void onCategoryItemClick(ShopCategoryInfo.Category category) {
        String url = category.getUrl();

        // Categories with a URL, such as the inserted shop ad, open in a web view; the others open
        // the category screen.
        if(!ObjectUtils.isEmpty(url)) {
            mShopView.moveWebview(category.getUrl());
            if(!ObjectUtils.isEmpty(category.getId())){
                mBannerRepo.postBannerLog("click", shopAdId);
            }
        }else{
            mShopView.moveCategoryActivity(category);
        }
    }

    @Override
    public void onClickBanner(Banner.Result result, int position) {
        // The position is appended to the event name, so position 2 logs "app_shop_banner2".
        Firebase.log(mContext, "app_shop_banner" + position);
        mShopView.onClickBanner(result.getUrl(), position);

        // The id is read from the adapter model at the clicked position, not from the result
        // passed in.
        String bannerId = mBannerAdapterModel.getItem(position).getId();
        if(!ObjectUtils.isEmpty(bannerId)){
            mBannerRepo.postBannerLog("click", bannerId);
        }
    }

    private ArrayList<ShopCategoryInfo.Category> insertShopAdData(ShopCategoryInfo shopInfo){
        ArrayList<ShopCategoryInfo.Category> result = new ArrayList<>();
        // Copies the categories into a new list, so inserting the ad does not change the list
        // returned by getCategories.
        result.addAll(shopInfo.getCategories());

        if(!ObjectUtils.isEmpty(shopInfo.getShopAd())
                && shopInfo.getShopAd().getId().contains("android")){
            ShopCategoryInfo.Category shopAd = shopInfo.getCategory();
            // The ad is built on the object returned by getCategory, with every shown field taken
            // from the shop ad and affiliates cleared.
            shopAd.setAffiliates(null);
            shopAd.setId(shopInfo.getShopAd().getId());
            shopAd.setTitle(shopInfo.getShopAd().getName());
            shopAd.setImageUrl(shopInfo.getShopAd().getImageUrl());
            shopAd.setUrl(shopInfo.getShopAd().getUrl());
            shopAd.setType("shopAd");
            // Inserted at index 1, or at index 0 when the category list is empty.
            result.add(Math.min(1, result.size()), shopAd);
            // Stored for shopAdLog and for click logging in onCategoryItemClick.
            shopAdId = shopAd.getId();
        }

        return result;
    }
}
