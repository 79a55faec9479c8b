/*
 * Holds one news tab row. The constructor inflates the row and lets ButterKnife attach tv_tab and
 * its click handler. bind shows the title in one of two colors, chosen by the tab's select flag. A
 * tap passes the tab last bound here to the listener given at construction.
 */
package com.veltelix.jinbu.adapter.drawer.news.tab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnClickNewTabListener;
import com.veltelix.jinbu.model.ZumNewsTabSelector;

public class DrawerNewsTabListViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tv_tab) TextView tv_tab;

	private ZumNewsTabSelector mTabSelector;
	private OnClickNewTabListener mOnClickNewTabListener;

	//생성자
	public DrawerNewsTabListViewHolder(Context context, ViewGroup parent, OnClickNewTabListener onClickNewTabListener) {
		super(LayoutInflater.from(context).inflate(R.layout.listitem_drawer_news_tab, parent, false));
		// ButterKnife.bind uses the matching _ViewBinding class to assign tv_tab and route its
		// clicks to onClick; it needs the itemView created by super.
		ButterKnife.bind(this, this.itemView);

		mOnClickNewTabListener = onClickNewTabListener;
	}


	//View 표시
	public void bind(ZumNewsTabSelector zumNewsTabSelector) {
		// Kept so that onClick reports the item shown now, since a recycled holder is re-bound to
		// other tabs.
		mTabSelector = zumNewsTabSelector;

		//리스트의 선택여부에 따라 색상 변경
		int color;
		if (mTabSelector.isSelect())
			color = ContextCompat.getColor(DalriTixApp.getGlobalApplicationContext(), R.color.c_1b52ed);
		else
			color = ContextCompat.getColor(DalriTixApp.getGlobalApplicationContext(), R.color.c_333333);

		tv_tab.setTextColor(color);
		tv_tab.setText(mTabSelector.getTitle());
	}

	//탭 리스트 클릭
	@OnClick(R.id.tv_tab)
	public void onClick(View view) {
		mOnClickNewTabListener.onClickNewsTab(mTabSelector);
	}
}
