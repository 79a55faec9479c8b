/*
 * Bridges the drawer ad view and the banner repository: getBanner asks the repository for a drawer
 * banner and hands it to the attached view, or tells the view to show a native ad when the request
 * fails. postBanner sends one banner log until resetSendLogStatus allows the next.
 */
package com.veltelix.jinbu.lockscreen.drawer.adbanner;

import android.util.Log;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.model.DrawerBanner;

public class DrawerAdBannerPresenter implements DrawerAdBannerContract.Presenter {

    private BannerRepo mBannerRepo;
    private DrawerAdBannerContract.View mView;

    private String TAG = "DrawerAdBannerPresenter";
    private boolean mAlreadyRequest = false; // 중복 호출 방지

    DrawerAdBannerPresenter() {
        mBannerRepo = BannerRepo.getInstance();
    }

    @Override
    public void attachView(DrawerAdBannerContract.View view) {
        this.mView = view;
    }

    @Override
    public void getBanner(String extraData) {
        // attachView must run before either callback fires, since both branches call mView.
        mBannerRepo.getDrawerBanner(extraData, new CallbackListener<DrawerBanner.Result>() {
            @Override
            public void onSuccess(DrawerBanner.Result data) {
                mView.setBannerAd(data);
            }

            @Override
            public void onFailed() {
                mView.setNativeAd();
            }
        });
    }

    @Override
    public void postBanner(String action, String extra) {
        // Once a log is sent, later calls are dropped; two impressions in a row post only the
        // first until resetSendLogStatus clears the flag.
        if (mAlreadyRequest) return;
        mAlreadyRequest = true;
        mBannerRepo.postBannerLog(action, extra);
        Log.d(TAG, "BANNER "+ action + " : " + extra);
    }

    @Override
    public void resetSendLogStatus() {
        mAlreadyRequest = false;
    }
}
