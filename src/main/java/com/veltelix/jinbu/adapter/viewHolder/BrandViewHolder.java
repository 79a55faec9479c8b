/*
 * Holds a brand item's views and reports a tap on its parent layout as a brand id. The id is
 * parsed from the tapped view's tag, so whatever binds this holder must tag that layout with the
 * id. Nothing here sets the image or the name.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnBrandItemClickListener;

public class BrandViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.li_parent_layout)
    public LinearLayout li_parent_layout;
    @BindView(R.id.iv_brand_img)
    public ImageView iv_brand_img;
    @BindView(R.id.tv_brand_name)
    public TextView tv_brand_name;


    private OnBrandItemClickListener mOnBrandItemClickListener;

    public BrandViewHolder(View itemView, OnBrandItemClickListener onBrandItemClickListener) {
        super(itemView);

        ButterKnife.bind(this,itemView);

        mOnBrandItemClickListener = onBrandItemClickListener;

    }

    @OnClick(R.id.li_parent_layout)
    public void onClick(View view){
        switch(view.getId()){
            case R.id.li_parent_layout:
                // The tag is read as text and parsed; for example, a tag of 15 yields brand id 15.
                // A missing or non-numeric tag throws before the listener is checked.
                int brandId = Integer.parseInt(view.getTag().toString());

                // With no listener, the tap does nothing; otherwise the id goes to
                // onCategoryClick.
                if(mOnBrandItemClickListener != null)
                    mOnBrandItemClickListener.onCategoryClick(brandId);
                break;
        }
    }

}
