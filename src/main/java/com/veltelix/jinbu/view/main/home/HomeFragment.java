/*
 * Builds the home tab: it inflates and binds the layout, creates a presenter that feeds a
 * two-column menu grid, embeds a shortcut fragment and a scrolling banner fragment, and drives a
 * rotating raffle-winner strip. The presenter is created in onCreateView and all later loading
 * goes through it, while it calls back into the HomeContract.View methods here. The winner list is
 * reloaded on every resume and its animation stopped on every stop, and the banner's scrolling
 * follows the visibility hint. Taps open other activities, with the target chosen from banner
 * URLs, menu items or a stored flag.
 */
package com.veltelix.jinbu.view.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.activity.MyCashHistoryActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.adapter.BridgeMenuAdapter;
import com.veltelix.jinbu.adapter.decoration.ShopCategoryDecoration;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.lockscreen.drawer.banner.BannerFragment;
import com.veltelix.jinbu.lockscreen.drawer.shortcut.DrawerShortcutFragment;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;
import com.veltelix.jinbu.util.view.RaffleWinnerAnimator;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.raffleWinner.RaffleWinnerListActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements HomeContract.View {
    private BannerFragment mBannerFragment;

    @BindView(R.id.li_contents)
    LinearLayout li_contents;
    @BindView(R.id.iv_winner_img)
    ImageView iv_winner_img;
    @BindView(R.id.tv_winner_before_time)
    TextView tv_winner_before_time;
    @BindView(R.id.tv_winner_name)
    TextView tv_winner_name;
    @BindView(R.id.iv_lotto_winner_congratulation)
    ImageView iv_lotto_winner_congratulation;
    @BindView(R.id.rl_winner_bg)
    RelativeLayout rl_winner_bg;
    @BindView(R.id.rv_menus_list)
    RecyclerView rv_menus_list;

    private BridgeMenuAdapter mMenuAdapter;
    private RaffleWinnerAnimator mRaffleAnimator;

    private HomeContract.Presenter mPresenter;

    public HomeFragment() {
        super();
    }

    /**
     * Arguments are set to an empty Bundle, and nothing here reads from it.
     */
    public static HomeFragment getInstance() {
        HomeFragment f = new HomeFragment();
        Bundle bnd = new Bundle();
        f.setArguments(bnd);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initMenuAdapter and initWinnerList, which use the bound views,
        // and initPresenter must come before initMenuAdapter and loadData, which call mPresenter.
        ButterKnife.bind(this, v);
        initPresenter();
        initFragment();
        initMenuAdapter();
        initWinnerList();
        loadData();
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has created the banner fragment, hence the null
        // checks; checking mIsScrolling means stop is sent only while scrolling and start only
        // while stopped.
        if (isVisibleToUser == false) {
            if (mBannerFragment != null) {
                if (mBannerFragment.mIsScrolling) {
                    mBannerFragment.stopScrollAnim();
                }
            }
        } else {
            if (mBannerFragment != null) {
                if (mBannerFragment.mIsScrolling == false) {
                    mBannerFragment.startScrollAnim();
                }
            }
        }
    }

    private void initPresenter() {
        mPresenter = new HomePresenter(getActivity());
        mPresenter.attachView(this);
    }

    private void initFragment() {
        mBannerFragment = BannerFragment.getInstance("lock");
        // Both child fragments go into li_contents through the activity's fragment manager,
        // shortcuts first and banner second, so they stack in that order.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.li_contents, DrawerShortcutFragment.getInstance("lock_menu"));
        ft.add(R.id.li_contents, mBannerFragment);
        ft.commit();
    }

    private void initMenuAdapter() {
        mMenuAdapter = new BridgeMenuAdapter(getActivity());
        // Menu items sit two per row, and nested scrolling is off so the grid moves with its
        // parent rather than scrolling on its own. The same adapter serves as both the presenter's
        // model and its view.
        rv_menus_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_menus_list.setAdapter(mMenuAdapter);
        rv_menus_list.setNestedScrollingEnabled(false);
        rv_menus_list.addItemDecoration(new ShopCategoryDecoration());
        mPresenter.setMenuAdapterModel(mMenuAdapter);
        mPresenter.setMenuAdapterView(mMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the winners after returning from another screen;
        // startWinnerListAnim ignores the result while the animation is still playing.
        mPresenter.loadWinnerList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initWinnerList() {
        // The animator is tied to the winner strip's views and must exist before onResume triggers
        // the first winner load.
        mRaffleAnimator = new RaffleWinnerAnimator(getActivity())
                .setRootView(rl_winner_bg)
                .setViewIcon(iv_winner_img)
                .setViewBeforeTime(tv_winner_before_time)
                .setViewUserName(tv_winner_name);
    }

    private void loadData() {
        mPresenter.loadBridgeMenuItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Stopping here lets the next resume start the animation again, because
        // startWinnerListAnim starts it only when it is not playing.
        if (mRaffleAnimator != null) {
            mRaffleAnimator.stop();
        }
        super.onStop();
    }

    @Override
    public void startWinnerListAnim(ArrayList<RaffleWinner.Result> list) {
        // A null or empty result leaves the strip as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        if (mRaffleAnimator != null && !mRaffleAnimator.isPlaying()) {
            mRaffleAnimator.setWinnerList(list).start("HomeFragment");
        }
    }

    @Override
    public void onClickMyCashLayout() {
        Intent intent = new Intent(getActivity(), MyCashHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickCouponBoxBtn() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Opens MainActivity with a start position of 1 and a bridge flag as extras, rather than
        // switching tabs inside this fragment.
        intent.putExtra("MAIN_START_POSITION", 1);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        startActivity(intent);
    }

    @Override
    public void onClickBridgeMenu(BridgeMenu item) {
        // The tap is logged with the item's own tag before navigating; an item with no intent is
        // logged but goes nowhere.
        Firebase.log(getActivity(), item.getFirebaseTag());
        if (item.getMoveIntent() != null) {
            startActivity(item.getMoveIntent());
        }
    }

    @Override
    public void onClickBanner(String url) {
        Firebase.log(getActivity(), "lock_menu_banner");
        // Logging comes before the empty check, so taps on a banner without a URL are still
        // counted.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Any URL starting with http, https included, opens in the in-app web view; any other URL
        // goes to openWebView.
        if (url.startsWith("http")) {
            Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "캐시워크");
            startActivity(intent);
        } else {
            openWebView(url);
        }
    }

    public void openWebView(String url) {
        if (url.startsWith("inner://") && url.contains("invite")) {
            goViralActivity();
        }

    }


    private void goViralActivity() {

        // The stored FRIEND_EVENT flag, false when unset, picks FriendInviteActivity over
        // ViralActivity.
        if (SP.getInstance().getBoolean("FRIEND_EVENT", false)) {
            startActivity(new Intent(getActivity(), FriendInviteActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ViralActivity.class));
        }
    }

    @Override
    public void onWinnerListActivity() {
        startActivity(new Intent(getActivity(), RaffleWinnerListActivity.class));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
