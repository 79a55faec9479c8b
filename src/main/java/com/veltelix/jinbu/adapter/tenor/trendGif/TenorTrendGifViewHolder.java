/*
 * Shows one trending GIF with its trend term in a row inflated from tenor_trend_gif_item.
 * onBindView loads the GIF URL into the image with Glide, using a square request option with the
 * placeholder drawable, and sets the term text. A tap on the cover view sends the stored trend
 * term to onSearchesClick, the same callback the keyword rows use for a text tap.
 */
package com.veltelix.jinbu.adapter.tenor.trendGif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategoryDetail.TinyGif;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ImageRequestOption;

public class TenorTrendGifViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_trend_gif)
    ImageView iv_trend_gif;

    @BindView(R.id.tv_trend_terms)
    TextView tv_trend_terms;

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;

    private Context mContext;
    private TinyGif mTinyGif;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorTrendGifViewHolder(Context context, ViewGroup parent, OnTenorGifSearchesClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_trend_gif_item, parent, false));

        ButterKnife.bind(this, itemView);

        // The context is kept because Glide.with needs it on every bind, long after construction.
        this.mContext = context;
        this.mOnTenorGifSearchesClickListener = listener;
    }

    public void onBindView(TinyGif data) {
        // Stored so that onClick can read the trend term of the item this recycled holder
        // currently shows.
        this.mTinyGif = data;

        Glide.with(mContext).load(mTinyGif.getUrl()).apply(ImageRequestOption.squareImage(img_placeholder_bg)).into(iv_trend_gif);
        tv_trend_terms.setText(mTinyGif.getTrendTerms());
    }

    @OnClick(R.id.v_gif_cover)
    public void onClick() {
        if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
            mOnTenorGifSearchesClickListener.onSearchesClick(mTinyGif.getTrendTerms());
        }
    }
}
