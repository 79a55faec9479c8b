/*
 * Feeds a RecyclerView with the GIF results of one category. setListData appends results to the
 * backing list and redraws everything. Each holder is created with the listener current at that
 * moment, and on bind it gets the tiny-GIF rendition of its result's first media entry. Call
 * setOnClickListener before holders are created, because holders keep the listener they were built
 * with.
 */
package com.veltelix.jinbu.adapter.tenor.categoryDetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.TenorCategoryDetail;
import com.veltelix.jinbu.listener.OnTenorGifClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class TenorCategoryDetailAdapter
        extends RecyclerView.Adapter<TenorCategoryDetailViewHolder>
        implements TenorCategoryDetailAdapterContract.View, TenorCategoryDetailAdapterContract.Model {

    private Context                     mContext;
    private ArrayList<TenorCategoryDetail.Results> mGifLists;
    private OnTenorGifClickListener mOnTenorGifClickListener;

    public TenorCategoryDetailAdapter(Context context){
        mContext	= context;
        // The list starts empty rather than null, so getItemCount and setListData work before any
        // data arrives.
        mGifLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorCategoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorCategoryDetailViewHolder(mContext, parent, mOnTenorGifClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorCategoryDetailViewHolder holder, int position) {
        // get(0) requires every result to carry at least one media entry.
        holder.onBindView(mGifLists.get(position).getMedia().get(0).getTinygif());
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifLists);
    }

    @Override
    public void setListData(ArrayList<TenorCategoryDetail.Results> mResultLists) {
        // This appends rather than replaces: two calls with 10 results each leave 20 items.
        mGifLists.addAll(mResultLists);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorGifClickListener onTenorGifClickListener){
        mOnTenorGifClickListener = onTenorGifClickListener;
    }
}
