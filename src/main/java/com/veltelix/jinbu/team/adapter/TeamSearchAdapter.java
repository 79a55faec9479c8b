/*
 * Lists team search results in a RecyclerView, one inflated row per entry, showing the team name
 * with a leading '#' and an optional formatted score line. Each row's position is stored as a tag
 * on its container. A tap reads that tag back and passes the matching entry's name and id to the
 * listener registered through onItemClickListener. dataNotify swaps in a whole new list and
 * redraws every row.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.TeamSearchResult;

import java.util.ArrayList;

public class TeamSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private SearchItemClick mSearchItemClick;

    private ArrayList<TeamSearchResult.TeamSearchInfo> mTeamSearchInfos;

    public TeamSearchAdapter(Context context, ArrayList<TeamSearchResult.TeamSearchInfo> infos) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mTeamSearchInfos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.group_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).tv_recommend.setText("#" + mTeamSearchInfos.get(position).getName());

        // The score line shows only when the score string is non-empty and parses as an integer;
        // otherwise it is hidden, so a recycled row never keeps an earlier row's count. For
        // example, "1500" is shown through the formatted string, while "" or "abc" hides the line.
        if (!TextUtils.isEmpty(mTeamSearchInfos.get(position).getScore())) {

            try {
                int score = Integer.parseInt(mTeamSearchInfos.get(position).getScore());
                ((ViewHolder) holder).tv_currently_users.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_currently_users.setText(String.format(mContext.getResources().getString(R.string.team_currently_users), Utils.numberFormat(score)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ((ViewHolder) holder).tv_currently_users.setVisibility(View.GONE);
            }
        } else ((ViewHolder) holder).tv_currently_users.setVisibility(View.GONE);

        ((ViewHolder) holder).tv_recommend.setTag(position);
        ((ViewHolder) holder).li_container.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mTeamSearchInfos == null ? 0 : mTeamSearchInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_recommend)
        TextView tv_recommend;

        @BindView(R.id.tv_currently_users)
        TextView tv_currently_users;

        @BindView(R.id.li_container)
        LinearLayout li_container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.li_container)
        public void onItemClick(View view) {

            int position = Integer.parseInt(view.getTag().toString());
            // The tap is ignored when no listener is registered or the list is empty.
            if (mSearchItemClick != null && mTeamSearchInfos.size() != 0)
                mSearchItemClick.teamClick(mTeamSearchInfos.get(position).getName(),
                        mTeamSearchInfos.get(position).getId());
        }
    }

    /**
     * Stores the passed list reference rather than a copy, so later changes to that list show up
     * on the next bind.
     */
    public void dataNotify(ArrayList<TeamSearchResult.TeamSearchInfo> infos) {
        mTeamSearchInfos = infos;
        notifyDataSetChanged();
    }

    public void onItemClickListener(SearchItemClick searchItemClick) {
        mSearchItemClick = searchItemClick;
    }

    public interface SearchItemClick {
        void teamClick(String name, String Id);
    }
}
