/*
 * Shows a team filter list in a RecyclerView in which position 0 is a header row and every later
 * position is a team row. setDataNotify supplies the team list and a parallel list of selection
 * flags, then refreshes. Both lists are indexed by adapter position, so the flag list needs at
 * least as many entries as the team list. Selected rows are drawn in c_383838 and others in
 * repeat_text_gray. Header clicks call teamAllClick, and row clicks pass the tapped team's id and
 * name to teamItemClick on the listener set with onTeamItemClickListener.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo;

import java.util.ArrayList;

public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * View types returned by getItemViewType; onCreateViewHolder returns null for any other value.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * One flag per adapter position, header at index 0 included; true draws that row as selected.
     */
    private ArrayList<Boolean> selectCheck;
    private ArrayList<MyTeamListInfo.MyTeamModel> mMyTeamLists;

    private TeamClick mTeamClick;

    public TeamListAdapter(Context context){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder teamViewHolder = null;

        if (viewType == TYPE_HEADER){
            View headerView = layoutInflater.inflate(R.layout.timeline_header_item, parent, false);
            teamViewHolder = new HeaderViewHolder(headerView);
        }else if(viewType == TYPE_ITEM){
            View view = layoutInflater.inflate(R.layout.timeline_category_item, parent, false);
            teamViewHolder = new ViewHolder(view);
        }

        return teamViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;

            // The header text is fixed and not taken from mMyTeamLists.
            headerViewHolder.tv_timeline_all.setText("전체");
            headerViewHolder.tv_timeline_all.setTag(position);
            if (selectCheck.get(position)){
                headerViewHolder.tv_timeline_all.setTextColor(context.getResources().getColor(R.color.c_383838));
            }else{
                headerViewHolder.tv_timeline_all.setTextColor(context.getResources().getColor(R.color.repeat_text_gray));
            }

        }else if (holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder)holder;

            // The team entry is read at the adapter position itself, with no offset for the header
            // at position 0.
            viewHolder.tv_team_name.setText("#"+mMyTeamLists.get(position).getName());
            // The position is stored for onClick, which reads it back to find the team.
            viewHolder.tv_team_name.setTag(position);

            if (selectCheck.get(position)){
                viewHolder.tv_team_name.setTextColor(context.getResources().getColor(R.color.c_383838));
            }else{
                viewHolder.tv_team_name.setTextColor(context.getResources().getColor(R.color.repeat_text_gray));
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)){
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the header is not shown either; otherwise the
        // count equals the team list size, header included.
        return (mMyTeamLists == null || mMyTeamLists.size() == 0) ? 0 : mMyTeamLists.size();
    }

    public void setDataNotify(ArrayList<MyTeamListInfo.MyTeamModel> myTeamLists, ArrayList<Boolean> selectCheckLists) {
        this.mMyTeamLists = myTeamLists;
        this.selectCheck = selectCheckLists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_team_name) TextView tv_team_name;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_team_name})
        public void onClick(View view){
            switch (view.getId()){
                case R.id.tv_team_name:

                    // 클릭된 팀 , 아이디값 전달

                    if (mTeamClick != null){
                        // The position is parsed from the tag set in onBindViewHolder, and only
                        // when a listener is registered.
                        int position = Integer.parseInt(view.getTag().toString());
                        mTeamClick.teamItemClick(mMyTeamLists.get(position).getId(), mMyTeamLists.get(position).getName());
                    }

                    break;
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_timeline_all) TextView tv_timeline_all;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_timeline_all)
        public void headerClick(View view){

            switch (view.getId()){
                case R.id.tv_timeline_all:

                    if (mTeamClick != null){
                        mTeamClick.teamAllClick();
                    }

                    break;
            }
        }
    }

    public void onTeamItemClickListener(TeamClick teamClick){
        this.mTeamClick = teamClick;
    }

    /**
     * teamItemClick receives the tapped team's id and name; teamAllClick fires for the header row.
     */
    public interface TeamClick{
        void teamItemClick(String teamid, String teamName);
        void teamAllClick();
    }
}
