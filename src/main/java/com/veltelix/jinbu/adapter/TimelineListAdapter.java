/*
 * Feeds a RecyclerView with timeline posts and a dismissible notice header. The caller first
 * passes the post list, liked ids and notice through setDataNotify, then may swap the posts with
 * updateTimelineList or empty them with clearAdapter. Clicks are delegated to a TimelineItemClick
 * set through onItemClickListener. Whether position 0 is the notice header is read from the
 * NOTICE_VISIBLE preference (true when absent) on every count and type query. Row clicks find
 * their post through the position that binding stores in each clickable view's tag.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.timeline.adapter.diffutil.TimelineDiffUtil;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;
import com.veltelix.jinbu.util.view.SquareImageView;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class TimelineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    /**
     * The default shared preferences, read only for the NOTICE_VISIBLE flag.
     */
    private SharedPreferences mPref;
    /**
     * Held by reference. setDataNotify stores the caller's list, and updateTimelineList and
     * clearAdapter change that same list in place.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineList;
    /**
     * Ids of posts the user has liked. A row's like icon is selected when its post id is in this
     * list.
     */
    private ArrayList<String> mLikes;
    private TimelineItemClick mTimelineItemClick;
    private ImageUrlCache mImageUrlCache;
    /**
     * May be null, in which case the header shows fixed resource strings instead of server text.
     */
    private Timelineinfo.Notice mNotice;

    private LayoutInflater mLayoutInflater;

    public TimelineListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mImageUrlCache = ImageUrlCache.getInstance();
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only TYPE_HEADER inflates the notice layout. Every other type gets a post row.
        if (viewType == TYPE_HEADER) {
            view = mLayoutInflater.inflate(R.layout.story_notice, parent, false);
            return new HeaderViewHolder(view);
        }
        view = mLayoutInflater.inflate(R.layout.adapter_timeline_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class chooses the branch, and it matches the type that getItemViewType
        // picked for this position.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // The heading and management label are the same either way. Only the title and body
            // switch between the server notice and the fallback strings.
            if (mNotice != null) {
                headerHolder.tv_notice.setText(mContext.getResources().getString(R.string.s_story_notice_title));
                headerHolder.tv_notice_management.setText(mContext.getResources().getString(R.string.s_notice_management));
                headerHolder.tv_notice_title.setText(mNotice.getTitle());
                headerHolder.tv_notice_content.setText(mNotice.getDetail());
                // Linkify scans the text already set, so it has to run after setText to turn web
                // URLs in the detail into links.
                Linkify.addLinks(headerHolder.tv_notice_content, Linkify.WEB_URLS);
            } else {
                headerHolder.tv_notice.setText(mContext.getResources().getString(R.string.s_story_notice_title));
                headerHolder.tv_notice_management.setText(mContext.getResources().getString(R.string.s_notice_management));
                headerHolder.tv_notice_title.setText(mContext.getResources().getString(R.string.s_story_notice_02));
                headerHolder.tv_notice_content.setText(mContext.getResources().getString(R.string.s_write_popup_caution_title));
            }

        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;

            if (mTimelineList != null) {
                // A null slot returns early, so the recycled row keeps whatever its previous
                // binding showed.
                if (mTimelineList.get(position) == null) return;

                Timelineinfo.TimelineModel item = mTimelineList.get(position);
                // The avatar loads only when a URL is present. A value starting with "http" goes
                // to Glide as is, and any other value is appended to the user bucket base, so
                // "a/1.jpg" becomes AWS_S3_SECURITY_USER_BUCKET + "a/1.jpg".
                if (!TextUtils.isEmpty(item.getProfileUrl())) {
                    if (item.getProfileUrl().startsWith("http")) {
                        // The request options come from ImageRequestOption.circleProfile with
                        // img_mypage.
                        Glide.with(mContext)
                                .load(item.getProfileUrl())
                                .apply(ImageRequestOption.circleProfile(viewHolder.img_mypage))
                                .into(viewHolder.iv_profile_image);
                    } else {
                        Glide.with(mContext)
                                .load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + item.getProfileUrl())
                                .apply(ImageRequestOption.circleProfile(viewHolder.img_mypage))
                                .into(viewHolder.iv_profile_image);
                    }
                }

                // Only the first image URL is shown. An empty list hides both the image and its
                // cover, while a null list leaves their visibility as the recycled row had it.
                if (item.getImageUrls() != null) {

                    if (item.getImageUrls().size() > 0) {
                        viewHolder.iv_body_image.setVisibility(View.VISIBLE);
                        viewHolder.iv_body_image_cover.setVisibility(View.VISIBLE);
                        // Absolute URLs and gifs are loaded as-is, other paths through the timeline CDN
                        if (item.getImageUrls().get(0).contains("http") || item.getImageUrls().get(0).contains(".gif")) {
                            Glide.with(mContext)
                                    .load(item.getImageUrls().get(0))
                                    .into(viewHolder.iv_body_image);
                        } else {
                            Glide.with(mContext)
                                    .load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + item.getImageUrls().get(0))
                                    .into(viewHolder.iv_body_image);
                        }

                    } else {
                        viewHolder.iv_body_image.setVisibility(View.GONE);
                        viewHolder.iv_body_image_cover.setVisibility(View.GONE);
                    }
                }

                //Nickname
                viewHolder.tv_profile_nickname.setText(item.getNickname());
                //Date
                viewHolder.tv_item_date.setText(Utils.getAgoString(mContext, new DateTime(item.getDate())));

                //Title
                viewHolder.tv_body_text_title.setText((item.getTitle()));

                //Body
                viewHolder.tv_body_text_msg.setText((item.getBody()));

                //hitCount
                viewHolder.tv_timeline_hit_count.setText(String.format(mContext.getResources().getString(R.string.s_story_check_count), item.getHitCount()));
                //likeCount
                viewHolder.tv_like_count.setText(String.format(mContext.getResources().getString(R.string.s_win_time_like), item.getLikeCount()));
                //commentCount
                viewHolder.tv_comment_count.setText(String.format(mContext.getResources().getString(R.string.s_win_time_reply), item.getCommentCount()));

                // Both the location row and the team tag are hidden, not left blank, when their
                // value is null or empty.
                if (!TextUtils.isEmpty(item.getAddress())) {
                    viewHolder.rl_location_info.setVisibility(View.VISIBLE);
                    viewHolder.tv_location_text.setText(item.getAddress());
                } else {
                    viewHolder.rl_location_info.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getTeamName())) {
                    // The team name is shown as a hashtag, so a team "Blue" reads "#Blue".
                    viewHolder.tv_team_name.setText("#" + item.getTeamName());
                    viewHolder.tv_team_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_team_name.setText("");
                    viewHolder.tv_team_name.setVisibility(View.GONE);
                }

                // Each clickable view carries its adapter position as a tag, and viewClick parses
                // it back to index mTimelineList. Rewriting the tags on every bind keeps a
                // recycled row pointing at its new position.
                viewHolder.li_content_layout.setTag(position);
                viewHolder.tv_body_text_title.setTag(position);
                viewHolder.tv_body_text_msg.setTag(position);
                viewHolder.iv_body_image_cover.setTag(position);
                viewHolder.rl_comment_btn.setTag(position);
                viewHolder.rl_report_btn.setTag(position);
                viewHolder.rl_like_btn.setTag(position);
                viewHolder.iv_profile_image.setTag(position);
                viewHolder.tv_profile_nickname.setTag(position);
                viewHolder.tv_team_name.setTag(position);
                viewHolder.li_count_layout.setTag(position);

                // mLikes must be non-null at this point, and only setDataNotify assigns it.
                if (mLikes.contains(item.getId())) {
                    viewHolder.iv_like_icon.setSelected(true);
                } else {
                    viewHolder.iv_like_icon.setSelected(false);
                }

                // Linkify runs after the body text is set, so web URLs in the post body become
                // links.
                Linkify.addLinks(viewHolder.tv_body_text_msg, Linkify.WEB_URLS);

            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list yet, the count is 1 (the header slot) while NOTICE_VISIBLE is true or
        // unset, and 0 otherwise. Once a list exists the count is its size, and the header adds no
        // extra slot. For example, 5 posts give a count of 5.
        if (mTimelineList == null && !mPref.getBoolean("NOTICE_VISIBLE",true)) {
            return 0;
        } else if (mTimelineList == null && mPref.getBoolean("NOTICE_VISIBLE",true))  {
            return 1;
        } else {
            return mTimelineList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the header only while NOTICE_VISIBLE is true. With the flag off it is
        // an ordinary post row.
        if (isPositionHeader(position) && mPref.getBoolean("NOTICE_VISIBLE",true)) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Empties the shared list in place, so the list the caller passed to setDataNotify is emptied
     * too. It does nothing before setDataNotify has run.
     */
    public void clearAdapter() {
        if (mTimelineList != null) {
            mTimelineList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all three data sources and redraws every row. This is the call that first makes
     * mTimelineList and mLikes non-null.
     */
    public void setDataNotify(ArrayList<Timelineinfo.TimelineModel> timelineList, ArrayList<String> likes, Timelineinfo.Notice notice) {
        mTimelineList = timelineList;
        mLikes = likes;
        mNotice = notice;
        notifyDataSetChanged();
    }

    /**
     * The diff is computed against the current contents before they are overwritten, because
     * computing it after clear would compare against an empty list. The old list object is then
     * refilled, and the result sends fine-grained insert, remove and change notifications.
     * setDataNotify must have set a list first.
     */
    public void updateTimelineList(ArrayList<Timelineinfo.TimelineModel> timelineList) {
        final TimelineDiffUtil diffCallback = new TimelineDiffUtil(this.mTimelineList, timelineList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        this.mTimelineList.clear();
        this.mTimelineList.addAll(timelineList);
        diffResult.dispatchUpdatesTo(this);
    }

    public void onItemClickListener(TimelineItemClick timelineItemClick) {
        mTimelineItemClick = timelineItemClick;
    }

    /**
     * The header slot is fixed at position 0.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile_image) ImageView iv_profile_image;
        @BindView(R.id.tv_profile_nickname) TextView tv_profile_nickname;
        @BindView(R.id.tv_team_name) TextView tv_team_name;
        @BindView(R.id.tv_item_date) TextView tv_item_date;
        @BindView(R.id.rl_location_info) RelativeLayout rl_location_info;
        @BindView(R.id.tv_location_text) TextView tv_location_text;
        @BindView(R.id.li_content_layout) LinearLayout li_content_layout;
        @BindView(R.id.tv_body_text_title) TextView tv_body_text_title;
        @BindView(R.id.tv_body_text_msg) TextView tv_body_text_msg;
        @BindView(R.id.li_count_layout) LinearLayout li_count_layout;
        @BindView(R.id.tv_timeline_hit_count) TextView tv_timeline_hit_count;
        @BindView(R.id.tv_like_count) TextView tv_like_count;
        @BindView(R.id.tv_comment_count) TextView tv_comment_count;
        @BindView(R.id.rl_like_btn) RelativeLayout rl_like_btn;
        @BindView(R.id.rl_comment_btn) RelativeLayout rl_comment_btn;
        @BindView(R.id.rl_report_btn) RelativeLayout rl_report_btn;
        @BindView(R.id.iv_like_icon) ImageView iv_like_icon;
        @BindView(R.id.iv_body_image) SquareImageView iv_body_image;
        @BindView(R.id.iv_body_image_cover) SquareImageView iv_body_image_cover;

        /**
         * The placeholder drawable passed to the circular profile request options while an avatar
         * loads.
         */
        @BindDrawable(R.drawable.img_mypage) Drawable img_mypage;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_profile_image
                ,R.id.tv_body_text_title
                ,R.id.tv_body_text_msg
                ,R.id.tv_team_name
                ,R.id.li_content_layout
                ,R.id.iv_body_image_cover
                ,R.id.li_count_layout
                ,R.id.rl_like_btn
                ,R.id.rl_comment_btn
                ,R.id.rl_report_btn})
        public void viewClick(View view) {
            // The position comes from the tag set in onBindViewHolder, which every listed view
            // receives before it can be tapped.
            final int position = Integer.parseInt(view.getTag().toString());

            switch (view.getId()) {
                case R.id.iv_profile_image :
                    if (mTimelineItemClick != null) {
                        mTimelineList.size();
                    }
                    break;
                // All six of these views open the post, and contentClick receives the team first,
                // then the id.
                case R.id.tv_body_text_title :
                case R.id.tv_body_text_msg :
                case R.id.li_content_layout :
                case R.id.iv_body_image_cover :
                case R.id.li_count_layout :
                case R.id.rl_comment_btn :
                    if (mTimelineItemClick != null) {
                        // Nothing is reported once the list is empty, for example after
                        // clearAdapter.
                        if (mTimelineList.size() != 0) {
                            mTimelineItemClick.contentClick(mTimelineList.get(position).getTeam(), mTimelineList.get(position).getId());
                        }
                    }
                    break;
                // likeClick and reportClick take the id first and the team second, the reverse of
                // contentClick.
                case R.id.rl_like_btn :
                    if (mTimelineItemClick != null) {
                        if (mTimelineList.size() != 0) {
                            mTimelineItemClick.likeClick(mTimelineList.get(position).getId()
                                    ,mTimelineList.get(position).getTeam());
                        }
                    }
                    break;
                case R.id.rl_report_btn :
                    if (mTimelineItemClick != null) {
                        if (mTimelineList.size() != 0) {
                            mTimelineItemClick.reportClick(mTimelineList.get(position).getId()
                                    ,mTimelineList.get(position).getTeam());
                        }
                    }
                    break;
                case R.id.tv_team_name :
                    if (mTimelineItemClick != null) {
                        mTimelineList.size();
                    }
                    break;
            }
        }
    }

    /**
     * Holds the notice header row, where only the close icon responds to taps.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_notice) TextView tv_notice;
        @BindView(R.id.iv_notice_close) ImageView iv_notice_close;
        @BindView(R.id.li_notice_layout) LinearLayout li_notice_layout;
        @BindView(R.id.tv_notice_management) TextView tv_notice_management;
        @BindView(R.id.tv_notice_title) TextView tv_notice_title;
        @BindView(R.id.tv_notice_content) TextView tv_notice_content;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick (R.id.iv_notice_close)
        public void viewOnClick(View view) {
            // The adapter does not hide the header itself. It only reports noticeClick to the
            // listener, if one is set.
            if (view.getId() == R.id.iv_notice_close) {
                if (mTimelineItemClick != null) {
                    mTimelineItemClick.noticeClick();
                }
            }
        }

    }

    /**
     * Callbacks for row and header taps. Argument order differs: profileClick, contentClick and
     * teamNameClick take the team then the id, while likeClick and reportClick take the id then
     * the team.
     */
    public interface TimelineItemClick {
        void profileClick(String team, String id);
        void contentClick(String team, String id);
        void likeClick(String id, String team);
        void reportClick(String id, String team);
        void teamNameClick(String team, String id);
        void noticeClick();
    }

}
