/*
 * Inflates one shortcut cell, shows the icon and title of a DietShortcut, and sends that shortcut
 * to the listener when the cell is tapped. The icon is given as a drawable name rather than an id,
 * so onBindView resolves it at bind time; the shortcut it stores is what later taps report.
 */
package com.veltelix.jinbu.adapter.diet.shortcut;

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

import com.dalritix.util.network.model.DietShortcut;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnDietShortcutClickListener;

public class DietShortcutGridViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_shortcut_icon)
    ImageView iv_shortcut_icon;
    @BindView(R.id.tv_shortcut_name)
    TextView tv_shortcut_name;

    private int mPosition;

    private DietShortcut mDrawerShortcut;
    private OnDietShortcutClickListener mOnDietShortcutClickListener;

    public DietShortcutGridViewHolder(Context context, ViewGroup viewGroup, OnDietShortcutClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_diet_shortcut, viewGroup, false));
        ButterKnife.bind(this, itemView);
        mOnDietShortcutClickListener = listener;
    }

    public void onBindView(DietShortcut data) {
        mDrawerShortcut = data;

        // getIdentifier maps the name from getIconResName to a drawable id in the package from
        // DalriTixApp.packageName(), returning 0 when no drawable has that name.
        int resId = DalriTixApp.resources().getIdentifier(mDrawerShortcut.getIconResName(), "drawable", DalriTixApp.packageName());
        iv_shortcut_icon.setImageResource(resId);
        tv_shortcut_name.setText(mDrawerShortcut.getTitle());
    }

    /**
     * The icon, the title and cl_parent all share this handler, so a tap on any of them reports
     * the same shortcut.
     */
    @OnClick({R.id.iv_shortcut_icon, R.id.tv_shortcut_name, R.id.cl_parent})
    public void onClick(View view){
        mOnDietShortcutClickListener.onClickShortcut(mDrawerShortcut);
    }
}
