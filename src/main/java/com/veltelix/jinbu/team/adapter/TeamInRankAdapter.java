/*
 * Shows a ranked list of team members in a RecyclerView, one row per RankInfo, with the rank
 * number, nickname, round profile image and step counts. setDataNotify supplies the list, the
 * display mode and the day count, then refreshes every row, and onBindViewHolder reads all three.
 * Tapping a profile image reads the row position stored in the image's tag during binding. It then
 * passes that member's owner and nickname to the listener registered through onItemClickListener.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberRankInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamInRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private ArrayList<TeamMemberRankInfo.RankInfo> mMemberRankLists;
    private Context mContext;
    /**
     * When true, rows show only the total step count; when false, rows also show a daily average
     * computed from mDays.
     */
    private boolean mRankCheck = true;

    /**
     * Divisor for the daily average; read only when mRankCheck is false.
     */
    private int mDays;

    /**
     * Resolves profile values that do not start with "http" into loadable URLs.
     */
    private ImageUrlCache mImageUrlCache;

    /**
     * Optional listener; profile clicks do nothing while it is null.
     */
    private memberClick mMemberClick;

    public TeamInRankAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        mImageUrlCache = ImageUrlCache.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.group_in_rank_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tv_user_nickname.setText(mMemberRankLists.get(position).getNickname());

            // Ranks are one-based: position 0 is rank 1.
            int rankNumber = position + 1;

            viewHolder.tv_rank_number.setText(rankNumber + "");

            if (mMemberRankLists.get(position).getProfileUrl() != null && !mMemberRankLists.get(position).getProfileUrl().isEmpty()){
                // The prefix test accepts both http and https URLs, which load directly; any other
                // value is passed through mImageUrlCache first.
                if (mMemberRankLists.get(position).getProfileUrl().startsWith("http")){
                    Picasso.with(mContext)
                            .load(mMemberRankLists.get(position).getProfileUrl())
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(viewHolder.iv_member_profile_img);
                }else{
                    Picasso.with(mContext)
                            .load(mImageUrlCache.getImageUrl(mMemberRankLists.get(position).getProfileUrl()))
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(viewHolder.iv_member_profile_img);
                }
            }else{
                // Cancelling the pending load for this recycled view keeps an earlier member's
                // image from arriving late over the default image.
                Picasso.with(mContext).cancelRequest(viewHolder.iv_member_profile_img);
                viewHolder.iv_member_profile_img.setImageResource(R.drawable.img_mypage);
            }

            // recycled views may have been hidden for a lower rank
            viewHolder.iv_rank_round.setVisibility(View.VISIBLE);
            viewHolder.iv_rank_crown.setVisibility(View.VISIBLE);

            // Ranks 1, 2 and 3 each get their own ring and crown drawables; every other rank hides
            // both views after they were made visible above.
            if (rankNumber == 1){
                viewHolder.iv_rank_round.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_rankingline_g));
                viewHolder.iv_rank_crown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ranking_g));
            }else if(rankNumber == 2){
                viewHolder.iv_rank_round.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_rankingline_s));
                viewHolder.iv_rank_crown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ranking_s));
            }else if(rankNumber == 3){
                viewHolder.iv_rank_round.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_rankingline_b));
                viewHolder.iv_rank_crown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ranking_b));
            }else{
                viewHolder.iv_rank_round.setVisibility(View.GONE);
                viewHolder.iv_rank_crown.setVisibility(View.GONE);
            }

            // Only rank 100 uses size 12. Every other rank, including 101 and above, is reset to
            // 14, so a recycled holder never keeps the smaller size.
            if (rankNumber == 100){
                viewHolder.tv_rank_number.setTextSize(12);
            }else{
                viewHolder.tv_rank_number.setTextSize(14);
            }

            if (mRankCheck) {
                // getStep is a numeric string; Long.parseLong throws NumberFormatException if it
                // is not.
                viewHolder.tv_member_step.setText(Utils.numberFormat(Long.parseLong(mMemberRankLists.get(position).getStep())) + " 걸음");
                viewHolder.tv_member_everage_step.setVisibility(View.GONE);
            }else{
                // Integer division truncates: 10,500 steps over 7 days gives 1,500, and 10,000
                // over 7 gives 1,428.
                long everageStep = (Long.parseLong(mMemberRankLists.get(position).getStep())/mDays);
                viewHolder.tv_member_step.setText(Utils.numberFormat(Long.parseLong(mMemberRankLists.get(position).getStep())) + " 걸음");
                viewHolder.tv_member_step.setText("총 " + Utils.numberFormat(Long.parseLong(mMemberRankLists.get(position).getStep())) + " 걸음");
                viewHolder.tv_member_everage_step.setText("일평균 " + Utils.numberFormat(everageStep) + " 걸음");
                viewHolder.tv_member_everage_step.setVisibility(View.VISIBLE);
            }
            // The position is rewritten on every bind, so a recycled view always carries the index
            // of the member it currently shows.
            viewHolder.iv_member_profile_img.setTag(position);

        }
    }

    @Override
    public int getItemCount() {
        // No rows until setDataNotify supplies a list.
        return mMemberRankLists == null ? 0 : mMemberRankLists.size();
    }

    public void setDataNotify(ArrayList<TeamMemberRankInfo.RankInfo> rankLists, boolean checkBoolean, int days) {
        this.mMemberRankLists= rankLists;
        this.mRankCheck = checkBoolean;
        this.mDays = days;
        // The mode and day count affect every row, so the whole list is rebound.
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_rank_number) TextView tv_rank_number;
        @BindView(R.id.iv_member_profile_img) ImageView iv_member_profile_img;
        @BindView(R.id.iv_rank_round) ImageView iv_rank_round;
        @BindView(R.id.iv_rank_crown) ImageView iv_rank_crown;
        @BindView(R.id.tv_member_step) TextView tv_member_step;
        @BindView(R.id.tv_member_everage_step) TextView tv_member_everage_step;
        @BindView(R.id.tv_user_nickname) TextView tv_user_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_member_profile_img})
        public void viewClick(View view){
            // The member index comes from the tag set in onBindViewHolder, not from the holder
            // itself.
            int position = Integer.parseInt(view.getTag().toString());

            switch (view.getId()){
                case R.id.iv_member_profile_img:

                    if (mMemberClick != null){
                        mMemberClick.profileClick(mMemberRankLists.get(position).getOwner(), mMemberRankLists.get(position).getNickname());
                    }

                    break;
            }
        }
    }

    public void onItemClickListener(memberClick onMemberClick){
        this.mMemberClick = onMemberClick;
    }

    /**
     * Receives the owner and nickname of the member whose profile image was tapped.
     */
    public interface memberClick{
        void profileClick(String owner, String nickname);
    }

}
