/*
 * Builds one banner page for a pager: the constructor inflates the banner layout, binds its image
 * view and adds it to the given container. bind then loads an image and records which banner and
 * position the page shows. A click on the image passes that recorded banner and position to the
 * listener given to setOnClickListener, so bind and setOnClickListener must both run before the
 * first click.
 */
package com.veltelix.jinbu.adapter.pagerView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnClickBannerListener;

public class BannerPagerItemView {

    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    private Context mContext;
    private View mLayoutView;
    private int mPosition;
    private Banner.Result mBanner;
    private OnClickBannerListener mOnClickBannerListener;

    public BannerPagerItemView(Context context, ViewGroup container) {
        mContext = context;
        // Inflated with a null root, so the XML root's layout params are not applied here; the
        // view is added to the container explicitly below.
        mLayoutView = LayoutInflater.from(mContext).inflate(R.layout.pager_item_banner, null);
        ButterKnife.bind(this, mLayoutView);
        container.addView(mLayoutView);
    }


    public void setOnClickListener(OnClickBannerListener onClickBannerListener) {
        this.mOnClickBannerListener = onClickBannerListener;
    }

    public void bind(Banner.Result result, int position) {
        // A non-empty image URL wins. The drawable resource id is used only when the URL is empty
        // and the id is non-zero; otherwise the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(result.getImage())) Glide.with(mContext).load(result.getImage()).into(iv_banner);
        else if (result.getDrawable() != 0) Glide.with(mContext).load(result.getDrawable()).into(iv_banner);

        mPosition = position;
        mBanner = result;
    }

    public View getView() {
        return mLayoutView;
    }

    @OnClick(R.id.iv_banner)
    public void onClick() {
        mOnClickBannerListener.onClickBanner(mBanner, mPosition);
    }
}
