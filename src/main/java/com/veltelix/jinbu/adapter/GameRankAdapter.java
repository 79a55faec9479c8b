/*
 * Lists game rankings. The constructor copies the given list, trims each score string, and sorts
 * the copy by score with the highest first, so list index becomes rank. onBindViewHolder formats
 * the score and the reward, shows medal images on the first three rows and a number on the rest,
 * and loads the profile picture. Scores stay strings and are parsed to int both during sorting and
 * during binding.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.GameRank;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameRankAdapter extends RecyclerView.Adapter<GameRankAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<GameRank> mList;

    public GameRankAdapter(Context context , List<GameRank> list) {
        mContext = context;
        // The copy keeps the caller's list order unchanged. The GameRank objects are shared,
        // however, so the trimmed scores are visible to the caller.
        mList = new ArrayList<>();
        mList.addAll(list);

        // Trimming first lets Integer.valueOf parse a score such as " 120 ". A score made only of
        // spaces becomes empty and then counts as 0.
        for (int i=0; i<mList.size(); i++) {
            if (mList.get(i).score != null)
                mList.get(i).score = mList.get(i).score.trim();
        }

        Collections.sort(mList, new Comparator<GameRank>() {
            @Override
            public int compare(GameRank lottoItemEntity, GameRank t1) {
                int lottoScore1 = 0;
                int lottoScore2 = 0;
                // A null or empty score counts as 0.
                // Otherwise "900" sorts before "300". Non-numeric text throws.
                if (lottoItemEntity.score !=null && !lottoItemEntity.score.isEmpty())
                    lottoScore1 = Integer.valueOf(lottoItemEntity.score);
                if (t1.score !=null && !t1.score.isEmpty())
                    lottoScore2 = Integer.valueOf(t1.score);
                // The arguments are swapped to get descending order. For scores 300 and 900 this
                // is Integer.compare(900, 300) = 1, so 900 comes first.
                return Integer.compare(lottoScore2, lottoScore1);
            }
        });
    }

    @Override
    public GameRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_rank, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GameRankAdapter.ViewHolder holder, int position) {
        GameRank rank = mList.get(position);
        holder.iv_user_name.setText(rank.nickname);
        // A null or empty score shows "0", matching how the sort ranks it. Otherwise the trimmed
        // string is parsed and formatted.
        if (rank.score == null || rank.score.equals(""))
            holder.iv_user_score.setText("0");
        else
            holder.iv_user_score.setText(Utils.numberFormat(Integer.valueOf(rank.score)));
        // The reward is formatted with thousands grouping by Utils.numberFormat, and the cash
        // suffix is appended.
        holder.iv_user_cash.setText(Utils.numberFormat(rank.reward) + "캐시");

        // The first three rows show a medal image instead of a number. Later rows set the icon to
        // INVISIBLE, not GONE, so it keeps its space, and show position + 1, for example 4 at
        // position 3.
        if (position == 0) {
            holder.iv_top_rank_icon.setVisibility(View.VISIBLE);
            holder.tv_user_rank.setVisibility(View.GONE);
            holder.iv_top_rank_icon.setImageResource(R.drawable.img_ranking_one);
        } else if (position == 1) {
            holder.iv_top_rank_icon.setVisibility(View.VISIBLE);
            holder.tv_user_rank.setVisibility(View.GONE);
            holder.iv_top_rank_icon.setImageResource(R.drawable.img_ranking_second);
        } else if (position == 2) {
            holder.iv_top_rank_icon.setVisibility(View.VISIBLE);
            holder.tv_user_rank.setVisibility(View.GONE);
            holder.iv_top_rank_icon.setImageResource(R.drawable.img_ranking_third);
        } else {
            holder.iv_top_rank_icon.setVisibility(View.INVISIBLE);
            holder.tv_user_rank.setVisibility(View.VISIBLE);
            holder.tv_user_rank.setText(String.valueOf(position+1));
        }

        // The placeholder is shown when profileUrl is null or empty.
        if (rank.profileUrl != null && !rank.profileUrl.isEmpty()) {
            if(rank.profileUrl.startsWith("http")){
                Picasso.with(mContext)
                        .load(rank.profileUrl)
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(holder.iv_user_photo);
            } else {
                Picasso.with(mContext)
                        .load(ImageUrlCache.getInstance().getImageUrl(rank.profileUrl))
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(holder.iv_user_photo);
            }
        } else {
            // Cancelling the pending request stops a load started for this view's previous item
            // from replacing the placeholder when it finishes.
            Picasso.with(mContext).cancelRequest(holder.iv_user_photo);
            holder.iv_user_photo.setImageResource(R.drawable.img_mypage);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list.
        return (mList == null) ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView iv_user_photo;
            private TextView iv_user_name;
            private TextView iv_user_score;
            private TextView iv_user_cash;
            private ImageView iv_top_rank_icon;
            private TextView tv_user_rank;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_user_photo = (ImageView)itemView.findViewById(R.id.iv_user_photo);
            iv_user_name = (TextView)itemView.findViewById(R.id.iv_user_name);
            iv_user_score = (TextView)itemView.findViewById(R.id.iv_user_score);
            iv_user_cash = (TextView)itemView.findViewById(R.id.iv_user_cash);
            iv_top_rank_icon = (ImageView)itemView.findViewById(R.id.iv_top_rank_icon);
            tv_user_rank = (TextView) itemView.findViewById(R.id.tv_user_rank);

        }
    }
}
