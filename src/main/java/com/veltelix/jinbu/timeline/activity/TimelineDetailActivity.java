/*
 * Shows one timeline post with its comments and lets the user comment, like, report, open the post
 * image and save an image through a bottom sheet. onCreate reads teamId, timelineId and
 * raffleImage from the intent in init, sets up the list and sheet, then loads the post. A
 * successful comment, a successful like, and an image-detail result that carries data each reload
 * the whole post with getTimelineDetailAPI. The like outcome is kept in mTimelineLike and mIsLike
 * and returned to the caller when the screen is left. Each network call is queued through Retrofit
 * with the shared DalriTixApp.token and answers on its callback.
 */
package com.veltelix.jinbu.timeline.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritix.util.common.ObjectUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.PhotoViewActivity;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.timeline.adapter.CommentListAdapter;
import com.veltelix.jinbu.timeline.adapter.decoration.ListDividerClass;
import com.veltelix.jinbu.util.UrlDownLoadManager;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.AddCommentInfo;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.TimelineDetailInfo;
import com.veltelix.jinbu.util.retrofit.model.TimelineLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comment adapter calls the TimelineViewClick methods below for taps inside list rows.
 */
public class TimelineDetailActivity extends ImageMenuAppBarActivity implements CommentListAdapter.TimelineViewClick {

    @BindView(R.id.cl_bottom_menu)
    ConstraintLayout cl_bottom_menu;

    @BindView(R.id.v_bottom_menu_outside)
    View v_bottom_menu_outside;

    @BindView(R.id.rv_comment_list)
    RecyclerView rv_comment_list;

    @BindView(R.id.et_input_comment)
    EditText et_input_comment;

    @BindView(R.id.iv_comment_send)
    ImageView iv_comment_send;

    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Request code for the photo screen; onActivityResult reacts only to this code.
     */
    private static final int TIMELINE_IMAGE_DETAIL = 1001;

    /**
     * Created in initBottomSheet; onBackPressed and the click handlers use it, so they rely on
     * onCreate having run first.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private String mTeamId = "";
    private String mTimelineId = "";
    /**
     * Id of the post liked or unliked on this screen, sent back as likeId; stays empty if no like
     * was posted here.
     */
    private String mTimelineLike = "";

    /**
     * Download address picked in bodyImgLongClick and read by the save-image click, which can only
     * be reached after the sheet has been opened there.
     */
    private String mUrl;
    private boolean mIsLike = false;
    private CommentListAdapter mCommentListAdapter;
    private ArrayList<TimelineDetailInfo.CommentModel> mCommentLists;
    private String mRaffleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_detail);
        // Lets the window show above the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setAppBarTitle(R.string.s_reply_title);
        setAppBarMenuImage(R.drawable.btn_warninglight_brown);

        init();
        initBottomSheet();

        // false means the first load does not scroll the list to its end.
        getTimelineDetailAPI(mTeamId, mTimelineId, false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back with the sheet expanded only hides it; the result is set and the screen finished
        // only when the sheet is not expanded.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            Intent intent = new Intent();
            intent.putExtra("likeId", mTimelineLike);
            intent.putExtra("isLike", mIsLike);
            // RESULT_OK is set on every exit; with no like posted, likeId is the empty string and
            // isLike keeps the last value of mIsLike.
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @OnClick({R.id.v_bottom_menu_outside, R.id.tv_save_image, R.id.tv_bottom_menu_cancel, R.id.iv_comment_send})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.v_bottom_menu_outside:
            case R.id.tv_bottom_menu_cancel:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

            case R.id.tv_save_image:
                // The second argument is an extension: addresses built on the download base get
                // ".jpg", any other address passes an empty string.
                if (mUrl.contains(AppConstants.TIMELINE_DOWNLOAD_URL)) {
                    new UrlDownLoadManager(this, mUrl, ".jpg");
                } else {
                    new UrlDownLoadManager(this, mUrl, "");
                }

                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

            case R.id.iv_comment_send:
                // Sends the text exactly as typed, without trimming; the send icon is only
                // clickable when the field is not empty.
                postCommentAPI(mTimelineId, et_input_comment.getText().toString(), mTeamId);
                break;
        }
    }

    /**
     * Called on each edit and once from init, so the send icon starts unclickable while the field
     * is empty.
     */
    @OnTextChanged(R.id.et_input_comment)
    public void viewOnTextChanged(Editable editable) {
        if (editable.length() > 0) {
            iv_comment_send.setClickable(true);
        } else {
            iv_comment_send.setClickable(false);
        }
    }

    private void init() {
        mTeamId = getIntent().getStringExtra("teamId");
        mTimelineId = getIntent().getStringExtra("timelineId");
        mRaffleImage = getIntent().getStringExtra("raffleImage");

        // The adapter keeps this same list object; getTimelineDetailAPI refills it in place and
        // hands it back through setDataNotify.
        mCommentLists = new ArrayList<>();
        mCommentListAdapter = new CommentListAdapter(this, mCommentLists, mRaffleImage);
        mCommentListAdapter.onItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_comment_list.setLayoutManager(linearLayoutManager);
        rv_comment_list.addItemDecoration(new ListDividerClass(this, LinearLayoutManager.VERTICAL));
        rv_comment_list.setAdapter(mCommentListAdapter);
        viewOnTextChanged(et_input_comment.getText());
    }

    private void initBottomSheet() {
        mBottomSheetBehavior = BottomSheetBehavior.from(cl_bottom_menu);

        // Hideable must be on for STATE_HIDDEN to be accepted on the next line and by the
        // callback.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // A drag that settles at the collapsed height is pushed on to hidden, so the sheet
                // only rests expanded or hidden.
                if (mBottomSheetBehavior.STATE_COLLAPSED == newState) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (mBottomSheetBehavior.STATE_HIDDEN == newState) {
                    // The dim overlay is shown in bodyImgLongClick and removed only here, once the
                    // sheet is fully hidden.
                    v_bottom_menu_outside.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // While hiding, slideOffset runs from 0 at the collapsed height down to -1 when
                // fully hidden.
                transitionBottomSheetBackgroundColor(slideOffset);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TIMELINE_IMAGE_DETAIL) {
            // A result with no data intent leaves mIsLike and the list as they were; with data,
            // mIsLike takes the photo screen's isLike and mTimelineLike keeps its value.
            if (data != null) {
                if (data.getBooleanExtra("isLike", false)) {
                    mIsLike = true;
                } else {
                    mIsLike = false;
                }

                getTimelineDetailAPI(mTeamId, mTimelineId, false);
            }
        }
    }

    @Override
    public void bodyImgClick(TimelineDetailInfo.Result result) {
        try {
            Intent intent = new Intent(TimelineDetailActivity.this, PhotoViewActivity.class);
            // Only the first image url is sent; an empty url list throws on get(0), the catch
            // below swallows it and the photo screen does not open.
            intent.putExtra("photoType", "contentImg")
                    .putExtra("timelineId", result.getId())
                    .putExtra("teamId", result.getTeam())
                    .putExtra("imgUrl", ObjectUtils.isEmpty(result.getImageUrls().get(0)) ? "" : result.getImageUrls().get(0))
                    .putExtra("content", result.getBody())
                    .putExtra("likeCount", result.getLikeCount())
                    .putExtra("commentCount", result.getCommentCount());
            startActivityForResult(intent, TIMELINE_IMAGE_DETAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bodyImgLongClick(String url) {

        TedPermission.with(TimelineDetailActivity.this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Example: "abc/1.jpg" becomes TIMELINE_DOWNLOAD_URL + "abc/1.jpg"; a url
                        // containing "http" or ".gif" is used unchanged.
                        if (!url.contains("http") && !url.contains(".gif")) {
                            mUrl = AppConstants.TIMELINE_DOWNLOAD_URL + url;
                        } else {
                            mUrl = url;
                        }

                        // The overlay is shown before the sheet expands so taps outside it reach
                        // viewOnClick and hide the sheet.
                        v_bottom_menu_outside.setVisibility(View.VISIBLE);
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                    // On denial nothing happens and the sheet stays closed.
                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public void likeClick() {
        postTimelineLikeAPI(mTimelineId, mTeamId);
    }

    @Override
    public void teamNameClick(String teamName, String teamId) {
        Intent intent = new Intent(this, TeamTimelineActivity.class);

        intent.putExtra("teamName", teamName)
                .putExtra("teamId", teamId);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    @Override
    public void myProfileClick(String userName, String userId) {

    }

    @Override
    public void userProfileClick(String userName, String userId) {

    }

    /**
     * Asks for confirmation first; only the positive button sends the report, and the dialog stays
     * open until the request returns.
     */
    @Override
    public void reportClick(String reportId) {
        AlertDialog.Builder alertDialogBuild = new AlertDialog.Builder(this);
        alertDialogBuild.setMessage(getResources().getString(R.string.s_reply_report_popup_title));

        alertDialogBuild.setNegativeButton(getResources().getString(R.string.s_story_report_popup_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuild.setPositiveButton(getResources().getString(R.string.s_story_report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postTimelineReport(mTimelineId, reportId, dialog);
            }
        });

        alertDialogBuild.show();
    }

    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        // Only the last part of the slide toward hidden changes the overlay: offset -0.6 gives
        // fraction 0.4, offset -1 gives 0 (transparent); from 0 down to -0.6 the color is left as
        // last set.
        if (slideOffset <= -0.6) {
            int colorFrom = getResources().getColor(R.color.transparent);
            int colorTo = getResources().getColor(R.color.c_1a000000);
            v_bottom_menu_outside.setBackgroundColor(interpolateColor(1 + slideOffset, colorFrom, colorTo));
        }
    }

    private void getTimelineDetailAPI(String teamId, String timelineId, boolean isMoveBottomScroll) {

        // The detail request sends the team id, the timeline id and the token as query options.
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("team", teamId);
        optionMap.put("timeline", timelineId);
        optionMap.put("access_token", DalriTixApp.token);

        // The spinner is hidden again in every callback branch below.
        progress.setVisibility(View.VISIBLE);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTimelineDetailAPI(optionMap)
                .enqueue(new Callback<TimelineDetailInfo>() {
                    @Override
                    public void onResponse(Call<TimelineDetailInfo> call, Response<TimelineDetailInfo> response) {
                        // A 2xx reply whose body carries an error is treated the same as a failed
                        // request.
                        if (response.isSuccessful() && response.body().getError() == null) {
                            mCommentLists.clear();
                            mCommentLists.addAll(response.body().getComments());
                            // Comments are shown in the reverse of the order the server sends
                            // them.
                            Collections.reverse(mCommentLists);

                            mCommentListAdapter.setDataNotify(response.body().getResult(), mCommentLists);
                            progress.setVisibility(View.GONE);

                            // Only the reload after posting a comment passes true, scrolling
                            // toward the end of the list.
                            if (isMoveBottomScroll) rv_comment_list.smoothScrollToPosition(mCommentListAdapter.getItemCount());
                        } else {
                            progress.setVisibility(View.GONE);
                            Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimelineDetailInfo> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void postCommentAPI(String timelineId, String body, String teamId) {
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("access_token", DalriTixApp.token);
        optionMap.put("body", body);
        optionMap.put("team", teamId);

        if (!teamId.equals("ALL")) {
            optionMap.put("team", teamId);
        }

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postComment(timelineId, optionMap)
                .enqueue(new Callback<AddCommentInfo>() {
                    @Override
                    public void onResponse(Call<AddCommentInfo> call, Response<AddCommentInfo> response) {
                        if (response.isSuccessful() && response.body().getError() == null) {
                            // Clearing the field fires viewOnTextChanged, so the send icon turns
                            // unclickable again before the reload.
                            et_input_comment.setText("");
                            getTimelineDetailAPI(mTeamId, mTimelineId, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCommentInfo> call, Throwable t) {}
                });
    }

    private void postTimelineLikeAPI(String timelineId, String teamId) {
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("access_token", DalriTixApp.token);
        optionMap.put("team", teamId);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(timelineId, optionMap)
                .enqueue(new Callback<TimelineLike>() {
                    @Override
                    public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                        if (response.isSuccessful() && response.body().getError() == null) {

                            // cancelLike true means this press removed the like, so mIsLike
                            // becomes false; otherwise it becomes true.
                            mTimelineLike = timelineId;
                            if (response.body().getResult().isCancelLike()) {
                                mIsLike = false;
                            } else {
                                mIsLike = true;
                            }

                            getTimelineDetailAPI(mTeamId, mTimelineId, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<TimelineLike> call, Throwable t) {}
                });
    }

    private void postTimelineReport(String timelineId, String teamId, DialogInterface dialogInterface) {
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("access_token", DalriTixApp.token);
        optionMap.put("team", teamId);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineReport(timelineId, optionMap)
                .enqueue(new Callback<ReturnBoolean>() {
                    @Override
                    public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                        // A 2xx reply with result false shows no message but still closes the
                        // dialog.
                        if (response.isSuccessful()) {
                            if (response.body().isResult()) {
                                Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.s_stroy_report_done), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                        }

                        // The dialog is dismissed in every outcome, including onFailure below.
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                        Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Blends two ARGB colors channel by channel as start + (int)(fraction * (end - start));
     * example: start alpha 0, end alpha 200, fraction 0.4 gives alpha 80, and the cast truncates
     * toward zero.
     */
    private int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Channels are shifted without masking, so each stays in 0 to 255 only for fraction
        // between 0 and 1; transitionBottomSheetBackgroundColor passes 0 to 0.4.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button takes the same path, so it also hides an open sheet before
        // leaving.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        AlertDialog.Builder alertDialogBuild = new AlertDialog.Builder(this);
        alertDialogBuild.setMessage(getResources().getString(R.string.s_reply_report_popup_title));

        alertDialogBuild.setNegativeButton(getResources().getString(R.string.s_story_report_popup_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuild.setPositiveButton(getResources().getString(R.string.s_story_report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postTimelineReport(mTimelineId, mTeamId, dialog);
            }
        });

        alertDialogBuild.show();
    }
}
