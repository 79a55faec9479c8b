/*
 * Shows one image full-screen in a zoomable PhotoView. The image is either a profile picture or a
 * timeline post with its text, like count and comment count. onCreate binds the views, sets up a
 * hideable bottom-sheet menu, then setData reads the Intent extras and picks the profile or
 * timeline path, each loading the image with Glide. Tapping the like count sends a like toggle to
 * the server, then updates the icon and a local counter from the reply. Leaving through
 * onBackPressed returns the timeline id and final like state to the caller, unless an expanded
 * bottom sheet must be closed first.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.UrlDownLoadManager;
import com.veltelix.jinbu.util.network.model.TimelineItem;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.TimelineLike;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoViewActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills the bound view fields, so they are null before that call.
     */
    @BindView(R.id.g_content_group)
    Group g_content_group;
    @BindView(R.id.pv_main_photo)
    PhotoView pv_main_photo;
    @BindView(R.id.iv_close_btn)
    ImageView iv_close_btn;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.cl_bottom_menu)
    ConstraintLayout cl_bottom_menu;
    @BindView(R.id.v_bottom_menu_outside)
    View v_bottom_menu_outside;

    /**
     * Shown when the timeline path arrives without an image URL.
     */
    @BindString(R.string.s_common_error_network)
    String error_network;

    private boolean mIsWinnerListInput = false;
    private boolean mIsDirty = false;
    /**
     * onClick and onBackPressed dereference this, so initBottomSheet must run in onCreate before
     * any click or back press is handled.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    private boolean mLikeCheck = false;
    /**
     * getStringExtra yields null for an absent extra, so after setData these fields may be null
     * rather than empty.
     */
    private String mTimelineId = "";
    private String mTeamId = "";
    private String mImgUrl = "";
    private String mContent = "";
    private String mLikeCount = "";
    private String mCommentCount = "";
    private String mProfileUrl = "";

    /**
     * Like state reported back to the caller; it is set from the likeCheck extra, then from each
     * server reply.
     */
    private boolean mIsLike;
    /**
     * Displayed like count; it starts from the likeCount extra and moves by one per confirmed
     * toggle.
     */
    private int localCount = 0;

    private TimelineItem mTimelineItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        ButterKnife.bind(this);

        // show over the lock screen and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        initBottomSheet();
        setData();
    }

    private void initBottomSheet() {

        // BottomSheetBehavior.from throws IllegalArgumentException unless cl_bottom_menu's layout
        // params carry a BottomSheetBehavior, so the layout must provide one.
        mBottomSheetBehavior = BottomSheetBehavior.from(cl_bottom_menu);
        mBottomSheetBehavior.setHideable(true);
        // The sheet starts hidden, which is allowed only because setHideable(true) came first.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // The sheet never rests collapsed: it jumps straight on to hidden, so its resting
                // states are expanded and hidden.
                if (mBottomSheetBehavior.STATE_COLLAPSED == newState) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (mBottomSheetBehavior.STATE_HIDDEN == newState) {
                    // Once hidden, the dim overlay behind the sheet is removed so it stops
                    // catching taps.
                    v_bottom_menu_outside.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset is negative between collapsed and hidden, reaching -1 when fully
                // hidden.
                transitionBottomSheetBackgroundColor(slideOffset);
            }
        });
    }

    private void setData() {

        Intent data = getIntent();
        // The null check comes first because an absent extra returns null; any other value,
        // including none, takes the timeline path.
        if (data.getStringExtra("photoType") != null && data.getStringExtra("photoType").equals("profile")) {
            // Profile mode hides the caption and counters and leaves the timeline fields at their
            // defaults, so onBackPressed reports an empty id and false.
            g_content_group.setVisibility(View.GONE);
            mProfileUrl = data.getStringExtra("profileUrl");
            initProfileView();
        } else {
            g_content_group.setVisibility(View.VISIBLE);
            mTimelineId = data.getStringExtra("timelineId");
            mTeamId = data.getStringExtra("teamId");
            mImgUrl = data.getStringExtra("imgUrl");
            mContent = data.getStringExtra("content");
            mLikeCount = data.getStringExtra("likeCount");
            mCommentCount = data.getStringExtra("commentCount");
            mLikeCheck = data.getBooleanExtra("likeCheck", false);


            // With no image there is nothing to show, so it toasts and closes, returning before
            // initImageView ever parses mLikeCount.
            if (TextUtils.isEmpty(mImgUrl)) {
                Toast.makeText(this, error_network, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            String receivedType = data.getStringExtra("type");
            if (!TextUtils.isEmpty(receivedType) && receivedType.equals("winner_list")) {
                mIsWinnerListInput = true;
            }
            initImageView();
        }
    }

    private void initImageView() {

        // Absolute URLs and GIF paths load straight into the PhotoView; anything else is a path
        // relative to the timeline image base URL.
        if (mImgUrl.startsWith("http") || mImgUrl.contains(".gif")) {
            Glide.with(this)
                    .load(mImgUrl)
                    .into(pv_main_photo);
        } else {
            // A relative path such as "a/b.jpg" becomes the base URL plus "a/b.jpg", delivered to
            // a SimpleTarget that only sets the drawable.
            Glide.with(this)
                    .load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + mImgUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            pv_main_photo.setImageDrawable(resource);
                        }
                    });
        }

        // likeCount must be a decimal integer string, or parseInt throws. It already counts the
        // user's own like.
        localCount = Integer.parseInt(mLikeCount);

        // Filled heart for liked, white heart for not liked; the like reply switches between the
        // same pair.
        if (mLikeCheck) {
            tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_p, 0, 0, 0);
            mIsLike = true;
        } else {
            tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_white, 0, 0, 0);
            mIsLike = false;
        }


        tv_content.setText(mContent);
        // The "%s" in the string resource is swapped by plain text replacement, so a count of 12
        // puts "12" in its place.
        tv_like_count.setText(getString(R.string.s_win_time_like).replace("%s", String.valueOf(localCount)));
        tv_comment_count.setText(getString(R.string.s_win_time_reply).replace("%s", mCommentCount));
    }

    private void initProfileView() {

        // Same split as timeline images, but tested only on the "http" prefix, with relative paths
        // resolved against the user bucket base.
        if (mProfileUrl.startsWith("http")) {
            Glide.with(this)
                    .load(mProfileUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            pv_main_photo.setImageDrawable(resource);
                        }
                    });
        } else {
            Glide.with(this)
                    .load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + mProfileUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            pv_main_photo.setImageDrawable(resource);
                        }
                    });
        }
    }

    private void transitionBottomSheetBackgroundColor(float slideOffset) {

        // Only the last stretch before hidden recolors the overlay: offsets -1 to -0.6 give
        // fractions 0 to 0.4, so -0.8 lands 0.2 of the way from transparent toward the background
        // color. Above -0.6 the overlay keeps its last color.
        if (slideOffset <= -0.6) {
            int transparent = getResources().getColor(R.color.transparent);
            int background_color = getResources().getColor(R.color.c_1a000000);

            v_bottom_menu_outside.setBackgroundColor(interpolateColor(1 + slideOffset, transparent, background_color));
        }
    }

    @OnClick({R.id.iv_close_btn, R.id.tv_like_count, R.id.tv_save_image, R.id.tv_bottom_menu_cancel, R.id.v_bottom_menu_outside})
    public void onClick(View v) {
        // All five views named in @OnClick funnel here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.iv_close_btn:
                onBackPressed();
                break;

            case R.id.tv_like_count:
                // The icon and count change only after the server answers.
                postTimelineLikeAPI(mTimelineId, mTeamId);
                break;

            case R.id.v_bottom_menu_outside:
            case R.id.tv_bottom_menu_cancel:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

            case R.id.tv_save_image:
                // Full or GIF URLs download as given with an empty extension argument; relative
                // paths get the download base and ".jpg".
                if (mImgUrl.contains("http") || mImgUrl.contains(".gif")) {
                    new UrlDownLoadManager(this, mImgUrl, "");
                } else {
                    String downloadUrl = AppConstants.TIMELINE_DOWNLOAD_URL + mImgUrl;
                    new UrlDownLoadManager(this, downloadUrl, ".jpg");
                }
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
        }
    }

    private void postTimelineLikeAPI(String timelineId, String teamId) {
        // The form carries the app's token and the team id, while the timeline id goes as a
        // separate call argument.
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("access_token", DalriTixApp.token);
        mHashMap.put("team", teamId);
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the views can be
        // touched directly.
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(timelineId, mHashMap).enqueue(new Callback<TimelineLike>() {
            @Override
            public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // The server reports which way the toggle went; cancelLike true means the
                        // like was removed, so a count of 5 drops to 4, and otherwise it rises to
                        // 6.
                        if (response.body().getResult().isCancelLike()) {
                            tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_white, 0, 0, 0);
                            mIsLike = false;
                            localCount--;
                        } else {
                            tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_p, 0, 0, 0);
                            mIsLike = true;
                            localCount++;
                        }
                        tv_like_count.setText(getString(R.string.s_win_time_like).replace("%s", String.valueOf(localCount)));
                    }
                }
            }

            // A failed request leaves icon, count and mIsLike unchanged.
            @Override
            public void onFailure(Call<TimelineLike> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press with the sheet expanded only closes it; the next one leaves.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            Intent intent = new Intent();
            // The caller gets the id under "likeId" and the state under "isLike", with RESULT_OK
            // even when nothing changed.
            intent.putExtra("likeId", mTimelineId);
            intent.putExtra("isLike", mIsLike);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * Blends two ARGB colors channel by channel: fraction 0 gives startColor, 1 gives endColor.
     */
    private int interpolateColor(float fraction, int startColor, int endColor) {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // Each channel moves by fraction of its difference, truncated toward zero, so alpha 0 to
        // 200 at 0.25 gives 50; fractions in 0..1 keep each channel within 0..255.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
