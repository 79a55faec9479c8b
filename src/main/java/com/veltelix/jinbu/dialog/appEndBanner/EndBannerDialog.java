/*
 * Shows a dialog with an AdMob banner and cancel and exit buttons. The constructor sets the
 * layout, binds the views and attaches a new presenter to itself. loadAd goes through the
 * presenter, which builds a request and hands it back through refresh to the AdView. Load results
 * reach the listener given to setAdListener, either from the AdView directly or through onAdLoaded
 * and onAdFailed. Button clicks go to the optional OnEndBannerClickListener.
 */
package com.veltelix.jinbu.dialog.appEndBanner;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.BaseDialog;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnEndBannerClickListener;

public class EndBannerDialog extends BaseDialog implements EndBannerContract.View {

    @BindView(R.id.admob_exit_banner)
    AdView admob_exit_banner;

    @BindView(R.id.rl_cancel_btn)
    View rl_cancel_btn;

    @BindView(R.id.rl_exit_btn)
    View rl_exit_btn;

    private EndBannerContract.Presenter mPresenter;

    private AdListener mAdListener;

    private OnEndBannerClickListener mOnEndBannerClickListener;

    public EndBannerDialog(Context context) {
        super(context);
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the window's decor view and throws if they are absent.
        setContentView(R.layout.dialog_end_banner_ad);
        ButterKnife.bind(this);

        // The presenter is created after binding, since its refresh callback uses
        // admob_exit_banner.
        initPresenter();
    }

    private void initPresenter(){
        mPresenter = new EndBannerPresenter();
        mPresenter.attachView(this);
    }

    /**
     * The listener is kept for the contract callbacks and also registered on the AdView, which
     * reports real load events to it directly.
     */
    public void setAdListener(AdListener adListener){
        mAdListener = adListener;
        admob_exit_banner.setAdListener(mAdListener);
    }

    public void setEndBannerClickListener(OnEndBannerClickListener onEndBannerClickListener){
        mOnEndBannerClickListener = onEndBannerClickListener;
    }

    public void loadAd(){
        mPresenter.loadAd();
    }

    @Override
    public void onAdLoaded() {
        // Callbacks that arrive before setAdListener are dropped.
        if(mAdListener != null){
            mAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        if(mAdListener != null){
            mAdListener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void refresh(AdRequest request) {
        admob_exit_banner.loadAd(request);
    }

    /**
     * Both buttons share one handler that branches on the view id; clicks from any other id do
     * nothing, and with no click listener set nothing happens.
     */
    @OnClick({R.id.rl_cancel_btn, R.id.rl_exit_btn})
    public void onClick(android.view.View view) {
        switch (view.getId()){
            case R.id.rl_cancel_btn:
                if(mOnEndBannerClickListener != null){
                    mOnEndBannerClickListener.onClickCancel();
                }
                break;
            case R.id.rl_exit_btn:
                if(mOnEndBannerClickListener != null){
                    mOnEndBannerClickListener.onClickExit();
                }
                break;
        }
    }
}
