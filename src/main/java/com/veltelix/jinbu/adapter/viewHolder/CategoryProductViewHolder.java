/*
 * Shows one product or section-header row in a RecyclerView goods list and passes taps on product
 * rows to a goods-click listener. ButterKnife fills the public view fields in the constructor, and
 * the binding sends taps on the root layout to onClick. The holder keeps a reference to the
 * adapter's full list and finds its row through the integer position stored as the root view's
 * tag. The adapter must therefore set that tag on each bind for taps to reach the right goods id.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnGoodsItemClickListener;
import com.veltelix.jinbu.util.retrofit.model.BrandInfo;

import java.util.ArrayList;

public class CategoryProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.li_content_layout)
    public LinearLayout li_content_layout;
    @BindView(R.id.iv_goods_img)
    public ImageView iv_goods_img;
    @BindView(R.id.tv_brand_name)
    public TextView tv_brand_name;
    @BindView(R.id.tv_goods_name)
    public TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    public TextView tv_goods_price;
    @BindView(R.id.tv_section)
    public TextView tv_section;

    private OnGoodsItemClickListener mOnGoodsItemClickListener;
    /**
     * This is the same list reference the adapter passed in, and it is read at tap time, so later
     * changes to that list are seen here.
     */
    private ArrayList<BrandInfo.GoodsInfo> mAllProductList;

    public CategoryProductViewHolder(View itemView, ArrayList<BrandInfo.GoodsInfo> allList, OnGoodsItemClickListener onGoodsItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mAllProductList = allList;
        this.mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    @OnClick(R.id.root)
    public void onClick(View view) {
        if (view.getId() == R.id.root) {
            // A missing tag or a null list raises NullPointerException, which the empty catch
            // swallows, so the tap does nothing.
            try {
                // The tag's text is parsed as a list index; a tag of 3 reads
                // mAllProductList.get(3) for the header check and the goods id.
                int position = Integer.parseInt(view.getTag().toString());
                // header type 1 marks a section header, which is not clickable
                if (mOnGoodsItemClickListener != null && mAllProductList.get(position).getHeaderType() != 1) {
                    mOnGoodsItemClickListener.onBestGoodsItemClick(mAllProductList.get(position).getGoodsId());
                }
            } catch (NullPointerException e) {

            }

        }
    }
}
