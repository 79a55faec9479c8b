/*
 * Lists team members in a RecyclerView, one row each with a profile image and a nickname.
 * setDataNotify swaps in the member list and clearAdapter empties it, and both redraw every row.
 * onBindViewHolder fills a row and tags its image with the position; the holder's click handler
 * reads that tag back to report the member to the registered TeamMemberClick.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberInfo;

import java.util.ArrayList;

/**
 * The members of a team, one row each with profile image and nickname. A tap on the image reports
 * the member's owner id and nickname.
 */
public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; null means no rows.
     */
    private ArrayList<TeamMemberInfo.MemberModel> mMemberLists;
    private ImageUrlCache mImageUrlCache;
    private TeamMemberClick mTeamMemberClick;

    public TeamMemberAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mImageUrlCache = ImageUrlCache.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.listitem_team_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeamMemberInfo.MemberModel member = mMemberLists.get(position);
        holder.tv_user_nickname.setText(member.getNickname());

        // Same rule as the rank list: "http" URLs load directly, other values go through the cache.
        String profileUrl = member.getProfileUrl();
        if (!TextUtils.isEmpty(profileUrl)) {
            Picasso.with(mContext)
                    .load(profileUrl.startsWith("http") ? profileUrl : mImageUrlCache.getImageUrl(profileUrl))
                    .into(holder.iv_member_profile_img);
        } else {
            // A recycled row could still show, or later receive, the previous member's image, so
            // its pending load is cancelled and the image cleared.
            Picasso.with(mContext).cancelRequest(holder.iv_member_profile_img);
            holder.iv_member_profile_img.setImageDrawable(null);
        }
        // Rebinding a recycled holder overwrites the tag, so a click reads the position of the
        // member now shown.
        holder.iv_member_profile_img.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Null before setDataNotify and after clearAdapter, which gives zero rows.
        return mMemberLists == null ? 0 : mMemberLists.size();
    }

    /**
     * Shows the members; the friend states are not shown in this list.
     */
    public void setDataNotify(ArrayList<TeamMemberInfo.MemberModel> members, ArrayList<TeamMemberInfo.FriendModel> friends) {
        mMemberLists = members;
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        mMemberLists = null;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; without one, taps do nothing.
     */
    public void onItemClickListener(TeamMemberClick teamMemberClick) {
        mTeamMemberClick = teamMemberClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_member_profile_img;
        TextView tv_user_nickname;

        ViewHolder(View itemView) {
            super(itemView);
            iv_member_profile_img = itemView.findViewById(R.id.iv_member_profile_img);
            tv_user_nickname = itemView.findViewById(R.id.tv_user_nickname);
            // Only the image reacts to taps; the nickname does not.
            iv_member_profile_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            // The size check skips a tag left over from a longer list, e.g. position 5 after a
            // swap to 3 members. Nothing is reported without a listener or a list.
            if (mTeamMemberClick != null && mMemberLists != null && position < mMemberLists.size()) {
                mTeamMemberClick.memberProfileClick(mMemberLists.get(position).getOwner(), mMemberLists.get(position).getNickname());
            }
        }
    }

    /**
     * Receives the tapped member's owner id and nickname, in that order.
     */
    public interface TeamMemberClick {
        void memberProfileClick(String owner, String nickname);
    }
}
