/*
 * Shows a looping, auto-scrolling banner carousel in the drawer, with data supplied by a
 * BannerPresenter through a BannerAdapter. onCreateView binds views, creates the presenter, sizes
 * the pager, wires the adapter into the presenter and then asks it to load banners of the type
 * given in the arguments. The presenter calls back to show, hide or reveal the carousel and to
 * open the screen a banner targets. Page changes report viewed positions to the presenter, and
 * edge pages are swapped for inner ones so the carousel seems endless; touch and onPause pause
 * auto scrolling.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.LoopingBannerIndicator;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.activity.CategoryActivity;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.adapter.BannerAdapter;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;

import kr.co.diordna.simplesharedpreferences.SSP;

public class BannerFragment extends Fragment implements BannerContract.View {

    private final static String BANNER_TYPE = "BANNER_TYPE";

    @BindView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @BindView(R.id.ci_banner_indicator)
    LoopingBannerIndicator ci_banner_indicator;

    private BannerContract.Presenter mPresenter;
    private BannerAdapter mBannerAdapter;
    private String mBannerType; // 구분용
    /**
     * True between startScrollAnim and stopScrollAnim.
     */
    public boolean mIsScrolling = false;
    /**
     * Auto scroll interval in milliseconds; loadData replaces it with the stored value in seconds
     * times 1000.
     */
    private int mBannerDuration = 5000;
    private boolean mOffLogSkipSwitch = false; // 로그 스킵 여부를 판단할 스위치입니다.

    public static BannerFragment getInstance(String bannerType) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(BANNER_TYPE, bannerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_banner, container, false);
        ButterKnife.bind(this, view);
        // The presenter must exist before initBannerAdapter hands it the adapter, and loadData
        // comes last so loadBanner finds the adapter already set.
        initPresenter();
        initViewPager();
        initBannerAdapter();
        loadData();
        return view;
    }

    private void initPresenter() {
        mPresenter = new BannerPresenter();
        mPresenter.attachView(this);
        // Banner type from getInstance, passed to loadBanner as its extra data.
        mBannerType = getArguments().getString(BANNER_TYPE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViewPager() {
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);

        double width = (double) display.widthPixels;
        // Pager height is 35% of screen width; a 1080 px wide screen gives 378 px.
        int height = (int) (width * 0.35);

        RelativeLayout.LayoutParams viewpagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        vp_banner.setLayoutParams(viewpagerParams);

        RelativeLayout.LayoutParams indicParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
        // The 50 px indicator sits near the pager's bottom left: with a 378 px pager its top
        // margin is 318 px, so it ends 10 px above the pager's bottom.
        indicParams.setMargins(Utils.dpToPx(16), height - 60, 0, 0);
        ci_banner_indicator.setLayoutParams(indicParams);
    }

    private void initBannerAdapter() {
        preventScroll();
        mBannerAdapter = new BannerAdapter(getActivity());
        vp_banner.setAdapter(mBannerAdapter);
        vp_banner.setCycle(true);
        vp_banner.setInterval(mBannerDuration);
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While the skip switch is on, no view is reported for the selected page.
                if (mOffLogSkipSwitch) return;

                mOffLogSkipSwitch = false;

                // With fewer than 4 pages every selection is reported; with 3 pages, positions 0,
                // 1 and 2 are all reported.
                if (mBannerAdapter.getCount() < 4) {
                    mPresenter.viewBanner(position);
                    return;
                }
                // With 4 or more pages, page 0 and the last page are edges that
                // onPageScrollStateChanged replaces, so only the inner page reached after the jump
                // is reported; with 6 pages, landing on 5 reports nothing and the jump to 1
                // reports 1.
                if (mBannerAdapter.getCount() - 1 == position || position == 0) {
                    // nothing
                } else {
                    mPresenter.viewBanner(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 첫번째 또는 마지막 인경우에 상태 변화가 조정됨.
                if (state == 0) { // scrollState Check
                    if (vp_banner.getCurrentItem() == vp_banner.getAdapter().getCount() - 1) {
                        vp_banner.setCurrentItem(1, false);
                    } else if (vp_banner.getCurrentItem() == 0) {
                        vp_banner.setCurrentItem(vp_banner.getAdapter().getCount() - 2, false);
                    }
                }
            }
        });
        mPresenter.setBannerAdapterModel(mBannerAdapter);
        mPresenter.setBannerAdapterView(mBannerAdapter);
    }

    // 데이터 가져오기
    private void loadData() {
        // The interval is stored as a string of seconds with default "5"; "8" gives 8000 ms. An
        // empty string keeps the current 5000 ms, and a non-numeric one makes parseInt throw
        // NumberFormatException.
        String duration = SSP.getString(" RC_DRAWER_BANNER_TIME", "5");
        if (!TextUtils.isEmpty(duration)) {
            mBannerDuration = Integer.parseInt(duration)*1000;
        }
        // Applied again because initBannerAdapter set the interval before the stored value was
        // read here.
        vp_banner.setInterval(mBannerDuration);
        mPresenter.loadBanner(mBannerType);
    }

    @Override
    public void notifyCircleIndicator() {
        ci_banner_indicator.setViewPager(vp_banner);
    }

    @Override
    public void showBanner() {
        vp_banner.setVisibility(View.VISIBLE);
        // Starts on page 1 and reports it as viewed without waiting for a page change.
        vp_banner.setCurrentItem(1);
        mPresenter.viewBanner(vp_banner.getCurrentItem());
    }

    @Override
    public void hideBanner() {
        ci_banner_indicator.setVisibility(View.GONE);
        vp_banner.setVisibility(View.GONE);
    }

    @Override
    public void onBannerReady() {
        // Skips all view work when the fragment is no longer added to its activity.
        if (!isAdded()) return;

        ci_banner_indicator.setVisibility(View.VISIBLE);
        vp_banner.setVisibility(View.VISIBLE);
        startScrollAnim();
        fadeInIndicator();
    }

    @Override
    public void goWebView(String url) {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.s_app_name));
        startActivity(intent);
    }

    @Override
    public void goWebViewOutLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void goInviteActivity() {
        // The FRIEND_EVENT preference chooses between the friend invite screen and the viral
        // screen.
        if (SSP.getBoolean("FRIEND_EVENT",false)) {
            Intent intent = new Intent(getActivity(), FriendInviteActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ViralActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void goFaqActivity() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        // Unlike goWebView, this adds FLAG_ACTIVITY_NEW_TASK and uses the FAQ title.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_FAQ_URL);
        intent.putExtra("title", getString(R.string.s_setting_faq));
        startActivity(intent);
    }

    @Override
    public void moveShopItemActivity(String itemId, int position) {
        // Logs an event named after the banner position; position 2 logs "shop_banner2".
        DalriTixApp.firebase("shop_banner" + position);
        startActivity(new Intent(getActivity(), ShopItemDetailActivity.class)
                .putExtra("SHOP_ITEM_INTENT_KEY", itemId));
    }

    @Override
    public void moveShopGoodsListActivity(ShopCategoryInfo.Category categoryInfo, int position) {
        DalriTixApp.firebase("shop_banner" + position);
        startActivity(new Intent(getActivity(), CategoryActivity.class)
                .putExtra("categoryInfo", categoryInfo));
    }

    @Override
    public void goRaffleActivity() {
        startActivity(new Intent(getActivity(), RaffleActivity.class));
    }

    @Override
    public void goShopFragment() {
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void goOfferWallActivity() {

    }

    @Override
    public void goMoviGameActivity() {

    }

    @Override
    public void goInbodyHowToUseActivity() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll stops whenever the fragment pauses.
        stopScrollAnim();
    }

    public void startScrollAnim() {
        // Does nothing when the fragment is detached or the pager is not bound.
        if (!isAdded()) return;
        if (vp_banner!=null) {
            vp_banner.startAutoScroll(mBannerDuration);
            mIsScrolling = true;
        }
    }

    public void stopScrollAnim() {
        if (vp_banner!=null) {
            vp_banner.stopAutoScroll();
            mIsScrolling = false;
        }
    }

    private void fadeInIndicator() {
        ci_banner_indicator.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(800);
        ci_banner_indicator.startAnimation(alphaAnimation);
    }

    private void preventScroll() {
        vp_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging pauses auto scroll and lifting the finger restarts it; returning false
                // leaves the touch to the pager, so manual swipes still work.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopScrollAnim();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    startScrollAnim();
                }
                return false;
            }
        });
    }
}
