/*
 * Holds one cell of the history list. It reuses the category item layout but binds its image view
 * as a RadiusGifImageView. onBindView stores the History entry and has Glide load its URL with the
 * square placeholder options. A click sends that entry's URL and preview to the listener given at
 * construction.
 */
package com.veltelix.jinbu.adapter.tenor.gifHistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorGifHistory;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifClickListener;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.view.RadiusGifImageView;

public class TenorGifHistoryViewHolder extends RecyclerView.ViewHolder {

    private Context                         mContext;
    @BindView(R.id.iv_tenor_gif)
    RadiusGifImageView                      iv_tenor_gif;
    /**
     * Kept so that onClick reports the entry currently bound to this recycled holder.
     */
    private TenorGifHistory.History         mHistory;

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable                                img_placeholder_bg;
    private OnTenorGifClickListener         mOnTenorGifClickListener;

    public TenorGifHistoryViewHolder(Context context, ViewGroup parent, OnTenorGifClickListener onTenorGifClickListener) {
        // This is the same layout as the category cell, so iv_tenor_gif in it must be a
        // RadiusGifImageView for the binding cast to pass.
        super(LayoutInflater.from(context).inflate(R.layout.tenor_category_detail_item, parent, false));

        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnTenorGifClickListener = onTenorGifClickListener;
    }

    public void onBindView(TenorGifHistory.History history) {
        mHistory = history;

        Glide.with(mContext)
                .load(mHistory.getUrl())
                .apply(ImageRequestOption.squareImage(img_placeholder_bg))
                .into(iv_tenor_gif);
    }

    @OnClick(R.id.iv_tenor_gif)
    public void onClick(){
        // Without a listener the click is dropped.
        if(!ObjectUtils.isEmpty(mOnTenorGifClickListener)){
            mOnTenorGifClickListener.onGifClick(mHistory.getUrl(), mHistory.getPreview());
        }
    }

}
