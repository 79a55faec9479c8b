/*
 * Holds one category row. The constructor inflates the item layout, binds its GIF image, name and
 * placeholder drawable, and keeps the click listener passed in. onBindView stores the tag and
 * shows its image and name. A tap on the cover view over the GIF sends that tag's search term to
 * the listener, if one was given.
 */
package com.veltelix.jinbu.adapter.tenor.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategory;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorCategoryClickListener;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.view.RadiusGifImageView;

public class TenorCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;

    @BindView(R.id.iv_category_gif)
    RadiusGifImageView iv_category_gif;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;

    private Context mContext;
    /**
     * Set by onBindView and read by onClick, so a click reports the tag the row shows at that
     * moment.
     */
    private TenorCategory.Tags mTenorCategoryTag;
    private OnTenorCategoryClickListener mOnTenorCategoryClickListener;

    public TenorCategoryViewHolder(Context context, ViewGroup parent, OnTenorCategoryClickListener onTenorCategoryClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_category_item, parent, false));
        ButterKnife.bind(this, this.itemView);
        mContext = context;
        mOnTenorCategoryClickListener = onTenorCategoryClickListener;
    }

    public void onBindView(TenorCategory.Tags tenorTag) {
        mTenorCategoryTag = tenorTag;
        Glide.with(mContext)
                .load(tenorTag.getImage())
                .apply(ImageRequestOption.squareImage(img_placeholder_bg))
                .into(iv_category_gif);
        tv_category_name.setText(tenorTag.getName());
    }

    /**
     * Clicks are taken on the cover view, not on the GIF image itself.
     */
    @OnClick(R.id.v_category_gif_cover)
    public void onClick() {
        // With no listener the tap does nothing; otherwise only the bound tag's search term is
        // passed on, not the tag.
        if (!ObjectUtils.isEmpty(mOnTenorCategoryClickListener)) mOnTenorCategoryClickListener.onCategoryClick(mTenorCategoryTag.getSearchterm());
    }
}
