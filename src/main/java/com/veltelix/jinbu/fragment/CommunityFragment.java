/*
 * Shows a paged, pull-to-refresh timeline of posts filtered by team, under a tab strip built from
 * the user's teams plus a synthetic ALL entry at index 0. When the view is created, the team list
 * is fetched. Its reply rebuilds the tabs, and then either a tab selection or, when there are no
 * teams, the reply itself resets the list state and requests a first page of up to twenty posts.
 * Paging uses mLastId and mLastTeamId, the id and team of the last post received. mRefresh both
 * marks the next reply as a first page and gates scroll-triggered loads. Liked post ids are kept
 * in mLikes and pushed to the adapter through setDataNotify together with the post list and the
 * notice.
 */
package com.veltelix.jinbu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.StepBetTimelineAddActivity;
import com.veltelix.jinbu.adapter.TimelineListAdapter;
import com.veltelix.jinbu.dialog.UserInfoDialog;
import com.veltelix.jinbu.team.activity.TeamSearchActivity;
import com.veltelix.jinbu.team.activity.TeamTimelineActivity;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.WrapContentLinearLayoutManager;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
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
 * Serves as the adapter's click handler, so taps on a row's notice, profile, team name, content,
 * like and report arrive in the interface methods below.
 */
public class CommunityFragment extends Fragment implements TimelineListAdapter.TimelineItemClick {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult branches on them, handling
	 * TIMELINE_IMAGE_DETAIL the same way as TEAM_TIMELINE_DETAIL.
	 */
	private static final int TIMELINE_ADD_RETURN = 1001;
	private static final int TEAM_TIMELINE_DETAIL = 1002;
	private static final int TIMELINE_IMAGE_DETAIL = 1003;
	private static final int TEAM_STORY_RETURN = 1004;
	private static final int TEAM_SEARCH_RETURN = 1005;

	/**
	 * Tab text colours: setTeamTab uses grey for unselected and dark for selected tabs, while
	 * setAllTab uses dark for both.
	 */
	@BindColor(R.color.c_c7c7c7) int c_c7c7c7;
	@BindColor(R.color.c_383838) int c_383838;

	@BindView(R.id.li_story_coatchmark) LinearLayout li_story_coatchmark;
	@BindView(R.id.tv_error) TextView tv_error;
	@BindView(R.id.pb_first_loading) ProgressBar pb_first_loading;
	@BindView(R.id.rv_story_list) RecyclerView rv_story_list;
	@BindView(R.id.rl_more_loding) RelativeLayout rl_more_loding;
	@BindView(R.id.sl_refresh) SwipeRefreshLayout sl_refresh;
	@BindView(R.id.tl_team_tab) TabLayout tl_team_tab;
	@BindView(R.id.v_team_underline) View v_team_underline;
	@BindView(R.id.fab_add_post) FloatingActionButton fab_add_post;

    private SharedPreferences mPref;
	
	private TimelineListAdapter mTimelineListAdapter;
	/**
	 * Ids of posts the user has liked, handed to the adapter with the rows; like replies and
	 * detail-screen results add and remove entries.
	 */
	private ArrayList<String> mLikes;
	/**
	 * Rows given to the adapter; when the notice is enabled, index 0 of a first page holds a null
	 * placeholder for the notice row.
	 */
	private ArrayList<Timelineinfo.TimelineModel> mTimelineLists;
	private ArrayList<MyTeamListInfo.MyTeamModel> mMyTeamLists;
	/**
	 * Notice title and detail copied from a first-page reply; it is replaced only when a reply
	 * carries a notice.
	 */
	private Timelineinfo.Notice mNotice;

	/**
	 * Size of the most recent page, used to reach its last post when moving the cursor.
	 */
	private int mResponseSize = 0;

	/**
	 * Current scope, either a team id or "ALL" after timelineDataReset(false); together with
	 * mLastId it tells a request's reply whether it is still current.
	 */
	private String mTeamId = "";
	private String mTeamName = "";
	/**
	 * Paging cursor: id and team of the last post received, both empty before a first page.
	 */
	private String mLastId = "";
	private String mLastTeamId = "";
	/**
	 * True means no scroll load is pending and the next reply is handled as a first page; the
	 * scroll listener sets it false before asking for more, and a non-empty reply or a failure
	 * sets it back.
	 */
	private boolean mRefresh = true;

	/**
	 * False until the first tab selection after construction or after setTeamTab rebuilds the
	 * tabs; onTabSelected uses it to handle that first selection differently from later ones.
	 */
	private boolean mIsTabClick = false;

	private TimelineEvent mTimelineEvent;

	private TabListener mTabListener;

	public static CommunityFragment newInstance(){

		return new CommunityFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Holds NOTICE_VISIBLE, which decides whether first pages reserve a notice row.
        mPref = PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_new_stepbet_timeline, container, false);
		ButterKnife.bind(this, rootView);
		// init must run before the team request, since that request's reply uses the adapter,
		// lists and tab listener created there.
		init();
		getMyTeamListAPI();
		return rootView;
	}
	
	private void init() {
		mTimelineLists = new ArrayList<Timelineinfo.TimelineModel>();
		mMyTeamLists = new ArrayList<MyTeamListInfo.MyTeamModel>();
		mLikes = new ArrayList<String>();
		
		final WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
		rv_story_list.setLayoutManager(wrapContentLinearLayoutManager);
		rv_story_list.setFocusable(false);
		rv_story_list.setHasFixedSize(true);
		rv_story_list.setNestedScrollingEnabled(true);

		mTimelineListAdapter = new TimelineListAdapter(getActivity());
		mTimelineListAdapter.onItemClickListener(this);

		rv_story_list.setAdapter(mTimelineListAdapter);
		fab_add_post.attachToRecyclerView(rv_story_list);

		mTabListener = new TabListener();

		tl_team_tab.addOnTabSelectedListener(mTabListener);

		sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh keeps the current team and restarts from the first page; the
				// spinner is stopped in the request callbacks.
				mTimelineListAdapter.clearAdapter();
				timelineDataReset(true);
				getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
			}
		});

		rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// While mRefresh is false a page request is in flight or the last page came back
				// empty, so no further request is sent.
				if(!mRefresh) return;

				int visibleItemCount = wrapContentLinearLayoutManager.getChildCount();
				int totalItemCount = wrapContentLinearLayoutManager.getItemCount();
				int firstVisibleItems = wrapContentLinearLayoutManager.findFirstVisibleItemPosition();

				// Loads when the last row is visible and the list holds more than ten rows.
				// Example: 20 rows, 6 on screen, first visible at 14, so 6 + 14 = 20 >= 20 and the
				// next page is requested with the stored cursor.
				if((visibleItemCount + firstVisibleItems >= totalItemCount) && totalItemCount > 10){
					mRefresh = false;
					getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each branch ignores a null result Intent.
		switch(requestCode) {
			case TIMELINE_ADD_RETURN :
				if(data != null) {
					// An empty "team" extra returns to the ALL tab and scope. Otherwise tab 1 is
					// selected and the current team is kept. Selecting another tab loads that tab's
					// first page itself, so only a tab that stays selected is loaded here.
					if(TextUtils.isEmpty(data.getStringExtra("team"))){
						if(tl_team_tab.getSelectedTabPosition() != 0){ tl_team_tab.getTabAt(0).select(); break; }
						mTimelineListAdapter.clearAdapter();
						timelineDataReset(false);
						getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
					}else{
						if(tl_team_tab.getSelectedTabPosition() != 1){ tl_team_tab.getTabAt(1).select(); break; }
						mTimelineListAdapter.clearAdapter();
						timelineDataReset(true);
						getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
					}
				}

				break;
			case TEAM_TIMELINE_DETAIL :
				if(data != null){
					// The detail screen returns the final like state of one post, which is
					// mirrored into mLikes before the adapter is redrawn.
					if(data.getBooleanExtra("isLike", false)){
						mLikes.add(data.getStringExtra("likeId"));
					}else{
						mLikes.remove(data.getStringExtra("likeId"));
					}

					mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
				}
				break;

			case TIMELINE_IMAGE_DETAIL :
				if(data != null) {
					if (data.getBooleanExtra("isLike", false)) {
						mLikes.add(data.getStringExtra("likeId"));
					} else {
						mLikes.remove(data.getStringExtra("likeId"));
					}

					mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
				}
				break;

			case TEAM_STORY_RETURN:
				if(data != null){
					// When the team screen reports teamChange, the team list is fetched again,
					// which rebuilds the tabs and restarts the timeline.
					if(data.getBooleanExtra("teamChange", false)) {
						getMyTeamListAPI();
					}
				}
				break;
			case TEAM_SEARCH_RETURN:
				if(data != null){
					if(data.getBooleanExtra("teamChange", false)) {
						getMyTeamListAPI();
					}
				}
				break;
		}
	}

    @OnClick(R.id.fab_add_post)
    public void viewOnClick(View view){
        switch (view.getId()) {
            case R.id.fab_add_post :
                // The compose screen receives the current team id and name as its preselected
                // team, and its result comes back under TIMELINE_ADD_RETURN.
                startActivityForResult(new Intent(getActivity(), StepBetTimelineAddActivity.class).putExtra("selectTeamId",mTeamId).putExtra("selectTeamName", mTeamName), TIMELINE_ADD_RETURN);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
        }
    }

	@Override
	public void noticeClick() {
		// Dismissing the notice removes row 0 and stores NOTICE_VISIBLE as false, so later first
		// pages add no placeholder row.
		if(mTimelineLists.size() != 0){
			mPref.edit().putBoolean("NOTICE_VISIBLE", false).apply();

			mTimelineLists.remove(0);
			mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
		}
	}

	@Override
	public void profileClick(String memberId, String memberName) {
		new UserInfoDialog(getActivity(), memberId, memberName).show();
	}

	@Override
	public void teamNameClick(String teamName, String teamId) {
		startActivityForResult(new Intent(getActivity(), TeamTimelineActivity.class).putExtra("teamName", teamName).putExtra("teamId", teamId), TEAM_STORY_RETURN);
		getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
	}

	@Override
	public void contentClick(String teamId, String timelineId) {
		startActivityForResult(new Intent(getActivity(), TimelineDetailActivity.class).putExtra("teamId", teamId).putExtra("timelineId", timelineId), TEAM_TIMELINE_DETAIL);
		getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
	}

	@Override
	public void likeClick(String timelineId, String teamId) {
		postTimelineLikeAPI(timelineId, teamId);
	}

	@Override
	public void reportClick(final String timelineId, final String teamId) {
		// Report Popup
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
				// The dialog stays open until the report reply arrives, and the callback dismisses
				// it.
				postTimelineReport(timelineId, teamId, dialog);
			}
		});
		builder.show();
	}

	/**
	 * Prepares for a fresh first page: with team false the scope becomes the ALL entry, with true
	 * the current team is kept. The adapter is not touched here, so callers clear it first.
	 * Setting mRefresh true sends the next reply through the first-page branch.
	 */
	public void timelineDataReset(boolean team){
		if(!team){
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
	 * Rebuilds mMyTeamLists as a synthetic ALL entry at index 0 followed by the user's teams, so
	 * each tab position indexes this list.
	 */
	private void setTeamData(ArrayList<MyTeamListInfo.MyTeamModel> myTeamLists){
		mMyTeamLists.clear();

		MyTeamListInfo myTeamListInfo = new MyTeamListInfo();
		MyTeamListInfo.MyTeamModel myTeamModel = myTeamListInfo.getMyTeamModel();
		myTeamModel.setId("ALL");
		myTeamModel.setName("전체");
		mMyTeamLists.add(myTeamModel);

		for(int i = 0; i < myTeamLists.size(); i++) {
			mMyTeamLists.add(myTeamLists.get(i));
		}
	}

	/**
	 * Adds one tab per entry, tagged All or Team, then selects tab 1, the first real team. The
	 * caller only reaches this with at least one team, so tab 1 exists. mIsTabClick is cleared
	 * first so these selections count as the initial one.
	 */
	private void setTeamTab(){
		tl_team_tab.removeAllTabs();
		tl_team_tab.setTabTextColors(c_c7c7c7, c_383838);
		mIsTabClick = false;

		for(int i = 0; i < mMyTeamLists.size(); i++){
			if(mMyTeamLists.get(i).getId().equals("ALL")){
				tl_team_tab.addTab(tl_team_tab.newTab().setText(mMyTeamLists.get(i).getName()).setTag("All"));
			}else{
				tl_team_tab.addTab(tl_team_tab.newTab().setText("#" + mMyTeamLists.get(i).getName()).setTag("Team"));
			}
		}

		tl_team_tab.getTabAt(1).select();
	}

	/**
	 * With no teams the strip holds only the ALL tab and an icon tab tagged TeamSearch. The
	 * getActivity check guards getResources, which needs the fragment attached.
	 */
	private void setAllTab(){
		if(getActivity() != null) {
			tl_team_tab.removeAllTabs();
			tl_team_tab.setTabTextColors(c_383838, c_383838);
			tl_team_tab.addTab(tl_team_tab.newTab().setText(mMyTeamLists.get(0).getName()).setTag("All"));

			tl_team_tab.addTab(tl_team_tab.newTab().setIcon(getResources().getDrawable(R.drawable.ic_groupplus)).setTag("TeamSearch"));
		}
	}

	/**
	 * Scrolls to the top, clears the list, then takes the scope from the entry of mMyTeamLists at
	 * the tab's position and requests that team's first page.
	 */
	private void setTabTimeline(TabLayout.Tab tab){
		if(!fab_add_post.isVisible()) fab_add_post.show();

		rv_story_list.getLayoutManager().scrollToPosition(0);
		mTimelineListAdapter.clearAdapter();
		timelineDataReset(true);

		mTeamId = mMyTeamLists.get(tab.getPosition()).getId();
		mTeamName = mMyTeamLists.get(tab.getPosition()).getName();

		getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
	}

	/**
	 * When no listener is set, tab selections are simply not reported.
	 */
	public void setTimelineEventListener(TimelineEvent timelineEvent){
		mTimelineEvent = timelineEvent;
	}

	public class TabListener implements TabLayout.OnTabSelectedListener{
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// After the first selection, a TeamSearch tab opens team search, and any other tab
			// loads its team's timeline and reports that team through mTimelineEvent.
			if(mIsTabClick){
				if(tab.getTag().toString().equals("TeamSearch")){
					startActivityForResult(new Intent(getActivity(), TeamSearchActivity.class), TEAM_SEARCH_RETURN);
				}else {
					setTabTimeline(tab);

					if (mTimelineEvent != null)
						mTimelineEvent.setIcon(mMyTeamLists.get(tab.getPosition()).getId(), mMyTeamLists.get(tab.getPosition()).getName());
				}
			}else{
				// On the first selection after a rebuild only tab 1 loads a timeline, but the
				// selected tab's team is still reported.
				if(tab.getPosition() == 1){
					setTabTimeline(tab);
				}
				if (mTimelineEvent != null)
					mTimelineEvent.setIcon(mMyTeamLists.get(tab.getPosition()).getId(), mMyTeamLists.get(tab.getPosition()).getName());
			}
			mIsTabClick = true;

		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
			// A reselect does not fire onTabSelected, so tapping the TeamSearch tab again is
			// handled here to open team search.
			if(tab.getTag().toString().equals("TeamSearch")){
				startActivityForResult(new Intent(getActivity(), TeamSearchActivity.class), TEAM_SEARCH_RETURN);
				return;
			}
		}
	}

	private void postTimelineReport(String timelineId, final String teamId, final DialogInterface dialog){
		Map<String, String> params = new HashMap<>();
		// The token and the post's team go in the parameter map, and the post id is passed
		// separately.
		params.put("access_token", DalriTixApp.token);
		params.put("team", teamId);

		DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineReport(timelineId, params).enqueue(new Callback<ReturnBoolean>() {
			@Override
			public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
				// Once the screen has gone, there is nothing left to tell.
				if(getActivity() == null) return;
				if(response.isSuccessful()) {
					Toast.makeText(getActivity(), getResources().getString(R.string.s_stroy_report_done), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}

			@Override
			public void onFailure(Call<ReturnBoolean> call, Throwable t) {
				if(getActivity() == null) return;
				Toast.makeText(getActivity(), getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
	}

	private void postTimelineLikeAPI(final String timelineId, String teamId){
		Map<String, String> params = new HashMap<>();
		params.put("access_token", DalriTixApp.token);
		params.put("team", teamId);

		DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(timelineId, params).enqueue(new Callback<TimelineLike>() {
			@Override
			public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
				// The reply says whether this tap cancelled an existing like, and mLikes is
				// changed to match before the adapter is redrawn. A failed call leaves the like
				// state unchanged.
				if(response.isSuccessful() && response.body().getError() == null) {
					if(response.body().getResult().isCancelLike()){
						mLikes.remove(timelineId);
					}else{
						mLikes.add(timelineId);
					}

					mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
				}
			}

			@Override
			public void onFailure(Call<TimelineLike> call, Throwable t) {

			}
		});
	}

	/**
	 * Requests up to 20 posts for teamId after the cursor. teamId and lastId are captured so the
	 * callback can compare them with the current fields.
	 */
	private void getTimelineListAPI(final String teamId, final String lastId, String lastTeamId){
		Map<String, String> params = new HashMap<>();
		params.put("access_token", DalriTixApp.token);
		params.put("team", teamId);
		params.put("limit", "20");
		params.put("lastId", lastId);
		params.put("lastTeam", lastTeamId);

		DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTimelineListAPI(params).enqueue(new Callback<Timelineinfo>() {
			@Override
			public void onResponse(Call<Timelineinfo> call, Response<Timelineinfo> response) {
				// A reply to a request made before a tab switch or a refresh belongs to a list
				// that is gone.
				if(!teamId.equals(mTeamId) || !lastId.equals(mLastId)) return;
				if(response.isSuccessful() && response.body().getError() == null) {
					// A still-true mRefresh means no scroll load is pending, so this reply is a
					// first page; the notice row, coach mark and cursor are set up here.
					if(mRefresh) {
						mResponseSize = response.body().getResult().size();

						// 공지 영역을 맨 앞에 두고 목록을 한 칸씩 뒤로 넣음
						if (mPref.getBoolean("NOTICE_VISIBLE", true)) {
							//공지 사항 있을 경우
							if (response.body().getNotice() != null) {
								mNotice = new Timelineinfo.Notice();
								mNotice.setTitle(response.body().getNotice().getTitle());
								mNotice.setDetail(response.body().getNotice().getDetail());
							}

							// The placeholder is added even when the reply has no notice, in which
							// case mNotice keeps its earlier value or stays null.
							mTimelineLists.add(0, null);
							for (int i = 0; i < mResponseSize; i++) {
								mTimelineLists.add(i+1, response.body().getResult().get(i));
							}
						}else{
							for (int i = 0; i < mResponseSize; i++) {
								mTimelineLists.add(i, response.body().getResult().get(i));
							}
						}

						for (String likeId : response.body().getLikes()) {
							mLikes.add(likeId);
						}


						// An empty first page shows the coach mark. A non-empty one moves the
						// cursor to its last post: with 20 posts, the cursor becomes the id and
						// team of post 20.
						if (mResponseSize != 0) {
							mLastId = response.body().getResult().get(mResponseSize - 1).getId();
							mLastTeamId = response.body().getResult().get(mResponseSize - 1).getTeam();
							mRefresh = true;
							li_story_coatchmark.setVisibility(View.GONE);
						} else {
							li_story_coatchmark.setVisibility(View.VISIBLE);
						}

						mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
					}else{
						// Next-page reply: posts are appended. An empty page leaves mRefresh
						// false, so further scrolling requests no more pages.
						mResponseSize = response.body().getResult().size();

						for (Timelineinfo.TimelineModel timelineModel : response.body().getResult()) {
							mTimelineLists.add(timelineModel);
						}

						for (String likeId : response.body().getLikes()) {
							mLikes.add(likeId);
						}

						if (mResponseSize != 0) {
							mLastId = response.body().getResult().get(mResponseSize - 1).getId();
							mLastTeamId = response.body().getResult().get(mResponseSize - 1).getTeam();
							mRefresh = true;
						}

						mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
					}

					// The swipe spinner stops after a successful response or a network failure.
					if(sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(Call<Timelineinfo> call, Throwable t) {
				// A failed request turns scroll loading back on, so the same cursor can be
				// retried.
				mRefresh = true;
				if(sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);
			}
		});
	}

	public void getMyTeamListAPI(){
		DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMyTeamListAPI(DalriTixApp.token).enqueue(new Callback<MyTeamListInfo>() {
			@Override
			public void onResponse(Call<MyTeamListInfo> call, Response<MyTeamListInfo> response) {
				if(response.isSuccessful() && response.body().getError() == null) {
					//팀 존재 할때
					if(response.body().getResult().size() > 0){
						// With teams, the first team becomes the scope, and setTeamTab's selection
						// of tab 1 loads its timeline.
						mTeamId = response.body().getResult().get(0).getId();
						mTeamName = response.body().getResult().get(0).getName();

						setTeamData(response.body().getResult());
						setTeamTab();
					}else{
						setTeamData(response.body().getResult());
						setAllTab();
						// With no team tab to select, the timeline is loaded directly, from the
						// start of the ALL scope.
						mTimelineListAdapter.clearAdapter();
						timelineDataReset(false);
						getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
					}
				}else if(getActivity() != null){
					Toast.makeText(getActivity(), getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<MyTeamListInfo> call, Throwable t) {
				if(getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Implemented by the host and set through setTimelineEventListener; setIcon is called with the
	 * selected tab's team on tab selections other than team search.
	 */
	public interface TimelineEvent{
		// 선택된 팀 정보를 전달
		void setIcon(String teamId, String teamName);
	}

}
