/*
 * Lists best-selling goods in a RecyclerView, one listitem_shop_item row per
 * ShopCategoryInfo.BestGoods. Each row shows an image loaded by Picasso, the affiliate name, the
 * title and a formatted price. The list and click listener are passed to every BestGoodsViewHolder
 * at creation. setDataNotify swaps the list and redraws.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.viewHolder.BestGoodsViewHolder;
import com.veltelix.jinbu.listener.OnGoodsItemClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BestGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnGoodsItemClickListener mOnGoodsItemClickListener;
    private ArrayList<ShopCategoryInfo.BestGoods> mBestGoodsList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BestGoodsListAdapter(Context context, ArrayList<ShopCategoryInfo.BestGoods> mBestGoodsList, OnGoodsItemClickListener onGoodsItemClickListener) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mBestGoodsList = mBestGoodsList;
        mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.listitem_shop_item, parent, false);
        // The holder receives the list reference current at creation. Holders made before a
        // setDataNotify keep the earlier list.
        return new BestGoodsViewHolder(view, mBestGoodsList, mOnGoodsItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BestGoodsViewHolder) {
            BestGoodsViewHolder viewHolder = (BestGoodsViewHolder) holder;
            // Holders are recycled, so the row's position tag is rewritten on every bind to point
            // at the item now shown.
            viewHolder.root.setTag(position);
            // The placeholder drawable shows until Picasso finishes loading the image URL.
            Picasso.with(mContext).load(mBestGoodsList.get(position).getImageUrl()).placeholder(R.drawable.im_placeholder).into(viewHolder.iv_goods_img);
            viewHolder.tv_brand_name.setText(mBestGoodsList.get(position).getAffiliate());
            viewHolder.tv_goods_name.setText(mBestGoodsList.get(position).getTitle());
            // The price arrives as a string and is parsed to int before formatting. For example,
            // "15000" becomes 15000; a non-numeric or empty string throws NumberFormatException
            // during bind.
            viewHolder.tv_goods_price.setText(Utils.convertCashFormat(mContext, Integer.parseInt(mBestGoodsList.get(position).getPrice())));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mBestGoodsList == null ? 0 : mBestGoodsList.size();
    }

    public void setDataNotify(ArrayList<ShopCategoryInfo.BestGoods> bestGoodsList) {
        mBestGoodsList = bestGoodsList;
        notifyDataSetChanged();
    }

}
