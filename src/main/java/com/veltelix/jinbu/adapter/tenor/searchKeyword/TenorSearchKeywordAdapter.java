/*
 * Feeds a RecyclerView with a list of search keyword strings, one TenorSearchKeywordViewHolder row
 * each. New data comes in through setSearchesListData, and searchesAdapterClear empties the list;
 * both then redraw every row with notifyDataSetChanged. The click listener is handed to each
 * holder only when that holder is created, so setOnSearchesClickListener has to be called before
 * rows are built for them to report taps.
 */
package com.veltelix.jinbu.adapter.tenor.searchKeyword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class TenorSearchKeywordAdapter extends RecyclerView.Adapter<TenorSearchKeywordViewHolder> implements TenorSearchKeywordAdapterContract.View, TenorSearchKeywordAdapterContract.Model{

    private Context mContext;
    private ArrayList<String> mSearchesLists;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorSearchKeywordAdapter(Context context) {
        this.mContext = context;
        this.mSearchesLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorSearchKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorSearchKeywordViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorSearchKeywordViewHolder holder, int position) {
        holder.onBindView(mSearchesLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mSearchesLists);
    }

    @Override
    public void setSearchesListData(ArrayList<String> list) {
        // The caller's list is kept by reference, not copied, so a later searchesAdapterClear
        // empties that same list object.
        this.mSearchesLists = list;
        notifyDataSetChanged();

    }

    @Override
    public void searchesAdapterClear() {
        mSearchesLists.clear();
        notifyDataSetChanged();
    }

    public void setOnSearchesClickListener(OnTenorGifSearchesClickListener listener) {
        this.mOnTenorGifSearchesClickListener = listener;
    }
}
