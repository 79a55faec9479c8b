/*
 * One text row of the drawer news list: it shows a ZumNews result's title. When the title is
 * tapped, it passes that result's url to the listener given at construction.
 */
package com.veltelix.jinbu.adapter.drawer.news.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.network.model.ZumNews;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnClickNewListListener;

public class DrawerNewsListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title) TextView tv_title;
    private ZumNews.Result mNews;
    private OnClickNewListListener mOnClickNewListListener;

    public DrawerNewsListViewHolder(Context context, ViewGroup parent, OnClickNewListListener onClickNewListListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_drawer_news_list, parent, false));
        ButterKnife.bind(this, itemView);
        // Unlike the grid holder, this row keeps no Context, since it loads no image.
        mOnClickNewListListener = onClickNewListListener;
    }

    public void bind(ZumNews.Result news) {
        // Kept for onClick, which reads the url of the last bound item.
        mNews = news;
        tv_title.setText(news.getTitle());
    }

    @OnClick(R.id.tv_title)
    public void onClick(View v) {
        mOnClickNewListListener.onClickNewsItem(mNews.getUrl());
    }
}
