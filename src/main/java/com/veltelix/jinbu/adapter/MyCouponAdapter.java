/*
 * Connects a list of coupon results to a RecyclerView, using MyCouponViewHolder for every row.
 * Callers hand over the list with setList and then call notifyAdapter to redraw. Each row's item
 * type serves as its view type, and AdapterStick treats type 1 as a pinned row.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.adapter.contract.MyCouponAdapterContract;
import com.veltelix.jinbu.adapter.viewHolder.MyCouponViewHolder;
import com.veltelix.jinbu.listener.OnCouponClickListener;
import com.veltelix.jinbu.util.ListUtil;
import com.pipikou.library.AdapterStick;

import java.util.ArrayList;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyCouponAdapterContract.View, MyCouponAdapterContract.Model, AdapterStick {
    private Context mContext;
    private ArrayList<Coupon.Result> mCouponList;
    private OnCouponClickListener mOnCouponClickListener;

    public MyCouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public MyCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder keeps the listener it is given here, so setOnClickListener must run before
        // rows are created; holders that already exist keep the listener they were built with.
        return new MyCouponViewHolder(mContext, parent, mOnCouponClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyCouponViewHolder) holder).bind(mCouponList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mCouponList);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the view type, so isPinnedViewType gets this same value.
        return mCouponList.get(position).getItemType();
    }

    @Override
    public void setOnClickListener(OnCouponClickListener onClickListener) {
        mOnCouponClickListener = onClickListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<Coupon.Result> result) {
        // Only the reference is kept, with no redraw; call notifyAdapter afterwards, and later
        // changes to the caller's list show up on the next redraw.
        mCouponList = result;
    }

    @Override
    public int getHeaderCount() {
        // Zero header rows, so adapter positions line up directly with mCouponList indexes.
        return 0;
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        return viewType == 1;
    }
}
