/*
 * Shows purchasable heart packs, cheapest first, from a private sorted copy of the given list.
 * Each row shows the price in cash, an icon loaded from imageUrl, and the heart count. When the
 * promoted count differs from the original count, the original is struck through. A tap on the buy
 * area reaches this adapter's onClick, which passes the row's item to the OnItemClickListener.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.GameShopItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameShopItemAdapter extends RecyclerView.Adapter<GameShopItemAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<GameShopItem> mList;

    private GameShopItemAdapter.OnItemClickListener mOnItemClickListener;
    public GameShopItemAdapter(Context context , ArrayList<GameShopItem> list) {
        mContext = context;
        mList = list;

        // The stored list is replaced by a fresh copy right away, so the sort below never reorders
        // the caller's list.
        mList = new ArrayList<>();

        mList.addAll(list);

        // Sorts ascending by price. For prices 500 and 100 the comparator returns 500 - 100 = 400,
        // so 100 comes first.
        Collections.sort(mList, new Comparator<GameShopItem>() {
            @Override
            public int compare(GameShopItem gameShopItemEntity, GameShopItem t1) {
                return (gameShopItemEntity.price) - (t1.price);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_shop, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameShopItem item = mList.get(position);

        // The price is formatted with thousands grouping by Utils.numberFormat, and " 캐시" is
        // appended.
        holder.tv_price.setText(Utils.numberFormat(item.price) + " 캐시");

        // The position tag is refreshed on each bind because views are recycled. onClick uses it
        // as the index into mList.
        holder.rl_buy_heart.setOnClickListener(this);
        holder.rl_buy_heart.setTag(position);

        // No placeholder is given, so a recycled row keeps its old icon until the new image loads.
        Picasso.with(mContext).load(item.imageUrl).into(holder.iv_heartrate_icon);

        // count 와 promoted 가 같으면 하트 수만 보여주고,
        // 다르면 원래 하트 수에 취소선을 긋고 promoted 하트 수를 함께 보여준다.
        if (item.count == item.promoted) {
            holder.rl_heart_type_1.setVisibility(View.VISIBLE);
            holder.rl_heart_type_2.setVisibility(View.GONE);
            holder.tv_heart.setText(item.promoted + " 하트");
        } else {
            holder.rl_heart_type_1.setVisibility(View.GONE);
            holder.rl_heart_type_2.setVisibility(View.VISIBLE);
            holder.tv_heart_org.setText("" + item.count);
            holder.tv_heart_sale.setText(item.promoted + " 하트");
            // The strike-through flag is added to the existing paint flags and is never cleared.
            // tv_heart_org is shown only in this branch, so it is always struck through whenever
            // it is visible.
            holder.tv_heart_org.setPaintFlags(holder.tv_heart_org.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    public static interface OnItemClickListener {
        public void onHeartBuy(View view, GameShopItem gameShopItemEntity);
    }

    public void setOnItemClickListener(GameShopItemAdapter.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Only the buy area is routed here. Taps are ignored while no listener is set.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id){
            case R.id.rl_buy_heart:
                if (mOnItemClickListener != null) mOnItemClickListener.onHeartBuy(view, mList.get((int)view.getTag()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

            TextView tv_price;
            ImageView iv_heartrate_icon;
            RelativeLayout rl_heart_type_1;
            LinearLayout rl_heart_type_2;
            TextView tv_heart;
            TextView tv_heart_org;
            TextView tv_heart_sale;
            RelativeLayout rl_buy_heart;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_heartrate_icon = (ImageView) itemView.findViewById(R.id.iv_heartrate_icon);
            rl_heart_type_1 = (RelativeLayout) itemView.findViewById(R.id.rl_heart_type_1);
            rl_heart_type_2 = (LinearLayout) itemView.findViewById(R.id.rl_heart_type_2);

            tv_heart = (TextView) itemView.findViewById(R.id.tv_heart);
            tv_heart_org = (TextView) itemView.findViewById(R.id.tv_heart_org);
            tv_heart_sale = (TextView) itemView.findViewById(R.id.tv_heart_sale);
            rl_buy_heart = (RelativeLayout) itemView.findViewById(R.id.rl_buy_heart);
        }
    }
}
