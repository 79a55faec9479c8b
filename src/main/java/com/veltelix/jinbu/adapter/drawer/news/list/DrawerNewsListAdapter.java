/*
 * Shows ZumNews results either as a text list or as a thumbnail grid, chosen once in the
 * constructor. onCreateViewHolder and onBindViewHolder both read the same mode field, so the cast
 * during binding matches the holder type that was created. The caller passes the listener and the
 * list through the contract, then calls notifyAdapter to redraw.
 */
package com.veltelix.jinbu.adapter.drawer.news.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.ZumNews;
import com.veltelix.jinbu.listener.OnClickNewListListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class DrawerNewsListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DrawerNewsListAdapterContract.View, DrawerNewsListAdapterContract.Model {
    /**
     * Only VIEW_TYPE_LIST is tested. Any other value, such as 11 or 12, gives grid holders.
     */
    public static final int VIEW_TYPE_LIST = 10, VIEW_TYPE_GRID = 11;
    private Context mContext;
    private ArrayList<ZumNews.Result> mNewsList;
    private OnClickNewListListener mOnClickNewListListener;
    /**
     * Set only in the constructor, so the mode never changes while the adapter holds rows.
     */
    private int VIEW_TYPE = VIEW_TYPE_LIST;

    public DrawerNewsListAdapter(Context context, int viewType) {
        mContext = context;
        VIEW_TYPE = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is not used; every row takes the adapter-wide mode.
        return (VIEW_TYPE == VIEW_TYPE_LIST) ?
                new DrawerNewsListViewHolder(mContext, parent, mOnClickNewListListener) :
                new DrawerNewsGridListViewHolder(mContext, parent, mOnClickNewListListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (VIEW_TYPE == VIEW_TYPE_LIST) {
            ((DrawerNewsListViewHolder) holder).bind(mNewsList.get(position));
        } else {
            ((DrawerNewsGridListViewHolder) holder).bind(mNewsList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mNewsList);
    }

    @Override
    public void setOnClickListener(OnClickNewListListener listener) {
        mOnClickNewListListener = listener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<ZumNews.Result> list) {
        // The list reference is kept as given, and the rows change only after notifyAdapter.
        mNewsList = list;
    }
}
