/*
 * Lists category tags in a RecyclerView. setCategoryList replaces the list and refreshes every row
 * at once. Each new holder receives the click listener held at the moment it is created, so
 * setOnClickListener must be called before rows are first created for their clicks to reach it.
 */
package com.veltelix.jinbu.adapter.tenor.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.TenorCategory;
import com.veltelix.jinbu.listener.OnTenorCategoryClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class TenorCategoryAdapter extends RecyclerView.Adapter<TenorCategoryViewHolder>
        implements TenorCategoryAdapterContract.View, TenorCategoryAdapterContract.Model {

    private Context mContext;
    private ArrayList<TenorCategory.Tags> mTenorCategoryLists;
    private OnTenorCategoryClickListener mOnTenorCategoryClickListener;

    public TenorCategoryAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public TenorCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The current listener reference is handed over at creation; replacing it later does not
        // reach holders that already exist.
        return new TenorCategoryViewHolder(mContext, viewGroup, mOnTenorCategoryClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorCategoryViewHolder tenorCategoryViewHolder, int i) {
        // Position i indexes the stored list directly, so the list must hold at least
        // getItemCount() entries.
        tenorCategoryViewHolder.onBindView(mTenorCategoryLists.get(i));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mTenorCategoryLists);
    }

    @Override
    public void setCategoryList(ArrayList<TenorCategory.Tags> list) {
        mTenorCategoryLists = list;
        // notifyDataSetChanged rebinds all rows, with no per-item change information.
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorCategoryClickListener onTenorCategoryClickListener) {
        mOnTenorCategoryClickListener = onTenorCategoryClickListener;
    }
}
