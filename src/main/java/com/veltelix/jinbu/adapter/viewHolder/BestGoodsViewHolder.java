/*
 * Holds the views of one goods item and turns a tap on its root layout into a goods-id callback.
 * The holder shares the list it was given with its creator. The tapped position is read from the
 * root view's tag rather than from the adapter position, so whoever binds the holder must set that
 * tag. bind fills only the brand label, using the item's title.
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
import com.veltelix.jinbu.listener.OnGoodsItemClickListener;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class BestGoodsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.iv_goods_img)
    public ImageView iv_goods_img;
    @BindView(R.id.tv_brand_name)
    public TextView tv_brand_name;
    @BindView(R.id.tv_goods_name)
    public TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    public TextView tv_goods_price;

    /**
     * The same list object the creator passed in, indexed by the tag position on click.
     */
    private ArrayList<ShopCategoryInfo.BestGoods> mBestGoodsList;

    private OnGoodsItemClickListener mOnGoodsItemClickListener;

    public BestGoodsViewHolder(View itemView, ArrayList<ShopCategoryInfo.BestGoods> bestGoodsList, OnGoodsItemClickListener onGoodsItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mBestGoodsList = bestGoodsList;
        mOnGoodsItemClickListener = onGoodsItemClickListener;

    }

    public void bind(ShopCategoryInfo.BestGoods bestGoods){

        tv_brand_name.setText(bestGoods.getTitle());


    }

    @OnClick(R.id.root)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root :
                // The tag is turned into text and parsed, so it must be set and numeric. For
                // example, a tag of 3 gives "3", then position 3, and the goods id of that list
                // entry is sent.
                int position = Integer.parseInt(view.getTag().toString());

                // With a null listener, the tap does nothing.
                if (mOnGoodsItemClickListener != null) {
                    mOnGoodsItemClickListener.onBestGoodsItemClick(mBestGoodsList.get(position).getGoodsId());
                }
                break;
        }
    }
}
