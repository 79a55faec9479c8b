/*
 * Shows the drawer's news tabs in a RecyclerView and moves a selected flag from tab to tab. The
 * caller supplies the tabs with setList and the click listener with setOnClickListener. Each
 * holder recolors its tab from the item's select flag when it is bound. refreshTabColor clears the
 * flag at the previous position, sets it at the new one, and then redraws the whole list.
 */
package com.veltelix.jinbu.adapter.drawer.news.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.veltelix.jinbu.listener.OnClickNewTabListener;
import com.veltelix.jinbu.model.ZumNewsTabSelector;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class DrawerNewsTabListAdapter extends RecyclerView.Adapter<DrawerNewsTabListViewHolder> implements DrawerNewsTabListAdapterContract.View, DrawerNewsTabListAdapterContract.Model {
	private Context mContext;
	private OnClickNewTabListener mOnClickNewTabListener;

	private int mBeforeSelectedPosition = 0; //이전에 선택했던 NewsTab position
	private int mCurrSelectedPosition = 0;   //현재 선택한 NewsTab position

	private ArrayList<ZumNewsTabSelector> mTabList;


	public DrawerNewsTabListAdapter(Context context) {
		mContext = context;
	}

	@NonNull
	@Override
	public DrawerNewsTabListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The listener is read only when a holder is created, so setOnClickListener must run
		// before the list is first laid out; a later change does not reach holders that already
		// exist.
		return new DrawerNewsTabListViewHolder(mContext, parent, mOnClickNewTabListener);
	}

	@Override
	public void onBindViewHolder(@NonNull DrawerNewsTabListViewHolder holder, int position) {
		holder.bind(mTabList.get(position));
	}

	@Override
	public int getItemCount() {
		return ListUtil.size(mTabList);
	}

	@Override
	public void refreshTabColor(int currSelectedPosition) {
		// Example: with tab 0 selected before, refreshTabColor(2) clears tab 0's flag, records 2
		// as the previous position and flags tab 2; with an empty list no flag changes but the
		// redraw still runs.
		mCurrSelectedPosition = currSelectedPosition;

		//탭 색상 변경
		if (mTabList.size() != 0) {
			//이전에 선택한 탭 -> 색상 변경
			mTabList.get(mBeforeSelectedPosition).setSelect(false);

			//현재 선택한 탭으로 변경
			mBeforeSelectedPosition = mCurrSelectedPosition;

			//현재 선택한 탭이 클릭됨 -> 색상 변경
			mTabList.get(currSelectedPosition).setSelect(true);
		}

		notifyAdapter();
	}

	@Override
	public void setOnClickListener(OnClickNewTabListener onClickNewTabListener) {
		mOnClickNewTabListener = onClickNewTabListener;
	}

	@Override
	public void notifyAdapter() {
		notifyDataSetChanged();
	}

	@Override
	public void setList(ArrayList<ZumNewsTabSelector> items) {
		mTabList = items;

		//items의 변동사항을 적용 (색상 변경)
		refreshTabColor(mCurrSelectedPosition);
	}
}
