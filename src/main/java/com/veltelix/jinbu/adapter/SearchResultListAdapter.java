/*
 * Binds product search results to rows showing an image, title, brand and formatted price, and
 * colors the first match of the search word in each title. The list and the word arrive together
 * through setDatanotify, which redraws the whole list. Until that first call the list is null and
 * getItemCount reports zero, so no row is bound. Clicks are handled by SearchResultViewHolder,
 * which is given the listener when each holder is created.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.viewHolder.SearchResultViewHolder;
import com.veltelix.jinbu.listener.OnSearchItemClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.BrandInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {
    private Context mContext;
    private ArrayList<BrandInfo.GoodsInfo> mSearchList;
    private LayoutInflater mLayoutInflater;
    private SpannableStringBuilder mSpannableStringBuilder;
    /**
     * A single color span is created up front and set on each newly built title.
     */
    private ForegroundColorSpan mForegroundColorSpan;
    private String mSearchWord = "";
    private OnSearchItemClickListener mOnSearchItemClickListener;

    public SearchResultListAdapter(Context context, OnSearchItemClickListener onSearchItemClickListener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mForegroundColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.c_ff4141));
        this.mOnSearchItemClickListener = onSearchItemClickListener;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.goods_list_item, parent, false);
        return new SearchResultViewHolder(view, mOnSearchItemClickListener);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        if (holder instanceof SearchResultViewHolder) {
            Picasso.with(mContext)
                    .load(mSearchList.get(position).getImageUrl())
                    .placeholder(R.drawable.im_placeholder)
                    .into(holder.iv_goods_img);

            holder.rl_parent_layout.setTag(position);

            // Highlight the search word inside the title
            int idx = mSearchList.get(position).getTitle().toLowerCase().indexOf(mSearchWord);
            mSpannableStringBuilder = new SpannableStringBuilder(mSearchList.get(position).getTitle());
            // Only the title is lowercased, so the stored search word must already be lower case
            // to match. For the title "Blue Shoes" and the word "shoes", idx is 5 and characters 5
            // up to 10 are colored, which is "Shoes" in its original casing.
            if (idx >= 0) {
                mSpannableStringBuilder.setSpan(mForegroundColorSpan, idx, idx+mSearchWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tv_goods_name.setText(mSpannableStringBuilder);
            holder.tv_brand_name.setText(mSearchList.get(position).getAffiliate());
            // The price string must parse as a decimal int; Integer.parseInt throws
            // NumberFormatException on values such as "12,000" or an empty string.
            holder.tv_goods_price.setText(Utils.convertCashFormat(mContext, Integer.parseInt(mSearchList.get(position).getPrice())));
        }
    }

    @Override
    public int getItemCount() {
        return mSearchList == null ? 0 : mSearchList.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy and replaces the search word, then
     * redraws every row.
     */
    public void setDatanotify(String searchWord, ArrayList<BrandInfo.GoodsInfo> brandInfoArrayList) {
        this.mSearchList = brandInfoArrayList;
        this.mSearchWord = searchWord;
        notifyDataSetChanged();
    }
}
