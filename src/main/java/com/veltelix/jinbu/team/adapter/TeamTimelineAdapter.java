/*
 * Feeds a RecyclerView that shows a team timeline: a notice header at position 0 and timeline
 * entries after it. setDataNotify hands over the entry list, the liked ids and the notice, then
 * redraws everything. onBindViewHolder fills each row and writes its position into the tags of the
 * clickable views. The holders' click handlers read that tag back, find the entry and pass its ids
 * to the TimelineItemClick set by onItemClickListener. Whether the header appears depends on the
 * NOTICE_VISIBLE boolean in the default SharedPreferences, which defaults to true and is read
 * again on each count and type query.
 */
package com.veltelix.jinbu.team.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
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
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo.TimelineModel;
import com.veltelix.jinbu.util.view.SquareImageView;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class TeamTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The two view types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    /**
     * The preference is read fresh in getItemCount and getItemViewType. A change to NOTICE_VISIBLE
     * is therefore picked up the next time RecyclerView asks for counts or types.
     */
    private SharedPreferences mPref;
    private ImageUrlCache mImageUrlCache;
    private LayoutInflater mLayoutInflater;
    /**
     * This stays null until onItemClickListener is called. Every click path checks for null before
     * calling it.
     */
    private TimelineItemClick mTimelineItemClick;

    // data
    private ArrayList<String> mLikes;
    private Timelineinfo.Notice mNotice;
    /**
     * This is null until setDataNotify runs. The caller's list is stored as is, not copied.
     */
    private ArrayList<TimelineModel> mTimelineList;

    public TeamTimelineAdapter(Context context){
        mContext = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
        mImageUrlCache = ImageUrlCache.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HEADER gets the item layout. Passing false lets
        // RecyclerView attach the row itself.
        if (viewType == TYPE_HEADER){
            View view = mLayoutInflater.inflate(R.layout.story_notice, parent, false);
            return new HeaderHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.adapter_timeline_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Branches on the holder's class rather than on position, so the type chosen in
        // onCreateViewHolder decides which fields are filled.
        if (viewHolder instanceof HeaderHolder){
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            // With a notice, the title and detail come from the server. Without one, fixed
            // resource strings fill the same four fields so the header never shows stale text.
            if (mNotice != null){
                headerHolder.tv_notice.setText(
                        mContext.getResources().getString(R.string.s_story_notice_title));
                headerHolder.tv_notice_management.setText(
                        mContext.getResources().getString(R.string.s_notice_management));
                headerHolder.tv_notice_title.setText(mNotice.getTitle());
                headerHolder.tv_notice_content.setText(mNotice.getDetail());
                // Turns web addresses in the notice detail into tappable links after the text is
                // set. The order matters, because setText replaces the text and any links added
                // before it.
                Linkify.addLinks(headerHolder.tv_notice_content, Linkify.WEB_URLS);
            }else {
                headerHolder.tv_notice.setText(
                        mContext.getResources().getString(R.string.s_story_notice_title));
                headerHolder.tv_notice_management.setText(
                        mContext.getResources().getString(R.string.s_notice_management));
                headerHolder.tv_notice_title.setText(mContext.getResources().getString(R.string.s_story_notice_02));
                headerHolder.tv_notice_content.setText(mContext.getResources().getString(R.string.s_write_popup_caution_title));
            }
        }else {
            final ViewHolder item = (ViewHolder) viewHolder;
            // With no list yet, the row is left as a previous bind left it.
            if (mTimelineList == null) return;
            // The adapter position is used directly as the index into mTimelineList, and a null
            // entry is skipped.
            TimelineModel proData = mTimelineList.get(position);
            if(proData == null) return;

            String Url = proData.getProfileUrl();
            // A null or empty profile URL skips loading entirely.
            if (!TextUtils.isEmpty(Url)) {
                // A value starting with http is loaded as given. Any other value, such as a key
                // like avatars/7.png, gets AWS_S3_SECURITY_USER_BUCKET prepended. In both cases
                // img_mypage is handed to circleProfile.
                if(proData.getProfileUrl().startsWith("http")){
                    // Loading into the view lets Glide cancel an earlier request for it when the
                    // holder rebinds.
                    Glide.with(mContext).load(Url).apply(new ImageRequestOption().circleProfile(item.img_mypage)).into(item.iv_profile_image);
                }else {
                    Glide.with(mContext).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + Url).
                            apply(new ImageRequestOption().circleProfile(item.img_mypage)).into(item.iv_profile_image);
                }
            }
            // A null image list leaves visibility untouched. An empty list hides both the image
            // and its cover, and a non-empty list shows both and loads the first URL only.
            if (proData.getImageUrls() != null){
                if (proData.getImageUrls().size() > 0){
                    item.iv_body_image.setVisibility(View.VISIBLE);
                    item.iv_body_image_cover.setVisibility(View.VISIBLE);
                    // The test is contains, not startsWith. A key such as pics/a.gif is therefore
                    // loaded as is, without the CloudFront prefix.
                    if (proData.getImageUrls().get(0).contains("http") ||
                            proData.getImageUrls().get(0).contains(".gif")){
                        Glide.with(mContext).load(proData.getImageUrls().get(0)).into(item.iv_body_image);
                    }else {
                        Glide.with(mContext).load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + proData.getImageUrls().get(0)).into(item.iv_body_image);
                    }
                }else {
                    item.iv_body_image.setVisibility(View.GONE);
                    item.iv_body_image_cover.setVisibility(View.GONE);
                }
            }
            item.tv_profile_nickname.setText(proData.getNickname());
            // The raw date is wrapped in a Joda DateTime and turned into relative text by
            // Utils.getAgoString.
            item.tv_item_date.setText(Utils.getAgoString(mContext, new DateTime(proData.getDate())));
            item.tv_body_text_title.setText(proData.getTitle());
            item.tv_body_text_msg.setText(proData.getBody());
            // Each count is inserted into a format string from resources, so the wording and the
            // number's position come from the string resource.
            item.tv_timeline_hit_count.setText(String.format(
                    mContext.getResources().getString(R.string.s_story_check_count),
                    proData.getHitCount()));
            item.tv_like_count.setText(String.format(
                    mContext.getResources().getString(R.string.s_win_time_like),
                    proData.getLikeCount()));
            item.tv_comment_count.setText(String.format(
                    mContext.getResources().getString(R.string.s_win_time_reply),
                    proData.getCommentCount()));

            // A null or empty address hides the whole location row instead of showing a blank
            // label.
            if (!TextUtils.isEmpty(proData.getAddress())){
                item.rl_location_info.setVisibility(View.VISIBLE);
                item.tv_location_text.setText(proData.getAddress());
            }else {
                item.rl_location_info.setVisibility(View.GONE);
            }
            // The team name is shown as a hashtag. The else branch clears it so a recycled row
            // does not keep the previous entry's team.
            if (!TextUtils.isEmpty(proData.getTeamName()))
                item.tv_team_name.setText("#" + proData.getTeamName());
            else
                item.tv_team_name.setText("");

            // Every view that has a click listener gets the position as its tag, because viewClick
            // parses getTag().toString() and would fail on a view without one.
            item.iv_profile_image.setTag(position);
            item.tv_body_text_title.setTag(position);
            item.tv_body_text_msg.setTag(position);
            item.li_content_layout.setTag(position);
            item.iv_body_image_cover.setTag(position);
            item.rl_comment_btn.setTag(position);
            item.rl_report_btn.setTag(position);
            item.rl_like_btn.setTag(position);

            // Both branches set the selected state explicitly, because rows are recycled and would
            // otherwise keep the last entry's like state.
            if (mLikes.contains(proData.getId())) {
                item.iv_like_icon.setSelected(true);
            } else {
                item.iv_like_icon.setSelected(false);
            }

            // Links are added after the body text is set, so addresses in the message become
            // tappable.
            Linkify.addLinks(item.tv_body_text_msg, Linkify.WEB_URLS);
        }
    }

    @Override
    public int getItemCount() {
        // Before any list arrives, the count is 1 when NOTICE_VISIBLE is true (the header only)
        // and 0 otherwise. Once a list is set, the count is its size, for example 5 for five
        // entries.
        if (mTimelineList == null && !mPref.getBoolean("NOTICE_VISIBLE", true)){
            return 0;
        }else if (mTimelineList == null && mPref.getBoolean("NOTICE_VISIBLE", true)){
            return 1;
        }else {
            return mTimelineList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A header needs both position 0 and NOTICE_VISIBLE true. With the preference false,
        // position 0 is bound as a normal entry.
        if (isPositionHeader(position) && mPref.getBoolean("NOTICE_VISIBLE", true))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Empties the stored list in place. Since setDataNotify keeps the caller's list rather than a
     * copy, the caller's list is emptied too. A null list means nothing happens and no redraw.
     */
    public void clearAdapter(){
        if (mTimelineList != null){
            mTimelineList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * All three values replace the old ones, and notifyDataSetChanged rebinds every row. A null
     * notice switches the header to its fallback strings.
     */
    public void setDataNotify(ArrayList<TimelineModel> timelineModels,
                              ArrayList<String> likes, Timelineinfo.Notice notice){
        mTimelineList = timelineModels;
        mLikes = likes;
        mNotice = notice;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so the click handler can reach the adapter's mTimelineItemClick.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_notice_layout)
        LinearLayout li_notice_layout;
        @BindView(R.id.tv_notice)
        TextView tv_notice;
        @BindView(R.id.iv_notice_close)
        ImageView iv_notice_close;
        @BindView(R.id.tv_notice_management)
        TextView tv_notice_management;
        @BindView(R.id.tv_notice_title)
        TextView tv_notice_title;
        @BindView(R.id.tv_notice_content)
        TextView tv_notice_content;

        public HeaderHolder(View view){
            super(view);
            // Fills the annotated fields and installs the close listener through the matching
            // _ViewBinding class.
            ButterKnife.bind(this, view);
        }

        /**
         * Only forwards the close tap to the listener. Nothing in this adapter changes
         * NOTICE_VISIBLE.
         */
        @OnClick(R.id.iv_notice_close)
        public void viewOnClick(View v){
            switch (v.getId()){
                case R.id.iv_notice_close:
                    if (mTimelineItemClick != null) mTimelineItemClick.noticeClick();
                break;
            }
        }
    }

    /**
     * An inner class, so viewClick can read mTimelineList and mTimelineItemClick directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile_image)
        ImageView iv_profile_image;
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
        @BindView(R.id.li_content_layout)
        LinearLayout li_content_layout;
        @BindView(R.id.tv_body_text_title)
        TextView tv_body_text_title;
        @BindView(R.id.tv_body_text_msg)
        TextView tv_body_text_msg;
        @BindView(R.id.tv_timeline_hit_count)
        TextView tv_timeline_hit_count;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;
        @BindView(R.id.rl_like_btn)
        RelativeLayout rl_like_btn;
        @BindView(R.id.rl_comment_btn)
        RelativeLayout rl_comment_btn;
        @BindView(R.id.rl_report_btn)
        RelativeLayout rl_report_btn;
        @BindView(R.id.iv_like_icon)
        ImageView iv_like_icon;
        @BindView(R.id.iv_body_image)
        SquareImageView iv_body_image;
        @BindView(R.id.iv_body_image_cover)
        SquareImageView iv_body_image_cover;

        /**
         * Passed to ImageRequestOption.circleProfile whenever a profile image is loaded into this
         * row.
         */
        @BindDrawable(R.drawable.img_mypage)
        Drawable img_mypage;

        /**
         * Fills the view fields and the drawable, and wires all eight click listeners to
         * viewClick.
         */
        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_profile_image, R.id.tv_body_text_title, R.id.tv_body_text_msg, R.id.li_content_layout, R.id.iv_body_image_cover, R.id.rl_comment_btn, R.id.rl_like_btn, R.id.rl_report_btn})
        public void viewClick(View v){
            // The position written as a tag in onBindViewHolder is parsed back here to find the
            // tapped entry.
            int position = Integer.parseInt(v.getTag().toString());
            switch (v.getId()){
                // Taps on the image cover, message, title and comment button all open the same
                // content, calling contentClick with team first and id second.
                case R.id.iv_body_image_cover:
                case R.id.tv_body_text_msg:
                case R.id.tv_body_text_title:
                case R.id.rl_comment_btn:
                    // Each branch checks both that a listener exists and that the list is not
                    // empty before reading the entry.
                    if (mTimelineItemClick != null && mTimelineList.size() != 0)
                        mTimelineItemClick.contentClick(
                                mTimelineList.get(position).getTeam(),
                                mTimelineList.get(position).getId());
                    break;
                case R.id.iv_profile_image:
                    if (mTimelineItemClick != null && mTimelineList.size() != 0)
                        mTimelineItemClick.profileClick(
                                mTimelineList.get(position).getOwner(),
                                mTimelineList.get(position).getNickname());
                    break;
                // likeClick and reportClick take the id first and the team second, the reverse of
                // contentClick.
                case R.id.rl_like_btn:
                    if (mTimelineItemClick != null && mTimelineList.size() != 0)
                        mTimelineItemClick.likeClick(
                                mTimelineList.get(position).getId(),
                                mTimelineList.get(position).getTeam());
                    break;
                case R.id.rl_report_btn:
                    if (mTimelineItemClick != null && mTimelineList.size() != 0)
                        mTimelineItemClick.reportClick(
                                mTimelineList.get(position).getId(),
                                mTimelineList.get(position).getTeam());
                    break;
                case R.id.li_content_layout:
                    if (mTimelineItemClick != null && mTimelineList.size() != 0){
                    }
                    break;
            }
        }
    }

    /**
     * Only position 0 can be the header. getItemViewType also checks the preference.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Replaces any earlier listener, and passing null turns all click callbacks off.
     */
    public void onItemClickListener(TimelineItemClick itemClick){
        mTimelineItemClick = itemClick;
    }

    /**
     * Callbacks the host receives from header and row taps, each carrying identifiers read from
     * the tapped entry.
     */
    public interface TimelineItemClick{
        void noticeClick();
        void likeClick(String id, String team);
        void contentClick(String teamCode, String id);
        void profileClick(String owner, String nickname);
        void reportClick(String id, String team);
    }

}
