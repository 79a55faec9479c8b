/*
 * Shows one shop category as an image with a title and reports taps to a category-click listener.
 * The constructor inflates the category_list_item layout itself and binds its views. bind must run
 * before a tap, because onClick hands back the category that bind stored. bind sizes the image
 * from the category's type: a non-empty type gets a wrap-content image, and an empty one gets a
 * fixed 60 by 60 dp image. Picasso then loads the picture with a placeholder. The size is reset on
 * every bind, so a recycled holder never keeps the previous row's size.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnShopCategoryClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.squareup.picasso.Picasso;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.li_container_layout)
    LinearLayout li_container_layout;
    @BindView(R.id.iv_category_img)
    ImageView iv_category_img;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;

    private ShopCategoryInfo.Category mCategory;
    private OnShopCategoryClickListener mOnShopCategoryClickListener;
    /**
     * Used for Picasso loading in bind.
     */
    private Context mContext;

    public CategoryViewHolder(Context context, ViewGroup viewGroup, OnShopCategoryClickListener onShopCategoryClickListener) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while the
        // parent still supplies the layout parameters.
        super(LayoutInflater.from(context).inflate(R.layout.category_list_item, viewGroup, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnShopCategoryClickListener = onShopCategoryClickListener;
    }

    public void bind (ShopCategoryInfo.Category category) {
        mCategory = category;
        // A non-empty type selects the wrap-content size, and a null or empty type selects the
        // fixed square.
        if (!ObjectUtils.isEmpty(mCategory.getType())) {
            initAdImageView();
        } else {
            initCategoryImageView();
        }
        // The image loads after the resize, so it fills the size just set, and the placeholder
        // shows until the download completes.
        Picasso.with(mContext).load(category.getImageUrl()).placeholder(R.drawable.im_placeholder).into(iv_category_img);
        tv_category_name.setText(category.getTitle());

    }

    private void initAdImageView() {
        ViewGroup.LayoutParams layoutParams = iv_category_img.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        iv_category_img.setLayoutParams(layoutParams);
    }

    private void initCategoryImageView() {
        ViewGroup.LayoutParams layoutParams = iv_category_img.getLayoutParams();
        // Utils.dpToPx turns 60 dp into pixels for the device density, giving the same physical
        // size on every screen.
        layoutParams.width = Utils.dpToPx(60);
        layoutParams.height = Utils.dpToPx(60);
        iv_category_img.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.li_container_layout)
    public void onClick(View view) {
        // Passes the category from the most recent bind, or null if no bind has happened yet.
        mOnShopCategoryClickListener.onCategoryItemClick(mCategory);
    }

}
