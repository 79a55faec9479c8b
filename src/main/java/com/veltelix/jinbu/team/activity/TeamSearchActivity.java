/*
 * Lets the user search teams by keyword, open a team's timeline from the recommendations or the
 * results, and register the searched name as a new team. onCreate sets up both lists and the
 * keyword watcher in init, then fetches recommendations. The search button or the keyboard's
 * search action runs getTeamSearch, and the server reply picks between a full result list, a list
 * of up to three with a "no match" row, or the "no match" row alone. Choosing the searched name
 * registers it directly when no team name is stored; otherwise a dialog leads to deleting the
 * stored team and then registering. Any team change sets mTeamChange, which onBackPressed hands
 * back to the caller.
 */
package com.veltelix.jinbu.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.dialog.TransferTeamDialog;
import com.veltelix.jinbu.team.adapter.TeamRecommendAdapter;
import com.veltelix.jinbu.team.adapter.TeamSearchAdapter;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.RecommendTeamInfo;
import com.veltelix.jinbu.util.retrofit.model.TeamDelete;
import com.veltelix.jinbu.util.retrofit.model.TeamRegister;
import com.veltelix.jinbu.util.retrofit.model.TeamSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives item clicks from both list adapters and the "use" click from the transfer dialog, so
 * every way out of the search ends in a timeline launch or a register/delete request.
 */
public class TeamSearchActivity extends NoneMenuAppBarActivity implements TeamSearchAdapter.SearchItemClick, TeamRecommendAdapter.RecommendItemClick, TransferTeamDialog.DialogViewClick {

    /**
     * Request code for every timeline launch from this screen; onActivityResult matches it to
     * reset the search view and read back the teamChange flag.
     */
    private static final int TEAM_STORY_RETURN = 1000;
    /**
     * Maximum keyword length in characters. Text within this length is saved into curString, and
     * afterTextChanged restores that text when input goes past the limit.
     */
    private static final int SEARCH_KEYWORD_LIMIT = 18;

    @BindView(R.id.et_group_search)
    EditText et_group_search;
    @BindView(R.id.iv_group_search)
    ImageView iv_group_search;
    @BindView(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @BindView(R.id.ll_intro_layout)
    LinearLayout ll_intro_layout;
    @BindView(R.id.tv_my_nickname)
    TextView tv_my_nickname;
    @BindView(R.id.ll_dismatch_layout)
    LinearLayout ll_dismatch_layout;
    @BindView(R.id.tv_dismatch_group)
    TextView tv_dismatch_group;
    @BindView(R.id.tv_use_group_name)
    TextView tv_use_group_name;
    @BindView(R.id.rv_recommand_list)
    RecyclerView rv_recommand_list;
    @BindView(R.id.rv_search_result_list)
    RecyclerView rv_search_result_list;
    @BindView(R.id.v_space)
    View v_space;

    @BindString(R.string.s_common_error_network)
    String error_network;

    @BindString(R.string.team_search_error_msg1)
    String team_search_error_msg1;
    @BindString(R.string.team_search_error_msg2)
    String team_search_error_msg2;
    @BindString(R.string.team_net_register_msg)
    String team_net_register_msg;
    @BindString(R.string.group_search_recommand)
    String group_search_recommand;
    @BindString(R.string.team_first_register)
    String team_first_register;

    /**
     * Trimmed keyword of the last accepted search, at least two characters long. The exact-match
     * check, the "#name" label and team registration all read it, including the registration
     * chained after a team delete.
     */
    private String searchTeamName;
    /**
     * Last text within the length limit, restored on overflow. It starts empty and is emptied
     * by the delete button.
     */
    private String curString = "";

    /**
     * Default preferences shared with the rest of the app; this screen reads NICKNAME and
     * KEY_MY_TEAM_NAME/ID and writes TEAM_JOIN_CHECK, KEY_MY_TEAM_ID and KEY_MY_TEAM_NAME.
     */
    private SharedPreferences mPref;
    private TransferTeamDialog mTransferTeamDialog;
    private TeamRecommendAdapter mTeamRecommendAdapter;
    private TeamSearchAdapter mTeamSearchAdapter;

    /**
     * Backing lists created in init and handed to the adapters; findSameData clears and refills
     * the search list.
     */
    private ArrayList<RecommendTeamInfo.TeamListInfo> mRecommands;
    private ArrayList<TeamSearchResult.TeamSearchInfo> mTeamSearchInfos;
    /**
     * Only ever set to true in this class, by a successful registration or a timeline that returns
     * teamChange=true, so one change reported during the visit is kept until the screen closes.
     */
    private boolean mTeamChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);

        setAppBarTitle(R.string.group_search_title);
        // Lets the screen show above the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        // init must come first because it creates mTeamRecommendAdapter, which the recommendation
        // callback fills.
        init();
        getTeamKeywordAPI();


    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        // The result is RESULT_OK either way; the caller tells the cases apart only by the
        // teamChange extra.
        if (mTeamChange) {
            Intent resultData = new Intent();
            resultData.putExtra("teamChange", mTeamChange);
            setResult(Activity.RESULT_OK, resultData);
        } else {
            setResult(Activity.RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from a timeline the search view returns to its intro state. Clearing the text fires
        // the watcher, which hides the delete button and sets the white icon; the icon is set to
        // disabled after that call, so this order decides the final icon.
        if (requestCode == TEAM_STORY_RETURN) {

            et_group_search.setText("");
            tv_dismatch_group.setText("");
            ll_intro_layout.setVisibility(View.VISIBLE);
            ll_dismatch_layout.setVisibility(View.GONE);
            rv_search_result_list.setVisibility(View.GONE);
            iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));

            // data is null when the timeline closes without a result; a false flag leaves an
            // earlier true value in place.
            if (data != null) {
                if (data.getBooleanExtra("teamChange", false))
                    mTeamChange = true;

            }
        }

    }

    @OnClick({R.id.iv_group_search, R.id.iv_search_delete, R.id.tv_use_group_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_group_search:
                getTeamSearch();
                break;
            // Clearing the text also makes afterTextChanged set curString to "", and as on return
            // from a timeline the disabled icon is applied after setText so it wins over the
            // watcher's white icon.
            case R.id.iv_search_delete:
                curString = "";
                et_group_search.setText("");
                tv_dismatch_group.setText("");
                ll_intro_layout.setVisibility(View.VISIBLE);
                ll_dismatch_layout.setVisibility(View.GONE);
                rv_search_result_list.setVisibility(View.GONE);
                iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));
                break;
            case R.id.tv_use_group_name:
                // With no stored team name the searched name is registered at once. With one
                // stored, the dialog's use click reaches onUseClick, which deletes the stored team
                // and then registers.
                if (TextUtils.isEmpty(mPref.getString("KEY_MY_TEAM_NAME", null))) {
                    teamRegisterAPI(searchTeamName);
                } else {
                    mTransferTeamDialog = new TransferTeamDialog(this);
                    mTransferTeamDialog.onClick(this);
                    mTransferTeamDialog.show();
                }
                break;
        }
    }

    @Override
    public void teamClick(String teamName, String teamId) {
        // Opens the chosen team's timeline under TEAM_STORY_RETURN so its return resets this
        // screen; recommandClick does the same for recommendation rows.
        startActivityForResult(new Intent(this, TeamTimelineActivity.class)
                .putExtra("teamName", teamName)
                .putExtra("teamId", teamId), TEAM_STORY_RETURN);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void recommandClick(String teamName, String teamId) {
        startActivityForResult(new Intent(this, TeamTimelineActivity.class)
                .putExtra("teamName", teamName)
                .putExtra("teamId", teamId), TEAM_STORY_RETURN);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void onUseClick() {
        // Deletes the team whose id is stored; teamDeleteAPI's success path then registers
        // searchTeamName, which together swaps the user's team. A missing id is sent as "".
        teamDeleteAPI(mPref.getString("KEY_MY_TEAM_ID", ""));
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }


    private void init() {

        mRecommands = new ArrayList<>();
        mTeamSearchInfos = new ArrayList<>();

        // The stored nickname, or "" when none is saved, is placed in front of the recommendation
        // caption.
        tv_my_nickname.setText(mPref.getString("NICKNAME", "") + group_search_recommand);

        mTeamRecommendAdapter = new TeamRecommendAdapter(this, mRecommands);
        mTeamRecommendAdapter.onItemClickListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recommand_list.setLayoutManager(layoutManager);
        rv_recommand_list.setAdapter(mTeamRecommendAdapter);

        mTeamSearchAdapter = new TeamSearchAdapter(this, mTeamSearchInfos);
        mTeamSearchAdapter.onItemClickListener(this);
        final LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        rv_search_result_list.setLayoutManager(searchLayoutManager);
        rv_search_result_list.setAdapter(mTeamSearchAdapter);

        // Keeps the delete button, the search icon and the length limit in step with the text on
        // every edit.
        et_group_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Icon rules by length: empty hides the delete button and shows the white icon,
                // one character shows the disabled icon, and two or more show the white icon. For
                // example "a" gives disabled and "ab" gives white, which matches getTeamSearch's
                // two-character minimum, though that check counts only after trimming.
                if (s.length() > 0) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                    if (s.length() > 1) {

                        iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_white));

                        // A length of exactly 18 saves the text here, and afterTextChanged saves
                        // any text within the limit. A jump past the limit, such as pasting 17
                        // characters up to 25, only toasts here and is rolled back in
                        // afterTextChanged to the last text within the limit.
                        if (s.length() == SEARCH_KEYWORD_LIMIT) {
                            curString = et_group_search.getText().toString();
                        } else if (s.length() > SEARCH_KEYWORD_LIMIT) {
                            Toast.makeText(TeamSearchActivity.this, team_search_error_msg2, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));
                    }
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                    iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > SEARCH_KEYWORD_LIMIT) {
                    // Resetting the text runs this watcher again. curString is never longer than
                    // the limit, so this branch does not repeat. The cursor is then placed
                    // at the end.
                    et_group_search.setText(curString);
                    et_group_search.setSelection(curString.length());
                } else {
                    curString = s.toString();
                }

            }
        });

        // Only the IME search action is consumed (true); any other action returns false and is
        // left to the default handling.
        et_group_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getTeamSearch();
                    return true;
                }
                return false;
            }
        });

        // The watcher does not fire for the initially empty field, so the starting disabled icon
        // is set here.
        iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));
    }

    private void getTeamSearch() {
        // Surrounding spaces are dropped first, so "  a " becomes "a", fails the two-character
        // check and shows team_search_error_msg1.
        String keyword = et_group_search.getText().toString().trim();

        if (!keyword.equals("") && keyword.length() > 1) {
            // The keyword is stored before the request because the response callback and later
            // registration read searchTeamName rather than the field text.
            searchTeamName = keyword;
            mTeamSearchInfos.clear();
            teamSearchAPI(searchTeamName);

            Utils.hideSoftKeyboard(this);
        } else {
            Toast.makeText(this, team_search_error_msg1, Toast.LENGTH_SHORT).show();

            Utils.hideSoftKeyboard(this);
        }
    }

    /**
     * Returns true when any result name equals searchTeamName exactly, a case-sensitive
     * String.equals, and leaves mTeamSearchInfos untouched in that case. Otherwise it replaces
     * mTeamSearchInfos with the first min(3, size) results: five results with no match keep three,
     * two keep both.
     */
    private boolean findSameData(ArrayList<TeamSearchResult.TeamSearchInfo> result) {

        for (int i = 0; i < result.size(); i++) {
            String teamName = result.get(i).getName();

            if (searchTeamName.equals(teamName)) {
                return true;
            }
        }

        mTeamSearchInfos.clear();
        if (result.size() > 3) {
            for (int i = 0; i < 3; i++) {//최대 3개
                mTeamSearchInfos.add(result.get(i));
            }

        } else {
            for (int i = 0; i < result.size(); i++) {
                mTeamSearchInfos.add(result.get(i));
            }
        }
        return false;
    }

    /**
     * Sends the keyword as "q" with the access token. A non-successful HTTP reply shows nothing,
     * an error body shows the network toast, and an empty result shows only the "#name" no-match
     * row.
     */
    private void teamSearchAPI(String teamName) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("q", teamName);
        queryMap.put("access_token", DalriTixApp.token);

        DalriTixAPI restApi = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamSearchResult> waitCallback = restApi.getTeamSearchAPI(queryMap);
        waitCallback.enqueue(new Callback<TeamSearchResult>() {
            @Override
            public void onResponse(Call<TeamSearchResult> call, Response<TeamSearchResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().size() != 0) {
                            // On an exact match the whole server list is shown and the spacer and
                            // no-match row are hidden. Without one, the list of up to three from
                            // findSameData is shown with the no-match row and spacer, so the user
                            // can register the name.
                            if (findSameData(response.body().getResult())) {
                                mTeamSearchAdapter.dataNotify(response.body().getResult());
                                v_space.setVisibility(View.GONE);
                                ll_dismatch_layout.setVisibility(View.GONE);
                            } else {
                                mTeamSearchAdapter.dataNotify(mTeamSearchInfos);
                                ll_dismatch_layout.setVisibility(View.VISIBLE);
                                v_space.setVisibility(View.VISIBLE);

                                tv_dismatch_group.setText("#" + searchTeamName);
                            }

                            rv_search_result_list.setVisibility(View.VISIBLE);
                            ll_intro_layout.setVisibility(View.GONE);


                        } else {//검색이 없는경우
                            v_space.setVisibility(View.GONE);
                            rv_search_result_list.setVisibility(View.GONE);
                            ll_intro_layout.setVisibility(View.GONE);
                            ll_dismatch_layout.setVisibility(View.VISIBLE);
                            tv_dismatch_group.setText("#" + searchTeamName);
                        }
                    } else {
                        Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<TeamSearchResult> call, Throwable t) {
                Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the name with the access token to create a team. On success the join flag, id and name
     * are saved with three separate apply() calls, mTeamChange is set, and the new team's timeline
     * opens under TEAM_STORY_RETURN; an error body shows team_net_register_msg instead.
     */
    private void teamRegisterAPI(String teamName) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("access_token", DalriTixApp.token);
        queryMap.put("name", teamName);
        DalriTixAPI restApi = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamRegister> waitCallback = restApi.postTeamCreateAPI(queryMap);
        waitCallback.enqueue(new Callback<TeamRegister>() {
            @Override
            public void onResponse(Call<TeamRegister> call, Response<TeamRegister> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        mPref.edit().putBoolean("TEAM_JOIN_CHECK", true).apply();
                        mPref.edit().putString("KEY_MY_TEAM_ID", response.body().getResult().getId()).apply();
                        mPref.edit().putString("KEY_MY_TEAM_NAME", response.body().getResult().getName()).apply();

                        mTeamChange = true;
                        startActivityForResult(new Intent(TeamSearchActivity.this, TeamTimelineActivity.class)
                                .putExtra("teamName", response.body().getResult().getName())
                                .putExtra("teamId", response.body().getResult().getId()), TEAM_STORY_RETURN);

                    } else {
                        Toast.makeText(TeamSearchActivity.this, team_net_register_msg, Toast.LENGTH_SHORT).show();

                    }

                    // Checked for any successful HTTP reply, whether or not the body carried an
                    // error.
                    if (response.body().isFirstRegister()) {
                        Toast.makeText(TeamSearchActivity.this, team_first_register, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<TeamRegister> call, Throwable t) {
                Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the recommendation list once at start. The intro block is shown only when at least one
     * recommendation arrives, and an error body or a failed request leaves the screen as it is.
     */
    private void getTeamKeywordAPI() {
        DalriTixAPI restApi = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<RecommendTeamInfo> waitCallback = restApi.getTeamKeyword(DalriTixApp.token);
        waitCallback.enqueue(new Callback<RecommendTeamInfo>() {
            @Override
            public void onResponse(Call<RecommendTeamInfo> call, Response<RecommendTeamInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().size() > 0) {
                            ll_intro_layout.setVisibility(View.VISIBLE);
                            mTeamRecommendAdapter.setDataNotify(response.body().getResult());

                        } else {
                            ll_intro_layout.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<RecommendTeamInfo> call, Throwable t) {

            }
        });

    }

    /**
     * Only a result equal to the string "true" clears the stored join flag, id and name and goes
     * on to register searchTeamName; any other result ends the flow with no message.
     */
    private void teamDeleteAPI(String teamId) {
        DalriTixAPI restApi = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamDelete> waitCallback = restApi.deleteTeamAPI(teamId, DalriTixApp.token);
        waitCallback.enqueue(new Callback<TeamDelete>() {
            @Override
            public void onResponse(Call<TeamDelete> call, Response<TeamDelete> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().equals("true")) {
                            mPref.edit().putBoolean("TEAM_JOIN_CHECK", false).apply();
                            mPref.edit().putString("KEY_MY_TEAM_ID", null).apply();
                            mPref.edit().putString("KEY_MY_TEAM_NAME", null).apply();

                            teamRegisterAPI(searchTeamName);
                        }
                    } else {
                        Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<TeamDelete> call, Throwable t) {
                Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
