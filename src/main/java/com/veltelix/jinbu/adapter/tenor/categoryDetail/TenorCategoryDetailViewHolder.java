/*
 * Holds one cell of the category grid. The constructor inflates the item layout and has
 * ButterKnife fill in the image view and the placeholder drawable. onBindView stores the given
 * tiny GIF and has Glide load its URL as a square image. A click on the image reports the stored
 * GIF's URL and preview to the listener.
 */
package com.veltelix.jinbu.adapter.tenor.categoryDetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifClickListener;
import com.veltelix.jinbu.util.ImageRequestOption;

public class TenorCategoryDetailViewHolder extends RecyclerView.ViewHolder {

    private Context                         mContext;
    @BindView(R.id.iv_tenor_gif)
    ImageView                               iv_tenor_gif;
    /**
     * Kept from the last onBindView so that onClick reports the GIF this recycled holder currently
     * shows.
     */
    private TenorCategoryDetail.TinyGif     mTinyGif;

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable                                img_placeholder_bg;
    private OnTenorGifClickListener         mOnTenorGifClickListener;

    public TenorCategoryDetailViewHolder(Context context, ViewGroup parent, OnTenorGifClickListener onTenorGifClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_category_detail_item, parent, false));

        // Binding must come after super, which sets itemView, and before onBindView reads
        // iv_tenor_gif and img_placeholder_bg.
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnTenorGifClickListener = onTenorGifClickListener;
    }

    public void onBindView(TenorCategoryDetail.TinyGif tinyGif) {
        mTinyGif = tinyGif;

        Glide.with(mContext)
                .load(mTinyGif.getUrl())
                .apply(ImageRequestOption.squareImage(img_placeholder_bg))
                .into(iv_tenor_gif);
    }

    @OnClick(R.id.iv_tenor_gif)
    public void onClick(){
        // The listener is fixed at construction and may be absent, in which case clicks are
        // ignored.
        if(!ObjectUtils.isEmpty(mOnTenorGifClickListener)){
            mOnTenorGifClickListener.onGifClick(mTinyGif.getUrl(), mTinyGif.getPreview());
        }
    }

}
