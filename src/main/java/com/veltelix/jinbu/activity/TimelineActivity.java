/*
 * Shows a paged feed of posts, either for every team ("ALL") or for one of the user's teams, with
 * a right-side drawer that lists the members of the current team. On create it fetches the user's
 * team list. That reply rebuilds mMyTeamLists, with a synthetic "ALL" entry at index 0, resets the
 * feed state and requests the first page. Pages come from getTimelineListAPI, using the last
 * post's id and team as a cursor; mRefresh both allows scroll-triggered paging and tells the reply
 * handler whether it is building a first page or appending. Liked post ids live in mLikes, which
 * is handed to the adapter with every redraw and updated by the like call and by detail screens.
 * Leaving a team goes from a confirmation dialog to a delete call, preference cleanup and a reload
 * of the team list.
 */
package com.veltelix.jinbu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity;
import com.veltelix.jinbu.adapter.TimelineListAdapter;
import com.veltelix.jinbu.dialog.TeamOutDialog;
import com.veltelix.jinbu.team.activity.TeamSearchActivity;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.team.adapter.TeamMemberAdapter;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.WrapContentLinearLayoutManager;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.TeamDelete;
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
 * Hosts the feed and member lists and receives their row clicks. Through
 * TeamOutDialog.DialogViewClick it also receives the confirm button of the leave-team dialog,
 * which triggers the delete call.
 */
public class TimelineActivity extends ImageMenuAppBarActivity implements TimelineListAdapter.TimelineItemClick, TeamMemberAdapter.TeamMemberClick, TeamOutDialog.DialogViewClick {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * value must stay distinct.
     */
    private static final int TIMELINE_ADD_RETURN = 1001;
    private static final int TEAM_TIMELINE_DETAIL = 1002;
    private static final int TIMELINE_IMAGE_DETAIL = 1003;
    private static final int TEAM_STORY_RETURN = 1004;
    private static final int TEAM_SEARCH_RETURN = 1005;

    @BindView(R.id.rl_more_loding)
    RelativeLayout rl_more_loding;
    @BindView(R.id.pb_first_loading)
    ProgressBar pb_first_loading;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.fab_add_post)
    FloatingActionButton fab_add_post;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;
    @BindView(R.id.rv_story_list)
    RecyclerView rv_story_list;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.tv_drawer_team_name)
    TextView tv_drawer_team_name;
    @BindView(R.id.li_team_go_out)
    LinearLayout li_team_go_out;
    @BindView(R.id.tv_team_go_out)
    TextView tv_team_go_out;
    @BindView(R.id.iv_team_go_out)
    ImageView iv_team_go_out;
    @BindView(R.id.v_team_underline)
    View v_team_underline;
    @BindView(R.id.tv_member_count)
    TextView tv_member_count;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.tv_empty_member)
    TextView tv_empty_member;
    @BindView(R.id.li_story_coatchmark)
    LinearLayout li_story_coatchmark;

    @BindString(R.string.s_story_title)
    String s_timeline;
    @BindString(R.string.s_common_error_network)
    String error_network;

    /**
     * Holds the NOTICE_VISIBLE flag, read on every first page, and the stored team keys cleared
     * after leaving a team.
     */
    private SharedPreferences mPref;
    private TimelineListAdapter mTimelineListAdapter;
    private TeamMemberAdapter mTeamMemberAdapter;
    /**
     * Feed rows in display order; after a first page with the notice enabled, index 0 holds null
     * as the notice slot.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineLists;
    private ArrayList<MyTeamListInfo.MyTeamModel> mMyTeamLists;
    private Timelineinfo.Notice mNotice;
    private TimelineEvent mTimelineEvent;
    private TeamOutDialog mTeamOutDialog;
    /**
     * Ids of posts the user has liked, filled from each page's likes array and kept in step with
     * like calls and detail-screen results.
     */
    private ArrayList<String> mLikes;

    /**
     * Number of posts in the last reply; 0 marks an empty page.
     */
    private int mResponseSize = 0;
    /**
     * Id of the current team, compared with "ALL" to choose between opening team search and
     * opening the member drawer.
     */
    private String mTeamId = "ALL";
    private String mTeamName = "전체";
    /**
     * Cursor for the next page: the id and team of the last post received, both empty before the
     * first page.
     */
    private String mLastId = "";
    private String mLastTeamId = "";
    /**
     * True when a reply should be treated as a first page and when scrolling may ask for more; set
     * false while a scroll-triggered page is pending.
     */
    private boolean mRefresh = true;

    /**
     * False until the first tab selection has been handled; the listener uses it to treat that
     * first callback differently.
     */
    private boolean mIsTabClick = false;

    @BindColor(R.color.c_c7c7c7)
    int c_c7c7c7;
    @BindColor(R.color.c_383838)
    int c_383838;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        setAppBarTitle(s_timeline);

        // Lets the screen show over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // init must run before the team list request, because that reply uses the adapters and
        // lists it creates.
        init();
        getMyTeamListAPI();
    }

    private void init() {
        mTimelineLists = new ArrayList<>();
        mMyTeamLists = new ArrayList<>();
        mLikes = new ArrayList<>();

        // Kept final so the scroll listener below can read its counts.
        final WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        rv_story_list.setLayoutManager(wrapContentLinearLayoutManager);
        rv_story_list.setFocusable(false);
        rv_story_list.setHasFixedSize(true);
        rv_story_list.setNestedScrollingEnabled(true);
        mTimelineListAdapter = new TimelineListAdapter(this);
        mTimelineListAdapter.onItemClickListener(this);
        rv_story_list.setAdapter(mTimelineListAdapter);
        // Ties the floating button to the list's scrolling, so it hides and shows as the list
        // scrolls.
        fab_add_post.attachToRecyclerView(rv_story_list);

        mTeamMemberAdapter = new TeamMemberAdapter(this);
        mTeamMemberAdapter.onItemClickListener(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(TimelineActivity.this);
        rv_member_list.setLayoutManager(linearLayoutManager1);
        rv_member_list.setAdapter(mTeamMemberAdapter);

        // Pull-to-refresh keeps the current team (reset with true) and reloads its first page from
        // an empty cursor.
        sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTimelineListAdapter.clearAdapter();
                timelineDataReset(true);
                getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
            }
        });

        // Loads the next page once the end of the list is reached
        rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A scroll-triggered request is already pending, so further scroll events are
                // ignored until its reply sets mRefresh back to true.
                if (!mRefresh) {
                    return;
                }
                int visibleItemCount = wrapContentLinearLayoutManager.getChildCount();
                int totalItemCount = wrapContentLinearLayoutManager.getItemCount();
                int pastVisibleItems = wrapContentLinearLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last row is on screen: for example, 5 visible rows from position
                // 16 with 21 items gives 21 >= 21. Lists of 10 items or fewer never page.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount && totalItemCount > 10) {
                    // Cleared before the request so the reply takes the append branch and no
                    // second request starts meanwhile.
                    mRefresh = false;
                    getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                }
            }
        });

        // Locked closed so the user cannot swipe the drawer open; onClickAppBarMenuBtn opens it
        // from code, which the lock still allows.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each opening reloads the members of the current team and shows the spinner until
                // that reply or failure hides it.
                if (drawerView != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    getMemberListAPI(mTeamId);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView != null) {
                    // Closing empties the member list, so the next opening does not show a
                    // previous team's members while loading.
                    progressBar.setVisibility(View.GONE);
                    mTeamMemberAdapter.clearAdapter();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open member drawer; only a second press leaves the screen.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
            drawer_layout.closeDrawers();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.none, R.anim.slide_out_right);
        }
    }

    @OnClick({R.id.fab_add_post, R.id.li_team_go_out, R.id.iv_team_go_out, R.id.tv_team_go_out})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_post:
                // The add screen receives the current team so a new post can default to it; its
                // result comes back as TIMELINE_ADD_RETURN.
                startActivityForResult(new Intent(this, StepBetTimelineAddActivity.class).putExtra("selectTeamId", mTeamId).putExtra("selectTeamName", mTeamName), TIMELINE_ADD_RETURN);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            // All three views of the leave-team row open the same confirmation dialog; its confirm
            // button calls onClickPositive.
            case R.id.li_team_go_out:
            case R.id.iv_team_go_out:
            case R.id.tv_team_go_out:
                mTeamOutDialog = new TeamOutDialog(this);
                mTeamOutDialog.onClick(this);
                mTeamOutDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TIMELINE_ADD_RETURN:
                if (data != null) {
                    // An empty "team" extra sends the feed back to "ALL" (reset with false);
                    // otherwise the current team's first page is reloaded.
                    if (TextUtils.isEmpty(data.getStringExtra("team"))) {
                        mTimelineListAdapter.clearAdapter();
                        timelineDataReset(false);
                        getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                    } else {
                        mTimelineListAdapter.clearAdapter();
                        timelineDataReset(true);
                        getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                    }
                }
                break;
            case TEAM_TIMELINE_DETAIL:
                if (data != null) {
                    // Detail screens report the final like state of one post, so the id is added
                    // or its first occurrence removed, and the adapter is redrawn with the same
                    // lists.
                    if (data.getBooleanExtra("isLike", false)) {
                        mLikes.add(data.getStringExtra("likeId"));
                    } else {
                        mLikes.remove(data.getStringExtra("likeId"));
                    }
                    mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                }
                break;
            case TIMELINE_IMAGE_DETAIL:
                if (data != null) {
                    if (data.getBooleanExtra("isLike", false)) {
                        mLikes.add(data.getStringExtra("likeId"));
                    } else {
                        mLikes.remove(data.getStringExtra("likeId"));
                    }
                    mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                }
                break;
            case TEAM_STORY_RETURN:
                // Only a reported team change reloads the team list; that reload makes the first
                // server team current again.
                if (data != null && data.getBooleanExtra("teamChange", false)) {
                    getMyTeamListAPI();
                }
                break;
            case TEAM_SEARCH_RETURN:
                if (data != null && data.getBooleanExtra("teamChange", false)) {
                    getMyTeamListAPI();
                }
                break;
        }
    }

    /**
     * Clears the rows, likes and cursor, and sets mRefresh so the next reply is built as a first
     * page. With refresh false it also returns to the "ALL" team. Callers clear the adapter first
     * and then request a page.
     */
    public void timelineDataReset(boolean refresh) {
        if (!refresh) {
            mTeamId = "ALL";
            mTeamName = "전체";
        }

        mTimelineLists.clear();
        mLikes.clear();
        mLastId = "";
        mLastTeamId = "";
        mRefresh = true;
    }

    /**
     * Rebuilds the team list with "ALL" at index 0 followed by the server's teams in order, so tab
     * lookups by position use index 1 for the first real team. An empty input leaves only the
     * "ALL" entry.
     */
    private void setTeamData(ArrayList<MyTeamListInfo.MyTeamModel> myTeamModels) {
        mMyTeamLists.clear();
        MyTeamListInfo myTeamListInfo = new MyTeamListInfo();
        MyTeamListInfo.MyTeamModel myTeamModel = myTeamListInfo.getMyTeamModel();
        myTeamModel.setId("ALL");
        myTeamModel.setName("전체");
        mMyTeamLists.add(myTeamModel);

        for (int i = 0; i < myTeamModels.size(); i++) {
            mMyTeamLists.add(myTeamModels.get(i));
        }
    }

    /**
     * Notified with the id and name of the team chosen by a tab.
     */
    public interface TimelineEvent {
        void setIcon(String teamId, String teamName);
    }

    /**
     * Stores a single listener, replacing any earlier one; with none set, tab changes still load
     * the feed but notify nobody.
     */
    public void setTimelineEventListener(TimelineEvent timelineMenu) {
        mTimelineEvent = timelineMenu;
    }

    /**
     * Maps tab positions onto mMyTeamLists indexes, so the tabs must follow the same order as
     * setTeamData.
     */
    public class TabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // On the first callback only position 1 reloads the feed; any other position just
            // notifies the listener. Every later selection is a real switch.
            if (!mIsTabClick) {
                if (tab.getPosition() == 1) {
                    setTabTimeline(tab);
                }
                if (mTimelineEvent != null) {
                    mTimelineEvent.setIcon(mMyTeamLists.get(tab.getPosition()).getId(), mMyTeamLists.get(tab.getPosition()).getName());
                }
            } else {
                // A tab tagged "TeamSearch" opens team search instead of changing the feed; its
                // result can trigger a team list reload.
                if (tab.getTag().toString().equals("TeamSearch")) {
                    startActivityForResult(new Intent(TimelineActivity.this, TeamSearchActivity.class), TEAM_SEARCH_RETURN);
                } else {
                    setTabTimeline(tab);
                    if (mTimelineEvent != null) {
                        mTimelineEvent.setIcon(mMyTeamLists.get(tab.getPosition()).getId(), mMyTeamLists.get(tab.getPosition()).getName());
                    }
                }
            }
            // Set after the first callback, so every later selection takes the else branch.
            mIsTabClick = true;
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting a team tab does nothing; only the search tab reacts again, so search can
            // be reopened without choosing another tab.
            if (tab.getTag().toString().equals("TeamSearch")) {
                startActivityForResult(new Intent(TimelineActivity.this, TeamSearchActivity.class), TEAM_SEARCH_RETURN);
                return;
            }
        }
    }

    /**
     * Switches the feed to the team at the tab's position, starting from the top with an empty
     * list and cursor.
     */
    private void setTabTimeline(TabLayout.Tab tab) {
        if (!fab_add_post.isVisible()) {
            fab_add_post.show();
        }
        rv_story_list.getLayoutManager().scrollToPosition(0);
        mTimelineListAdapter.clearAdapter();
        // The reset has to come before mTeamId is set: the reply handler compares mTeamId and
        // mLastId with the request's values, and those must be the new team and an empty cursor.
        timelineDataReset(true);
        mTeamId = mMyTeamLists.get(tab.getPosition()).getId();
        mTeamName = mMyTeamLists.get(tab.getPosition()).getName();
        getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
    }

    /**
     * Hides the notice for good: the stored flag stops later first pages from reserving the slot,
     * and the row at index 0, where that slot was placed, is removed.
     */
    @Override
    public void noticeClick() {
        if (mTimelineLists.size() != 0) {
            mPref.edit().putBoolean("NOTICE_VISIBLE", false).apply();
            mTimelineLists.remove(0);
            mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
        }
    }

    @Override
    public void teamNameClick(String tName, String tId) {
        // The team screen's result comes back as TEAM_STORY_RETURN and can trigger a team list
        // reload.
        startActivityForResult(new Intent(this, TeamTimelineActivity.class).putExtra("teamName", tName).putExtra("teamId", tId), TEAM_STORY_RETURN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void profileClick(String tName, String tId) {

    }

    @Override
    public void contentClick(String tId, String tlId) {
        // Opens one post; its like state returns as TEAM_TIMELINE_DETAIL.
        startActivityForResult(new Intent(this, TimelineDetailActivity.class).putExtra("teamId", tId).putExtra("timelineId", tlId), TEAM_TIMELINE_DETAIL);
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void likeClick(String timelineId, String teamId) {
        postTimelineLikeAPI(timelineId, teamId);
    }

    /**
     * Asks for confirmation first; only the positive button sends the report, and the dialog is
     * dismissed after that request finishes.
     */
    @Override
    public void reportClick(final String timelineId, final String teamId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.s_reply_report_popup_title));

        builder.setNegativeButton(getResources().getString(R.string.s_story_report_popup_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.s_story_report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postTimelineReport(timelineId, teamId, dialog);
            }
        });

        builder.show();
    }

    /**
     * Reports post tId for team tmId, then shows a done toast on an HTTP success or a retry toast
     * otherwise. The dialog is dismissed on every path, network failure included.
     */
    private void postTimelineReport(String tId, String tmId, final DialogInterface dialog) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", DalriTixApp.token);
        param.put("team", tmId);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineReport(tId, param).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(TimelineActivity.this, getResources().getString(R.string.s_stroy_report_done), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TimelineActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                Toast.makeText(TimelineActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a like request for the post. The reply says whether it cancelled an earlier like, so
     * mLikes follows the server's state rather than flipping locally. A failure or an error body
     * leaves mLikes and the screen unchanged.
     */
    private void postTimelineLikeAPI(final String post, String teamId) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", DalriTixApp.token);
        param.put("team", teamId);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(post, param).enqueue(new Callback<TimelineLike>() {
            @Override
            public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().isCancelLike()) {
                            mLikes.remove(post);
                        } else {
                            mLikes.add(post);
                        }
                        mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                    }
                }
            }

            @Override
            public void onFailure(Call<TimelineLike> call, Throwable t) {
            }
        });
    }

    /**
     * Requests up to 20 posts of a team after the cursor; an empty lastId asks for the first page.
     * The reply is built as a first page or appended according to mRefresh at the moment it
     * arrives.
     */
    private void getTimelineListAPI(final String teamId, final String lastId, String lastTeamId) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", DalriTixApp.token);
        param.put("team", teamId);
        param.put("limit", "20");
        param.put("lastId", lastId);
        param.put("lastTeam", lastTeamId);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTimelineListAPI(param).enqueue(new Callback<Timelineinfo>() {
            @Override
            public void onResponse(Call<Timelineinfo> call, Response<Timelineinfo> response) {
                // A reply to a request made before a tab switch or a refresh belongs to a list
                // that is gone.
                if (!teamId.equals(mTeamId) || !lastId.equals(mLastId)) return;
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // First-page branch: reached after a reset or pull-to-refresh, when the
                        // list has just been cleared.
                        if (mRefresh) {
                            mResponseSize = response.body().getResult().size();

                            // The slot is reserved whenever the notice is enabled, even if this
                            // reply has no notice; mNotice then keeps its previous value.
                            if (mPref.getBoolean("NOTICE_VISIBLE", true)) {
                                if (response.body().getNotice() != null) {
                                    mNotice = new Timelineinfo.Notice();
                                    mNotice.setTitle(response.body().getNotice().getTitle());
                                    mNotice.setDetail(response.body().getNotice().getDetail());
                                }
                                // The first slot is reserved for the notice header
                                mTimelineLists.add(0, null);
                                // For example, with 3 posts the list becomes [null, p0, p1, p2],
                                // and the cursor is taken from p2.
                                for (int i = 0; i < mResponseSize; i++) {
                                    mTimelineLists.add(i + 1, response.body().getResult().get(i));
                                }
                            } else {
                                for (int i = 0; i < mResponseSize; i++) {
                                    mTimelineLists.add(i, response.body().getResult().get(i));
                                }
                            }

                            for (String like : response.body().getLikes()) {
                                mLikes.add(like);
                            }

                            // An empty first page shows the coach mark and leaves the cursor
                            // empty.
                            if (mResponseSize != 0) {
                                mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                mLastTeamId = response.body().getResult().get(mResponseSize - 1).getTeam();
                                mRefresh = true;
                                li_story_coatchmark.setVisibility(View.GONE);
                            } else {
                                li_story_coatchmark.setVisibility(View.VISIBLE);
                            }
                            mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                        } else {
                            mResponseSize = response.body().getResult().size();

                            for (Timelineinfo.TimelineModel timelineModel : response.body().getResult()) {
                                mTimelineLists.add(timelineModel);
                            }

                            for (String like : response.body().getLikes()) {
                                mLikes.add(like);
                            }

                            // An empty page leaves mRefresh false, so later scrolling sends no
                            // more requests until a reset or refresh.
                            if (mResponseSize != 0) {
                                mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                mLastTeamId = response.body().getResult().get(mResponseSize - 1).getTeam();
                                mRefresh = true;
                            }

                            mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                        }

                        // The refresh spinner is stopped here, on an error response and on network failure.
                        if (sl_refresh.isRefreshing()) {
                            sl_refresh.setRefreshing(false);
                        }
                    } else {
                        // On an error body or an HTTP failure, mRefresh is set back to true so a
                        // later scroll can retry; the list and cursor stay as they were.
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
                mRefresh = true;
                if (sl_refresh.isRefreshing()) {
                    sl_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the user's teams and restarts the feed. With at least one team, the first team becomes
     * current; with none, the feed falls back to "ALL". A failure or an error body leaves
     * everything unchanged. Called at start-up, after team changes and after leaving a team.
     */
    public void getMyTeamListAPI() {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMyTeamListAPI(DalriTixApp.token).enqueue(new Callback<MyTeamListInfo>() {
            @Override
            public void onResponse(Call<MyTeamListInfo> call, Response<MyTeamListInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // With at least one team, the first team becomes current (list index 1)
                        // and its feed is loaded afresh, as setTabTimeline loads a selected tab.
                        if (response.body().getResult().size() > 0) {
                            // The first server team sits at index 1 of mMyTeamLists after
                            // setTeamData.
                            mTeamId = response.body().getResult().get(0).getId();
                            mTeamName = response.body().getResult().get(0).getName();
                            setTeamData(response.body().getResult());
                            mTimelineListAdapter.clearAdapter();
                            timelineDataReset(true);
                            getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                        } else {
                            setTeamData(response.body().getResult());
                            mTimelineListAdapter.clearAdapter();
                            // With no teams, the false reset puts mTeamId back to "ALL" before the
                            // request.
                            timelineDataReset(false);
                            getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTeamListInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the drawer with the team's members. The spinner is hidden on every outcome, and an
     * empty result shows the empty label while leaving the adapter as the last close left it.
     */
    private void getMemberListAPI(String teamId) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", DalriTixApp.token);
        param.put("team", teamId);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMemberListAPI(param).enqueue(new Callback<TeamMemberInfo>() {
            @Override
            public void onResponse(Call<TeamMemberInfo> call, Response<TeamMemberInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {

                        if (response.body().getResult().size() > 0) {
                            tv_empty_member.setVisibility(View.GONE);
                            mTeamMemberAdapter.setDataNotify(response.body().getResult(), response.body().getFriends());
                        } else {
                            tv_empty_member.setVisibility(View.VISIBLE);
                        }

                        // The count arrives as a string. A value that parses, such as "1234", is
                        // formatted by Utils.numberFormat and shown with the 명 suffix; one that
                        // does not parse is logged and leaves the view as it was.
                        if (!TextUtils.isEmpty(response.body().getMemberCount())) {
                            try {
                                int totalValue = Integer.parseInt(response.body().getMemberCount());
                                tv_member_count.setVisibility(View.VISIBLE);
                                tv_member_count.setText(String.format("%s명", Utils.numberFormat(totalValue)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            tv_member_count.setVisibility(View.GONE);
                        }

                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TeamMemberInfo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Leaves team teamId. The state is cleaned up only when the result string equals "true"; an
     * error body shows the network toast, while an HTTP failure or network failure is silent.
     */
    private void teamDeleteAPI(String teamId) {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).deleteTeamAPI(teamId, DalriTixApp.token).enqueue(new Callback<TeamDelete>() {
            @Override
            public void onResponse(Call<TeamDelete> call, Response<TeamDelete> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().equals("true")) {
                            // Clears the stored membership flag and team keys; putString with null
                            // removes a key. The team list is then reloaded, which switches to the
                            // first remaining team or to "ALL".
                            mPref.edit().putBoolean("TEAM_JOIN_CHECK", false).apply();
                            mPref.edit().putString("KEY_MY_TEAM_ID", null).apply();
                            mPref.edit().putString("KEY_MY_TEAM_NAME", null).apply();
                            drawer_layout.closeDrawers();
                            getMyTeamListAPI();
                        }
                    } else {
                        Toast.makeText(TimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamDelete> call, Throwable t) {
            }
        });
    }

    @Override
    public void memberProfileClick(String tName, String tId) {

    }

    @Override
    public void onClickPositive() {
        teamDeleteAPI(mTeamId);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // With "ALL" there is no single team whose members could be listed, so the menu button
        // opens team search instead of the drawer.
        if (mTeamId.equals("ALL")) {
            startActivityForResult(new Intent(this, TeamSearchActivity.class), TEAM_SEARCH_RETURN);
        } else {
            drawer_layout.openDrawer(Gravity.RIGHT, true);
        }
    }
}
