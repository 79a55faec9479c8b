/*
 * Feeds shop categories to a RecyclerView, where CategoryViewHolder binds each Category. The
 * adapter also exposes itself through CategoryAdapterContract, so other code can set its data and
 * listener and refresh it. setList only stores the list, so notifyAdapter must follow before the
 * change appears. The click listener is passed into each holder when it is created, so it should
 * be set before rows are first created; holders made earlier keep the listener they were given.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.adapter.contract.CategoryAdapterContract;
import com.veltelix.jinbu.adapter.viewHolder.CategoryViewHolder;
import com.veltelix.jinbu.listener.OnShopCategoryClickListener;
import com.veltelix.jinbu.util.ListUtil;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class ShopCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> implements CategoryAdapterContract.Model, CategoryAdapterContract.View {

    private Context mContext;
    private ArrayList<ShopCategoryInfo.Category> mCategoryList;
    private OnShopCategoryClickListener mOnShopCategoryClickListener;

    public ShopCategoryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mContext, parent, mOnShopCategoryClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        ShopCategoryInfo.Category categoryInfo = mCategoryList.get(position);
        holder.bind(categoryInfo);
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mCategoryList);
    }

    @Override
    public void setOnClickListener(OnShopCategoryClickListener clickListener) {
        mOnShopCategoryClickListener = clickListener;
    }

    @Override
    public void notifyAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<ShopCategoryInfo.Category> list) {
        mCategoryList = list;
    }

    @Override
    public int getAdapterCount() {
        return getItemCount();
    }
}
