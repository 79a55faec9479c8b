/*
 * Shows a list of partners in a RecyclerView, one PartnerListViewHolder per row. setList only
 * swaps the list reference, and rows refresh only after notifyAdapter, so callers set the list and
 * then notify.
 */
package com.veltelix.jinbu.adapter.partner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.util.ListUtil;
import com.veltelix.jinbu.util.retrofit.model.Partner;

import java.util.ArrayList;

public class PartnerListAdapter extends RecyclerView.Adapter<PartnerListViewHolder>
        implements PartnerListAdapterContract.View, PartnerListAdapterContract.Model {

    private Context mContext;
    private ArrayList<Partner.Result> mPartnerList;

    public PartnerListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void setList(ArrayList<Partner.Result> list) {
        // The list is kept by reference here, so changes the caller makes to it show up at the
        // next bind.
        mPartnerList = list;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public PartnerListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PartnerListViewHolder(mContext, viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerListViewHolder partnerListViewHolder, int i) {
        // Position i indexes the stored list directly, so the list must hold at least
        // getItemCount() entries.
        partnerListViewHolder.bind(mPartnerList.get(i));
    }

    @Override
    public int getItemCount() {
        // The row count comes from ListUtil.size on whatever list setList last stored.
        return ListUtil.size(mPartnerList);
    }
}
