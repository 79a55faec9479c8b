/*
 * One grid cell for a ZumNews result: it shows the title, the author in the reference view, and a
 * thumbnail loaded through Glide. A tap on any of the three views sends the item's url to the
 * listener given at construction. bind must run before any tap, because the click reads the stored
 * item.
 */
package com.veltelix.jinbu.adapter.drawer.news.list;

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

import com.bumptech.glide.Glide;
import com.dalritix.util.network.model.ZumNews;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnClickNewListListener;

public class DrawerNewsGridListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_content_thumbnail)
    ImageView iv_content_thumbnail;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_reference)
    TextView tv_reference;
    private Context mContext;
    private ZumNews.Result mNews;
    private OnClickNewListListener mOnClickNewListListener;

    public DrawerNewsGridListViewHolder(Context context, ViewGroup parent, OnClickNewListListener onClickNewListListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_drawer_news_grid, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnClickNewListListener = onClickNewListListener;
    }

    public void bind(ZumNews.Result news) {
        // The item is kept so that onClick can read its url later.
        mNews = news;
        tv_title.setText(news.getTitle());
        // The reference line is filled from the author field.
        tv_reference.setText(news.getAuthor());
        // The image loads from the address the news gives, over its own scheme.
        String imageUrl = news.getImageUrl();
        Glide.with(mContext).load(imageUrl).into(iv_content_thumbnail);
    }

    /**
     * All three ids route to this one handler, so each view reacts on its own rather than through
     * one row-wide target.
     */
    @OnClick({R.id.iv_content_thumbnail, R.id.tv_title, R.id.tv_reference})
    public void onClick(View v) {
        mOnClickNewListListener.onClickNewsItem(mNews.getUrl());
    }
}
