/*
 * Lists recommended teams as tappable rows. Each row shows the team name as a hashtag and, when
 * the team's score parses as a number, a formatted current-users line. The list comes from the
 * constructor or setDataNotify and is kept by reference. Each bound row's container carries its
 * position as a tag, which the click handler reads back to pass that team's name and id to the
 * registered RecommendItemClick.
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

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.RecommendTeamInfo;

import java.util.ArrayList;

/**
 * Recommended teams, in the rows of the team search results.
 */
public class TeamRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private RecommendItemClick mRecommendItemClick;

    private ArrayList<RecommendTeamInfo.TeamListInfo> mTeamListInfos;

    public TeamRecommendAdapter(Context context, ArrayList<RecommendTeamInfo.TeamListInfo> infos) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mTeamListInfos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.group_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The name is shown as a hashtag, e.g. a team named Runners reads #Runners.
        viewHolder.tv_recommend.setText("#" + mTeamListInfos.get(position).getName());

        // Visibility is set on every path because holders are reused, so a row with no score never
        // keeps the previous team's line.
        if (!TextUtils.isEmpty(mTeamListInfos.get(position).getScore())) {
            try {
                // A non-numeric score such as "12a", or one beyond int range, throws and hides the
                // line instead.
                int score = Integer.parseInt(mTeamListInfos.get(position).getScore());
                viewHolder.tv_currently_users.setVisibility(View.VISIBLE);
                // e.g. the score "1500" is parsed to 1500, passed through Utils.numberFormat and
                // placed into the team_currently_users format string.
                viewHolder.tv_currently_users.setText(String.format(mContext.getResources().getString(R.string.team_currently_users), Utils.numberFormat(score)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                viewHolder.tv_currently_users.setVisibility(View.GONE);
            }
        } else viewHolder.tv_currently_users.setVisibility(View.GONE);

        // This is the position that ViewHolder.onClick reads back; rebinding a recycled row
        // overwrites it.
        viewHolder.li_container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mTeamListInfos == null ? 0 : mTeamListInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_recommend;
        TextView tv_currently_users;
        LinearLayout li_container;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_recommend = itemView.findViewById(R.id.tv_recommend);
            tv_currently_users = itemView.findViewById(R.id.tv_currently_users);
            li_container = itemView.findViewById(R.id.li_container);
            li_container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer set at bind time, parsed back through its text.
            int position = Integer.parseInt(view.getTag().toString());
            // Nothing is sent without a listener or when the list is empty.
            if (mRecommendItemClick != null && mTeamListInfos.size() != 0)
                mRecommendItemClick.recommandClick(mTeamListInfos.get(position).getName(),
                        mTeamListInfos.get(position).getId());
        }
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void setDataNotify(ArrayList<RecommendTeamInfo.TeamListInfo> infos) {
        mTeamListInfos = infos;
        notifyDataSetChanged();
    }

    public void onItemClickListener(RecommendItemClick recommendItemClick) {
        mRecommendItemClick = recommendItemClick;
    }

    /**
     * Receives the clicked team's name and id, in that order.
     */
    public interface RecommendItemClick {
        void recommandClick(String name, String id);
    }
}
