/*
 * Feeds a RecyclerView with diet popular posts: a caller hands in the list through setList, then
 * calls notifyAdapter to redraw, and DietPopularPostListViewHolder builds and fills each row. The
 * context given to the constructor also serves as the tap listener that every holder receives, so
 * taps on any row go back to it.
 */
package com.veltelix.jinbu.adapter.diet.populer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.DietPopularPost;
import com.veltelix.jinbu.listener.OnDietPopularPostClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class DietPopularPostListAdapter extends RecyclerView.Adapter<DietPopularPostListViewHolder>
        implements DietPopularPostListAdapterContract.View, DietPopularPostListAdapterContract.Model {

    private Context mContext;

    private ArrayList<DietPopularPost> mPopularPostList;

    private OnDietPopularPostClickListener mOnDietPopularPostClickListener;

    /**
     * The context must implement OnDietPopularPostClickListener, or the cast below throws
     * ClassCastException.
     */
    public DietPopularPostListAdapter(Context context) {
        mContext = context;
        mOnDietPopularPostClickListener = ((OnDietPopularPostClickListener) mContext);
    }

    @NonNull
    @Override
    public DietPopularPostListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DietPopularPostListViewHolder(mContext, viewGroup, mOnDietPopularPostClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DietPopularPostListViewHolder recentRouteViewHolder, int i) {
        // Position i indexes the stored list directly, so the list must not shrink unless
        // notifyAdapter follows.
        recentRouteViewHolder.onBindView(mPopularPostList.get(i));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mPopularPostList);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<DietPopularPost> list) {
        mPopularPostList = list;
    }
}
