/*
 * Shows one drawer shortcut as a list row and works like the grid holder except for the inflated
 * layout. bind shows the shortcut's title, and a tap passes the shortcut's move target to the
 * listener given at construction.
 */
package com.veltelix.jinbu.adapter.drawershortcut;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnClickShortcutListener;
import com.veltelix.jinbu.util.model.DrawerShortcut;

public class DrawerShortcutListViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tv_menu) TextView tv_menu;

	private DrawerShortcut mDrawerShortcut;
	private OnClickShortcutListener mOnClickShortcutListener;


	public DrawerShortcutListViewHolder(Context context, ViewGroup parent, OnClickShortcutListener onClickShortcutListener) {
		super(LayoutInflater.from(context).inflate(R.layout.listitem_drawer_shortcut, parent, false));
		// ButterKnife.bind fills tv_menu and wires its clicks to onClick through the matching
		// _ViewBinding; it needs the itemView inflated by super.
		ButterKnife.bind(this, this.itemView);

		mOnClickShortcutListener = onClickShortcutListener;
	}

	//View 표시
	public void bind(DrawerShortcut drawerShortcut) {
		mDrawerShortcut = drawerShortcut;

		tv_menu.setText(mDrawerShortcut.getTitle());
	}


	@OnClick(R.id.tv_menu)
	public void onClick(View v) {
		// Nothing happens on a tap when the shortcut has no move target.
		if (mDrawerShortcut.getMoveActivity() != null)
			mOnClickShortcutListener.onClickShortcut(mDrawerShortcut.getMoveActivity());
	}
}
