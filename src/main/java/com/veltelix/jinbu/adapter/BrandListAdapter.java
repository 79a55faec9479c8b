/*
 * Shows ShopCategoryInfo.BrandInfo entries as brand_list_item rows, each with a Picasso-loaded
 * image and the brand title. The click listener goes to each BrandViewHolder, and the row's parent
 * layout carries its position as a tag. The list is fixed at construction; no method here replaces
 * it.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.viewHolder.BrandViewHolder;
import com.veltelix.jinbu.listener.OnBrandItemClickListener;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BrandListAdapter extends RecyclerView.Adapter<BrandViewHolder> {

    private OnBrandItemClickListener mOnBrandItemClickListener;
    private ArrayList<ShopCategoryInfo.BrandInfo> mBrandList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BrandListAdapter(Context context, ArrayList<ShopCategoryInfo.BrandInfo> brandList, OnBrandItemClickListener onBrandItemClickListener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mBrandList = brandList;
        mOnBrandItemClickListener = onBrandItemClickListener;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.brand_list_item, parent, false);
        return new BrandViewHolder(view, mOnBrandItemClickListener);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            // The position tag is set again on each bind because recycled holders move between
            // positions.
            brandViewHolder.li_parent_layout.setTag(position);
            // The placeholder is shown until the image loads.
            Picasso.with(mContext).load(mBrandList.get(position).getImageUrl()).placeholder(R.drawable.im_placeholder).into(brandViewHolder.iv_brand_img);
            brandViewHolder.tv_brand_name.setText(mBrandList.get(position).getTitle());
            brandViewHolder.li_parent_layout.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return mBrandList == null ? 0 : mBrandList.size();
    }
}
