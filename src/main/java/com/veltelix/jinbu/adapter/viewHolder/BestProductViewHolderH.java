/*
 * Inflates and fills one best-product card: an image loaded by Picasso and a formatted price. A
 * tap on the card becomes a callback carrying the product. bind must run before any tap, since the
 * click hands over the product stored by the latest bind.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnBestProductItemClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.squareup.picasso.Picasso;

public class BestProductViewHolderH extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_product_image)
    ImageView iv_product_image;
    @BindView(R.id.li_parent_layout)
    View li_parent_layout;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;

    /**
     * The product from the latest bind; onClick passes this object on.
     */
    private ShopCategoryInfo.BestGoods mBestProduct;

    private Context mContext;

    private OnBestProductItemClickListener mOnBestProductItemClickListener;

    public BestProductViewHolderH(Context context, ViewGroup parent, OnBestProductItemClickListener onBestProductItemClickListener) {

        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView does the attaching.
        super(LayoutInflater.from(context).inflate(R.layout.best_shoping_list_item, parent, false));

        ButterKnife.bind(this, itemView);

        this.mContext = context;
        this.mOnBestProductItemClickListener = onBestProductItemClickListener;
    }

    public void bind(ShopCategoryInfo.BestGoods bestProduct) {

        this.mBestProduct = bestProduct;

        // Shows a small placeholder while loading. Picasso cancels an earlier load into the same
        // ImageView, so a recycled holder does not end up with the previous product's image.
        Picasso.with(mContext)
                .load(mBestProduct.getImageUrl())
                .placeholder(R.drawable.im_placeholder_small)
                .into(iv_product_image);


        // The price arrives as a string and is parsed to an int, so it must be whole digits. For
        // example, "12000" becomes 12000, goes through Utils.numberFormat, and fills the
        // placeholder in s_user_cash.
        String amount = String.format(mContext.getResources().getString(R.string.s_user_cash), Utils.numberFormat(Integer.parseInt(mBestProduct.getPrice())));
        tv_product_price.setText(amount);
    }

    @OnClick(R.id.li_parent_layout)
    public void onClick(View view) {
        // The listener given at construction is required here, because it is called directly.
        mOnBestProductItemClickListener.onClickBestProductItem(mBestProduct);

    }
}
