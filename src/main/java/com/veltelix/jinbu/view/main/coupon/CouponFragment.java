/*
 * Shows the coupon tab: a list of the user's coupons, an empty state, pull-to-refresh and an
 * animated banner of raffle winners. Loading goes through CouponPresenter, which calls back into
 * the View methods here. The adapter is handed to the presenter as both model and view. Coupons
 * and winners reload on every resume. The winner animator stops on pause and starts again when new
 * winner data arrives.
 */
package com.veltelix.jinbu.view.main.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.MyCouponAdapter;
import com.veltelix.jinbu.adapter.decoration.CategoryAllGoodsDivider;
import com.veltelix.jinbu.dialog.ReviewDialog;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.veltelix.jinbu.util.view.RaffleWinnerAnimator;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;
import com.pipikou.library.PinnedHeaderItemDecoration;

import java.util.ArrayList;

/**
 * 메인화면 쿠폰 Fragment
 */

public class CouponFragment extends Fragment implements CouponContract.View{

    // Butterknife
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.rv_my_coupon_list) RecyclerView rv_my_coupon_list;
    @BindView(R.id.spf_pull_refresh) SwipeRefreshLayout spf_pull_refresh;
    @BindView(R.id.li_coupon_empty) LinearLayout li_coupon_empty;
    @BindView(R.id.tv_go_raffle_btn) TextView tv_go_raffle_btn;
    @BindView(R.id.tv_go_shop_btn) TextView tv_go_shop_btn;
    @BindView(R.id.rl_winner_bg) View rl_winner_bg;
    @BindView(R.id.iv_winner_img) ImageView iv_winner_img;
    @BindView(R.id.tv_winner_before_time) TextView tv_winner_before_time;
    @BindView(R.id.tv_winner_name) TextView tv_winner_name;

    // Class
    private CouponContract.Presenter mPresenter;
    private MyCouponAdapter mMyCouponAdapter;

    private RaffleWinnerAnimator mRaffleAnimator;

    public static CouponFragment getInstance() {
        // Carries an empty argument bundle; nothing here reads arguments.
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
        ButterKnife.bind(this, rootView);

        // The presenter must exist before initCouponAdapter, which hands it the adapter. The first
        // coupon load happens in onResume, not here.
        initPresenter();
        initCouponAdapter();
        initWinnerList();
        loadData();

        FirebaseAnalytics.getInstance(getActivity()).logEvent("coupon_enter", new Bundle());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.loadCoupon(false);
        mPresenter.loadWinnerList();
    }

    private void initPresenter() {
        mPresenter = new CouponPresenter(getActivity());
        mPresenter.attachView(this);
    }

    private void initCouponAdapter() {
        mMyCouponAdapter = new MyCouponAdapter(getActivity());
        rv_my_coupon_list.setNestedScrollingEnabled(false);
        rv_my_coupon_list.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_my_coupon_list.setLayoutManager(layoutManager);
        rv_my_coupon_list.addItemDecoration(new CategoryAllGoodsDivider(getActivity()));
        // Pinned headers take their data from the same adapter that fills the list.
        rv_my_coupon_list.addItemDecoration(PinnedHeaderItemDecoration.builder()
                .adapterProvider(mMyCouponAdapter).build());
        rv_my_coupon_list.setAdapter(mMyCouponAdapter);

        spf_pull_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true so the presenter can tell a pull apart from the plain reload in
                // onResume.
                mPresenter.loadCoupon(true);
            }
        });

        // The one MyCouponAdapter serves as both the data model and the view interface for the
        // presenter.
        mPresenter.setCouponAdapterModel(mMyCouponAdapter);
        mPresenter.setCouponAdapterView(mMyCouponAdapter);
    }

    private void initWinnerList() {
        mRaffleAnimator = new RaffleWinnerAnimator(getActivity())
                .setRootView(rl_winner_bg)
                .setViewIcon(iv_winner_img)
                .setViewBeforeTime(tv_winner_before_time)
                .setViewUserName(tv_winner_name);
    }

    private void loadData() {
        mPresenter.checkReviewDialog();
    }

    @Override
    public void startWinnerListAnim(ArrayList<RaffleWinner.Result> data) {
        // Null or empty winner data leaves the animator untouched.
        if (data == null || data.size() == 0) { return; }

        // Skipped while playing, so a reload during playback does not restart it; after onPause
        // stops it, the next data starts it again.
        if (mRaffleAnimator != null && !mRaffleAnimator.isPlaying()) {
            mRaffleAnimator.setWinnerList(data).start("RaffleFragment");
        }
    }

    @Override
    public void moveShopTab() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Reopens MainActivity on page 0 without the bridge menu; MainPresenter.loadIntentData
        // reads these two extras.
        intent.putExtra("MAIN_START_POSITION", 0);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", false);
        startActivity(intent);
    }

    @OnClick({R.id.tv_go_raffle_btn, R.id.tv_go_shop_btn, R.id.rl_winner_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_raffle_btn:
                mPresenter.onClickGoRaffleBtn();
                break;

            case R.id.tv_go_shop_btn:
                mPresenter.onClickGoShopBtn();
                break;

            case R.id.rl_winner_bg:
                // The winner banner opens RaffleActivity directly, without going through the
                // presenter.
                startActivity(new Intent(getActivity(), RaffleActivity.class));
                break;
        }
    }

    @Override
    public void pullToRefreshEnd() {
        if (spf_pull_refresh != null) {
            spf_pull_refresh.setRefreshing(false);
        }
        // Hides the loading bar whether the load came from a pull or from onResume.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showReviewDialog() {
        // A new dialog is built on each call.
        ReviewDialog mReviewDialog = new ReviewDialog(getActivity());
        mReviewDialog.show();
    }

    @Override
    public void visibleMyCouponList() {
        li_coupon_empty.setVisibility(View.GONE);
        rv_my_coupon_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void invisibleMyCouponList() {
        li_coupon_empty.setVisibility(View.VISIBLE);
        rv_my_coupon_list.setVisibility(View.GONE);
    }

    @Override
    public void moveRaffleActivity() {
        startActivity(new Intent(getActivity(), RaffleActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mRaffleAnimator != null) {
            mRaffleAnimator.stop();
        }
    }
}
