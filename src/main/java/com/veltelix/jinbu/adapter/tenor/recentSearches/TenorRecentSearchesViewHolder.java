/*
 * Holds one recent-search row: a text view that shows the search and a delete icon. Both are
 * routed to a single onClick, which reports the row's stored search string to
 * OnTenorGifSearchesClickListener. onBindView must run before a click so the reported string
 * matches the row. Because holders are recycled, each rebind overwrites that string.
 */
package com.veltelix.jinbu.adapter.tenor.recentSearches;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;

public class TenorRecentSearchesViewHolder extends RecyclerView.ViewHolder {

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    /**
     * Holds the text of the currently bound row, because a click receives only the View and not
     * the adapter position.
     */
    private String mRecentSearches;

    @BindView(R.id.tv_recent_searches)
    TextView tv_recent_searches;

    public TenorRecentSearchesViewHolder(Context context, ViewGroup parent, OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_recent_searches_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

    public void onBindView(String tenorSeraches) {
        mRecentSearches = tenorSeraches;
        tv_recent_searches.setText(tenorSeraches);
    }

    /**
     * The clicked view's id picks the callback: the text reports a search selection and the delete
     * icon reports a removal. Both pass the same stored string and are skipped when
     * ObjectUtils.isEmpty reports the listener empty.
     */
    @OnClick({R.id.tv_recent_searches, R.id.iv_searches_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recent_searches:
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onSearchesClick(mRecentSearches);
                }
                break;
            case R.id.iv_searches_delete:
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onSearchesDelete(mRecentSearches);
                }
                break;
        }
    }
}
