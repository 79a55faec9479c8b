/*
 * Holds one partner row. The constructor inflates the row layout and binds its icon and two text
 * views, and bind fills them from a Partner.Result each time the row is reused.
 */
package com.veltelix.jinbu.adapter.partner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.retrofit.model.Partner;

public class PartnerListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_partner_icon)
    ImageView iv_partner_icon;
    @BindView(R.id.tv_partner_code)
    TextView tv_partner_code;
    @BindView(R.id.tv_partner_name)
    TextView tv_partner_name;

    private Context mContext;


    public PartnerListViewHolder(Context context, ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params while the RecyclerView attaches it itself.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_partner_code, parent, false));
        ButterKnife.bind(this, this.itemView);
        mContext = context;
    }

    public void bind(Partner.Result result) {
        // Glide loads the profile image URL into the icon, replacing the image left from the row's
        // previous partner.
        Glide.with(mContext).load(result.getProfileImageUrl()).into(iv_partner_icon);
        tv_partner_name.setText(result.getName());
        tv_partner_code.setText(result.getId() + result.getCode());
    }
}
