/*
 * Binds a list of ShopCategoryInfo.BestGoods to BestProductViewHolderH rows in a RecyclerView.
 * Each holder is built with the context, parent and click listener, and bind receives the item at
 * the position. setOnClickListener and setList only store values; the list redraws when
 * notifyAdapter is called.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.adapter.contract.BestProductAdapterHContract;
import com.veltelix.jinbu.adapter.viewHolder.BestProductViewHolderH;
import com.veltelix.jinbu.listener.OnBestProductItemClickListener;
import com.veltelix.jinbu.util.ListUtil;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class BestProductAdapterH extends RecyclerView.Adapter<BestProductViewHolderH> implements BestProductAdapterHContract.Model, BestProductAdapterHContract.View {
    private ArrayList<ShopCategoryInfo.BestGoods> mBestGoodsList;
    private Context mContext;
    private OnBestProductItemClickListener mOnBestProductItemClickListener;

    public BestProductAdapterH(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public BestProductViewHolderH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is captured when the holder is created, so set it before the RecyclerView
        // first lays out rows.
        return new BestProductViewHolderH(mContext, parent, mOnBestProductItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BestProductViewHolderH holder, int position) {
        // Each bind passes the whole item to the holder, which fills its own views.
        holder.bind(mBestGoodsList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mBestGoodsList);
    }

    @Override
    public void setOnClickListener(OnBestProductItemClickListener onBestProductItemClickListener) {
        mOnBestProductItemClickListener = onBestProductItemClickListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<ShopCategoryInfo.BestGoods> items) {
        // Stores the reference without redrawing; follow with notifyAdapter.
        mBestGoodsList = items;
    }
}
