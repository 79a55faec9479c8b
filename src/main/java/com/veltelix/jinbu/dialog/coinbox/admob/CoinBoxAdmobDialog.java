/*
 * Shows an AdMob rectangle banner in a coin-box dialog. The ad starts loading in the constructor,
 * and the listener records in mAdOnLoaded whether the latest load succeeded; callers read this
 * through isLoaded. Each dismiss requests a fresh ad so the next showing has one ready, then calls
 * the stored dismiss listener itself before closing.
 */
package com.veltelix.jinbu.dialog.coinbox.admob;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.coinbox.CoinBoxDialog;

public class CoinBoxAdmobDialog extends CoinBoxDialog {

    @BindView(R.id.av_admob_rectangle)
    AdView av_admob_rectangle;

    /**
     * Set only by the ad listener callbacks; it stays false until a load succeeds.
     */
    private boolean mAdOnLoaded = false;

    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public CoinBoxAdmobDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_coinbox_admob);
        ButterKnife.bind(this);
        initAdView();
    }

    private void initAdView() {
        av_admob_rectangle.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdOnLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdOnLoaded = true;
            }
        });
        av_admob_rectangle.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return mAdOnLoaded;
    }

    @OnClick(R.id.iv_ad_close_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_close_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        av_admob_rectangle.loadAd(new AdRequest.Builder().build());
        // The listener runs before super.dismiss(), while the dialog is still showing.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
        super.dismiss();
    }

}
