/*
 * Feeds a RecyclerView with trending GIF entries of type TinyGif, each shown by a
 * TenorTrendGifViewHolder. setListData replaces the list and redraws every row. The click listener
 * is handed to holders only as they are created, so setOnClickListener must be called before the
 * first rows are built.
 */
package com.veltelix.jinbu.adapter.tenor.trendGif;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.TenorCategoryDetail.TinyGif;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class TenorTrendGifAdapter extends RecyclerView.Adapter<TenorTrendGifViewHolder> implements TenorTrendGifAdapterContract.View, TenorTrendGifAdapterContract.Model{

    private Context mContext;
    private ArrayList<TinyGif> mGifLists;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorTrendGifAdapter(Context context) {
        this.mContext = context;
        this.mGifLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorTrendGifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorTrendGifViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorTrendGifViewHolder holder, int position) {
        holder.onBindView(mGifLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifLists);
    }

    @Override
    public void setListData(ArrayList<TinyGif> list) {
        // The given list object is stored directly; later changes the caller makes to it show up
        // only after another notifyDataSetChanged.
        this.mGifLists = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorGifSearchesClickListener listener) {
        this.mOnTenorGifSearchesClickListener = listener;
    }
}
