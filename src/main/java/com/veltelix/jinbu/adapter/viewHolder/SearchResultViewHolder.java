/*
 * A RecyclerView row holder for a search result. It binds its child views with ButterKnife and
 * reports a tap on the row's parent layout to an OnSearchItemClickListener as an item index.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnSearchItemClickListener;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_parent_layout)
    public RelativeLayout rl_parent_layout;
    @BindView(R.id.iv_goods_img)
    public ImageView iv_goods_img;
    @BindView(R.id.tv_brand_name)
    public TextView tv_brand_name;
    @BindView(R.id.tv_goods_name)
    public TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    public TextView tv_goods_price;

    /**
     * May be null, in which case a click does nothing.
     */
    private OnSearchItemClickListener mOnSearchItemClickListener;

    public SearchResultViewHolder(View itemView, OnSearchItemClickListener mOnSearchItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mOnSearchItemClickListener = mOnSearchItemClickListener;
    }

    @OnClick(R.id.rl_parent_layout)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_parent_layout:
                // The row's position comes from the view's tag, not from the holder. The tag's
                // text must be a plain integer, so tag "3" gives index 3, and a missing or
                // non-numeric tag throws before the listener is reached.
                String tag = v.getTag().toString();
                int index = Integer.parseInt(tag);
                if (mOnSearchItemClickListener != null) {
                    mOnSearchItemClickListener.onSearchItemClick(index);
                }
                break;
        }
    }
}
