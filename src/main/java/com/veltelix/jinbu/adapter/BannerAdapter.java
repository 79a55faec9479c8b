/*
 * Shows a list of Banner.Result items as ViewPager pages, building each page with a fresh
 * BannerPagerItemView. That view receives the stored click listener, the item and its position.
 * The list and the listener are set through the contract methods. setList only swaps the
 * reference, so the pager redraws only after notifyAdapter. Because getItemPosition answers
 * POSITION_NONE, every notify rebuilds all live pages from the current list.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.adapter.contract.BannerAdapterContract;
import com.veltelix.jinbu.adapter.pagerView.BannerPagerItemView;
import com.veltelix.jinbu.listener.OnClickBannerListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter implements BannerAdapterContract.Model, BannerAdapterContract.View {
    private ArrayList<Banner.Result> mBannerList;
    private Context mContext;
    private OnClickBannerListener mOnClickBannerListener;

    public BannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return ListUtil.size(mBannerList);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every live page on each
        // notifyDataSetChanged, so replaced list content always shows. The cost is rebuilding
        // pages that did not change.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Banner.Result item = mBannerList.get(position);

        BannerPagerItemView itemView = new BannerPagerItemView(mContext, container);
        // The listener is read when the page is built, so a listener set later reaches a page only
        // after that page is rebuilt.
        itemView.setOnClickListener(mOnClickBannerListener);
        itemView.bind(item, position);

        // The page's root view is both added to the container and returned as the key object,
        // which is why isViewFromObject can compare by identity and destroyItem can cast it back
        // to View.
        return itemView.getView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setOnBannerClickListener(OnClickBannerListener onClickItemListener) {
        mOnClickBannerListener = onClickItemListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<Banner.Result> items) {
        // Only the reference is stored and nothing redraws here; call notifyAdapter afterwards.
        mBannerList = items;
    }

    @Override
    public int getAdapterCount() {
        return ListUtil.size(mBannerList);
    }

    @Override
    public Banner.Result getItem(int position) {
        return mBannerList.get(position);
    }
}
