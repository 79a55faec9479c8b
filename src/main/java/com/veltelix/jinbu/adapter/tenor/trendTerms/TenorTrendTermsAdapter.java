/*
 * Feeds a RecyclerView with a list of trend-term strings, one item view per string. The owner sets
 * a click listener, then pushes data through setListData. Each new view holder is built with
 * whatever listener is held at that moment, and each bind hands one string to its holder. The list
 * is kept by reference, and the whole view is refreshed each time it is replaced.
 */
package com.veltelix.jinbu.adapter.tenor.trendTerms;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class TenorTrendTermsAdapter extends RecyclerView.Adapter<TenorTrendTermsViewHolder> implements TenorTrendTermsAdapterContract.View, TenorTrendTermsAdapterContract.Model {

    private Context mContext;
    private ArrayList<String> mTenorTrendTermsLists;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    /**
     * Starts with an empty list so the adapter has a list to read before setListData is first
     * called.
     */
    public TenorTrendTermsAdapter(Context context) {

        this.mContext = context;
        mTenorTrendTermsLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorTrendTermsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is captured when the holder is created, so setOnClickListener must be
        // called before the RecyclerView creates holders; holders made earlier keep the older
        // value.
        return new TenorTrendTermsViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorTrendTermsViewHolder holder, int position) {
        holder.onBindView(mTenorTrendTermsLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mTenorTrendTermsLists);
    }

    @Override
    public void setListData(ArrayList<String> tenorTrendTermsLists) {
        // Keeps the caller's list object itself, not a copy; later changes the caller makes to it
        // only show after another notify.
        this.mTenorTrendTermsLists = tenorTrendTermsLists;
        this.notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

}
