/*
 * Shows the step ranking list with the current user's own row above it, in two modes: today, and a
 * running total labelled from the Monday of the current week to now. refreshList fetches ranking
 * data through RestClient on the app's Volley queue; the response holds "me", "rank" and
 * "totalRank", and showMe and setList fill the views from them. The "me" object and each mode's
 * list go into static fields on RankActivity, which refreshList can reuse instead of a request
 * when isReset is false. onResume swaps the list for a preparation layout between midnight and 1
 * a.m., and a team tap opens that team's timeline.
 */
package com.veltelix.jinbu.fragment.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.RankActivity;
import com.veltelix.jinbu.adapter.TotalRankListAdapter;
import com.veltelix.jinbu.dialog.ReviewDialog;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Rank;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class StepBetRankFragment extends Fragment implements TotalRankListAdapter.OnItemClickListener {

    private SharedPreferences pref;

    //UI
    private SwipeRefreshLayout refreshLayout;
    private TextView nickname, date, today, allday, steps, rank, tv_team_name;
    private ImageView profile;
    /**
     * The rank text size from the layout, in pixels, kept so that a rank of 100 or better can go
     * back to it after the smaller 12sp label for other ranks.
     */
    private float rankTextSize;

    private LinearLayout preperation;

    //Recycler
    private RecyclerView recycler_view;
    private TotalRankListAdapter mTotalRankListAdapter;

    boolean firstDragFlag = true;
    boolean dragFlag = false;
    float startYPosition=0;
    float endYPosition=0;

    /**
     * Read from preferences on the first refreshList and then kept; if no STEPBET_ID is stored it
     * stays null and is passed on as null.
     */
    private String id = null;
    /**
     * Chooses which step count, rank and list the fragment shows, and which list the response is
     * cached into.
     */
    private boolean isToday = true;
    /**
     * While true, refreshList skips the cached lists and always makes a request; pull to refresh
     * sets it.
     */
    private boolean isReset = true;

    public static StepBetRankFragment newInstance() {
        StepBetRankFragment fragment = new StepBetRankFragment();
        return fragment;
    }

    public StepBetRankFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stepbet_rank, container, false);

        profile = (ImageView) v.findViewById(R.id.profile);
        nickname = (TextView) v.findViewById(R.id.nickname);
        steps = (TextView) v.findViewById(R.id.steps);
        rank = (TextView) v.findViewById(R.id.rank);
        rankTextSize = rank.getTextSize();
        date = (TextView) v.findViewById(R.id.date);
        today = (TextView) v.findViewById(R.id.today);
        allday = (TextView) v.findViewById(R.id.all);
        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        tv_team_name = (TextView) v.findViewById(R.id.tv_team_name);
        preperation = (LinearLayout) v.findViewById(R.id.preperation_layout);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isReset = true;
                refreshList();
            }
        });

        // The first load runs in today mode, since isToday starts true, before the tab listeners
        // are attached.
        refreshList();

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on a real mode change; tapping the active tab again sends no request.
                if (!isToday) {
                    today.setTypeface(today.getTypeface(), Typeface.BOLD);
                    today.setTextColor(getResources().getColor(R.color.c_383838));

                    // The normal face is taken from the today label's typeface, so both labels
                    // keep the same font family.
                    allday.setTypeface(Typeface.create(today.getTypeface(), Typeface.NORMAL));
                    allday.setTextColor(getResources().getColor(R.color.c_c7c7c7));

                    isToday = true;
                    refreshList();
                    date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                }
            }
        });
        allday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isToday) {
                    allday.setTypeface(today.getTypeface(), Typeface.BOLD);
                    allday.setTextColor(getResources().getColor(R.color.c_383838));

                    today.setTypeface(Typeface.create(today.getTypeface(), Typeface.NORMAL));
                    today.setTextColor(getResources().getColor(R.color.c_c7c7c7));

                    isToday = false;
                    refreshList();
                    // Joda numbers weekdays Monday 1 to Sunday 7, so minusDays(dateOfWeek - 1)
                    // gives this week's Monday. On Thursday (4), three days back gives Monday,
                    // shown as "Monday's date - now"; on Monday only the date and weekday are
                    // shown.
                    int dateOfWeek = new DateTime().getDayOfWeek();
                    if(dateOfWeek == 1)
                        date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                    else
                        date.setText(new DateTime().minusDays(dateOfWeek - 1).toString("yyyy.MM.dd") + " - " + getString(R.string.s_common_now));
                }
            }
        });

        date.setText(new DateTime().toString("yyyy.MM.dd(E)"));

        return v;
    }

    private void showMe(JSONObject object) {

        // Stored on RankActivity so the cached path in refreshList can show the same row again
        // without a request.
        RankActivity.mRankingMe = object;

        try {

            if (!object.isNull("profileUrl")) {
                String url = object.getString("profileUrl");
                if (url != null && !url.isEmpty()) {
                    // Full http URLs load directly, and other values go through ImageUrlCache;
                    // both get a circle crop. A missing, null or empty profileUrl leaves the image
                    // as it was.
                    if (url.startsWith("http")) {
                        Picasso.with(getContext()).load(url).transform(new CircleTransformation()).into(profile);
                    } else {
                        Picasso.with(getContext()).load(ImageUrlCache.getInstance().getImageUrl(url)).transform(new CircleTransformation()).into(profile);
                    }
                }
            }
            nickname.setText(object.getString("nickname"));

            // Today mode shows "step"; total mode shows "totalSteps".
            if (isToday)
                steps.setText(getString(R.string.s_common_step_s).replace("%s", Utils.numberFormat(object.getInt("step"))));
            else
                steps.setText(getString(R.string.s_common_step_s).replace("%s", Utils.numberFormat(object.getInt("totalSteps"))));

            int mRank;
            if (isToday) {
                mRank = object.getInt("rank");

                // The review dialog needs today mode, a rank of 100 or better, no earlier click,
                // and either no stored cancel date or one more than seven days old. A cancel three
                // days ago gives a limit four days ahead, so no dialog. A stored date Joda cannot
                // parse throws, and the catch below then skips the rank and team lines.
                if (mRank <= 100 && !pref.getBoolean("PREFERENCE_REVIEW_CLICKED", false)) {
                    String cancelDate = pref.getString("PREFERENCE_REVIEW_CANCEL_DATETIME", null);
                    if (cancelDate == null || new DateTime(cancelDate).plusDays(7).isBefore(new DateTime()))
                        new ReviewDialog(getContext()).show();
                }

            } else {
                mRank = object.getInt("totalRank");
            }

            // Ranks above 100 show a fixed label at 12sp: 101 gets the label, while 100 shows
            // "100" at the layout size.
            if (mRank > 100) {
                rank.setText(getString(R.string.s_ranking_other));
                rank.setTextSize(12f);
            } else {
                rank.setText(String.valueOf(mRank));
                rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankTextSize);
            }

            // The team tag shows only when both the stored team id and team name are non-empty.
            String teamId = SP.getInstance().getString("KEY_MY_TEAM_ID", null);
            String teamName = SP.getInstance().getString("KEY_MY_TEAM_NAME", null);
            if (!TextUtils.isEmpty(teamId) && !TextUtils.isEmpty(teamName)) {
                tv_team_name.setText("#" + teamName);
                tv_team_name.setVisibility(View.VISIBLE);
            } else {
                tv_team_name.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A new layout manager and adapter are built on every call; the adapter gets isToday so its
     * rows match the mode, and this fragment takes its item and team taps.
     */
    private void setList(final ArrayList<Rank> list) {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layout);
        recycler_view.setFocusable(false);
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(true);

        mTotalRankListAdapter = new TotalRankListAdapter(getActivity(), list, isToday);
        mTotalRankListAdapter.setOnItemClickListener(this);

        recycler_view.setAdapter(mTotalRankListAdapter);
        recycler_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTotalRankListAdapter.notifyDataSetChanged();

    }

    private void refreshList() {
        if(id == null)
            id = pref.getString("STEPBET_ID", null);

        // The cache is used only when isReset is false, the list for the current mode is
        // non-empty, and a "me" object is stored; otherwise the code falls through to a request.
        if (!isReset) {
            if (isToday) {
                if (RankActivity.mRankingTodayList != null && RankActivity.mRankingTodayList.size() != 0 && RankActivity.mRankingMe != null) {
                    showMe(RankActivity.mRankingMe);
                    setList(RankActivity.mRankingTodayList);
                    Utils.LOG("#### 전체랭킹 캐싱있음1");
                    return;
                }
            } else {
                if (RankActivity.mRankingTotalList != null && RankActivity.mRankingTotalList.size() != 0 && RankActivity.mRankingMe != null) {
                    showMe(RankActivity.mRankingMe);
                    setList(RankActivity.mRankingTotalList);
                    Utils.LOG("#### 전체랭킹 캐싱있음2");
                    return;
                }
            }
        }

        // Both lists are parsed from each response, but only the one for the current mode is
        // cached and shown; isToday is read when the response arrives, not when the request is
        // sent.
        JsonObjectRequest req = RestClient.getStepBetRank(id, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {

                try {

                    //my info
                    showMe(response.getJSONObject("result").getJSONObject("me"));

                    //ranking
                    ArrayList<Rank> tempTodayList = ResponseParser.parseStepBetRank(response.getJSONObject("result").getJSONArray("rank"));
                    ArrayList<Rank> tempTotalList = ResponseParser.parseStepBetRank(response.getJSONObject("result").getJSONArray("totalRank"));

                    if (isToday) {
                        RankActivity.mRankingTodayList = tempTodayList;
                        setList(tempTodayList);

                    } else {
                        RankActivity.mRankingTotalList = tempTotalList;
                        setList(tempTotalList);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This sits outside the try, so the refresh spinner stops even when parsing the
                // response fails.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
        });
        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(req);
    }

    @Override
    public void onResume() {
        super.onResume();

        DateTime now = new DateTime();
        // Both bounds are strict, so the preparation layout shows only after 00:00:00.000 and
        // before 01:00; at midnight exactly the list stays. The check runs only on resume, not on
        // a timer.
        if (now.isBefore(now.withTime(1, 0, 0, 0)) && now.isAfter(now.withTime(0, 0, 0, 0))) {
            preperation.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            preperation.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, Rank rank) {

    }

    @Override
    public void onTeamClick(String teamName, String teamId) {
        // The team name and id go to the timeline as the "teamName" and "teamId" extras.
        startActivity(new Intent(getActivity(), TeamTimelineActivity.class).putExtra("teamName", teamName).putExtra("teamId", teamId));
    }

}
