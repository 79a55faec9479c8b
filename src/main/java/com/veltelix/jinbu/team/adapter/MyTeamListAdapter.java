/*
 * Shows one check-box row for each entry of a Boolean list, and each row's checked state comes
 * from the matching entry. The caller's list and click listener are shared by every row. Each row
 * view carries its position as a tag, so the listener can find out which entry was tapped.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltelix.jinbu.R;

import java.util.ArrayList;

public class MyTeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mOnClickListener;
    /**
     * Held by reference, so edits the caller makes to this list change getItemCount and show up
     * after the next rebind.
     */
    private ArrayList<Boolean> booleans;

    public MyTeamListAdapter(Context context, View.OnClickListener onClickListener, ArrayList<Boolean> booleans)
    {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mOnClickListener = onClickListener;
        this.booleans = booleans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.my_group_list_item, viewGroup, false);
        return new VIewHolder(v, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The tag is the position at bind time; it goes stale if rows move without being rebound.
        holder.itemView.setTag(position);
        ((VIewHolder)holder).cb_select_group.post(new Runnable() {
            @Override
            public void run() {
                ((VIewHolder)holder).cb_select_group.setChecked(booleans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return booleans.size();
    }

    public class VIewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.cb_select_group)     AppCompatCheckBox cb_select_group;

        public VIewHolder(View itemView, View.OnClickListener onClickListener)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(onClickListener);
        }
    }
}
