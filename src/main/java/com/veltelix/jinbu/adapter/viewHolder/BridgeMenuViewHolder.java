/*
 * Inflates one bridge menu row, fills its title, description and icon from a BridgeMenu, and
 * reports a tap on the row with that menu. A tap sends the menu from the latest bind, so bind must
 * come before any click.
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
import com.veltelix.jinbu.listener.OnBridgeMenuClickListener;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;

public class BridgeMenuViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_parent_layout)
    View rl_parent_layout;
    @BindView(R.id.tv_bridge_title)
    TextView tv_bridge_title;
    @BindView(R.id.tv_bridge_description)
    TextView tv_bridge_description;
    @BindView(R.id.iv_bridge_icon)
    ImageView iv_bridge_icon;


    /**
     * Set on each bind, so a recycled holder reports the row it currently shows.
     */
    private BridgeMenu mBridgeMenu;


    private OnBridgeMenuClickListener mMenuClickListener;

    public BridgeMenuViewHolder(Context context, ViewGroup parent, OnBridgeMenuClickListener onMenuClickListener) {

        // Inflated with the parent for its layout params but left unattached, for the RecyclerView
        // to add.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_bridge_menu, parent, false));

        ButterKnife.bind(this, itemView);

        this.mMenuClickListener = onMenuClickListener;
    }

    public void bind(BridgeMenu bridgeMenu) {

        this.mBridgeMenu = bridgeMenu;
        tv_bridge_title.setText(bridgeMenu.getTitle());
        tv_bridge_description.setText(bridgeMenu.getDescription());
        // The icon is taken from the model as a ready Drawable; nothing is loaded here.
        iv_bridge_icon.setImageDrawable(bridgeMenu.getIcon());

    }

    @OnClick(R.id.rl_parent_layout)
    public void onClick() {

        // The listener passed at construction is called directly, so it must not be null.
        mMenuClickListener.onClickBridgeMenu(mBridgeMenu);
    }
}
