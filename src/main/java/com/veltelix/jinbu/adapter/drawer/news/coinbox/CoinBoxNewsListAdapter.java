/*
 * Shows a list of lock-screen news items in a RecyclerView, with one CoinBoxNewsListViewHolder per
 * row. A caller passes in the click listener and the list through the contract methods, then calls
 * notifyAdapter to redraw. setList alone does not refresh the rows. Each holder is built with the
 * listener held at that moment, so the listener should be set before the first rows are created.
 */
package com.veltelix.jinbu.adapter.drawer.news.coinbox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.LockScreenNews;
import com.veltelix.jinbu.listener.OnClickCoinBoxNewListListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.List;

public class CoinBoxNewsListAdapter
        extends RecyclerView.Adapter<CoinBoxNewsListViewHolder>
        implements CoinBoxNewsListAdapterContract.View, CoinBoxNewsListAdapterContract.Model {
    private Context mContext;
    private List<LockScreenNews.News> mNewsList;
    private OnClickCoinBoxNewListListener mOnClickNewListListener;

    public CoinBoxNewsListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public CoinBoxNewsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder keeps the listener it was given here, so a listener set later reaches only
        // holders created afterwards.
        return new CoinBoxNewsListViewHolder(mContext, parent, mOnClickNewListListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinBoxNewsListViewHolder holder, int position) {
        holder.onBindView(mNewsList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mNewsList);
    }

    @Override
    public void setOnClickListener(OnClickCoinBoxNewListListener listener) {
        mOnClickNewListListener = listener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(List<LockScreenNews.News> list) {
        mNewsList = list;
    }
}
