/*
 * Shows an ad popup on top of CoinBoxDialog. The constructor inflates the layout, binds views and
 * attaches a new presenter. showAdPopup asks the presenter to fetch an ad, and the presenter then
 * calls setAd and showPopup, so the dialog appears only after an ad arrives. Tapping the image
 * logs a click, opens the ad's detail URL and dismisses; the close button only dismisses.
 */
package com.veltelix.jinbu.dialog.coinbox.adNormal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.network.model.LockScreenAdPopup;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.coinbox.CoinBoxDialog;

public class CoinBoxAdDialog extends CoinBoxDialog implements CoinBoxAdContract.View {

    @BindView(R.id.iv_ad_image) ImageView iv_ad_image;

    private Context mContext;
    private CoinBoxAdContract.Presenter mPresenter;
    private LockScreenAdPopup.Result mAdPopupData;

    public CoinBoxAdDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_coinbox_ad);
        // Binding has to follow setContentView so that iv_ad_image exists before setMainImage uses
        // it.
        ButterKnife.bind(this);
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CoinBoxAdPresenter();
        mPresenter.attachView(this);
    }

    /**
     * A null or empty URL hides the image instead of asking Glide to load it. Returns this so
     * calls can be chained.
     */
    private CoinBoxAdDialog setMainImage(String url) {
        if (TextUtils.isEmpty(url)) {
            iv_ad_image.setVisibility(View.GONE);
        } else {
            iv_ad_image.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(url)
                    .into(iv_ad_image);
        }
        return this;
    }

    public CoinBoxAdDialog showAdPopup(String[] tag) {
        mPresenter.loadAdData(tag);
        return this;
    }

    @Override
    public void setAd(LockScreenAdPopup.Result ad) {
        // Kept so the click handler can later log and open this same ad.
        mAdPopupData = ad;
        setMainImage(ad.getImageUrl());
        mPresenter.postAdLog(ad.getId(), "view");
    }


    @Override
    public void showPopup() {
        show();
    }

    @OnClick(R.id.iv_ad_image)
    public void onClickAdImage() {
        mPresenter.postAdLog(mAdPopupData.getId(), "click");
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mAdPopupData.getDetailUrl())));
        dismiss();
    }

    @OnClick({R.id.iv_ad_close_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_close_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

}
