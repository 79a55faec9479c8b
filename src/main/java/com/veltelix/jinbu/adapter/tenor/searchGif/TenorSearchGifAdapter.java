/*
 * Shows GIF search results in a RecyclerView, one TenorSearchGifViewHolder per result, each
 * loading the tiny GIF of its first media entry. setSearchResultListData adds results, and only
 * gifAdapterClear removes them, so a new search needs a clear first. Holders get the click
 * listener when they are created, so set it before the list is displayed.
 */
package com.veltelix.jinbu.adapter.tenor.searchGif;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.TenorCategoryDetail;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class TenorSearchGifAdapter extends RecyclerView.Adapter<TenorSearchGifViewHolder> implements TenorSearchGifAdapterContract.View, TenorSearchGifAdapterContract.Model {

    private Context mContext;

    private ArrayList<TenorCategoryDetail.Results> mGifLists;

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorSearchGifAdapter(Context context) {
        this.mContext = context;
        mGifLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorSearchGifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorSearchGifViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorSearchGifViewHolder holder, int position) {
        // Each result must have at least one media entry; only index 0 is shown.
        holder.onBindView(mGifLists.get(position).getMedia().get(0).getTinygif());
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifLists);
    }

    @Override
    public void gifAdapterClear() {
        mGifLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setSearchResultListData(ArrayList<TenorCategoryDetail.Results> searchesResultLists) {
        // Appends rather than replaces: two calls with 10 results each leave 20 rows.
        mGifLists.addAll(searchesResultLists);
        notifyDataSetChanged();
    }

    public void setOnSearchesClickListener(OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

}
