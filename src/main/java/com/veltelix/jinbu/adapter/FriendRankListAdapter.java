/*
 * Shows a friend step ranking in a RecyclerView. The constructor sorts the given list in place by
 * step, highest first, so a row's position becomes its rank, and onBindViewHolder fills each row
 * from the item at that position. An item with a positive recommendCount is drawn as a banner that
 * opens MyFriendListActivity instead of as a ranked entry. The row, the cancel button and the team
 * label carry their position as a tag and send taps to this adapter's onClick, which looks the
 * item up again and passes it to the listener set through setOnItemClickListener.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.FriendRank;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 친구랭킹 adapter
 */
public class FriendRankListAdapter extends RecyclerView.Adapter<FriendRankListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in. The constructor reorders it, so the
     * caller's list ends up in ranking order too.
     */
    private ArrayList<FriendRank> arrayList;

    private int avatarSize = 0;

    /**
     * Stays null until setOnItemClickListener is called. Until then onClick ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public FriendRankListAdapter(Context context, ArrayList<FriendRank> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.arrayList = list;

        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

        // Sorts descending by step. For steps 500 and 800 the comparator returns 800 - 500 = 300,
        // so the 800 entry moves ahead. Equal steps keep their incoming order because
        // Collections.sort is stable.
        Collections.sort(this.arrayList, new Comparator<FriendRank>() {
            @Override
            public int compare(FriendRank friendRank, FriendRank t1) {
                return t1.step - friendRank.step;
            }
        });

    }

    @Override
    public FriendRankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_friend_rank_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Tags are set again on every bind because recycled views still hold the previous row's
        // position. onClick unboxes the tag as the index into arrayList.
        holder.rl_default_item.setOnClickListener(this);
        holder.rl_default_item.setTag(position);

        holder.btn_cancel_add_friend.setOnClickListener(this);
        holder.btn_cancel_add_friend.setTag(position);

        holder.tv_team_name.setOnClickListener(this);
        holder.tv_team_name.setTag(position);

        FriendRank friendRank = arrayList.get(position);

        // A banner item hides the ranked layout completely. The profile, step, rank and crown
        // setup below therefore runs only for ordinary rows.
        if (friendRank.recommendCount > 0) {
            holder.rl_default_item.setVisibility(View.GONE);
            holder.rl_recommend_count_item.setVisibility(View.VISIBLE);

            holder.tv_recommend_count.setText("지금 " + friendRank.recommendCount + "명의 친구가 기다리고 있습니다.\n추천친구를 확인해보세요!");

            holder.rl_recommend_count_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyFriendListActivity.class);
                    // The started activity receives position 1, ref "rank" and type "find". The
                    // key "postion" is used exactly as spelled.
                    intent.putExtra("postion", 1);
                    intent.putExtra("ref", "rank");
                    intent.putExtra("type", "find");
                    mContext.startActivity(intent);
                }
            });

        } else {
            holder.rl_default_item.setVisibility(View.VISIBLE);
            holder.rl_recommend_count_item.setVisibility(View.GONE);

            // A URL starting with "http" is loaded directly. Any other non-empty value is first
            // resolved through ImageUrlCache. With no URL the default avatar is loaded through
            // Picasso, which replaces any pending request on the recycled ImageView.
            if(friendRank.profileUrl != null && !friendRank.profileUrl.isEmpty()) {
                if(friendRank.profileUrl.startsWith("http"))
                    Picasso.with(mContext)
                            .load(friendRank.profileUrl)
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(holder.profile);
                else
                    Picasso.with(mContext)
                            .load(ImageUrlCache.getInstance().getImageUrl(friendRank.profileUrl))
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(holder.profile);
            } else
                Picasso.with(mContext).load(R.drawable.img_mypage).into(holder.profile);

            holder.nickname.setText(friendRank.nickname);


            // A status of 0 shows the cancel button in place of the step count. Any other status
            // shows the step text, with Utils.numberFormat(step) substituted for %s in the string
            // resource.
            if (friendRank.status != 0) {
                holder.btn_cancel_add_friend.setVisibility(View.GONE);
                holder.steps.setVisibility(View.VISIBLE);
                holder.steps.setText(mContext.getString(R.string.s_common_step_s).replace("%s", Utils.numberFormat(friendRank.step)));
            } else {
                holder.btn_cancel_add_friend.setVisibility(View.VISIBLE);
                holder.steps.setVisibility(View.GONE);
            }


            holder.average.setVisibility(View.GONE);
            // The shown rank is position + 1, so position 0 shows "1". This only holds because the
            // constructor sorted by step.
            holder.rank.setText(String.valueOf(position + 1));

            // Only the row at position 100, shown as rank 101, gets the 12sp text. Every other row
            // is reset to 14 so a recycled view does not keep the smaller size.
            if (position == 100) {
                holder.rank.setTextSize(12);
            } else {
                holder.rank.setTextSize(14);
            }

            // Positions 0, 1 and 2 get the _g, _s and _b crown and profile-ring drawables. Every
            // other row hides both, which clears them from recycled views.
            switch (position) {
                case 0:
                    holder.crown.setVisibility(View.VISIBLE);
                    holder.profile_line.setVisibility(View.VISIBLE);
                    holder.crown.setImageResource(R.drawable.ic_ranking_g);
                    holder.profile_line.setImageResource(R.drawable.img_rankingline_g);
                    break;
                case 1:
                    holder.crown.setVisibility(View.VISIBLE);
                    holder.profile_line.setVisibility(View.VISIBLE);
                    holder.crown.setImageResource(R.drawable.ic_ranking_s);
                    holder.profile_line.setImageResource(R.drawable.img_rankingline_s);
                    break;
                case 2:
                    holder.crown.setVisibility(View.VISIBLE);
                    holder.profile_line.setVisibility(View.VISIBLE);
                    holder.crown.setImageResource(R.drawable.ic_ranking_b);
                    holder.profile_line.setImageResource(R.drawable.img_rankingline_b);
                    break;
                default:
                    holder.crown.setVisibility(View.GONE);
                    holder.profile_line.setVisibility(View.GONE);
                    break;
            }
        }

        // Runs for banner rows and ranked rows alike. The label reads "#" plus the team name, for
        // example "#Runners". It is hidden when the name is null or empty.
        if(friendRank.teamName != null && !friendRank.teamName.isEmpty()) {
            holder.tv_team_name.setText("#" + friendRank.teamName);
            holder.tv_team_name.setVisibility(View.VISIBLE);
        } else
            holder.tv_team_name.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Callbacks for the three tappable parts of a ranked row. onTeamClick receives the item's
     * teamName and team fields, not the item itself.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view , FriendRank org);
        public void onCancelFriendClick(View view, FriendRank org);
        public void onTeamClick(String teamName, String team);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Holds the views of both row layouts, the ranked entry and the recommend banner. They are
     * looked up once for each inflated view.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_default_item, rl_recommend_count_item;
        TextView nickname;
        ImageView profile;
        ImageView crown;
        ImageView profile_line;
        TextView average;
        TextView steps;
        TextView rank;
        Button btn_cancel_add_friend;
        TextView tv_recommend_count;
        TextView tv_team_name;

        private ViewHolder(View view) {
            super(view);
            this.rl_default_item = (RelativeLayout) view.findViewById(R.id.rl_default_item);
            this.nickname = (TextView) view.findViewById(R.id.nickname);
            this.profile = (ImageView) view.findViewById(R.id.profile);
            this.crown = (ImageView) view.findViewById(R.id.crown);
            this.profile_line = (ImageView) view.findViewById(R.id.profile_line);
            this.steps = (TextView) view.findViewById(R.id.steps);
            this.rank = (TextView) view.findViewById(R.id.rank);
            this.average = (TextView) view.findViewById(R.id.average);
            this.btn_cancel_add_friend = (Button) view.findViewById(R.id.btn_cancel_add_friend);

            this.rl_recommend_count_item = (RelativeLayout) view.findViewById(R.id.rl_recommend_count_item);
            this.tv_recommend_count = (TextView) view.findViewById(R.id.tv_recommend_count);
            this.tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        }
    }

    /**
     * Dispatches by view id and uses the tag set in onBindViewHolder as the index into arrayList.
     * The banner has its own listener and never reaches this method.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.rl_default_item:
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, arrayList.get((int)view.getTag()));
                break;
            case R.id.btn_cancel_add_friend:
                if (mOnItemClickListener != null) mOnItemClickListener.onCancelFriendClick(view, arrayList.get((int)view.getTag()));
                break;
            case R.id.tv_team_name:
                if (mOnItemClickListener != null) mOnItemClickListener.onTeamClick(arrayList.get((int)view.getTag()).teamName, arrayList.get((int)view.getTag()).team);
                break;
        }
    }
}
