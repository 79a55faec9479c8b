/*
 * Shows one team's story timeline with pull-to-refresh and cursor paging, and a right-hand drawer
 * listing the team's members. From there the user can like, report, post, join, leave or switch to
 * this team. onCreate reads the team name and id from the intent, then asks the server for the
 * user's own team list and for the first timeline page. The own-team reply sets mMyTeamCheck and
 * mAlreadyTeam, which decide whether posting and leaving are offered or a join prompt is shown.
 * Timeline pages fill mTimelineList and mLikes; like replies, notice dismissal and detail-screen
 * results edit them and then hand both back to the timeline adapter. Switching teams is a chain:
 * the stored team is deleted first, and only that reply triggers the join, with mTransferTeam
 * telling the delete callback which path to take.
 */
package com.veltelix.jinbu.team.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.StepBetTimelineAddActivity;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;
import com.veltelix.jinbu.dialog.TeamOutDialog;
import com.veltelix.jinbu.dialog.TransferTeamDialog;
import com.veltelix.jinbu.team.adapter.TeamMemberAdapter;
import com.veltelix.jinbu.team.adapter.TeamTimelineAdapter;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.TeamDelete;
import com.veltelix.jinbu.util.retrofit.model.TeamJoin;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberInfo;
import com.veltelix.jinbu.util.retrofit.model.TimelineLike;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click callbacks of both dialogs and both adapters, so every user action in the
 * lists and dialogs comes back to this activity's network methods.
 */
public class TeamTimelineActivity extends ImageMenuAppBarActivity implements TeamOutDialog.DialogViewClick,
        TeamTimelineAdapter.TimelineItemClick, TeamMemberAdapter.TeamMemberClick, TransferTeamDialog.DialogViewClick {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; only RESULT_OK
     * replies are acted on.
     */
    private static final int TIMELINE_ADD_RETURN = 1001;
    private static final int TEAM_TIMELINE_DETAIL = 1002;
    private static final int TIMELINE_IMAGE_DETAIL = 1003;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.iv_team_go_out)
    ImageView iv_team_go_out;
    @BindView(R.id.rv_story_list)
    RecyclerView rv_story_list;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;
    @BindView(R.id.fab_add_post)
    FloatingActionButton fab_add_post;
    @BindView(R.id.tv_drawer_team_name)
    TextView tv_drawer_team_name;
    @BindView(R.id.tv_team_go_out)
    TextView tv_team_go_out;
    @BindView(R.id.li_team_go_out)
    LinearLayout li_team_go_out;
    @BindView(R.id.tv_empty_member)
    TextView tv_empty_member;
    @BindView(R.id.tv_member_count)
    TextView tv_member_count;
    @BindView(R.id.ll_intend_layout)
    LinearLayout ll_intend_layout;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_group_join)
    TextView tv_group_join;
    @BindView(R.id.ll_story_coatchmark)
    LinearLayout ll_story_coatchmark;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarWaiting)
    ProgressBar progressBarWaiting;

    @BindView(R.id.v_bottom_line)
    View v_bottom_line;

    @BindString(R.string.s_common_error_network) String error_network;
    @BindString(R.string.team_first_register) String team_first_register;
    @BindString(R.string.team_story_join_intend) String team_story_join_intend;

    /**
     * Item count of the most recent timeline page; zero means the server had nothing after the
     * cursor.
     */
    private int mResponseSize = 0;
    private String mTeamName = "";
    private String mTeamId = "";
    /**
     * Paging cursor: id and team of the last item received, sent as lastId and lastTeam on the
     * next request. Empty strings ask for the first page, and mLastId is also compared against
     * each reply to drop stale ones.
     */
    private String mLastId = "";
    private String mLastTeam = "";
    /**
     * Does two jobs. When true, the next timeline reply replaces the whole list and the scroll
     * listener may request more. The scroll listener sets it false for a next-page request, so
     * that reply is appended, and an empty appended page leaves it false, which stops further
     * paging until resetData.
     */
    private boolean mRefresh = true;

    /**
     * True when the team on screen matches the first entry of the user's own team list; it gates
     * the leave action and the empty-timeline coachmark.
     */
    private boolean mMyTeamCheck = false;
    /**
     * Set after a successful join or leave so that onBackPressed returns the teamChange extra to
     * the caller.
     */
    private boolean mTeamChange = false;
    /**
     * True when the user's team list is non-empty; the join button then opens the transfer dialog
     * instead of joining directly.
     */
    private boolean mAlreadyTeam = false;

    /**
     * Read by the delete callback: true means rejoin this team after deleting the old one
     * (switch), false means show the non-member layout (leave).
     */
    private boolean mTransferTeam = false;

    private SharedPreferences mPref;

    private TeamTimelineAdapter mTeamTimelineAdapter;
    private TeamMemberAdapter mTeamMemberAdapter;

    private TeamOutDialog mTeamOutDialog;
    private TransferTeamDialog mTransferTeamDialog;

    /**
     * Timeline rows handed to the adapter. When the notice is enabled, index 0 holds null as the
     * notice slot, so real posts start at index 1.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineList;
    /**
     * Ids of timelines the user has liked, kept in step with the server replies and passed to the
     * adapter with the list.
     */
    private ArrayList<String> mLikes;
    private Timelineinfo.Notice mNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_story);
        // Lets this screen appear over the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setAppBarMenuImage(R.drawable.ic_grouplist);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Must run before setAppBar and init, which read mTeamName, and before the requests, which
        // send mTeamId.
        setIntentData();

        setAppBar();
        // init creates the lists and adapters that the request callbacks write to, so it has to
        // come before the two requests.
        init();
        // The two requests are independent and their replies may arrive in either order.
        getMyTeamListAPI();
        getTimelineListAPI(mTeamId, mLastId, mLastTeam);

    }

    private void setAppBar(){
        // Long names get a smaller title: a 14-character name is over 11, so 14 is used; an
        // 8-character name gets 18.
        setAppBarTitle("#" + mTeamName);

        if(!ObjectUtils.isEmpty(mTeamName)){
            if(mTeamName.length() > 11){
                setAppBarTitleTextSize(14);
            }else{
                setAppBarTitleTextSize(18);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * AppBarBackgroundLayout is bound here but matches no case, so a tap on it does nothing in
     * this method.
     */
    @OnClick({R.id.AppBarBackgroundLayout, R.id.iv_team_go_out, R.id.fab_add_post, R.id.tv_group_join, R.id.tv_team_go_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_team_go_out:
            case R.id.tv_team_go_out:
                // Leaving is offered only when this is the user's own team; otherwise the tap is
                // ignored.
                if (mMyTeamCheck) {
                    mTeamOutDialog = new TeamOutDialog(this);
                    mTeamOutDialog.onClick(this);
                    mTeamOutDialog.show();
                }

                break;
            case R.id.fab_add_post:
                Intent addIntent = new Intent(this, StepBetTimelineAddActivity.class);
                addIntent.putExtra("selectTeamName", mTeamName);
                addIntent.putExtra("selectTeamId", mTeamId);

                startActivityForResult(addIntent, TIMELINE_ADD_RETURN);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);

                break;

            case R.id.tv_group_join:
                // A user who already has a team must confirm a switch; a user with no team joins
                // straight away.
                if(mAlreadyTeam){
                    mTransferTeamDialog = new TransferTeamDialog(this);
                    mTransferTeamDialog.onClick(this);
                    mTransferTeamDialog.show();

                }else{
                    teamJoinAPI(mTeamId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open member drawer and only leaves the screen on the next
        // press.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
            drawer_layout.closeDrawers();

        } else {
            // Both paths report RESULT_OK; the teamChange extra is attached only after a join or
            // leave on this screen.
            if (mTeamChange) {
                Intent intent = new Intent();
                intent.putExtra("teamChange", mTeamChange);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK);
            }

            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TIMELINE_ADD_RETURN:

                    // Resetting the cursor and mRefresh makes the reload fetch the first page and
                    // replace the list, so the new post shows up.
                    resetData();
                    mTeamTimelineAdapter.clearAdapter();
                    getTimelineListAPI(mTeamId, mLastId, mLastTeam);

                    break;

                case TEAM_TIMELINE_DETAIL:

                    // The detail screen reports the final like state of one timeline; mirroring it
                    // into mLikes keeps the list's like marks in step without a reload.
                    if(data != null){
                        if (data.getBooleanExtra("isLike", false)) {
                            mLikes.add(data.getStringExtra("likeId"));
                        } else {
                            // ArrayList.remove(Object) drops the first equal id and does nothing
                            // if the id is absent.
                            mLikes.remove(data.getStringExtra("likeId"));
                        }
                        mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
                    }
                    break;

                case TIMELINE_IMAGE_DETAIL:

                    if(data != null){
                        if (data.getBooleanExtra("isLike", false)) {
                            mLikes.add(data.getStringExtra("likeId"));
                        } else {
                            mLikes.remove(data.getStringExtra("likeId"));
                        }
                        mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
                    }
                    break;
            }
        }
    }

    private void setIntentData() {
        // Missing extras leave mTeamName and mTeamId null, and those nulls then reach the title
        // and the requests.
        if (getIntent() != null) {
            mTeamName = getIntent().getStringExtra("teamName");
            mTeamId = getIntent().getStringExtra("teamId");
        }
    }

    private void init() {
        // Both lists are owned here and shared by reference with the adapter through
        // setDataNotify.
        mTimelineList = new ArrayList<>();
        mLikes = new ArrayList<>();

        tv_drawer_team_name.setText("#" + mTeamName);

        mTeamTimelineAdapter = new TeamTimelineAdapter(this);
        mTeamMemberAdapter = new TeamMemberAdapter(this);

        // Declared final because the scroll listener below reads it to find the visible range.
        final LinearLayoutManager llm_story = new LinearLayoutManager(this);
        LinearLayoutManager llm_member = new LinearLayoutManager(this);

        mTeamMemberAdapter.onItemClickListener(this);
        mTeamTimelineAdapter.onItemClickListener(this);

        rv_story_list.setLayoutManager(llm_story);
        rv_story_list.setAdapter(mTeamTimelineAdapter);

        // Ties the add-post button to scrolling of the story list.
        fab_add_post.attachToRecyclerView(rv_story_list);

        rv_member_list.setLayoutManager(llm_member);
        rv_member_list.setAdapter(mTeamMemberAdapter);

        sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page. The spinner is stopped once the
                // timeline response or failure arrives.
                resetData();
                getTimelineListAPI(mTeamId, mLastId, mLastTeam);

            }
        });

        // Loads the next page once the list is scrolled to its end
        rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // False while a next-page request is in flight or after an empty page, which
                // prevents duplicate and endless requests.
                if (!mRefresh) {
                    return;
                }

                int visibleItemCount = llm_story.getChildCount();
                int totalItemCount = llm_story.getItemCount();
                int pastVisibleItems = llm_story.findFirstVisibleItemPosition();

                // Example: the first visible row is 5, 6 rows are visible and there are 11 in
                // total, so 5 + 6 >= 11 and the next page is requested.
                if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                    // Lists of 10 rows or fewer never page; a first page of 8 posts plus the
                    // notice slot is 9 rows and stays as it is.
                    if(totalItemCount > 10 ){
                        mRefresh = false;
                        getTimelineListAPI(mTeamId, mLastId, mLastTeam);
                    }
                }
            }
        });

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Members are fetched fresh on each opening, with the spinner shown until the
                // reply or failure hides it.
                if (drawerView != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    getMemberListAPI(mTeamId);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView != null) {
                    progressBar.setVisibility(View.GONE);
                    // A new empty adapter ensures the next opening does not show the previous
                    // member list while the new one loads.
                    mTeamMemberAdapter = null;
                    mTeamMemberAdapter = new TeamMemberAdapter(TeamTimelineActivity.this);
                    mTeamMemberAdapter.onItemClickListener(TeamTimelineActivity.this);
                    rv_member_list.setAdapter(mTeamMemberAdapter);
                    // Membership may have changed from the drawer (leave or switch), so the
                    // own-team state and the buttons are checked again.
                    getMyTeamListAPI();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Clearing the cursor makes the next request a first-page one. Any reply still in flight for
     * the old cursor then fails the lastId check and is ignored.
     */
    private void resetData() {
        mLastId = "";
        mLastTeam = "";
        mRefresh = true;
    }

    @Override
    public void noticeClick() {
        // Dismissal persists through NOTICE_VISIBLE=false, so later first-page loads no longer
        // reserve the null slot at index 0.
        if (mTimelineList.size() != 0) {
            mPref.edit().putBoolean("NOTICE_VISIBLE", false).apply();
            // Assumes index 0 is the notice slot; the check above only guards an empty list.
            mTimelineList.remove(0);
            mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);

        }
    }

    @Override
    public void contentClick(String teamId, String timelineId) {
        // Uses TEAM_TIMELINE_DETAIL so that like changes made on the detail screen come back
        // through onActivityResult.
        startActivityForResult(new Intent(this, TimelineDetailActivity.class).putExtra("teamId", teamId).putExtra("timelineId", timelineId), TEAM_TIMELINE_DETAIL);
    }

    @Override
    public void likeClick(String timelineId, String teamId) {
        // The server toggles the like; its reply says whether it was added or cancelled.
        postTimelineLikeAPI(timelineId, teamId);
    }

    @Override
    public void reportClick(final String postId, final String team) {
        // A confirmation dialog comes first; nothing is sent until the positive button is pressed.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getResources().getString(R.string.s_reply_report_popup_title));

        alertDialog.setNegativeButton(getResources().getString(R.string.s_story_report_popup_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.setPositiveButton(getResources().getString(R.string.s_story_report),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is passed along and dismissed only when the report call
                        // finishes, whether it succeeds or fails.
                        postTimelineReport(postId, team, dialog);
                    }
                });

        alertDialog.show();
    }

    @Override
    public void profileClick(String mUserId, String mUserName) {

    }

    @Override
    public void onClickPositive() {
        // Deletes the team on screen with mTransferTeam false, so the delete reply switches the
        // screen to the non-member layout instead of rejoining.
        mTransferTeam = false;
        teamDeleteAPI(mTeamId);


    }

    @Override
    public void memberProfileClick(String userId, String userName) {

    }

    @Override
    public void onUseClick() {
        // Switch flow: delete the team stored in KEY_MY_TEAM_ID first; the delete reply then joins
        // mTeamId because mTransferTeam is true.
        mTransferTeam = true;
        progressBarWaiting.setVisibility(View.VISIBLE);
        // With no stored team id there is nothing to delete, so the spinner is hidden and no
        // request is sent.
        if (!TextUtils.isEmpty(mPref.getString("KEY_MY_TEAM_ID", ""))) {
            teamDeleteAPI(mPref.getString("KEY_MY_TEAM_ID", ""));
        } else {
            progressBarWaiting.setVisibility(View.GONE);
        }
    }

    // 대표 팀으로 등록
    private void teamJoinAPI(String id) {
        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamJoin> request = mManager.putTeamJoinAPI(DalriTixApp.token, id);

        request.enqueue(new Callback<TeamJoin>() {
            @Override
            public void onResponse(Call<TeamJoin> call, Response<TeamJoin> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP status can still carry an error in the body, which is
                    // shown as a network error toast.
                    if(response.body().getError()==null) {
                        // These keys record the user's team; onUseClick later reads KEY_MY_TEAM_ID
                        // to know which team to delete in a switch.
                        mPref.edit().putBoolean("TEAM_JOIN_CHECK", true).apply();
                        mPref.edit().putString("KEY_MY_TEAM_ID", mTeamId).apply();
                        mPref.edit().putString("KEY_MY_TEAM_NAME", mTeamName).apply();

                        ll_intend_layout.setVisibility(View.GONE);
                        li_team_go_out.setVisibility(View.VISIBLE);
                        fab_add_post.setVisibility(View.VISIBLE);

                        // Sets the own-team flag so an empty first page now shows the coachmark,
                        // then reloads the timeline from the start.
                        mMyTeamCheck = true;
                        mTeamChange = true;
                        resetData();
                        getTimelineListAPI(mTeamId, mLastId, mLastTeam);
                    }else{
                        Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }


                    // Checked whether or not the body reported an error.
                    if(response.body().isFirstRegister()){
                        Toast.makeText(TeamTimelineActivity.this, team_first_register, Toast.LENGTH_SHORT).show();
                    }

                    // During a switch the spinner was shown by teamDeleteAPI before this join, so
                    // it is hidden here.
                    if(mTransferTeam){
                        if(progressBarWaiting.isShown()){
                            progressBarWaiting.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // An HTTP error hides the spinner and leaves the screen state unchanged.
                    progressBarWaiting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TeamJoin> call, Throwable t) {
                progressBarWaiting.setVisibility(View.GONE);
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();

            }
        });
    }

    // 대표 팀 삭제
    private void teamDeleteAPI(String id) {
        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamDelete> request = mManager.deleteTeamAPI(id, DalriTixApp.token);

        request.enqueue(new Callback<TeamDelete>() {
            @Override
            public void onResponse(Call<TeamDelete> call, Response<TeamDelete> response) {
                // Hidden first on every reply; the switch path shows it again while the follow-up
                // join runs.
                progressBarWaiting.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if(response.body().getError()==null){
                        // The result is compared as the string "true"; any other value leaves the
                        // preferences and the screen untouched.
                        if (response.body().getResult().equals("true")) {
                            mPref.edit().putBoolean("TEAM_JOIN_CHECK", false).apply();
                            // The stored team is cleared before any rejoin, so a failed join in a
                            // switch leaves the user with no stored team.
                            mPref.edit().putString("KEY_MY_TEAM_ID", null).apply();
                            mPref.edit().putString("KEY_MY_TEAM_NAME", null).apply();
                            if (mTransferTeam) {
                                progressBarWaiting.setVisibility(View.VISIBLE);
                                teamJoinAPI(mTeamId);

                            } else {
                                // Leave path: show the join prompt, hide posting, leaving and the
                                // coachmark, and close the drawer where the leave was started.
                                ll_intend_layout.setVisibility(View.VISIBLE);
                                ll_story_coatchmark.setVisibility(View.GONE);
                                li_team_go_out.setVisibility(View.GONE);
                                fab_add_post.setVisibility(View.GONE);
                                drawer_layout.closeDrawers();
                                mTeamChange = true;
                                mMyTeamCheck = false;
                            }
                        }
                    }else{
                        Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }


                }
            }

            @Override
            public void onFailure(Call<TeamDelete> call, Throwable t) {
                progressBarWaiting.setVisibility(View.GONE);
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests one page of up to 20 items after the (lastId, lasTeam) cursor. The reply either
     * replaces or extends the list depending on mRefresh at the time it arrives.
     */
    private void getTimelineListAPI(String teamId, final String lastId, String lasTeam) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", teamId);
        // Page size; the scroll listener's 10-row threshold is half of this.
        map.put("limit", "20");
        // lastId is captured final so the reply can be matched against the current cursor below.
        map.put("lastId", lastId);
        map.put("lastTeam", lasTeam);

        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<Timelineinfo> request = mManager.getTimelineListAPI(map);

        request.enqueue(new Callback<Timelineinfo>() {
            @Override
            public void onResponse(Call<Timelineinfo> call, Response<Timelineinfo> response) {
                // A reply to a request made before a refresh belongs to a list that is gone.
                if(!lastId.equals(mLastId)) return;
                if(response.isSuccessful()){
                    if(response.body().getError()==null){
                        // First-page path: the adapter and both lists are rebuilt from this reply
                        // alone.
                        if (mRefresh) {
                            mTeamTimelineAdapter.clearAdapter();
                            mTimelineList.clear();
                            mLikes.clear();
                            // Like and append paths read the page size again, so it reflects only
                            // the latest reply.
                            mResponseSize = response.body().getResult().size();

                            // The notice slot is reserved whenever the notice is enabled, even if
                            // the reply carries no notice; mNotice then keeps any earlier value.
                            if (mPref.getBoolean("NOTICE_VISIBLE", true)) {
                                if (response.body().getNotice() != null) {
                                    mNotice = new Timelineinfo.Notice();
                                    mNotice.setTitle(response.body().getNotice().getTitle());
                                    mNotice.setDetail(response.body().getNotice().getDetail());
                                }

                                // Placeholder slot for the notice item at the top of the list
                                mTimelineList.add(0, null);

                                for (int i = 0; i < mResponseSize; i++) {
                                    // Each result shifts down by one behind the null slot: 3
                                    // results give [null, r0, r1, r2].
                                    mTimelineList.add((i + 1), response.body().getResult().get(i));
                                }

                            } else {
                                for (int i = 0; i < mResponseSize; i++) {
                                    mTimelineList.add(i, response.body().getResult().get(i));
                                }
                            }

                            // Likes from the reply replace the earlier set because mLikes was
                            // cleared above.
                            for (String like : response.body().getLikes()) {
                                mLikes.add(like);
                            }

                            // The last item of the page becomes the cursor for the next request.
                            if (mResponseSize != 0) {
                                mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                mLastTeam = response.body().getResult().get(mResponseSize - 1).getTeam();
                                mRefresh = true;

                                ll_story_coatchmark.setVisibility(View.GONE);

                            } else {
                                // An empty first page shows the coachmark only to members of this
                                // team.
                                if (mMyTeamCheck) {
                                    ll_story_coatchmark.setVisibility(View.VISIBLE);
                                } else {
                                    ll_story_coatchmark.setVisibility(View.GONE);
                                }
                            }

                            mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);

                        } else {
                            // Append path: the page is added after the existing rows, and its
                            // likes are added to mLikes.
                            mResponseSize = response.body().getResult().size();

                            for (Timelineinfo.TimelineModel model : response.body().getResult()) {
                                mTimelineList.add(model);
                            }

                            for (String like : response.body().getLikes()) {
                                mLikes.add(like);
                            }

                            // An empty appended page leaves mRefresh false, so scrolling to the
                            // end sends no more requests.
                            if (mResponseSize != 0) {
                                mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                mLastTeam = response.body().getResult().get(mResponseSize - 1).getTeam();
                                mRefresh = true;

                            }

                            mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);

                        }
                        // Stops the pull-to-refresh spinner once a successful reply has been
                        // applied.
                        if (sl_refresh.isRefreshing()) {
                            sl_refresh.setRefreshing(false);
                        }
                    } else {
                        // After an error body or HTTP error, mRefresh is set true so that paging
                        // can retry; the list is kept as it was.
                        mRefresh = true;
                        sl_refresh.setRefreshing(false);
                    }
                } else {
                    mRefresh = true;
                    sl_refresh.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<Timelineinfo> call, Throwable t) {
                // A network failure also sets mRefresh true and shows a toast; the cursor is not
                // changed.
                mRefresh = true;
                sl_refresh.setRefreshing(false);
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads the drawer's member list and count for the given team id, shown while the drawer is
     * open.
     */
    private void getMemberListAPI(String memberListId) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", memberListId);

        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamMemberInfo> request = mManager.getMemberListAPI(map);

        request.enqueue(new Callback<TeamMemberInfo>() {
            @Override
            public void onResponse(Call<TeamMemberInfo> call, Response<TeamMemberInfo> response) {
                if (response.isSuccessful()) {
                    if(response.body().getError()==null){

                        // With members the list is filled together with the friends set from the
                        // same reply; with none, only the empty label is shown.
                        if(response.body().getResult().size()>0){
                            tv_empty_member.setVisibility(View.GONE);
                            mTeamMemberAdapter.setDataNotify(response.body().getResult(), response.body().getFriends());
                        }else{
                            tv_empty_member.setVisibility(View.VISIBLE);

                        }

                        // The count arrives as a string and is shown only when it parses as an
                        // int.
                        if(!TextUtils.isEmpty(response.body().getMemberCount())){
                            try{
                                int count = Integer.parseInt(response.body().getMemberCount());
                                tv_member_count.setVisibility(View.VISIBLE);
                                tv_member_count.setText(String.format("%s명", Utils.numberFormat(count)));

                            }catch (NumberFormatException e){
                                // A non-numeric count is logged, and the count view keeps whatever
                                // visibility and text it had.
                                e.printStackTrace();
                            }

                        }else{
                            tv_member_count.setVisibility(View.GONE);

                        }
                    }
                }
                // The spinner is hidden after any reply, including HTTP errors and error bodies.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<TeamMemberInfo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(TeamTimelineActivity.this,error_network, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Decides whether the team on screen is the user's team and switches the join prompt, leave
     * row, divider and add button to match.
     */
    private void getMyTeamListAPI() {
        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<MyTeamListInfo> request = mManager.getMyTeamListAPI(DalriTixApp.token);

        request.enqueue(new Callback<MyTeamListInfo>() {
            @Override
            public void onResponse(Call<MyTeamListInfo> call, Response<MyTeamListInfo> response) {
                if(response.isSuccessful()){
                    if(response.body().getError()==null){
                        if (response.body().getResult().size() > 0) {
                            // Only the first entry of the user's team list is compared, and by
                            // name against mTeamName, not by id.
                            if (response.body().getResult().get(0).getName().equals(mTeamName)) {
                                v_bottom_line.setVisibility(View.VISIBLE);
                                li_team_go_out.setVisibility(View.VISIBLE);
                                fab_add_post.setVisibility(View.VISIBLE);
                                ll_intend_layout.setVisibility(View.GONE);

                                mMyTeamCheck = true;

                            } else {
                                tv_group_name.setText("[" +  mTeamName + "]" + team_story_join_intend);
                                ll_intend_layout.setVisibility(View.VISIBLE);
                                v_bottom_line.setVisibility(View.GONE);
                                li_team_go_out.setVisibility(View.GONE);
                                fab_add_post.setVisibility(View.GONE);

                                mMyTeamCheck = false;

                            }
                            // Set for any non-empty list, even when that team is not this one;
                            // this routes the join button to the transfer dialog.
                            mAlreadyTeam= true;

                        } else {
                            // With no team at all, the join prompt is shown and the join button
                            // joins directly.
                            tv_group_name.setText("[" +  mTeamName + "]" + team_story_join_intend);
                            ll_intend_layout.setVisibility(View.VISIBLE);
                            v_bottom_line.setVisibility(View.GONE);
                            li_team_go_out.setVisibility(View.GONE);
                            fab_add_post.setVisibility(View.GONE);

                            mMyTeamCheck = false;
                            mAlreadyTeam= false;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTeamListInfo> call, Throwable t) {
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reports a post for the given team and tells the user whether the request went through.
     */
    private void postTimelineReport(String reportId, String team, final DialogInterface dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", team);

        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<ReturnBoolean> request = mManager.postTimelineReport(reportId, map);
        request.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if(response.isSuccessful()) {
                    Toast.makeText(TeamTimelineActivity.this, getResources().getString(R.string.s_stroy_report_done), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(TeamTimelineActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();

                }

                // Dismissed after any reply so the dialog stays up while the request runs.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                Toast.makeText(TeamTimelineActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a like toggle and updates mLikes from the server's answer rather than guessing the new
     * state.
     */
    private void postTimelineLikeAPI(final String timelineId, final String team) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", team);

        DalriTixAPI mManager = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TimelineLike> request = mManager.postTimelineLikeAPI(timelineId, map);

        request.enqueue(new Callback<TimelineLike>() {
            @Override
            public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                if(response.isSuccessful()) {
                    if(response.body().getError()==null){
                        // A cancelled like removes the first matching id; otherwise the id is
                        // added and redrawn as liked.
                        if (response.body().getResult().isCancelLike()) {
                            mLikes.remove(timelineId);

                        } else {
                            mLikes.add(timelineId);

                        }

                        mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
                    }
                }
            }

            @Override
            public void onFailure(Call<TimelineLike> call, Throwable t) {
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        // Goes through onBackPressed so the drawer check and the teamChange result work the same
        // as for the hardware back key.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // Opening the drawer fires onDrawerOpened, which loads the member list.
        drawer_layout.openDrawer(Gravity.RIGHT, true);
    }
}
