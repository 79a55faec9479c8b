/*
 * Shows shop categories as tappable rows with an image and a title, and reports a tap to an
 * optional OnItemClickListener along with that row's ShopCategory. The list is given once to the
 * constructor and read on every bind and click. The adapter itself handles clicks on each row's
 * root layout and uses the view's tag to find the row's position.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.network.model.ShopCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<ShopCategory> mItemList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    public ShopListAdapter(Context mContext, ArrayList<ShopCategory> mItemList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.mItemList = mItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_shop_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.li_default_item.setOnClickListener(this);
        // The tag is the row's position at bind time; onClick casts it back to int and uses it to
        // index mItemList.
        holder.li_default_item.setTag(position);

        ShopCategory item = mItemList.get(position);

        String imgUrl = item.imageUrl;

        // Each bind starts a new Picasso load into the same ImageView, which replaces the load for
        // the row previously shown in a recycled holder.
        Picasso.with(mContext)
                .load( imgUrl )
                .placeholder( R.drawable.im_placeholder )
                .into( holder.img );

        holder.title.setText( item.title );
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setOnItemClickListener( OnItemClickListener l ) {
        mOnItemClickListener = l;
    }

    /**
     * A tap reaches the listener only when the view id is li_default_item and a listener has been
     * set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch ( id ) {
            case R.id.li_default_item:
                if ( mOnItemClickListener != null ) {
                    mOnItemClickListener.onItemClick(v, mItemList.get( (int) v.getTag() ) );
                }
                break;

        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout li_default_item;
        ImageView img;
        TextView title;

        private ViewHolder(View itemView) {
            super(itemView);

            li_default_item = (LinearLayout) itemView.findViewById( R.id.li_default_item );
            img = (ImageView) itemView.findViewById( R.id.image );
            title = (TextView) itemView.findViewById( R.id.title );
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view , ShopCategory item);
    }
}
