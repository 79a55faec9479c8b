/*
 * Lock-screen bridge screen that shows the user's cash, a banner and shortcut fragment pair, a
 * two-column grid of menu entries and a rotating raffle-winner ticker. Every tap goes to the
 * presenter, which calls back into this activity's View methods, and those methods start the
 * target screens. The presenter must exist before anything else in onCreate, because the menu
 * adapter is handed to it and it loads the menus. onResume reloads the winners and the cash each
 * time the screen comes back, and onPause stops the ticker.
 */
package com.veltelix.jinbu.view.lockscreenBridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.activity.MyCashHistoryActivity;
import com.veltelix.jinbu.activity.TimelineActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.adapter.BridgeMenuAdapter;
import com.veltelix.jinbu.adapter.decoration.ShopCategoryDecoration;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.lockscreen.drawer.banner.BannerFragment;
import com.veltelix.jinbu.lockscreen.drawer.shortcut.DrawerShortcutFragment;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.veltelix.jinbu.util.view.RaffleWinnerAnimator;
import com.veltelix.jinbu.view.main.MainActivity;

import java.util.ArrayList;

/**
 * Acts as the View side of BridgeContract: the presenter holds this instance and drives the ticker
 * and all navigation through it.
 */
public class BridgeActivity extends BaseActivity implements BridgeContract.View {

    @BindView(R.id.li_my_cash)
    View li_my_cash;
    @BindView(R.id.tv_my_cash)
    TextView tv_my_cash;
    @BindView(R.id.tv_coupon_btn)
    TextView tv_coupon_btn;
    @BindView(R.id.iv_close_btn)
    ImageView iv_close_btn;
    @BindView(R.id.rv_menus_list)
    RecyclerView rv_menus_list;
    @BindView(R.id.rl_winner_bg)
    View rl_winner_bg;
    @BindView(R.id.iv_winner_img)
    ImageView iv_winner_img;
    @BindView(R.id.tv_winner_before_time)
    TextView tv_winner_before_time;
    @BindView(R.id.tv_winner_name)
    TextView tv_winner_name;

    //presenter
    private BridgeContract.Presenter mPresenter;

    //menu adapter
    private BridgeMenuAdapter mMenuAdapter;

    //banner
    private BannerFragment mBannerFragment;

    //winner list animation
    private RaffleWinnerAnimator mRaffleAnimator;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge);
        ButterKnife.bind(this);

        // Order matters: initMenuAdapter and loadData both call mPresenter, and the animator must
        // be built before any winner list can arrive.
        initPresenter();
        initFragment();
        initMenuAdapter();
        initWinnerList();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a ticker stopped in onPause starts again with a fresh list.
        // Cash is re-read from UserStorage so amounts changed in other screens are shown.
        mPresenter.loadWinnerList();
        tv_my_cash.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));

        // The banner's scroll animation is restarted on each resume.
        if (mBannerFragment != null) {
            mBannerFragment.startScrollAnim();
        }
    }

    private void initPresenter() {
        mPresenter = new BridgePresenter(this);
        mPresenter.attachView(this);
    }

    private void initFragment() {
        // After the activity is recreated, the fragment manager already holds the fragments from
        // the earlier commit. Reusing the tagged banner, instead of adding new ones, keeps
        // duplicate banner and shortcut fragments out of li_contents. When the banner is found,
        // the shortcut fragment is not added again either.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("bridge_banner");
        if (restored instanceof BannerFragment) {
            mBannerFragment = (BannerFragment) restored;
            return;
        }

        mBannerFragment = BannerFragment.getInstance("lock");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments share one container; the shortcut fragment is added first, then the
        // banner.
        transaction.add(R.id.li_contents, DrawerShortcutFragment.getInstance("lock_menu"), "bridge_shortcut");
        transaction.add(R.id.li_contents, mBannerFragment, "bridge_banner");
        transaction.commit();
    }

    private void initMenuAdapter() {
        mMenuAdapter = new BridgeMenuAdapter(this);
        // Two columns; nested scrolling is turned off so the grid does not consume scrolls itself
        // and moves with its scrolling parent.
        rv_menus_list.setLayoutManager(new GridLayoutManager(this, 2));
        rv_menus_list.setAdapter(mMenuAdapter);
        rv_menus_list.setNestedScrollingEnabled(false);
        rv_menus_list.addItemDecoration(new ShopCategoryDecoration());

        // The same adapter serves as both model (holds the list) and view (refresh and clicks).
        // setMenuAdapterView also registers the presenter as the adapter's click listener, so menu
        // taps return through onClickBridgeMenu.
        mPresenter.setMenuAdapterModel(mMenuAdapter);
        mPresenter.setMenuAdapterView(mMenuAdapter);
    }

    private void initWinnerList() {
        // The builder chain gives the animator the background, icon, time and name views it
        // updates for each winner.
        mRaffleAnimator = new RaffleWinnerAnimator(this)
                .setRootView(rl_winner_bg)
                .setViewIcon(iv_winner_img)
                .setViewBeforeTime(tv_winner_before_time)
                .setViewUserName(tv_winner_name);
    }

    private void loadData() {
        mPresenter.loadBridgeMenuItems();
    }

    @OnClick({R.id.tv_coupon_btn, R.id.iv_close_btn, R.id.rl_winner_bg, R.id.li_my_cash})
    public void onClick(View v) {
        // Coupon and cash taps log an event tag before delegating; close and winner taps log
        // nothing. Each case reaches a matching View callback through the presenter.
        switch (v.getId()) {
            case R.id.tv_coupon_btn:
                Firebase.log(this, "lock_menu_coupon");
                mPresenter.moveCouponBoxActivity();
                break;
            case R.id.iv_close_btn:
                mPresenter.closeActivity();
                break;
            case R.id.rl_winner_bg:
                mPresenter.moveWinnerListActivity();
                break;
            case R.id.li_my_cash:
                Firebase.log(this, "lock_menu_coinhistory");
                mPresenter.moveCashHistoryActivity();
                break;
        }
    }

    @Override
    protected void onPause() {
        // The ticker is stopped before super.onPause so it does not keep running while the screen
        // is hidden.
        if (mRaffleAnimator != null) {
            mRaffleAnimator.stop();
        }

        super.onPause();
    }



    @Override
    public void startWinnerListAnim(ArrayList<RaffleWinner.Result> winnerList) {

        // The presenter sends an empty list when loading fails, so a failed load ends here and
        // leaves the ticker as it is.
        if (winnerList == null || winnerList.size() == 0) {
            return;
        }

        // A list that arrives while the ticker is still playing is dropped, and the running list
        // keeps playing.
        if (mRaffleAnimator != null && !mRaffleAnimator.isPlaying()) {
            mRaffleAnimator.setWinnerList(winnerList)
                    .start("BridgeActivity");
        }
    }

    @Override
    public void onClickMyCashLayout() {
        startActivity(new Intent(this, MyCashHistoryActivity.class));
    }

    @Override
    public void onClickCouponBoxBtn() {
        Intent intent = new Intent(this, MainActivity.class);
        // Opens MainActivity at start position 1 with the bridge flag set; the shop menu uses 0
        // and the setting menu uses 2.
        intent.putExtra("MAIN_START_POSITION", 1);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        startActivity(intent);
    }

    @Override
    public void onClickCloseBtn() {
        onBackPressed();
    }

    @Override
    public void onClickBridgeMenu(BridgeMenu menu) {
        // The tag is logged first, so a menu that has no intent is only logged and opens nothing.
        Firebase.log(this, menu.getFirebaseTag());

        if (menu.getMoveIntent() != null) {
            startActivity(menu.getMoveIntent());
        }
    }

    @Override
    public void onClickBanner(String link) {
        Firebase.log(this, "lock_menu_banner");

        // A null or empty link is still logged but opens nothing.
        if (TextUtils.isEmpty(link)) { return; }

        if (link.startsWith("http")) {
            Intent i = new Intent(this, DalriTixCommonWebviewActivity.class);
            i.putExtra("url", link);
            i.putExtra("title", getString(R.string.s_app_name));
            startActivity(i);
        } else {
            openWebView(link);
        }
    }
    public void openWebView(String info) {
        if (info.startsWith("inner://")) {
            if (info.contains("invite")) {
                goViralActivity();
            }
        }
    }

    private void goViralActivity() {
        // The presenter reads the same FRIEND_EVENT flag to pick the invite menu's target, so the
        // banner and the menu open the same screen.
        if (SP.getInstance().getBoolean("FRIEND_EVENT", false)) {
            startActivity(new Intent(this, FriendInviteActivity.class));

        } else {
            startActivity(new Intent(this, ViralActivity.class));

        }
    }

    @Override
    public void onWinnerListActivity() {
        startActivity(new Intent(this, TimelineActivity.class));
    }

    @Override
    public void finish() {
        super.finish();

        // Set after finish, so the closing screen leaves with slide_out_right and the screen
        // underneath uses the none animation.
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

}
