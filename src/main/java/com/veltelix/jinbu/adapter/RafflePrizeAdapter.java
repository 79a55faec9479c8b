/*
 * Connects a list of raffle prize results to a RecyclerView, using RafflePrizeViewHolder for every
 * row. The list is supplied through setList, the click listener through setOnClickListener, and
 * notifyAdapter redraws the list.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.adapter.contract.RafflePrizeAdapterContract;
import com.veltelix.jinbu.adapter.viewHolder.RafflePrizeViewHolder;
import com.veltelix.jinbu.listener.OnRafflePrizeItemClickListener;
import com.veltelix.jinbu.util.ListUtil;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;

import java.util.ArrayList;

public class RafflePrizeAdapter extends RecyclerView.Adapter<RafflePrizeViewHolder> implements RafflePrizeAdapterContract.View, RafflePrizeAdapterContract.Model {
    private Context mContext;
    private ArrayList<RafflePrize.Result> mRaffleList;
    private OnRafflePrizeItemClickListener mOnRafflePrizeItemClickListener;

    public RafflePrizeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RafflePrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is handed over when the holder is created, so it needs to be set before the
        // list is first shown.
        return new RafflePrizeViewHolder(mContext, parent, mOnRafflePrizeItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RafflePrizeViewHolder holder, int position) {
        holder.bind(mRaffleList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from ListUtil.size on the stored list, so it reflects whatever list
        // setList last stored.
        return ListUtil.size(mRaffleList);

    }

    @Override
    public void setOnClickListener(OnRafflePrizeItemClickListener onClickListener) {
        mOnRafflePrizeItemClickListener = onClickListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<RafflePrize.Result> result) {
        // Stores the reference with no redraw; call notifyAdapter after this.
        mRaffleList = result;
    }
}
