/*
 * Raffle screen that shows the user's nickname, photo and point balance, a list of raffle prizes,
 * a rotating recent-winner strip, a banner fragment and an AdMob banner. The work is split with
 * RafflePresenter through RaffleContract. onCreate creates the presenter first, then sets up the
 * views it feeds, and only then asks it to load the prize list. The presenter answers through
 * raffleListLoaded, updateRafflePrizeCount, startWinnerListAnim and the move methods. onResume
 * refreshes the points and the winners and restarts the banner scroll, while onPause stops the
 * winner animation.
 */
package com.veltelix.jinbu.view.main.raffle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.LottoAdActivity;
import com.veltelix.jinbu.activity.TimelineActivity;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.adapter.RafflePrizeAdapter;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.lockscreen.drawer.banner.BannerFragment;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.veltelix.jinbu.util.view.RaffleWinnerAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RaffleActivity extends NoneMenuAppBarActivity implements RaffleContract.View {
    private RaffleContract.Presenter mPresenter;

    /**
     * These fields are filled by RaffleActivity_ViewBinding and set back to null in its unbind,
     * which is why some callbacks below guard against null views.
     */
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.iv_user_photo) ImageView iv_user_photo;
    @BindView(R.id.tv_user_name) TextView tv_user_name;
    @BindView(R.id.tv_user_point) TextView tv_user_point;
    @BindView(R.id.tv_raffle_prize_count) TextView tv_raffle_prize_count;

    @BindView(R.id.rv_item_list) RecyclerView rv_item_list;

    @BindView(R.id.rl_winner_bg) View rl_winner_bg;
    @BindView(R.id.iv_winner_img) ImageView iv_winner_img;
    @BindView(R.id.tv_winner_before_time) TextView tv_winner_before_time;
    @BindView(R.id.tv_winner_name) TextView tv_winner_name;

    @BindView(R.id.fl_banner) FrameLayout fl_banner;
    @BindView(R.id.av_admob_banner) AdView av_admob_banner;

    /**
     * This may be a fragment the FragmentManager restored rather than one created here; see
     * initBanner.
     */
    private BannerFragment mBannerFragment;
    private RaffleWinnerAnimator mRaffleAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle);
        setAppBarTitle(R.string.s_menu_lottery);

        // The order matters. initRaffleList calls the presenter, so initPresenter must run first.
        // loadData comes after initRaffleList so the adapter model and view are set before the
        // presenter fills them.
        initPresenter();
        initUserProfile();
        initWinnerList();
        initRaffleList();
        initBanner();
        initAds();

        loadData();

        Firebase.log(this, "lotto_enter");
    }

    private void initBanner() {
        // After recreation the FragmentManager has already restored the fragment in fl_banner, so
        // it is reused. Adding a new one would put a second banner in the same container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_banner);
        if (restored instanceof BannerFragment) {
            mBannerFragment = (BannerFragment) restored;
            return;
        }

        mBannerFragment = BannerFragment.getInstance("raffle");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_banner, mBannerFragment);
        ft.commit();
    }

    private void initPresenter() {
        mPresenter = new RafflePresenter(this);
        mPresenter.attachView(this);
    }

    private void initAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        av_admob_banner.loadAd(adRequest);
        // The ad view keeps its layout until a load succeeds. onAdLoaded then sizes it to wrap
        // content, centres it and makes it visible. The null check covers a callback that arrives
        // after unbind has cleared the field.
        av_admob_banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if(av_admob_banner != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.CENTER;
                    av_admob_banner.setLayoutParams(params);
                    av_admob_banner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points are read from UserStorage on every resume, so a balance changed on another screen
        // shows when the user returns.
        tv_user_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
        // Winners are reloaded on every resume. startWinnerListAnim does not restart an animation
        // that is already playing.
        mPresenter.loadWinnerList();
        startBannerAnim();
    }

    private void startBannerAnim() {
        if(mBannerFragment != null && mBannerFragment.isAdded()) {
            mBannerFragment.startScrollAnim();
        }
    }

    private void initUserProfile() {
        // With no stored nickname the default string is shown. A null or empty PROFILE_URL leaves
        // the photo view untouched. Values starting with "http" load directly, and any other value
        // is first resolved through ImageUrlCache.
        tv_user_name.setText(SP.getInstance().getString("NICKNAME", "用戶"));
        String url = SP.getInstance().getString("PROFILE_URL", null);
        if(url != null && !url.isEmpty()) {
            if(url.startsWith("http")) {
                Picasso.with(this)
                        .load(url)
                        .transform(new CircleTransformation())
                        .into(iv_user_photo);
            } else {
                Picasso.with(this)
                        .load(ImageUrlCache.getInstance().getImageUrl(url))
                        .transform(new CircleTransformation())
                        .into(iv_user_photo);
            }
        }
    }

    private void initWinnerList() {
        mRaffleAnimator = new RaffleWinnerAnimator(this)
                .setRootView(rl_winner_bg)
                .setViewIcon(iv_winner_img)
                .setViewBeforeTime(tv_winner_before_time)
                .setViewUserName(tv_winner_name);
    }

    private void initRaffleList() {
        RafflePrizeAdapter prizeAdapter = new RafflePrizeAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_item_list.setLayoutManager(layoutManager);
        rv_item_list.setAdapter(prizeAdapter);
        // With focus and nested scrolling disabled, the list moves with its scrolling parent
        // instead of scrolling on its own or taking focus.
        rv_item_list.setFocusable(false);
        rv_item_list.setNestedScrollingEnabled(false);

        // One adapter object serves as both the model and the view of the presenter's adapter
        // contract.
        mPresenter.setRafflePrizeAdapterModel(prizeAdapter);
        mPresenter.setRafflePrizeAdapterView(prizeAdapter);
    }


    private void loadData() {
        mPresenter.loadRaffleList();
    }

    @Override
    public void startWinnerListAnim(ArrayList<RaffleWinner.Result> winnerList) {
        // A null or empty list leaves the strip as it is. A running animation is not restarted, so
        // repeated loads from onResume don't interrupt it.
        if(winnerList == null || winnerList.size() == 0) {
            return;
        }

        if(mRaffleAnimator != null && !mRaffleAnimator.isPlaying()) {
            mRaffleAnimator.setWinnerList(winnerList).start("RaffleFragment");
        }
    }

    @Override
    public void raffleListLoaded() {
        // If the views are already unbound, progress throws NullPointerException before
        // loadIntentData runs. The exception is caught, so both steps are skipped.
        try {
            progress.setVisibility(View.GONE);
            mPresenter.loadIntentData();
        } catch (NullPointerException e) {
            // views may already be unbound
        }
    }

    @Override
    public void updateRafflePrizeCount(int listSize) {
        // Once the activity is finishing, the prize count is not updated.
        if(isFinishing()) {
            return;
        }

        // Every "%s" in the string is replaced literally rather than formatted; for example,
        // listSize 5 puts "5" in place of each "%s".
        tv_raffle_prize_count.setText(getString(R.string.s_lottery_now).replace("%s", String.valueOf(listSize)));
    }

    @Override
    public void moveRaffleItemActivity(RafflePrize.Result raffle) {
        // The prize goes to LottoAdActivity under the "lotto" key. Intent.putExtra accepts it only
        // as a Serializable or Parcelable.
        Intent i = new Intent(RaffleActivity.this, LottoAdActivity.class);
        i.putExtra("lotto", raffle);
        startActivity(i);
    }

    @Override
    public void moveWinnerListActivity() {
        startActivity(new Intent(this, TimelineActivity.class));
    }

    @Override
    public void moveWalkTalkAppInRaffle(Intent i) {

    }

    @Override
    public void onPause() {
        // The animation is stopped while the screen is hidden, and onResume starts it again
        // through loadWinnerList.
        if(mRaffleAnimator != null) {
            mRaffleAnimator.stop();
        }

        super.onPause();
    }


    @OnClick({R.id.rl_winner_bg})
    public void onClick(View v) {
        // The switch dispatches by view id, so only rl_winner_bg, the single id listed in
        // @OnClick, reaches the presenter.
        switch(v.getId()) {
            case R.id.rl_winner_bg:
                mPresenter.onClickWinnerList();
                break;
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The AdView is destroyed before super.onDestroy so it releases its resources along with
        // the activity.
        if(av_admob_banner != null) {
            av_admob_banner.destroy();
        }

        super.onDestroy();
    }
}
