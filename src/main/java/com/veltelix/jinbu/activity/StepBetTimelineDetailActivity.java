/*
 * Shows one step-bet timeline post with its comments and lets the user like it, comment on it, and
 * report the post or a single comment. onCreate reads the post from the launching intent and
 * fetches a fresh copy from the server. Only inside that response does it call initView to find
 * and bind the views, then refresh to load the comments, so every view field stays null until that
 * first response arrives. mTimeLineItem is the shared state: like and refresh change its counts in
 * place, and the like/comment counter text is rebuilt from it after each change. Every request
 * goes through the application's Volley request queue.
 */
package com.veltelix.jinbu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.OnSingleClickListener;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.TimelineComment;
import com.veltelix.jinbu.util.network.model.TimelineItem;
import com.veltelix.jinbu.util.view.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class StepBetTimelineDetailActivity extends NoneMenuAppBarActivity {
    private boolean dirty = false;
    /**
     * True only when the intent extra "type" is "winner_list". It selects where each request takes
     * its step-bet id: from the post's own stepBetId when true, otherwise from the STEPBET_ID
     * preference.
     */
    private boolean isWinnerList = false;
    private boolean oldLikeStatus = false;

    // Model
    private TimelineItem mTimeLineItem;
    /**
     * Default shared preferences, read only for the STEPBET_ID value that requests use when not on
     * the winner-list path; the lookup defaults to null.
     */
    private SharedPreferences pref;
    /**
     * Inflater kept so refresh can inflate one comment row per comment.
     */
    private LayoutInflater li;

    // layout
    private NestedScrollView scv_base_scrollview;

    // 댓글 목록 레이아웃
    private LinearLayout li_comment_layout;

    // 프로필 영역
    private ImageView iv_profile_image;
    private TextView tv_profile_nickname;

    // 위치 정보 layout
    private RelativeLayout rl_location_info;
    private TextView tv_location_text;

    private TextView tv_item_date;

    // 이미지 layout
    private RelativeLayout rl_image_layout;
    private SquareImageView iv_body_image;

    private TextView tv_body_text_title;

    private TextView tv_body_text_msg;

    private TextView tv_hit_count;
    private TextView tv_like_comment_count;

    private ImageView iv_like_icon;

    /**
     * Comment input box; it is cleared only after the server accepts a new comment.
     */
    private EditText et_input_comment;
    /**
     * Shown while a comment is being posted and hidden again by the post handler and by refresh's
     * handler.
     */
    private ProgressBar pg_loding_comment;
    private RelativeLayout rl_send_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stepbet_timeline_detail);
        setAppBarTitle(R.string.s_reply_title);

        // Lets this screen appear over the lock screen and asks the system to dismiss a non-secure
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        li = getLayoutInflater();

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        Intent intent = getIntent();
        // Without an intent, no request is sent and initView never runs, so the screen shows only
        // the bare content layout.
        if (intent == null) return;
        // The cast and the isLike read both sit in the try, so a missing or wrong-typed "item"
        // extra, including null, ends onCreate early, before any request.
        try {
            mTimeLineItem = (TimelineItem) intent.getSerializableExtra("item");
            oldLikeStatus = mTimeLineItem.isLike;
            Utils.LOG("#### 좋아요 상태 => " + mTimeLineItem.isLike);
            Utils.LOG("#### 아이템 아이디 => " + mTimeLineItem.id);
        } catch (Exception e) {
            return;
        }

        // Any value other than exactly "winner_list", or no value at all, leaves the normal path
        // where the STEPBET_ID preference supplies the step-bet id.
        if (intent.getStringExtra("type") != null) {
            if (intent.getStringExtra("type").equals("winner_list")) {
                isWinnerList = true;
            } else {
                isWinnerList = false;
            }
        } else {
            isWinnerList = false;
        }

        // The detail request uses the intent's item only for its ids; the body, counts and like
        // state that the screen shows all come from this response.
        JsonObjectRequest request = RestClient.getStepBetTimelineDetail(
                isWinnerList ? mTimeLineItem.stepBetId : pref.getString("STEPBET_ID", null),
                mTimeLineItem.id, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    JSONObject jsonItem = response.getJSONObject("result");
                    mTimeLineItem = ResponseParser.parseStepBetTimelineItem(jsonItem);
                    // likes 요소가 없을수도 있음
                    if (!response.isNull("likes")) {
                        JSONArray jsonArray = response.getJSONArray("likes");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String itemId = (String) jsonArray.get(i);
                            if (mTimeLineItem.id != null) {
                                if (mTimeLineItem.id.equals(itemId)) {
                                    mTimeLineItem.isLike = true;
                                    break;
                                }
                                mTimeLineItem.isLike = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // init View
                initView();
                // 서버 갔다옴 - 동적으로 노드 추가되도 이동하지 않음.
                refresh(false);
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    /**
     * 댓글 불러오기
     * @param flag true 면 댓글 추가 후 맨 아래로 스크롤
     */
    private void refresh(final boolean flag) {
        // Fetches every comment for the post with the same step-bet id choice as onCreate, then
        // rebuilds the whole comment list from scratch on each call.
        JsonObjectRequest request = RestClient.getStepBetTimelineComment(isWinnerList ? mTimeLineItem.stepBetId : pref.getString("STEPBET_ID", null),mTimeLineItem.id, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                // Hidden first, so the spinner clears even if parsing below fails.
                pg_loding_comment.setVisibility(View.GONE);

                try {
                    JSONArray jsonArray = response.getJSONArray("result");
                    final ArrayList<TimelineComment> commentList = ResponseParser.parseStepBetTimelineComment(jsonArray);
                    // The comment count shown comes from the size of the fetched list, so it
                    // overwrites whatever count the detail response carried.
                    mTimeLineItem.commentCount = commentList.size();
                    // 영역 초기화
                    li_comment_layout.removeAllViews();
                    tv_like_comment_count.setText(String.format(getString(R.string.s_story_comment_like_count), String.valueOf(mTimeLineItem.likeCount), String.valueOf(mTimeLineItem.commentCount)));

                    for (int i = 0; i < commentList.size(); i++) {
                        final TimelineComment commentItem = commentList.get(i);

                        View commentLi = li.inflate(R.layout.listitem_stepbet_timeline_comment, null);

                        ImageView tv_profile = (ImageView) commentLi.findViewById(R.id.profile);
                        TextView tv_nickname = (TextView) commentLi.findViewById(R.id.nickname);
                        TextView tv_ago = (TextView) commentLi.findViewById(R.id.ago);
                        TextView tv_body = (TextView) commentLi.findViewById(R.id.body);
                        TextView tv_comment_report = (TextView) commentLi.findViewById(R.id.tv_comment_report);

                        // Profile images load only for a non-empty URL. A value starting with
                        // "http" is loaded as given; any other value is first resolved through
                        // ImageUrlCache. When no URL is set, the row keeps its layout default.
                        if (commentItem.user.profileUrl != null && !commentItem.user.profileUrl.isEmpty()) {
                            if (commentItem.user.profileUrl.startsWith("http")) {
                                Picasso.with(StepBetTimelineDetailActivity.this).load(commentItem.user.profileUrl).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(tv_profile);
                            } else {
                                Picasso.with(StepBetTimelineDetailActivity.this).load(ImageUrlCache.getInstance().getImageUrl(commentItem.user.profileUrl)).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(tv_profile);
                            }
                        }
                        tv_nickname.setText(commentItem.user.nickname);
                        tv_ago.setText(Utils.getAgoString(StepBetTimelineDetailActivity.this, commentItem.dateTime));
                        tv_body.setText(commentItem.body);
                        tv_profile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                        // OnSingleClickListener is used here, and the report dialog below is built
                        // fresh for each tap.
                        tv_comment_report.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(StepBetTimelineDetailActivity.this);
                                builder.setMessage(getResources().getString(R.string.s_reply_report_popup_title));
                                builder.setNegativeButton(getResources().getString(R.string.s_story_report_popup_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton(getResources().getString(R.string.s_story_report), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        // A comment report identifies the comment by the post id
                                        // plus the comment's dateString; no step-bet id is sent.
                                        JsonObjectRequest request = RestClient.postStepBetCommentReport(mTimeLineItem.id, commentItem.dateString, new ResponseHandler() {
                                            @Override
                                            public void handleResponse(JSONObject response) {
                                                try {
                                                    // A missing or null "result" counts as failure
                                                    // instead of throwing, so the user sees the retry
                                                    // toast. In both cases the dialog is dismissed after
                                                    // the response.
                                                    if (response.isNull("result") ? false : response.getBoolean("result")) {
                                                        Toast.makeText(StepBetTimelineDetailActivity.this, getResources().getString(R.string.s_stroy_report_done), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(StepBetTimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(StepBetTimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        ((DalriTixApp) getApplication()).requestQueue().add(request);


                                    }
                                });
                                builder.show();
                            }
                        });

                        // 영역 추가
                        li_comment_layout.addView(commentLi);

                        // When flag is true, one scroll runnable is posted per row. Each runs
                        // after layout, so the last one leaves the view at the bottom with every
                        // row in place. With zero comments, no scroll happens.
                        if (flag) {
                            scv_base_scrollview.post(new Runnable() {
                                @Override
                                public void run() {
                                    scv_base_scrollview.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    /**
     * Looks up all views by id and binds them from mTimeLineItem. It also wires the send, like and
     * image click handlers, so it expects mTimeLineItem to be set and must run once, after the
     * detail response.
     */
    private void initView() {
        // base layout
        scv_base_scrollview = (NestedScrollView) findViewById(R.id.scv_base_scrollview);
        li_comment_layout = (LinearLayout) findViewById(R.id.li_comment_layout);

        iv_body_image = (SquareImageView) findViewById(R.id.iv_body_image);
        iv_like_icon = (ImageView) findViewById(R.id.iv_like_icon);

        // 프로필 영역
        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);
        tv_profile_nickname = (TextView) findViewById(R.id.tv_profile_nickname);

        // 위치 정보 layout
        rl_location_info = (RelativeLayout) findViewById(R.id.rl_location_info);
        tv_location_text = (TextView) findViewById(R.id.tv_location_text);

        tv_item_date = (TextView) findViewById(R.id.tv_item_date);

        // 이미지 layout
        rl_image_layout = (RelativeLayout) findViewById(R.id.rl_image_layout);

        // 타이틀, 본문 메시지
        tv_body_text_title = (TextView) findViewById(R.id.tv_body_text_title);
        tv_body_text_msg = (TextView) findViewById(R.id.tv_body_text_msg);

        tv_hit_count = (TextView) findViewById(R.id.tv_hit_count);
        tv_like_comment_count = (TextView) findViewById(R.id.tv_like_comment_count);

        // 댓글 입력
        et_input_comment = (EditText) findViewById(R.id.et_input_comment);
        pg_loding_comment = (ProgressBar) findViewById(R.id.pg_loding_comment);
        rl_send_comment = (RelativeLayout) findViewById(R.id.rl_send_comment);

        rl_send_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The analytics event is logged on every tap, before the empty-text check, so taps
                // with an empty box are counted too.
                FirebaseAnalytics.getInstance(StepBetTimelineDetailActivity.this)
                        .logEvent("community_reply", new Bundle());
                final String commentText = et_input_comment.getText().toString();

                // An empty box returns without showing the spinner or sending anything.
                if (commentText == null || commentText.isEmpty()) {
                    return;
                }

                pg_loding_comment.setVisibility(View.VISIBLE);
                dirty = true;
                JsonObjectRequest request = RestClient.postStepBetTimelineComment(isWinnerList ? mTimeLineItem.stepBetId : pref.getString("STEPBET_ID", null),mTimeLineItem.id, commentText, new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        pg_loding_comment.setVisibility(View.GONE);

                        try {
                            // The server reports failure through an "error" key rather than a
                            // status. The typed text is kept then, so the user can retry.
                            if (response.has("error")) {
                                Toast.makeText(StepBetTimelineDetailActivity.this, getString(R.string.stepbet_story_comment_add_error), Toast.LENGTH_LONG).show();
                            } else {
                                dirty = true;
                                et_input_comment.setText("");
                                // Passing true makes refresh scroll to the bottom once the list is
                                // rebuilt, which brings the new comment into view.
                                refresh(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(StepBetTimelineDetailActivity.this, getString(R.string.stepbet_story_comment_add_error), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ((DalriTixApp) getApplication()).requestQueue().add(request);
            }
        });

        // The first icon state comes from isLike as set in onCreate, from the likes array when it
        // was present.
        if (mTimeLineItem.isLike) {
            iv_like_icon.setImageResource(R.drawable.ic_favorite_p);
        } else {
            iv_like_icon.setImageResource(R.drawable.ic_favorite_n);
        }

        iv_like_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dirty = true;
                // On the normal path, null is passed so that like falls back to the STEPBET_ID
                // preference; the winner list passes the post's own stepBetId.
                if (!isWinnerList) {
                    like(mTimeLineItem.id, null);
                } else {
                    like(mTimeLineItem.id, mTimeLineItem.stepBetId);
                }

            }
        });

        iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        if (mTimeLineItem.user.profileUrl != null && !mTimeLineItem.user.profileUrl.isEmpty()) {
            if (mTimeLineItem.user.profileUrl.startsWith("http")) {
                Picasso.with(this).load(mTimeLineItem.user.profileUrl).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_image);
            } else {
                Picasso.with(this).load(ImageUrlCache.getInstance().getImageUrl(mTimeLineItem.user.profileUrl)).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_image);
            }
        }

        // The body image always goes through ImageUrlCache, unlike profile URLs, which are loaded
        // directly when they start with "http". Without an image URL, the whole image area is
        // removed from layout.
        if (mTimeLineItem.imgUrl != null && !mTimeLineItem.imgUrl.isEmpty()) {
            rl_image_layout.setVisibility(View.VISIBLE);
            Picasso.with(this).load(ImageUrlCache.getInstance().getImageUrl(mTimeLineItem.imgUrl)).into(iv_body_image);
            iv_body_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the counts as strings plus the full item, along with
                    // "winner_list" or a null type so that it can choose the same step-bet id
                    // source.
                    startActivity(new Intent(StepBetTimelineDetailActivity.this, PhotoViewActivity.class)
                            .putExtra("photoType", "lottoImg")
                            .putExtra("imgUrl", mTimeLineItem.imgUrl)
                            .putExtra("content", mTimeLineItem.body)
                            .putExtra("likeCount", String.valueOf(mTimeLineItem.likeCount))
                            .putExtra("commentCount", String.valueOf(mTimeLineItem.commentCount))
                            .putExtra("likeCheck", mTimeLineItem.isLike)
                            .putExtra("item", mTimeLineItem)
                            .putExtra("type", isWinnerList ? "winner_list" : null));
                }
            });
        } else {
            rl_image_layout.setVisibility(View.GONE);
        }

        // 프로필
        tv_profile_nickname.setText(mTimeLineItem.user.nickname);

        // 본문
        if (mTimeLineItem.title != null && !mTimeLineItem.title.equals("")) {
            tv_body_text_title.setText(mTimeLineItem.title);
        } else {
            tv_body_text_title.setText(mTimeLineItem.body);
        }

        tv_body_text_msg.setText(mTimeLineItem.body);

        // dateTime is wrapped in a Joda DateTime before Utils.getAgoString turns it into relative
        // text.
        tv_item_date.setText(Utils.getAgoString(StepBetTimelineDetailActivity.this, new DateTime(mTimeLineItem.dateTime)));

        // 위치 정보
        if(mTimeLineItem.address != null){
            rl_location_info.setVisibility(View.VISIBLE);
            tv_location_text.setText(mTimeLineItem.address);
        }else{
            rl_location_info.setVisibility(View.INVISIBLE);
        }

        tv_hit_count.setText("조회수 " + mTimeLineItem.hitCount + "회");
        // Set once here from the detail data; refresh and like rewrite it later with updated
        // counts.
        tv_like_comment_count.setText(String.format(getString(R.string.s_story_comment_like_count), String.valueOf(mTimeLineItem.likeCount), String.valueOf(mTimeLineItem.commentCount)));
    }

    /**
     * Toggles the like on the server and trusts its answer to decide which way to move the local
     * state. No optimistic update is made before the response.
     */
    private void like(String itemId, String stepbetId) {
        JsonObjectRequest request = RestClient.postStepBetTimelineLike(stepbetId == null ? pref.getString("STEPBET_ID", null) : stepbetId, itemId, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    // cancelLike true means the like was removed. For example, a likeCount of 5
                    // becomes 4, the outline icon is shown, and isLike becomes false; false means
                    // the reverse, 5 becomes 6. A missing "result" or "cancelLike" throws and is
                    // only logged, which leaves the icon and the counts as they were.
                    boolean isCanceled = response.getJSONObject("result").getBoolean("cancelLike");
                    if (isCanceled) {
                        iv_like_icon.setImageResource(R.drawable.ic_favorite_n);
                        mTimeLineItem.likeCount--;
                        mTimeLineItem.isLike = false;

                    } else {
                        iv_like_icon.setImageResource(R.drawable.ic_favorite_p);
                        mTimeLineItem.likeCount++;
                        mTimeLineItem.isLike = true;

                    }
                    tv_like_comment_count.setText(String.format(getString(R.string.s_story_comment_like_count), String.valueOf(mTimeLineItem.likeCount), String.valueOf(mTimeLineItem.commentCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report menu is added only for posts that are neither from the winner list nor a
        // raffle. Returning true still shows the app bar menu with no items.
        if (!(isWinnerList || mTimeLineItem.raffle)) getMenuInflater().inflate(R.menu.stepbet_timeline_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item with order 100 opens the report dialog. The check runs before the switch, so it
        // does not return early, and the switch still sees the same item.
        if (item.getOrder() == 100) {
            report();
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes to the parent activity declared for this screen instead of
                // simply finishing it.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports the whole post, identified by its id alone, after the user confirms in a dialog;
     * "No" only closes the dialog.
     */
    private void report() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StepBetTimelineDetailActivity.this);
        builder.setMessage(getResources().getString(R.string.s_reply_report_popup_title));
        builder.setNegativeButton(getResources().getString(R.string.s_story_report_popup_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.s_story_report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                JsonObjectRequest request = RestClient.postStepBetTimelineReport(mTimeLineItem.id, new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        try {
                            // Unlike the comment report, a missing "result" throws here; the catch
                            // then shows the same retry toast.
                            if (response.getBoolean("result")) {
                                Toast.makeText(StepBetTimelineDetailActivity.this, getResources().getString(R.string.s_stroy_report_done), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(StepBetTimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(StepBetTimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is closed only once the server answers, whatever the outcome.
                        dialog.dismiss();
                    }
                });
                ((DalriTixApp) getApplication()).requestQueue().add(request);
            }
        });
        builder.show();
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar's back button behaves like the system back key, unlike the Up item, which
        // navigates to the parent.
        onBackPressed();
    }
}
