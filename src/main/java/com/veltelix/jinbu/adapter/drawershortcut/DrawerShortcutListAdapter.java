/*
 * Lists drawer shortcuts either as a horizontal list or as a grid, chosen once by the holder type
 * given at construction. The caller hands over the list with setList and then calls notifyAdapter
 * to redraw, because setList alone only swaps the reference. Every holder shares the listener
 * passed to the constructor.
 */
package com.veltelix.jinbu.adapter.drawershortcut;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.listener.OnClickShortcutListener;
import com.veltelix.jinbu.util.ListUtil;
import com.veltelix.jinbu.util.model.DrawerShortcut;

import java.util.ArrayList;

public class DrawerShortcutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DrawerShortcutListAdapterContract.View, DrawerShortcutListAdapterContract.Model {
	public static final int HOLDER_TYPE_HORIZONTAL = 0;
	public static final int HOLDER_TYPE_GRID = 1;

	private Context mContext;
	private OnClickShortcutListener mOnClickShortcutListener;

	private int mHolderType = HOLDER_TYPE_HORIZONTAL;
	private ArrayList<DrawerShortcut> mMenuList;


	public DrawerShortcutListAdapter(Context context, int HolderType, OnClickShortcutListener onClickShortcutListener) {
		mContext = context;
		// Any value other than HOLDER_TYPE_GRID selects the list holder.
		mHolderType = HolderType;
		mOnClickShortcutListener = onClickShortcutListener;
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// viewType is ignored. mHolderType decides the holder class, and onBindViewHolder branches
		// on the same field, so its cast always matches the holder created here.
		if (mHolderType == HOLDER_TYPE_GRID) {
			return new DrawerShortcutGridListViewHolder(mContext, parent, mOnClickShortcutListener);
		} else {
			return new DrawerShortcutListViewHolder(mContext, parent, mOnClickShortcutListener);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (mHolderType == HOLDER_TYPE_GRID) {
			((DrawerShortcutGridListViewHolder) holder).bind(mMenuList.get(position));
		} else {
			((DrawerShortcutListViewHolder) holder).bind(mMenuList.get(position));
		}
	}

	@Override
	public int getItemCount() {
		return ListUtil.size(mMenuList);
	}


	@Override
	public void notifyAdapter() {
		notifyDataSetChanged();
	}

	@Override
	public void setList(ArrayList<DrawerShortcut> items) {
		mMenuList = items;
	}
}
