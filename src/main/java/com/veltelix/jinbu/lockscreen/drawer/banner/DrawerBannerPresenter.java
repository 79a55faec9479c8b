/*
 * Loads the banner list for a type from the shared banner repository into the adapter model, then
 * refreshes the indicator and adapter and shows the banner, or hides it on failure. The presenter
 * registers itself as the adapter view's click listener, so clicks come back to onClickBanner.
 * That method picks a destination from the URL scheme, link type and order, then posts a click
 * log. viewBanner posts a view log only when the shown id differs from the last one logged, which
 * is tracked in mBeforeBannerId and reset by each load. setBannerAdapterModel,
 * setBannerAdapterView and attachView must run before loading, viewing or clicking, since those
 * paths dereference the fields they set.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import android.text.TextUtils;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.adapter.contract.BannerAdapterContract;
import com.veltelix.jinbu.data.source.shop.ShopRepo;
import com.veltelix.jinbu.data.source.shop.ShopSource;
import com.veltelix.jinbu.listener.OnClickBannerListener;
import com.veltelix.jinbu.util.retrofit.model.Banners;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class DrawerBannerPresenter implements DrawerBannerContract.Presenter, OnClickBannerListener  {

    /**
     * Event type strings passed to postBannerLog for impressions and clicks.
     */
    private final String POST_TYPE_VIEW = "view";
    private final String POST_TYPE_CLICK = "click";

    private DrawerBannerContract.View mBannerView;
    private BannerAdapterContract.Model mBannerAdapterModel;
    private BannerAdapterContract.View mBannerAdapterView;
    private BannerRepo mBannerRepo;

    /**
     * Id of the last banner logged as viewed; while null or empty, the next viewBanner always
     * logs.
     */
    private String mBeforeBannerId;
    /**
     * Category matched by getCategoryInfo, kept here before it is handed to the view.
     */
    private ShopCategoryInfo.Category mCategoryInfo;

    DrawerBannerPresenter() {
        this.mBannerRepo = BannerRepo.getInstance();
    }

    @Override
    public void attachView(DrawerBannerContract.View bannerView) {
        mBannerView = bannerView;
    }

    @Override
    public void loadBanner(String type) {
        // Reset so the first banner shown after a reload is logged even if its id equals the last
        // one logged before.
        mBeforeBannerId = null;

        mBannerRepo.getBanner(type, new CallbackListener<ArrayList<Banner.Result>>(){
            @Override
            public void onSuccess(ArrayList<Banner.Result> data) {
                // The model is filled before the indicator and adapter are notified so both read
                // the new list; onBannerReady is called last, after the banner is shown.
                mBannerAdapterModel.setList(data);
                mBannerView.notifyCircleIndicator();
                mBannerAdapterView.notifyAdapter();
                mBannerView.showBanner();
                mBannerView.onBannerReady();
            }

            @Override
            public void onFailed() {
                // On failure only the banner area is hidden; the adapter model keeps whatever list
                // it already had.
                mBannerView.hideBanner();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void viewBanner(int position) {
        Banner.Result banner = mBannerAdapterModel.getItem(position);
        // A null item ends the call without logging or touching mBeforeBannerId.
        if (banner == null) {
            return;
        }

        String id = banner.getId();
        // Only consecutive repeats are skipped: showing ids A, A, B, A logs A, B, A.
        if (TextUtils.isEmpty(mBeforeBannerId)) {
            mBeforeBannerId = id;
            mBannerRepo.postBannerLog(POST_TYPE_VIEW, id);

        } else {
            if (!mBeforeBannerId.equals(id)) {
                mBeforeBannerId = id;
                mBannerRepo.postBannerLog(POST_TYPE_VIEW, id);
            }
        }
    }

    @Override
    public void detachView() {
        mBannerView = null;
    }

    @Override
    public void setBannerAdapterModel(BannerAdapterContract.Model model) {
        mBannerAdapterModel = model;
    }

    @Override
    public void setBannerAdapterView(BannerAdapterContract.View view) {
        mBannerAdapterView = view;
        // From here on, adapter clicks reach onClickBanner on this presenter.
        mBannerAdapterView.setOnBannerClickListener(this);
    }

    @Override
    public int getBannerListSize() {
        return mBannerAdapterModel.getAdapterCount();
    }

    @Override
    public void onClickBanner(Banner.Result item, int position) {
        // A null or empty URL returns before the click log, so such banners are never logged as
        // clicked.
        if (TextUtils.isEmpty(item.getUrl())) {
            return;
        }

        String url = item.getUrl();
        // For http URLs, link type 1 opens the in-app web view and 2 opens externally. Any other
        // type falls back to order: for example, type 0 with order 3 and a URL outside the store
        // prefix opens in-app.
        if (url.startsWith("http")) {
            if (item.getLinkType() == 1) {
                mBannerView.goWebView(url);
            } else if (item.getLinkType() == 2) {
                mBannerView.goWebViewOutLink(url);
            } else {
                if (doOutLink(item.getOrder())) {
                    mBannerView.goWebViewOutLink(url);
                } else {
                    // URLs under this fixed store-product prefix open externally even when order
                    // is non-zero.
                    if (url.contains("https://smartstore.naver.com/example-store/products/")) {
                        mBannerView.goWebViewOutLink(url);
                    } else {
                        mBannerView.goWebView(url);
                    }
                }
            }
        } else {
            if (url.startsWith("inner://")) {
                if (url.contains("invite")) {
                    mBannerView.goInviteActivity();
                } else if (url.contains("inbody")){
                    mBannerView.goInbodyHowToUseActivity();
                } else if (url.contains("shop?goodsid=")) {
                    String[] division = url.split("=");
                    mBannerView.moveShopItemActivity(division[1], position);
                } else if (!ObjectUtils.isEmpty(url) && url.contains("shop?category=")) {
                    String[] division = url.split("=");
                    // The category lookup is asynchronous, so navigation happens later in its
                    // callback while the click log below is posted right away.
                    getCategoryInfo(division[1], position);
                } else if (url.contains("shop")) {
                    mBannerView.goShopFragment();
                } else if (url.contains("offerwall")) {
                    mBannerView.goOfferWallActivity();
                } else if (url.contains("raffle")) {
                    mBannerView.goRaffleActivity();
                } else if (url.contains("game")) {
                    mBannerView.goMoviGameActivity();
                }
            } else {
                // Other schemes must equal these keys exactly; anything else just falls through to
                // the log.
                if (url.equals("friend")) {
                    mBannerView.goInviteActivity();
                } else if (url.equals("qa")) {
                    mBannerView.goFaqActivity();
                }
            }
        }

        // Reached for every non-empty URL, including those no branch handled.
        mBannerRepo.postBannerLog(POST_TYPE_CLICK, item.getId());
    }

    /**
     * Fetches the shop catalog and opens the goods list for the first category whose title equals
     * category exactly; no match or a failed load navigates nowhere.
     */
    private void getCategoryInfo(final String category, final int position) {
        ShopRepo.getInstance().getShopCategory(new ShopSource.LoadGetShopCategoryCallback() {
            @Override
            public void onLoadedCategory(ShopCategoryInfo catalog) {
                for(int i = 0; i < catalog.getCategories().size(); i++) {
                    if(catalog.getCategories().get(i).getTitle().equals(category)) {
                        mCategoryInfo = catalog.getCategories().get(i);
                        mBannerView.moveShopGoodsListActivity(mCategoryInfo, position);
                        return;
                    }
                }
            }

            @Override
            public void onFailedLoadCategory() {

            }

            @Override
            public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> data) {

            }

            @Override
            public void onFailedLoadBestProduct() {

            }

            @Override
            public void onLoadedBanner(ArrayList<Banners> data) {

            }

            @Override
            public void onFailedLoadBanner() {

            }
        });
    }

    /**
     * 웹뷰에서 외부 인터넷으로 연결할 것인지 체크
     * order 값이 0 인 경우만 현재는 외부 인터넷으로 연결함.
     *
     * @param order 순서값
     * @return 외부 인터넷 연결 여부
     */
    private boolean doOutLink(int order) {
        // Only order 0 selects the external link.
        return order == 0;
    }

}
