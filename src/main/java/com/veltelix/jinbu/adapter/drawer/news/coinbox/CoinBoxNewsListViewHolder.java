/*
 * One lock-screen news row: it inflates the row layout, binds its image and text views, and fills
 * them from a News item on each bind. A tap on the row's parent view passes the item's url and its
 * bind-time position to the listener given at construction.
 */
package com.veltelix.jinbu.adapter.drawer.news.coinbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.util.network.model.LockScreenNews;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnClickCoinBoxNewListListener;

public class CoinBoxNewsListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_news_image)
    ImageView iv_news_image;
    @BindView(R.id.tv_news_text)
    TextView tv_news_text;
    private Context mContext;
    private LockScreenNews.News mNews;
    private OnClickCoinBoxNewListListener mOnClickNewListListener;
    private int mPosition;

    public CoinBoxNewsListViewHolder(Context context, ViewGroup parent, OnClickCoinBoxNewListListener onClickNewListListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_coinbox_news_list, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnClickNewListListener = onClickNewListListener;
    }

    public void onBindView(LockScreenNews.News news, int position) {
        // The position is saved so a click can report it. It stays as of the last bind until the
        // row is bound again.
        mPosition = position;
        mNews = news;
        tv_news_text.setText(news.getTitle());
        // Both branches set visibility. A recycled row that hid its image for an item with no url
        // therefore shows the image again for an item that has one.
        if (TextUtils.isEmpty(news.getImageUrl())) {
            iv_news_image.setVisibility(View.GONE);
        } else {
            iv_news_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(news.getImageUrl()).into(iv_news_image);
        }
    }

    @OnClick(R.id.cl_parent)
    public void onClick(View v) {
        mOnClickNewListListener.onClickNewsItem(mNews.getUrl(), mPosition);
    }
}
