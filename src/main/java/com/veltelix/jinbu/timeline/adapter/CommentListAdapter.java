/*
 * Feeds a RecyclerView one header row describing a timeline post, followed by one row per comment.
 * Nothing shows until setDataNotify supplies the post and the comment list; until then
 * getItemCount returns 0. Position 0 maps to TYPE_HEADER and a HeaderViewHolder, and position n ≥
 * 1 maps to comment n − 1 in an ItemViewHolder. Taps in either holder reach the TimelineViewClick
 * registered through onItemClickListener and are ignored while none is set. Header images load
 * through Glide and comment avatars through Picasso, and relative paths are prefixed with base
 * URLs from AppConstants.
 */
package com.veltelix.jinbu.timeline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.TimelineDetailInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; only position 0 is a header.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The post shown in the header. It is null until setDataNotify is called, and getItemCount
     * treats null as "no rows at all".
     */
    private TimelineDetailInfo.Result mTimelineDetail;
    /**
     * Comment rows, indexed by adapter position minus one because the header occupies position 0.
     */
    private ArrayList<TimelineDetailInfo.CommentModel> mCommentList;
    private TimelineViewClick mTimelineViewClick;
    /**
     * Fallback body image, used only when the post has no image URLs.
     */
    private String mRaffleImage;

    /**
     * Keeps the context for resources and image loading, and keeps the fallback image; the adapter
     * stays empty until setDataNotify is called.
     */
    public CommentListAdapter(Context context, ArrayList<TimelineDetailInfo.CommentModel> list, String image) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRaffleImage = image;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEADER inflates the comment layout.
        if (viewType == TYPE_HEADER) {
            View header = mLayoutInflater.inflate(R.layout.comment_list_header, parent, false);
            return new HeaderViewHolder(header);
        }

        View itemView = mLayoutInflater.inflate(R.layout.comment_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; this matches the view type because onCreateViewHolder
        // builds a HeaderViewHolder only for TYPE_HEADER.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The displayed count is one more than the stored value, e.g. "41" shows 42. parseInt
            // throws NumberFormatException for a null or non-numeric count.
            int hitCount = Integer.parseInt(mTimelineDetail.getHitCount()) + 1;
            headerHolder.tv_profile_nickname.setText(mTimelineDetail.getNickname());
            headerHolder.tv_item_date.setText(Utils.getAgoString(mContext, new DateTime(mTimelineDetail.getDate())));
            headerHolder.tv_body_text_title.setText(mTimelineDetail.getTitle());
            headerHolder.tv_body_text_msg.setText(mTimelineDetail.getBody());
            headerHolder.tv_timeline_hit_count.setText(String.format(mContext.getResources().getString(R.string.s_story_check_count), String.valueOf(hitCount)));
            headerHolder.tv_like_count.setText(String.format(mContext.getResources().getString(R.string.s_win_time_like), mTimelineDetail.getLikeCount()));
            headerHolder.tv_comment_count.setText(String.format(mContext.getResources().getString(R.string.s_win_time_reply), mTimelineDetail.getCommentCount()));

            // An empty profile URL loads nothing, so the image view keeps whatever it showed
            // before. A URL starting with "http" is loaded as is; anything else is treated as a
            // path under the user bucket base.
            if (!TextUtils.isEmpty(mTimelineDetail.getProfileUrl())) {
                if (mTimelineDetail.getProfileUrl().startsWith("http")) {
                    // The result goes into a SimpleTarget that sets the drawable by hand, with the
                    // holder's bound placeholder drawable passed to circleProfile.
                    Glide.with(mContext).load(mTimelineDetail.getProfileUrl()).apply(new ImageRequestOption().circleProfile(headerHolder.img_mypage)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            headerHolder.iv_profile_image.setImageDrawable(resource);
                        }
                    });
                } else {
                    Glide.with(mContext).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + mTimelineDetail.getProfileUrl()).apply(new ImageRequestOption().circleProfile(headerHolder.img_mypage)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            headerHolder.iv_profile_image.setImageDrawable(resource);
                        }
                    });
                }
            }

            // Only the first image URL is shown. Unlike the profile check, this uses contains, so
            // a relative path containing ".gif" is also loaded without a base URL prefix.
            if (mTimelineDetail.getImageUrls().size() > 0) {
                if (!TextUtils.isEmpty(mTimelineDetail.getImageUrls().get(0))) {
                    headerHolder.iv_body_image.setVisibility(View.VISIBLE);
                    headerHolder.iv_body_image_cover.setVisibility(View.VISIBLE);

                    if (mTimelineDetail.getImageUrls().get(0).contains("http")
                            || mTimelineDetail.getImageUrls().get(0).contains(".gif")) {
                        Glide.with(mContext).load(mTimelineDetail.getImageUrls().get(0)).into(headerHolder.iv_body_image);
                    } else {
                        // Relative paths are resolved against the CloudFront timeline base, e.g.
                        // "a/b.jpg" becomes that base followed by "a/b.jpg".
                        Glide.with(mContext).load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + mTimelineDetail.getImageUrls().get(0)).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                headerHolder.iv_body_image.setImageDrawable(resource);
                            }
                        });
                    }
                } else {
                    // An empty first URL hides both the image and the clickable cover above it.
                    headerHolder.iv_body_image.setVisibility(View.GONE);
                    headerHolder.iv_body_image_cover.setVisibility(View.GONE);
                }
            } else {
                // With no image URLs, the raffle image is shown if present; otherwise visibility
                // is left as it was.
                if (!ObjectUtils.isEmpty(mRaffleImage)) {
                    headerHolder.iv_body_image.setVisibility(View.VISIBLE);
                    headerHolder.iv_body_image_cover.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mRaffleImage).into(headerHolder.iv_body_image);
                }
            }

            // A team name is prefixed with '#', e.g. "Tigers" shows "#Tigers". The else branch
            // clears the text, so a reused holder shows no stale name.
            if (!TextUtils.isEmpty(mTimelineDetail.getTeamName())) {
                headerHolder.tv_team_name.setText("#" + mTimelineDetail.getTeamName());
            } else {
                headerHolder.tv_team_name.setText("");
            }

            // The whole location row is hidden when the address is empty.
            if (!TextUtils.isEmpty(mTimelineDetail.getAddress())) {
                headerHolder.rl_location_info.setVisibility(View.VISIBLE);
                headerHolder.tv_location_text.setText(mTimelineDetail.getAddress());
            } else {
                headerHolder.rl_location_info.setVisibility(View.GONE);
            }

            // The like icon's appearance follows its selected state.
            if (mTimelineDetail.isLike()) {
                headerHolder.iv_like_icon.setSelected(true);
            } else {
                headerHolder.iv_like_icon.setSelected(false);
            }

            // Runs after setText because Linkify scans the text already in the view and turns web
            // URLs into links.
            Linkify.addLinks(headerHolder.tv_body_text_msg, Linkify.WEB_URLS);
        } else {
            // Comment rows start at position 1, so every lookup below uses position − 1.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            if (!TextUtils.isEmpty(mCommentList.get(position - 1).getProfileUrl())) {
                if (mCommentList.get(position - 1).getProfileUrl().startsWith("http")) {
                    // Picasso shows the img_mypage placeholder while loading and applies a
                    // circular transformation; relative paths use the CloudFront image base.
                    Picasso.with(mContext).load(mCommentList.get(position - 1).getProfileUrl())
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(itemHolder.iv_profile_img);
                } else {
                    Picasso.with(mContext).load(AppConstants.AWS_CLOUD_FRONT_IMG_URL + mCommentList.get(position - 1).getProfileUrl())
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(itemHolder.iv_profile_img);
                }
            } else {
                // Cancelling first stops a pending load from an earlier binding of this recycled
                // view from replacing the placeholder later.
                Picasso.with(mContext).cancelRequest(itemHolder.iv_profile_img);
                itemHolder.iv_profile_img.setImageResource(R.drawable.img_mypage);
            }

            itemHolder.tv_nickname.setText(mCommentList.get(position - 1).getNickname());
            itemHolder.tv_body.setText(mCommentList.get(position - 1).getBody());
            itemHolder.tv_ago_time.setText(Utils.getAgoString(mContext, new DateTime(mCommentList.get(position - 1).getDate())));

            // Both clickable views store the comment index; itemViewClick reads it back, e.g.
            // adapter position 3 stores 2.
            itemHolder.tv_comment_report.setTag(position - 1);
            itemHolder.iv_profile_img.setTag(position - 1);

            Linkify.addLinks(itemHolder.tv_body, Linkify.WEB_URLS);
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per comment, e.g. 3 comments give 4 rows.
        return mTimelineDetail == null ? 0 : mCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) return TYPE_HEADER;

        return TYPE_ITEM;
    }

    /**
     * Replaces the post and the list together and redraws every row. The list is kept by
     * reference, so the caller's later changes show up on the next bind.
     */
    public void setDataNotify(TimelineDetailInfo.Result timelineResult, ArrayList<TimelineDetailInfo.CommentModel> list) {
        mTimelineDetail = timelineResult;
        mCommentList = list;
        notifyDataSetChanged();
    }

    /**
     * Registers the receiver for all header and comment taps; passing null makes the click
     * handlers do nothing.
     */
    public void onItemClickListener(TimelineViewClick clickListener) {
        mTimelineViewClick = clickListener;
    }

    /**
     * Header taps call teamNameClick, myProfileClick, bodyImgClick and likeClick. Comment taps
     * call userProfileClick and reportClick.
     */
    public interface TimelineViewClick {
        void userProfileClick(String uid, String nickname);
        void myProfileClick(String uid, String nickname);
        void teamNameClick(String uid, String teamName);
        void reportClick(String id);
        void likeClick();
        void bodyImgClick(TimelineDetailInfo.Result timelineResult);
        void bodyImgLongClick(String url);
    }

    /**
     * Only the first adapter position is the header.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile_image)
        ImageView iv_profile_image;

        /**
         * Placeholder passed to the header profile image request.
         */
        @BindDrawable(R.drawable.img_mypage)
        Drawable img_mypage;

        @BindView(R.id.tv_profile_nickname)
        TextView tv_profile_nickname;

        @BindView(R.id.tv_team_name)
        TextView tv_team_name;

        @BindView(R.id.tv_item_date)
        TextView tv_item_date;

        @BindView(R.id.rl_location_info)
        RelativeLayout rl_location_info;

        @BindView(R.id.tv_location_text)
        TextView tv_location_text;

        @BindView(R.id.tv_body_text_title)
        TextView tv_body_text_title;

        @BindView(R.id.tv_body_text_msg)
        TextView tv_body_text_msg;

        @BindView(R.id.tv_timeline_hit_count)
        TextView tv_timeline_hit_count;

        @BindView(R.id.iv_like_icon)
        ImageView iv_like_icon;

        @BindView(R.id.tv_like_count)
        TextView tv_like_count;

        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;

        @BindView(R.id.iv_body_image)
        ImageView iv_body_image;

        @BindView(R.id.iv_body_image_cover)
        ImageView iv_body_image_cover;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each tap reads the current mTimelineDetail, so it reflects the latest setDataNotify call
         * rather than the data present at bind time.
         */
        @OnClick({R.id.tv_team_name, R.id.iv_profile_image, R.id.iv_body_image_cover, R.id.iv_like_icon})
        public void headerViewClick(View view) {
            switch (view.getId()) {
                case R.id.tv_team_name:
                    if (mTimelineViewClick != null) {
                        mTimelineViewClick.teamNameClick(mTimelineDetail.getTeamName(), mTimelineDetail.getTeam());
                    }

                    break;
                case R.id.iv_profile_image:
                    if (mTimelineViewClick != null) {
                        mTimelineViewClick.myProfileClick(mTimelineDetail.getOwner(), mTimelineDetail.getNickname());
                    }

                    break;
                case R.id.iv_body_image_cover:
                    if (mTimelineViewClick != null) {
                        // Hands over the whole post, not just one URL, so the receiver has
                        // everything the header shows.
                        mTimelineViewClick.bodyImgClick(mTimelineDetail);
                    }

                    break;
                case R.id.iv_like_icon:
                    if (mTimelineViewClick != null) {
                        mTimelineViewClick.likeClick();
                    }

                    break;
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile_img)
        ImageView iv_profile_img;

        @BindView(R.id.tv_nickname)
        TextView tv_nickname;

        @BindView(R.id.tv_ago_time)
        TextView tv_ago_time;

        @BindView(R.id.tv_body)
        TextView tv_body;

        @BindView(R.id.tv_comment_report)
        TextView tv_comment_report;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_profile_img, R.id.tv_comment_report})
        public void itemViewClick(View view) {
            // The tag is the comment index set in onBindViewHolder, e.g. tag 2 selects
            // mCommentList.get(2), which is the row at adapter position 3. A view that was never
            // bound has no tag, and toString then throws.
            int position = Integer.parseInt(view.getTag().toString());
            switch (view.getId()) {
                case R.id.iv_profile_img:
                    if (mTimelineViewClick != null) {
                        // Sends the comment author's owner and nickname.
                        mTimelineViewClick.userProfileClick(mCommentList.get(position).getOwner(), mCommentList.get(position).getNickname());
                    }

                    break;
                case R.id.tv_comment_report:
                    if (mTimelineViewClick != null) {
                        // Reports by the comment's id, not by its position.
                        mTimelineViewClick.reportClick(mCommentList.get(position).getId());
                    }

                    break;
            }
        }
    }
}
