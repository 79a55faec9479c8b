/*
 * Shows a team's member ranking, either for today or for the current week, along with the
 * signed-in user's own place in it. init reads the team id and name from the launching intent and
 * wires the list adapter. onResume and the two tab clicks restyle the tabs, set the date label and
 * call one of two fetch methods. Both fetches build the same token and team parameters and hand
 * the call to requestMemberRankAPI, whose shared callback fills the list, the empty view and the
 * user's rank row. mRankCheck selects daily (true) or weekly (false), mDays holds the weekday, and
 * both are read again when a response arrives.
 */
package com.veltelix.jinbu.team.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.team.adapter.TeamInRankAdapter;
import com.veltelix.jinbu.team.adapter.decoration.TeamInRankDecor;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberRankInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TeamInRankAdapter.memberClick so the adapter can report row taps to profileClick.
 */
public class TeamRankActivity extends NoneMenuAppBarActivity implements TeamInRankAdapter.memberClick {

    @BindView(R.id.li_empty_view)
    LinearLayout li_empty_view;
    @BindView(R.id.li_temp_rank_view)
    LinearLayout li_temp_rank_view;
    @BindView(R.id.tv_rank_date)
    TextView tv_rank_date;
    @BindView(R.id.tv_today_rank)
    TextView tv_today_rank;
    @BindView(R.id.tv_stack_rank)
    TextView tv_stack_rank;
    @BindView(R.id.rl_my_rank_layout)
    RelativeLayout rl_my_rank_layout;
    @BindView(R.id.tv_my_rank)
    TextView tv_my_rank;
    @BindView(R.id.iv_profile_img)
    ImageView iv_profile_img;
    @BindView(R.id.tv_my_nickname)
    TextView tv_my_nickname;
    @BindView(R.id.tv_my_step)
    TextView tv_my_step;
    @BindView(R.id.rv_group_in_rank_list)
    RecyclerView rv_group_in_rank_list;

    @BindColor(R.color.c_383838)
    int c_383838;
    @BindColor(R.color.c_c7c7c7)
    int c_c7c7c7;
    @BindString(R.string.s_common_error_network)
    String error_network;
    @BindString(R.string.s_ranking_other)
    String rank_out;

    /**
     * Sent as the team parameter of both rank requests; stays null if the intent lacks the extra.
     */
    private String mTeamId;
    /**
     * Used only for the app bar title.
     */
    private String mTeamName;
    private TeamInRankAdapter mTeamInRankAdapter;
    /**
     * true selects the daily ranking and false the weekly one; it starts from the intent extra and
     * the tab clicks flip it, so onResume reloads whichever tab was chosen last.
     */
    private boolean mRankCheck = true;
    /**
     * Joda-Time ISO day of week, 1 for Monday through 7 for Sunday, refreshed in every onResume
     * and used to find the start of the current week.
     */
    private int mDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_rank);
        // init touches the layout's views and sets mTeamName, so it runs after setContentView and
        // before the title is built; with a missing extra the title reads "#null".
        init();
        setAppBarTitle("#" + mTeamName);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDays = new DateTime().getDayOfWeek();
        if (mRankCheck) {
            tv_today_rank.setTextColor(c_383838);
            tv_today_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
            tv_stack_rank.setTextColor(c_c7c7c7);
            tv_stack_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
            // Fetching on every resume refreshes the ranking whenever the screen comes back to the
            // foreground.
            getDailyMemberRankListAPI(mTeamId);
        } else {
            tv_stack_rank.setTextColor(c_383838);
            tv_stack_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
            tv_today_rank.setTextColor(c_c7c7c7);
            tv_today_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
            // Example: on a Thursday mDays is 4, so minusDays(3) gives Monday's date and the label
            // reads that date followed by the "now" text; on a Monday the week is a single day, so
            // only today's date and weekday are shown.
            if (mDays ==1){
                tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
            }else {
                tv_rank_date.setText(new DateTime().minusDays((mDays - 1)).toString("yyyy.MM.dd") + " - " + getString(R.string.s_common_now));
            }
            getWeeklyMemberRankListAPI(mTeamId);
        }
    }

    private void init() {
        if (getIntent() != null) {
            mTeamName = getIntent().getStringExtra("teamName");
            mTeamId = getIntent().getStringExtra("teamId");
            // Falls back to the daily tab when the extra is absent.
            mRankCheck = getIntent().getBooleanExtra("mRankCheck", true);
        }

        // Starting label for the daily view; onResume overwrites it when the weekly tab is active.
        tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));

        //그룹 데이터를 담아줄 아답터
        mTeamInRankAdapter = new TeamInRankAdapter(this);
        // Routes row taps back to profileClick.
        mTeamInRankAdapter.onItemClickListener(this);

        // recyclerView 와 decoration 달기
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_group_in_rank_list.setLayoutManager(linearLayoutManager);
        rv_group_in_rank_list.addItemDecoration(new TeamInRankDecor(this, LinearLayoutManager.VERTICAL));
        rv_group_in_rank_list.setAdapter(mTeamInRankAdapter);
    }

    /**
     * Each tap restyles both tabs, stores the choice in mRankCheck and fetches fresh data; the
     * weekly branch relies on mDays, which onResume has already set before the screen takes taps.
     */
    @OnClick({R.id.tv_today_rank, R.id.tv_stack_rank})
    public void rankViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_today_rank:
                tv_today_rank.setTextColor(c_383838);
                tv_today_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
                tv_stack_rank.setTextColor(c_c7c7c7);
                tv_stack_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
                mRankCheck = true;
                getDailyMemberRankListAPI(mTeamId);
                tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                break;
            case R.id.tv_stack_rank:
                tv_stack_rank.setTextColor(c_383838);
                tv_stack_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
                tv_today_rank.setTextColor(c_c7c7c7);
                tv_today_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
                mRankCheck = false;
                getWeeklyMemberRankListAPI(mTeamId);
                if (mDays ==1){
                    tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                }else {
                    tv_rank_date.setText(new DateTime().minusDays((mDays - 1)).toString("yyyy.MM.dd") + " - " + getString(R.string.s_common_now));
                }
                break;
        }
    }

    /**
     * Both fetch methods send the same access_token and team parameters and differ only in which
     * DalriTixAPI endpoint builds the call.
     */
    private void getDailyMemberRankListAPI(String team) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("team", team);
        requestMemberRankAPI(DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getDailyMemberRankAPI(params));
    }

    private void getWeeklyMemberRankListAPI(String team) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("team", team);
        requestMemberRankAPI(DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getWeeklyMemberRankAPI(params));
    }


    /**
     * Scans results in list order and returns the 1-based position of the first entry whose owner
     * equals the user's, so a match at index 2 gives 3. When the user is not listed it returns
     * 1000, which the caller shows as out of the ranking. me.getOwner() must be non-null, since
     * equals is called on it.
     */
    private int myRankFind(TeamMemberRankInfo.Me me, ArrayList<TeamMemberRankInfo.RankInfo> results) {
        for (int i=0; i<results.size(); i++){
            String rank_owner = results.get(i).getOwner();
            if (me.getOwner().equals(rank_owner)){
                return i+1;
            }
        }
        return 1000;
    }

    /**
     * Queues the call asynchronously, and Retrofit on Android runs the callback on the main
     * thread, so views are touched directly. An unsuccessful HTTP status, a null body, a body that
     * carries an error, and a transport failure all show the network toast and the empty view. A
     * valid body with no results shows the empty view without a toast.
     */
    private void requestMemberRankAPI(Call<TeamMemberRankInfo> api) {
        api.enqueue(new Callback<TeamMemberRankInfo>() {
            @Override
            public void onResponse(Call<TeamMemberRankInfo> call, Response<TeamMemberRankInfo> response) {
                if (response.isSuccessful()) {
                    TeamMemberRankInfo teamMemberRankInfo = response.body();
                    if (teamMemberRankInfo != null && teamMemberRankInfo.getError() == null) {
                        TeamMemberRankInfo.Me me = teamMemberRankInfo.getMe();
                        ArrayList<TeamMemberRankInfo.RankInfo> results = teamMemberRankInfo.getResult();
                        if (results == null || results.size() == 0) {
                            li_empty_view.setVisibility(View.VISIBLE);
                            li_temp_rank_view.setVisibility(View.GONE);
                        } else {
                            li_empty_view.setVisibility(View.GONE);
                            li_temp_rank_view.setVisibility(View.VISIBLE);
                            // mRankCheck and mDays are read when the response arrives, not when
                            // the request was made.
                            mTeamInRankAdapter.setDataNotify(teamMemberRankInfo.getResult(), mRankCheck, mDays);
                            // When me is absent, the rank row's visibility is left as it was.
                            if (me != null){
                                rl_my_rank_layout.setVisibility(View.VISIBLE);
                                tv_my_nickname.setText(me.getNickname());
                                // getStep() must hold a decimal integer, or parseLong throws
                                // NumberFormatException.
                                tv_my_step.setText(Utils.numberFormat(Long.parseLong(me.getStep())) + getString(R.string.s_chart_step_desc));
                                if (!TextUtils.isEmpty(me.getProfileUrl())) {
                                    // URLs starting with "http" load as given; any other value is
                                    // treated as a path under the user bucket base. An empty URL
                                    // skips loading and leaves the image view as it was.
                                    if (me.getProfileUrl().startsWith("http")) {
                                        Picasso.with(TeamRankActivity.this)
                                                .load(me.getProfileUrl())
                                                .placeholder(R.drawable.img_mypage)
                                                .transform(new CircleTransformation())
                                                .into(iv_profile_img);
                                    } else {
                                        Picasso.with(TeamRankActivity.this).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + me.getProfileUrl()).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_img);
                                    }
                                }
                                // myRankFind never returns less than 1, so these branches cover
                                // every result: above 100, including the 1000 not-found value,
                                // shows the out-of-ranking text at 12sp, and 1 through 100 shows
                                // the number at 14sp.
                                int resolveRank = myRankFind(me, results);
                                if (resolveRank > 100){
                                    tv_my_rank.setText(rank_out);
                                    tv_my_rank.setTextSize(12);
                                } else if (100 >= resolveRank && resolveRank >= 1) {
                                    tv_my_rank.setText("" + resolveRank);
                                    tv_my_rank.setTextSize(14);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(TeamRankActivity.this, error_network, Toast.LENGTH_SHORT).show();
                        li_empty_view.setVisibility(View.VISIBLE);
                        li_temp_rank_view.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(TeamRankActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    li_empty_view.setVisibility(View.VISIBLE);
                    li_temp_rank_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TeamMemberRankInfo> call, Throwable t) {
                Toast.makeText(TeamRankActivity.this, error_network, Toast.LENGTH_SHORT).show();
                li_empty_view.setVisibility(View.VISIBLE);
                li_temp_rank_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void profileClick(String userId, String userName) {
    }
}
