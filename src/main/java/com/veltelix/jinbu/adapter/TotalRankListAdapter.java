/*
 * Builds a step ranking list. The constructor sorts the given Rank list by today's steps or by
 * total steps, highest first. Each row then shows an avatar, nickname, step text, a rank number
 * taken from its position, a crown and frame for the top three, and an optional team tag. Because
 * the shown rank is position + 1, the order fixed by that sort is the ranking. In total mode a
 * daily average is also shown, dividing total steps by the day of week taken when the adapter was
 * built. Rows and team-name views share this adapter as their click handler.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.Rank;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

public class TotalRankListAdapter extends RecyclerView.Adapter<TotalRankListAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<Rank> arrayList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    private int avatarSize = 0;

    /**
     * True ranks by today's steps and hides the average line; false ranks by total steps and shows
     * it.
     */
    private boolean isToday;
    /**
     * Joda day of week at construction, Monday 1 through Sunday 7, used as the divisor for the
     * daily average.
     */
    private int mDayOfWeek;

    public TotalRankListAdapter(Context mContext, ArrayList<Rank> arraylist, boolean isTodayRank ) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.arrayList = arraylist;
        this.avatarSize = mContext.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
        this.isToday = isTodayRank;

        // Sort descending by today's steps or by total steps
        Collections.sort(this.arrayList, new Comparator<Rank>() {
            @Override
            public int compare(Rank o1, Rank o2) {
                // Subtracting the first value from the second puts larger counts first: steps of
                // 500 and 800 give 800 - 500 = 300, which is above 0, so the 800 row comes first.
                // The caller's list itself is sorted in place.
                if (isToday) {
                    return o2.steps - o1.steps;
                } else {
                    return o2.totalSteps - o1.totalSteps;
                }
            }
        });

        mDayOfWeek = new DateTime().getDayOfWeek();
        // Keeps the divisor at least 1 so the average division cannot divide by zero.
        if (mDayOfWeek <= 0) {
            mDayOfWeek = 1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.listitem_stepbet_rank, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.rl_default_item.setOnClickListener(this);
        holder.rl_default_item.setTag(position);

        holder.tv_team_name.setOnClickListener(this);
        holder.tv_team_name.setTag( position );

        Rank info = arrayList.get(position);

        // There are three avatar cases. An address beginning with "http" is loaded as is, and any
        // other non-empty value goes through ImageUrlCache. A null or empty value loads the
        // placeholder drawable directly, without the circle transform.
        if ( info.profileUrl != null && !info.profileUrl.isEmpty() ) {
            if ( info.profileUrl.startsWith("http") ) {
                Picasso.with(mContext)
                        .load(info.profileUrl)
                        .placeholder(R.drawable.img_mypage)
                        .transform( new CircleTransformation() )
                        .into(holder.profile);
            }
            else {
                Picasso.with(mContext)
                        .load( ImageUrlCache.getInstance().getImageUrl( info.profileUrl ))
                        .placeholder(R.drawable.img_mypage)
                        .transform( new CircleTransformation() )
                        .into(holder.profile);
            }
        }
        else {
            Picasso.with(mContext)
                    .load( R.drawable.img_mypage )
                    .into(holder.profile);
        }

        holder.nickname.setText(info.nickname);
        if ( isToday ) {
            // The %s in the step string resource is replaced with the formatted count by a plain
            // text replace rather than String.format.
            holder.steps.setText(mContext.getString( R.string.s_common_step_s ).replace("%s", Utils.numberFormat(info.steps)));
            holder.average.setVisibility(View.GONE);
        }
        else {
            holder.steps.setText(mContext.getString( R.string.s_ranking_total_step )+ " " + mContext.getString( R.string.s_common_step_s ).replace("%s", Utils.numberFormat(info.totalSteps)) );
            holder.average.setVisibility(View.VISIBLE);
            // Integer division drops the remainder: 21,000 total steps on a Wednesday (day 3) give
            // 7,000, and 10,000 on a Sunday (day 7) give 1,428.
            holder.average.setText( mContext.getString( R.string.s_ranking_day_average_step ) + " " + Utils.numberFormat(info.totalSteps/mDayOfWeek) + " " + mContext.getString( R.string.s_chart_step_desc ) );
        }

        holder.rank.setText(String.valueOf(position + 1));
        // Position 99 shows "100", which has three digits, so it is drawn at 12sp; every other
        // position uses 14sp, which also resets a recycled holder.
        if (position + 1 == 100) {
            holder.rank.setTextSize(12f);
        }
        else {
            holder.rank.setTextSize(14f);
        }

        // Positions 0 to 2 each get their own crown and frame drawables. Every other position
        // hides both, which clears images left over from a recycled top-three holder.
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

        // The team tag gets a # prefix and is shown only when teamName is non-empty; hiding it
        // otherwise stops a recycled holder from showing another member's team.
        if ( info.teamName != null && !info.teamName.isEmpty() ) {
            holder.tv_team_name.setText( "#" + info.teamName );
            holder.tv_team_name.setVisibility( View.VISIBLE );
        }
        else {
            holder.tv_team_name.setVisibility( View.GONE );
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setOnItemClickListener( OnItemClickListener l ) {
        mOnItemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Row and team name clicks are not forwarded to the listener
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_default_item;
        TextView nickname, tv_team_name;
        ImageView profile, crown, profile_line;
        TextView steps, rank, average;

        private ViewHolder(View itemView) {
            super(itemView);
            rl_default_item = (RelativeLayout) itemView.findViewById( R.id.rl_default_item );
            nickname = (TextView)itemView.findViewById(R.id.nickname);
            profile = (ImageView)itemView.findViewById(R.id.profile);
            crown = (ImageView)itemView.findViewById(R.id.crown);
            profile_line = (ImageView)itemView.findViewById(R.id.profile_line);
            steps = (TextView)itemView.findViewById(R.id.steps);
            rank = (TextView)itemView.findViewById(R.id.rank);
            average = (TextView)itemView.findViewById(R.id.average);
            tv_team_name = (TextView)itemView.findViewById(R.id.tv_team_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view , Rank item );

        void onTeamClick(String team_name, String team_id );
    }
}
