/*
 * Shows one flat list of BrandInfo.GoodsInfo in which brand section headers and products are
 * mixed. Each element's header type decides how its row is drawn. Every row uses the same
 * listitem_shop_item layout, and binding toggles visibility between the section text and the
 * product views. Through AdapterStick, rows of type 1 are reported as pinned view types.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.viewHolder.CategoryProductViewHolder;
import com.veltelix.jinbu.listener.OnGoodsItemClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.BrandInfo;
import com.pipikou.library.AdapterStick;

import java.util.ArrayList;

public class CategoryProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterStick {

    private OnGoodsItemClickListener mOnGoodsItemClickListener;
    private ArrayList<BrandInfo.GoodsInfo> mAllProductList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CategoryProductListAdapter(Context context, ArrayList<BrandInfo.GoodsInfo> productList, OnGoodsItemClickListener onGoodsItemClickListener) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mAllProductList = productList;
        mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.listitem_shop_item, parent, false);
        // Both headers and products share this layout and holder class, so onBindViewHolder must
        // set every visibility on each bind.
        return new CategoryProductViewHolder(view, mAllProductList, mOnGoodsItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryProductViewHolder.
        CategoryProductViewHolder viewHolder = (CategoryProductViewHolder) holder;
        // view type 1: section header, 2: product item
        if (getItemViewType(position) == 1) {
            viewHolder.li_content_layout.setVisibility(View.GONE);
            viewHolder.iv_goods_img.setVisibility(View.GONE);
            viewHolder.tv_section.setVisibility(View.VISIBLE);
            viewHolder.tv_section.setText(mAllProductList.get(position).getBrandName());
        } else if (getItemViewType(position) == 2) {
            viewHolder.li_content_layout.setVisibility(View.VISIBLE);
            viewHolder.iv_goods_img.setVisibility(View.VISIBLE);
            viewHolder.tv_section.setVisibility(View.GONE);
            viewHolder.li_content_layout.setTag(position);
            viewHolder.root.setTag(position);
            Glide.with(mContext).load(mAllProductList.get(position).getImageUrl()).into(viewHolder.iv_goods_img);
            viewHolder.tv_brand_name.setText(mAllProductList.get(position).getAffiliate());
            viewHolder.tv_goods_name.setText(mAllProductList.get(position).getTitle());
            // The price string is parsed to int; a non-numeric value throws NumberFormatException.
            viewHolder.tv_goods_price.setText(Utils.convertCashFormat(mContext, Integer.parseInt(mAllProductList.get(position).getPrice())));
        }
    }

    @Override
    public int getItemCount() {
        return mAllProductList == null ? 0 : mAllProductList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data itself, so the list must already be ordered with each
        // header before its products, such as 1, 2, 2, 1, 2.
        return mAllProductList.get(position).getHeaderType();
    }

    @Override
    public int getHeaderCount() {
        // Zero is reported here, and every row comes from mAllProductList.
        return 0;
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        // Only section headers (type 1) are reported as pinned.
        return viewType == 1;
    }

    public void clearAdapter() {
        // This empties the list object passed in, so the caller's list is cleared too. A null list
        // throws here.
        mAllProductList.clear();
        notifyDataSetChanged();
    }

    public void setDataNotify(ArrayList<BrandInfo.GoodsInfo> productList) {
        // The reference is replaced instead of copied, and the redraw happens immediately.
        this.mAllProductList = productList;
        notifyDataSetChanged();
    }
}
