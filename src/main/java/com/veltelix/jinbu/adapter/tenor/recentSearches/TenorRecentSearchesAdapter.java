/*
 * Feeds a RecyclerView with recent search strings taken from a SimpleSize5LRUMap of
 * TenorSearchesHistory.Searches. setListData copies the map's values into a list in reverse order
 * and refreshes the view, and TenorRecentSearchesViewHolder builds each row. Each holder receives
 * the click listener when it is created and keeps that same listener afterwards. So
 * setOnClickListener has to be called before the first rows are created.
 */
package com.veltelix.jinbu.adapter.tenor.recentSearches;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.network.model.TenorSearchesHistory;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;

public class TenorRecentSearchesAdapter extends RecyclerView.Adapter<TenorRecentSearchesViewHolder> implements TenorRecentSearchesAdapterContract.View, TenorRecentSearchesAdapterContract.Model {

    private Context mContext;

    /**
     * The last map passed to setListData is kept here, while the RecyclerView reads only the list
     * below.
     */
    private SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> mSearchesHistoryLists;
    private ArrayList<TenorSearchesHistory.Searches> mRecentSeearchesLists;

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorRecentSearchesAdapter(Context context) {
        mContext = context;
        // Starts as an empty map so the field is not null before setListData runs.
        mSearchesHistoryLists = new SimpleSize5LRUMap<>(5);
        mRecentSeearchesLists = new ArrayList<TenorSearchesHistory.Searches>();
    }

    @NonNull
    @Override
    public TenorRecentSearchesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorRecentSearchesViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorRecentSearchesViewHolder holder, int position) {
        holder.onBindView(mRecentSeearchesLists.get(position).getSearches());
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mRecentSeearchesLists);
    }

    @Override
    public void setListData(SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> mSearchesHistoryLists) {
        this.mSearchesHistoryLists = mSearchesHistoryLists;

        mRecentSeearchesLists.clear();

        // The values are copied and then reversed: if values() yields a, b, c, the rows show c, b,
        // a.
        mRecentSeearchesLists.addAll(this.mSearchesHistoryLists.values());

        Collections.reverse(mRecentSeearchesLists);

        notifyDataSetChanged();
    }

    /**
     * Holders created before this call keep the listener they were given, which may be null.
     */
    public void setOnClickListener(OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

    @Override
    public void recentSearchesAdapterClear() {
        // Empties only the displayed list; the stored map reference stays as it was.
        mRecentSeearchesLists.clear();
        notifyDataSetChanged();
    }
}
