/*
 * Runs the banner strip: it loads a banner list of a given type from the BannerRepo singleton,
 * puts it into the adapter model, and tells the attached view to refresh, show and later reveal
 * the indicator. It logs each banner shown (skipping repeats of the same id) and each click
 * through postBannerLog. Clicks are routed by URL, link type and order to a view navigation
 * method. The view, adapter model and adapter view are all injected through setters, and every one
 * must be set before loadBanner or a click can work.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import android.os.Handler;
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

public class BannerPresenter implements BannerContract.Presenter, OnClickBannerListener {

    /**
     * Held from attachView until detachView; the load callbacks and onClickBanner call it
     * directly, so they expect a view to be attached.
     */
    private BannerContract.View mBannerView;
    /**
     * Must be set before loadBanner succeeds or getBannerListSize runs, because both read it
     * directly.
     */
    private BannerAdapterContract.Model mBannerAdapterModel;
    private BannerAdapterContract.View mBannerAdapterView;
    private BannerRepo mBannerRepo;

    /**
     * Event type strings passed as the first argument of postBannerLog.
     */
    private final String POST_TYPE_VIEW = "view";
    private final String POST_TYPE_CLICK = "click";

    /**
     * Id of the banner last logged as viewed, so that reporting the same page again does not log
     * twice.
     */
    private String mBeforeBannerId;
    /**
     * Category last matched by getCategoryInfo, handed to the view when it opens the goods list.
     */
    private ShopCategoryInfo.Category mCategoryInfo;

    BannerPresenter() {
        mBannerRepo = BannerRepo.getInstance();
    }

    @Override
    public void attachView(BannerContract.View view) {
        mBannerView = view;
    }

    @Override
    public void loadBanner(String type) {
        // Cleared so that the first banner shown after each reload is logged, even when it has the
        // same id as before.
        mBeforeBannerId = null;
        mBannerRepo.getBanner(type, new CallbackListener<ArrayList<Banner.Result>>() {
            @Override
            public void onSuccess(ArrayList<Banner.Result> item) {
                // The list must be in the model before showBanner, because showBanner reports the
                // current page back through viewBanner, which reads from the model.
                mBannerAdapterModel.setList(item);
                mBannerView.notifyCircleIndicator();
                mBannerAdapterView.notifyAdapter();
                mBannerView.showBanner();
                // Shows the indicator after a fixed 5000 ms, no matter what auto-scroll interval
                // the view uses. The Handler is bound to the looper of the thread that runs this
                // callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBannerView.onBannerReady();
                    }
                }, 5000);
            }

            @Override
            public void onFailed() {
                // With no banners to show, the whole strip is hidden.
                mBannerView.hideBanner();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void viewBanner(int position) {
        // Positions the model has no item for are ignored.
        Banner.Result result = mBannerAdapterModel.getItem(position);

        if (result == null) {
            return;
        }

        String bannerId = result.getId();
        // Logs only when the id changes: reports for ids A, A, B log A and then B. Both a null and
        // an empty previous id count as nothing logged yet.
        if (TextUtils.isEmpty(mBeforeBannerId)) {
            mBeforeBannerId = bannerId;
            mBannerRepo.postBannerLog(POST_TYPE_VIEW, bannerId);
        } else if (!mBeforeBannerId.equals(bannerId)) {
            mBeforeBannerId = bannerId;
            mBannerRepo.postBannerLog(POST_TYPE_VIEW, bannerId);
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
        mBannerAdapterView.setOnBannerClickListener(this);
    }

    @Override
    public int getBannerListSize() {
        return mBannerAdapterModel.getAdapterCount();
    }

    @Override
    public void onClickBanner(Banner.Result data, int position) {
        // A banner with no URL does nothing, and its click is not logged.
        if (TextUtils.isEmpty(data.getUrl())) {
            return;
        }

        String url = data.getUrl();

        // Order matters for web links: link type 1 opens in-app, 2 opens externally, any other
        // type opens externally when order is 0, and otherwise only shop product URLs open
        // externally.
        if (url.startsWith("http")) {
            if (data.getLinkType() == 1) {
                mBannerView.goWebView(url);
            } else if (data.getLinkType() == 2) {
                mBannerView.goWebViewOutLink(url);
            } else if (doOutLink(data.getOrder())) {
                mBannerView.goWebViewOutLink(url);
            } else {
                if (url.contains("https://store.example/shop/products/")) {
                    //custom 샵 Url
                    mBannerView.goWebViewOutLink(url);
                } else {
                    //general http
                    mBannerView.goWebView(url);
                }
            }
        } else if (url.startsWith("inner://")) {
            if (url.contains("invite")) {
                mBannerView.goInviteActivity();
            } else if (url.contains("inbody")) {
                mBannerView.goInbodyHowToUseActivity();
            } else if (url.contains("shop?goodsid=")) {
                String[] temp = url.split("=");
                mBannerView.moveShopItemActivity(temp[1], position);
            } else if (!ObjectUtils.isEmpty(url) && url.contains("shop?category=")) {
                String[] temp = url.split("=");
                // The category is resolved asynchronously; navigation happens only once the shop
                // categories load.
                getCategoryInfo(temp[1], position);
            } else if (url.contains("shop")) {
                mBannerView.goShopFragment();
            } else if (url.contains("offerwall")) {
                mBannerView.goOfferWallActivity();
            } else if (url.contains("raffle")) {
                mBannerView.goRaffleActivity();
            } else if (url.contains("game")) {
                mBannerView.goMoviGameActivity();
            }
        } else if (url.equals("friend")) {
            mBannerView.goInviteActivity();
        } else if (url.equals("qa")) {
            mBannerView.goFaqActivity();
        }

        // The click is logged for every non-empty URL, including ones that matched no route.
        mBannerRepo.postBannerLog(POST_TYPE_CLICK, data.getId());
    }

    private void getCategoryInfo(String category, int position) {
        ShopRepo.getInstance().getShopCategory(new ShopSource.LoadGetShopCategoryCallback(){

            @Override
            public void onLoadedBanner(ArrayList<Banners> bannerList) {

            }

            @Override
            public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> goods) {

            }

            @Override
            public void onLoadedCategory(ShopCategoryInfo categoryInfo) {
                // Opens the first category whose title equals the requested string exactly; with
                // no match, nothing happens.
                for (int i = 0; i < categoryInfo.getCategories().size(); i++) {
                    if (categoryInfo.getCategories().get(i).getTitle().equals(category)) {
                        mCategoryInfo = categoryInfo.getCategories().get(i);
                        mBannerView.moveShopGoodsListActivity(mCategoryInfo, position);
                        return;
                    }
                }
            }

            @Override
            public void onFailedLoadBanner() {

            }

            @Override
            public void onFailedLoadBestProduct() {

            }

            @Override
            public void onFailedLoadCategory() {

            }
        });
    }

    /**
     * Returns true only when order is 0.
     */
    private boolean doOutLink(int order) {
        if (order == 0) {
            return true;
        }

        return false;
    }
}
