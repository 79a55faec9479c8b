/*
 * Binds a list of BridgeMenu items to BridgeMenuViewHolder rows. Each holder gets the click
 * listener at creation and its BridgeMenu on bind. setList and setOnClickListener store values
 * only; notifyAdapter triggers the redraw.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.adapter.contract.BridgeMenuAdapterContract;
import com.veltelix.jinbu.adapter.viewHolder.BridgeMenuViewHolder;
import com.veltelix.jinbu.listener.OnBridgeMenuClickListener;
import com.veltelix.jinbu.util.ListUtil;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;

import java.util.ArrayList;

public class BridgeMenuAdapter extends RecyclerView.Adapter<BridgeMenuViewHolder> implements BridgeMenuAdapterContract.View, BridgeMenuAdapterContract.Model {
    private Context mContext;
    private ArrayList<BridgeMenu> mMenuList;
    private OnBridgeMenuClickListener mMenuClickListener;

    public BridgeMenuAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public BridgeMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener value is fixed per holder when it is created.
        return new BridgeMenuViewHolder(mContext, parent, mMenuClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BridgeMenuViewHolder holder, int position) {
        // Binding hands the whole BridgeMenu to the holder.
        holder.bind(mMenuList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mMenuList);
    }

    @Override
    public void setOnClickListener(OnBridgeMenuClickListener onBridgeMenuClickListener) {
        mMenuClickListener = onBridgeMenuClickListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<BridgeMenu> items) {
        // The list reference is replaced without a redraw; notifyAdapter must follow.
        mMenuList = items;
    }
}
