/*
 * Lists teams in rank order with their step counts, in one of two modes chosen by the rank flag.
 * The list, mode and day count arrive through setNotify, which swaps them in and redraws every
 * row. Until then the list is null and no rows show. Each row's parent layout is tagged with its
 * position; a tap looks that position up in the current list and passes the team's name and id to
 * the registered TeamClick, if there is one.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.TeamRank;

import java.util.ArrayList;

public class StepTeamRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<TeamRank.TeamRankInfo> mTeamRanks;
    private boolean mRankCheck;
    private TeamClick mTeamClick;
    /**
     * Divisor for the daily average; it is read only when mRankCheck is false, and in that mode it
     * must not be zero.
     */
    private int days;

    public StepTeamRankAdapter(Context context, boolean rank, int days) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mRankCheck = rank;
        this.days = days;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View group_item = mLayoutInflater.inflate(R.layout.group_rank_item, viewGroup, false);

        return new ViewHolder(group_item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder)viewHolder;

        holder.rl_parent_layout.setTag(i);

        // The rank shown is one-based: the row at position 0 reads 1.
        holder.tv_team_rank.setText((i+1) + "");
        holder.tv_team_name.setText("#" + mTeamRanks.get(i).getName());
        if (mRankCheck) {
            // getStep returns a String that must parse as a long, or binding throws
            // NumberFormatException.
            holder.tv_team_walk.setText(Utils.numberFormat(Long.parseLong(mTeamRanks.get(i).getStep())) + " 걸음");
            holder.tv_team_average_walk.setVisibility(View.GONE);
        }
        else {
            // Integer division truncates: 7005 steps over 7 days gives 1000, not 1000.7.
            long avr = Long.parseLong(mTeamRanks.get(i).getStep()) / days;
            holder.tv_team_walk.setText("총 " + Utils.numberFormat(Long.parseLong(mTeamRanks.get(i).getStep())) + " 걸음");

            holder.tv_team_average_walk.setText("일평균 " + Utils.numberFormat(avr) + " 걸음");
            holder.tv_team_average_walk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mTeamRanks == null ? 0 : mTeamRanks.size();
    }

    public void clearAdapter() {
        // Clears the very list given to setNotify, so the caller's list is emptied too; setNotify
        // must have been called first.
        mTeamRanks.clear();
        notifyDataSetChanged();
    }

    public void setNotify(ArrayList<TeamRank.TeamRankInfo> rankInfoArrayList, boolean rank, int days) {
        mTeamRanks = rankInfoArrayList;
        mRankCheck = rank;
        this.days = days;
        notifyDataSetChanged();
    }

    public void onTeamClickListener(TeamClick click) {
        mTeamClick = click;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_parent_layout)         RelativeLayout rl_parent_layout;
        @BindView(R.id.tv_team_rank)             TextView tv_team_rank;
        @BindView(R.id.tv_team_name)             TextView tv_team_name;
        @BindView(R.id.tv_team_walk)             TextView tv_team_walk;
        @BindView(R.id.tv_team_average_walk)     TextView tv_team_average_walk;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.rl_parent_layout})
        public void adapterItemClick(View v) {
            switch (v.getId()) {
                case R.id.rl_parent_layout:
                    // The tag holds the position as an Integer set in onBindViewHolder; it is read
                    // back through its string form.
                    int tag = Integer.parseInt(v.getTag().toString());

                    // Name and id come from the list as it is at click time, not as it was when
                    // the row was bound.
                    if (mTeamClick != null)
                        mTeamClick.onTeamClick(mTeamRanks.get(tag).getName(), mTeamRanks.get(tag).getId());
                    break;
            }
        }
    }

    public interface TeamClick {
        void onTeamClick(String name, String teamId);
    }
}
