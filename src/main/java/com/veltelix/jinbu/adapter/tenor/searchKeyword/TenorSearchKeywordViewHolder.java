/*
 * Shows one search keyword in a row inflated from tenor_search_item and reports taps through
 * OnTenorGifSearchesClickListener. The keyword is stored on bind so that a later click passes the
 * same string. Tapping the text calls onSearchesClick, and tapping the complete icon calls
 * onSearchesCopyClick. Views and the drawable are filled in by ButterKnife.bind in the
 * constructor, before any bind or click can happen.
 */
package com.veltelix.jinbu.adapter.tenor.searchKeyword;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;

public class TenorSearchKeywordViewHolder extends RecyclerView.ViewHolder {

    private String mSearches;

    @BindView(R.id.tv_search_keyword)
    TextView tv_search_keyword;

    @BindView(R.id.iv_search_complete)
    ImageView iv_search_complete;

    @BindView(R.id.g_gif_search_group)
    Group g_gif_search_group;

    @BindDrawable(R.drawable.shape_r4b_5e5050)
    Drawable shape_r4b_5e5050;

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorSearchKeywordViewHolder(Context context, ViewGroup parent, OnTenorGifSearchesClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_search_item, parent, false));

        // Runs after super() so that itemView exists; it fills the @BindView and @BindDrawable
        // fields and wires onClick to both clickable views.
        ButterKnife.bind(this, itemView);

        this.mOnTenorGifSearchesClickListener = listener;
    }

    public void onBindView(String terms) {
        // Kept in a field because onClick fires later and needs the keyword of whichever item this
        // recycled holder currently shows.
        this.mSearches = terms;

        tv_search_keyword.setText(mSearches);
    }

    @OnClick({R.id.tv_search_keyword, R.id.iv_search_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_keyword :
                // The listener is null when the adapter's listener was not set before this holder
                // was created; in that case the tap does nothing.
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onSearchesClick(mSearches);
                }
                break;
            case R.id.iv_search_complete :
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onSearchesCopyClick(mSearches);
                }
                break;
        }
    }
}
