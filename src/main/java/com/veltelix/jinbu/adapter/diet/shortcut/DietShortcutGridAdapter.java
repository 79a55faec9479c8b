/*
 * Feeds a RecyclerView grid with diet shortcuts: setList stores the shortcut list, notifyAdapter
 * redraws, and DietShortcutGridViewHolder builds and fills each cell. The context passed in is
 * also cast to the shortcut click listener that every cell receives.
 */
package com.veltelix.jinbu.adapter.diet.shortcut;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalritix.util.network.model.DietShortcut;
import com.veltelix.jinbu.listener.OnDietShortcutClickListener;
import com.veltelix.jinbu.util.ListUtil;

import java.util.ArrayList;

public class DietShortcutGridAdapter extends RecyclerView.Adapter<DietShortcutGridViewHolder>
        implements DietShortcutGridAdapterContract.View, DietShortcutGridAdapterContract.Model {

    private Context mContext;

    private ArrayList<DietShortcut> mShortcutList;

    private OnDietShortcutClickListener mOnDietShortcutClickListener;

    public DietShortcutGridAdapter(Context context) {
        mContext = context;
        // Throws ClassCastException unless the context implements OnDietShortcutClickListener.
        mOnDietShortcutClickListener = ((OnDietShortcutClickListener) mContext);
    }

    @NonNull
    @Override
    public DietShortcutGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DietShortcutGridViewHolder(mContext, viewGroup, mOnDietShortcutClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DietShortcutGridViewHolder shortcutGridViewHolder, int i) {
        // Position i indexes the stored list directly, so the list must not shrink unless
        // notifyAdapter follows.
        shortcutGridViewHolder.onBindView(mShortcutList.get(i));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mShortcutList);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<DietShortcut> list) {
        mShortcutList = list;
    }
}
