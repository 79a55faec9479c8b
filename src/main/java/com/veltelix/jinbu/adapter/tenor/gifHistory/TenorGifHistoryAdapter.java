/*
 * Shows the GIF history in a RecyclerView. setListData takes the history map, copies its values
 * into a list in reverse iteration order and redraws. Each holder gets one History entry plus the
 * listener current when it was created. Unlike the category adapter, every call replaces the list
 * instead of appending to it.
 */
package com.veltelix.jinbu.adapter.tenor.gifHistory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.network.model.TenorGifHistory;
import com.veltelix.jinbu.listener.OnTenorGifClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;

public class TenorGifHistoryAdapter
        extends RecyclerView.Adapter<TenorGifHistoryViewHolder>
        implements TenorGifHistoryAdapterContract.View, TenorGifHistoryAdapterContract.Model {

    private Context                     mContext;
    /**
     * Null until the first setListData; getItemCount reads it through ListUtil.size.
     */
    private ArrayList<TenorGifHistory.History> mGifHistoryLists;
    /**
     * The map passed most recently. Only a copy of its values is drawn, so later changes to the
     * map appear only after another setListData.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History>     mHistoryLists;
    private OnTenorGifClickListener             mOnTenorGifClickListener;

    public TenorGifHistoryAdapter(Context context){
        mContext	= context;
    }

    @NonNull
    @Override
    public TenorGifHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorGifHistoryViewHolder(mContext, parent, mOnTenorGifClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorGifHistoryViewHolder holder, int position) {
        holder.onBindView(mGifHistoryLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifHistoryLists);
    }

    @Override
    public void setListData(SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists) {
        this.mHistoryLists = mHistoryLists;
        mGifHistoryLists = new ArrayList<>(this.mHistoryLists.values());
        // Reversal puts the map's last-iterated entry first: values A, B, C display as C, B, A.
        Collections.reverse(mGifHistoryLists);

        notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorGifClickListener onTenorGifClickListener){
        mOnTenorGifClickListener = onTenorGifClickListener;
    }
}
