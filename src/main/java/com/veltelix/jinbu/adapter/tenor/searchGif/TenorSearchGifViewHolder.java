/*
 * Displays one GIF search result. onBindView stores the tiny GIF and loads its URL into a
 * RadiusGifImageView through Glide, with a square-image placeholder. A tap on the image reports
 * that GIF's URL and preview to OnTenorGifSearchesClickListener. The stored mTinyGif links binding
 * to clicking, so each click reflects the latest bind of this recycled holder.
 */
package com.veltelix.jinbu.adapter.tenor.searchGif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.view.RadiusGifImageView;

public class TenorSearchGifViewHolder extends RecyclerView.ViewHolder {

    /**
     * The context passed in by the adapter, which Glide uses to load images.
     */
    private Context mContext;

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    /**
     * Set on every bind and read by onClick, so a click before the first bind would find it null.
     */
    private TenorCategoryDetail.TinyGif mTinyGif;

    @BindView(R.id.iv_tenor_gif)
    RadiusGifImageView iv_tenor_gif;

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;

    public TenorSearchGifViewHolder(Context context, ViewGroup parent, OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_search_gif_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.mContext = context;
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }


    public void onBindView(TenorCategoryDetail.TinyGif tinyGif) {
        mTinyGif = tinyGif;
        // Each bind starts a new Glide request into the same view, replacing any earlier one, so a
        // recycled holder shows the placeholder until the new URL loads.
        Glide.with(mContext)
                .load(tinyGif.getUrl())
                .apply(ImageRequestOption.squareImage(img_placeholder_bg))
                .into(iv_tenor_gif);
    }

    @OnClick({R.id.iv_tenor_gif})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tenor_gif:
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onGifClick(mTinyGif.getUrl(), mTinyGif.getPreview());
                }
                break;
        }
    }
}
