/*
 * Shows teams ranked by step count in either daily or weekly mode, chosen by mRankCheck, plus a
 * panel with the user's own team rank, name and steps. Resume, the tab taps and pull-to-refresh
 * each clear the list and fetch that mode's ranking. Each callback drops its response if the mode
 * has changed since the request; otherwise it fills mTeamRanks, updates the panel and passes the
 * list to the adapter. Returning from team search with a change reloads the attached
 * CommunityFragment's team list.
 */
package com.veltelix.jinbu.team.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.fragment.CommunityFragment;
import com.veltelix.jinbu.team.activity.TeamRankActivity;
import com.veltelix.jinbu.team.activity.TeamSearchActivity;
import com.veltelix.jinbu.team.adapter.StepTeamRankAdapter;
import com.veltelix.jinbu.team.adapter.decoration.TeamRankDecor;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.TeamRank;

import java.util.ArrayList;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepTeamRankFragment extends Fragment implements StepTeamRankAdapter.TeamClick {

    /**
     * Request code that links the team search result in onActivityResult back to the join button.
     */
    private static final int TEAM_SEARCH_RETURN = 1001;

    @BindView(R.id.tv_today_rank)
    TextView tv_today_rank;
    @BindView(R.id.tv_stack_rank)
    TextView tv_stack_rank;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rl_my_team_rank_layout)
    RelativeLayout rl_my_team_rank_layout;
    @BindView(R.id.tv_team_name)
    TextView tv_team_name;
    @BindView(R.id.tv_my_rank)
    TextView tv_my_rank;
    @BindView(R.id.tv_my_steps)
    TextView tv_my_steps;
    @BindView(R.id.rv_group_rank_list)
    RecyclerView rv_group_rank_list;
    @BindView(R.id.rl_group_join)
    RelativeLayout rl_group_join;
    @BindView(R.id.tv_team_join)
    TextView tv_team_join;
    @BindView(R.id.iv_intend_popup_close)
    ImageView iv_intend_popup_close;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;

    @BindColor(R.color.c_383838) int c_383838;
    @BindColor(R.color.c_c7c7c7) int c_c7c7c7;
    
    /**
     * Shown in the own-team panel when the user's team is not in the returned list.
     */
    @BindString(R.string.s_ranking_other) String rank_out;
    @BindString(R.string.s_common_error_network) String error_network;

    /**
     * Joda day of week, Monday 1 through Sunday 7, set on each resume. It is passed to the adapter
     * and fixes the start of the weekly date range.
     */
    private int days;

    private StepTeamRankAdapter mStepGroupAdapter;

    private String mMyTeamId = "";
    private String mMyTeamName = "";

    /**
     * Holds the current ranking. It is cleared before each fetch and refilled from a successful
     * response before being passed to the adapter.
     */
    private ArrayList<TeamRank.TeamRankInfo> mTeamRanks;

    private SharedPreferences mPref;

    /**
     * True selects the daily ranking, false the weekly one. The callbacks check it to discard
     * responses for a mode the user has left.
     */
    private boolean mRankCheck = true;
    private CommunityFragment mCommunityFragment;

    public static StepTeamRankFragment newInstance() {
        return new StepTeamRankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_step_group_rank, container, false);
        ButterKnife.bind(this, v);

        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // init creates mTeamRanks and the adapter that onResume relies on, so it must run here,
        // before the fragment resumes.
        init();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on every resume so the weekly range is still right if the screen returns on a
        // later day.
        days = new DateTime().getDayOfWeek();

        mTeamRanks.clear();

        // The join prompt is hidden once the TEAM_JOIN_CHECK preference is true and shown
        // otherwise.
        if (mPref.getBoolean("TEAM_JOIN_CHECK", false)) rl_group_join.setVisibility(View.GONE);
        else rl_group_join.setVisibility(View.VISIBLE);

        if (mRankCheck) getTeamDailyRankAPI();
        else getTeamWeeklyRankAPI();
    }

    private void init() {

        mTeamRanks = new ArrayList<>();

        tv_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));

        mStepGroupAdapter = new StepTeamRankAdapter(getActivity(), mRankCheck, days);
        mStepGroupAdapter.onTeamClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_group_rank_list.setLayoutManager(layoutManager);
        rv_group_rank_list.addItemDecoration(new TeamRankDecor(getActivity(), 1));
        rv_group_rank_list.setAdapter(mStepGroupAdapter);

        sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mStepGroupAdapter.clearAdapter();
                mTeamRanks.clear();

                if (mRankCheck) getTeamDailyRankAPI();
                else getTeamWeeklyRankAPI();
            }
        });
    }

    @OnClick({R.id.tv_today_rank, R.id.tv_stack_rank, R.id.iv_intend_popup_close, R.id.tv_team_join})
    public void rankViewClick(View view) {

        // The two rank tabs restyle themselves, reset the list and refetch; the close icon hides
        // the join prompt; the join button opens team search and waits for a result.
        switch (view.getId()) {
            case R.id.tv_today_rank:
                tv_today_rank.setTextColor(c_383838);
                tv_today_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);

                tv_stack_rank.setTextColor(c_c7c7c7);
                tv_stack_rank.setTypeface(Typeface.create(tv_stack_rank.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                mStepGroupAdapter.clearAdapter();

                mTeamRanks.clear();

                // The flag is set before the request so the daily callback does not discard its
                // own response.
                mRankCheck = true;
                getTeamDailyRankAPI();

                tv_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                break;

            case R.id.tv_stack_rank:
                tv_stack_rank.setTextColor(c_383838);
                tv_stack_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);

                tv_today_rank.setTextColor(c_c7c7c7);
                tv_today_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                // The weekly range runs from this week's Monday to now. On a Wednesday days is 3,
                // so the start is today minus 2 days; on a Monday only today's date is shown.
                if (days == 1) tv_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                else tv_date.setText(new DateTime().minusDays(days - 1).toString("yyyy.MM.dd") + " - " + getString(R.string.s_common_now));

                mStepGroupAdapter.clearAdapter();

                mTeamRanks.clear();

                mRankCheck = false;
                getTeamWeeklyRankAPI();
                break;

            case R.id.iv_intend_popup_close:
                rl_group_join.setVisibility(View.GONE);
                break;

            case R.id.tv_team_join:
                startActivityForResult(new Intent(getActivity(), TeamSearchActivity.class), TEAM_SEARCH_RETURN);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reload of the user's teams happens only when team search returns data with teamChange
        // true and a CommunityFragment is attached. A return with no data does nothing.
        if (requestCode == TEAM_SEARCH_RETURN && data != null)
            if (data.getBooleanExtra("teamChange", false) && mCommunityFragment != null)
                mCommunityFragment.getMyTeamListAPI();
    }

    @Override
    public void onTeamClick(String TeamName, String TeamId) {
        // Passes the team's name and id and the current mode flag to the detail screen under these
        // extra keys.
        startActivity(new Intent(getActivity(), TeamRankActivity.class)
                .putExtra("teamName", TeamName)
                .putExtra("teamId", TeamId)
                .putExtra("mRankCheck", mRankCheck));
    }

    public void setCommunityFragment(CommunityFragment fragment) {
        mCommunityFragment = fragment;
    }

    private void getTeamDailyRankAPI() {

        // Each call builds a service from the shared Retrofit instance, sends the stored app token
        // and runs asynchronously, with the result arriving later in the callback.
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .getTeamDailyRankAPI(DalriTixApp.token).enqueue(new Callback<TeamRank>() {
            @Override
            public void onResponse(Call<TeamRank> call, Response<TeamRank> response) {

                // A tap on the weekly tab while this request is in flight flips the flag, so the
                // stale daily result is dropped without touching the views or the spinner.
                if (!mRankCheck) return;

                // Only a successful response with no error field updates the screen. On a
                // response, the toast appears only when the body carries an error.
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {

                        mTeamRanks.clear();
                        // Cleared again here so that two overlapping responses for the same mode
                        // do not add their entries to one another.
                        mTeamRanks.addAll(response.body().getResult());

                        if (response.body().getMe() != null) {

                            mMyTeamName = response.body().getMe().getName();
                            mMyTeamId = response.body().getMe().getTeam();

                            rl_my_team_rank_layout.setVisibility(View.VISIBLE);

                            // Scans in rank order. Each non-matching entry writes the
                            // out-of-ranking label, and the first match replaces it with its
                            // 1-based position and stops. A team at index 4 shows 5; an absent
                            // team keeps the label; an empty list leaves the previous text.
                            for (int i = 0; i < mTeamRanks.size(); i++) {
                                if (!mTeamRanks.get(i).getId().equals(mMyTeamId)) {
                                    tv_my_rank.setText(rank_out);
                                    tv_my_rank.setTextSize(12);
                                } else {
                                    tv_my_rank.setText((i + 1) + "");
                                    tv_my_rank.setTextSize(14);
                                    break;
                                }
                            }

                            tv_team_name.setText("#" + response.body().getMe().getName());
                            // The step count arrives as a string and is parsed as a long before
                            // formatting, then a fixed suffix is appended.
                            tv_my_steps.setText(Utils.numberFormat(Long.parseLong(response.body().getMe().getStep())) + " 걸음");

                        } else rl_my_team_rank_layout.setVisibility(View.GONE);

                        mStepGroupAdapter.setNotify(mTeamRanks, mRankCheck, days);

                        // On success, the pull-to-refresh indicator stops only after the new data
                        // is handed to the adapter.
                        if (sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);

                    } else {
                        Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
                        // The spinner is stopped on the failing paths too, so a pull-to-refresh
                        // does not keep spinning.
                        sl_refresh.setRefreshing(false);
                    }
                } else sl_refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<TeamRank> call, Throwable t) {
                // A failure can arrive after the fragment is detached, so the toast is shown only
                // while an activity is present; the spinner is still stopped.
                if (getActivity() != null) Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
                sl_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Mirrors the daily fetch against the weekly endpoint. Change both together so the panel and
     * list behave the same in both modes.
     */
    private void getTeamWeeklyRankAPI() {

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .getTeamWeeklyRankAPI(DalriTixApp.token).enqueue(new Callback<TeamRank>() {
            @Override
            public void onResponse(Call<TeamRank> call, Response<TeamRank> response) {

                // Here the guard is reversed: the response is dropped once the user has switched
                // back to the daily tab.
                if (mRankCheck) return;

                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {

                        mTeamRanks.clear();
                        mTeamRanks.addAll(response.body().getResult());

                        if (response.body().getMe() != null) {

                            mMyTeamName = response.body().getMe().getName();
                            mMyTeamId = response.body().getMe().getTeam();

                            rl_my_team_rank_layout.setVisibility(View.VISIBLE);

                            for (int i = 0; i < mTeamRanks.size(); i++) {
                                if (!mTeamRanks.get(i).getId().equals(mMyTeamId)) {
                                    tv_my_rank.setText(rank_out);
                                    tv_my_rank.setTextSize(12);
                                }else {
                                    tv_my_rank.setText((i + 1) + "");
                                    tv_my_rank.setTextSize(14);
                                    break;
                                }
                            }

                            tv_team_name.setText("#" + response.body().getMe().getName());
                            tv_my_steps.setText(Utils.numberFormat(Long.parseLong(response.body().getMe().getStep())) + " 걸음");

                        } else rl_my_team_rank_layout.setVisibility(View.GONE);

                        mStepGroupAdapter.setNotify(mTeamRanks, mRankCheck, days);

                        if (sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);

                    } else {
                        Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
                        sl_refresh.setRefreshing(false);
                    }
                } else sl_refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<TeamRank> call, Throwable t) {
                if (getActivity() != null) Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
                sl_refresh.setRefreshing(false);
            }
        });
    }
}
