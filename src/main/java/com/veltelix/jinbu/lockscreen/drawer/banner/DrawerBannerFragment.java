/*
 * Shows an auto-scrolling, looping banner pager in the lock-screen drawer. onCreateView binds the
 * views, creates the presenter, sizes the pager to the screen, reads the scroll interval and
 * attaches the adapter. openDrawer then loads banners through the presenter and starts scrolling,
 * while hideDrawer hides and rewinds the pager and stops it. Page changes are filtered before
 * being reported as views, so that wrap-around pages and drawer-close rewinds are not logged. Each
 * navigation callback builds an Intent and starts it through goActivity.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.veltelix.jinbu.lockscreen.drawer.DrawerFragment;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.view.main.raffle.RaffleActivity;
import com.veltelix.jinbu.view.shopItemDetail.ShopItemDetailActivity;

import kr.co.diordna.simplesharedpreferences.SSP;

public class DrawerBannerFragment extends DrawerFragment implements DrawerBannerContract.View {

    /**
     * Argument key that carries the banner type from getInstance to initPresenter.
     */
    private final static String BANNER_TYPE = "BANNER_TYPE";

    @BindView(R.id.vp_banner) AutoScrollViewPager vp_banner;
    @BindView(R.id.ci_banner_indicator) LoopingBannerIndicator ci_banner_indicator;

    private BannerAdapter mBannerAdapter;
    private String mBannerType;
    private DrawerBannerContract.Presenter mPresenter;
    /**
     * Auto-scroll interval in milliseconds; loadData replaces the 5000 default before the adapter
     * is set up.
     */
    private int mBannerDuration = 5000;
    /**
     * True while the drawer is closed, so that page changes caused by rewinding the pager are not
     * logged as views.
     */
    private boolean mOffLogSkipSwitch = false;
    /**
     * Set on hide to suppress one view log, the next time page count-2 is selected while logging
     * is on.
     */
    private boolean mOffLogSkipLastBanner = false;

    public static DrawerBannerFragment getInstance(String bannerType) {
        DrawerBannerFragment fragment = new DrawerBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BANNER_TYPE, bannerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_banner, container, false);
        ButterKnife.bind(this, view);

        // The presenter must exist before initBannerAdapter hands it the adapter. loadData runs
        // before it, so setInterval sees the configured duration.
        initPresenter();
        initViewPager();
        loadData();
        initBannerAdapter();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes auto-scroll after onPause stopped it, but only while the drawer is open.
        if (isOpened) startScrollAnim();
    }

    private void initPresenter() {
        mPresenter = new DrawerBannerPresenter();
        mPresenter.attachView(this);
        mBannerType = getArguments().getString(BANNER_TYPE);
    }


    private void initViewPager() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The pager height is 35% of the screen width: a 1080 px wide screen gives 378 px.
        int calculatedWidth = (int) (((float) width) * 0.35);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                calculatedWidth);

        vp_banner.setLayoutParams(pagerParams);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                50);

        // Places the 50 px indicator 60 px above the pager's bottom edge: 378 - 60 = 318 px from
        // the top, with a 16 dp left inset.
        int originLeft = calculatedWidth - 60;
        indicatorParams.setMargins(Utils.dpToPx(16), originLeft, 0, 0);

        ci_banner_indicator.setLayoutParams(indicatorParams);
    }

    private void initBannerAdapter() {
        // Attaches the touch listener that pauses auto-scroll while the user drags.
        preventScroll();
        mBannerAdapter = new BannerAdapter(getActivity());
        vp_banner.setAdapter(mBannerAdapter);
        // Cycling, together with the idle handler below, gives an endless loop. Pages 0 and
        // count-1 act as wrap-around pages around the real banners.
        vp_banner.setCycle(true);
        vp_banner.setInterval(mBannerDuration);
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Logging is skipped entirely while the drawer is closed.
                if (!mOffLogSkipSwitch) {
                    mOffLogSkipSwitch = false;

                    // With 4 or more pages, the edge pages 0 and count-1 are only passed through
                    // on the way to a wrap, so they are not logged. With 5 pages, only positions 1
                    // to 3 are logged.
                    if (mBannerAdapter.getCount() >= 4) {
                        if ((mBannerAdapter.getCount() - 1 == position) || position == 0) {
                            return;
                        }

                        // Drops one report of page count-2, the page reached by wrapping back from
                        // page 0 after the hide rewind.
                        if (mOffLogSkipLastBanner && (position == mBannerAdapter.getCount() - 2)) {
                            mOffLogSkipLastBanner = false;
                            return;
                        }
                    }

                    mPresenter.viewBanner(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling stops on an edge page, it jumps without animation to the matching
                // real page. With 5 pages, landing on 4 goes to 1, and landing on 0 goes to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (vp_banner.getCurrentItem() == vp_banner.getAdapter().getCount() -1) {
                        vp_banner.setCurrentItem(1, false);
                    } else if (vp_banner.getCurrentItem() == 0) {
                        vp_banner.setCurrentItem(vp_banner.getAdapter().getCount() -2, false);
                    }
                }
            }
        });

        // The adapter serves as both model and view for the presenter; setBannerAdapterView also
        // registers the presenter as the click listener.
        mPresenter.setBannerAdapterModel(mBannerAdapter);
        mPresenter.setBannerAdapterView(mBannerAdapter);
    }

    private void loadData() {
        // The interval is stored in seconds as a string, with a default of "5". A value of "5"
        // gives 5000 ms, and a non-numeric value makes parseInt throw NumberFormatException.
        String duration = SSP.getString(" RC_DRAWER_BANNER_TIME", "5");

        if (!TextUtils.isEmpty(duration)) {
            mBannerDuration = Integer.parseInt(duration) * 1000;
        }
    }

    @Override
    public void openDrawer() {
        // Re-enables view logging before the load, so the page that showBanner reports is counted.
        mOffLogSkipSwitch = false;
        isOpened = true;

        mPresenter.loadBanner(mBannerType);
        startScrollAnim();
    }

    @Override
    public void hideDrawer() {
        // The flags are set before rewinding to page 0, so the page changes that follow are not
        // logged.
        mOffLogSkipSwitch = true;
        mOffLogSkipLastBanner = true;
        isOpened = false;

        hideBanner();
        vp_banner.setCurrentItem(0);
        stopScrollAnim();
    }

    @Override
    public void notifyCircleIndicator() {
        ci_banner_indicator.setViewPager(vp_banner);
    }

    @Override
    public void showBanner() {
        vp_banner.setVisibility(View.VISIBLE);
        // Page 1 is the first real banner in the looping layout.
        vp_banner.setCurrentItem(1);
        mPresenter.viewBanner(vp_banner.getCurrentItem()); // 포지션 0 -> 1 페이지로 건너뛰고 호출
    }

    @Override
    public void hideBanner() {
        ci_banner_indicator.setVisibility(View.GONE);
        vp_banner.setVisibility(View.GONE);
    }

    @Override
    public void onBannerReady() {
        // The indicator, hidden until now, fades in once the presenter's delay has passed.
        ci_banner_indicator.setVisibility(View.VISIBLE);
        vp_banner.setVisibility(View.VISIBLE);
        fadeInIndicator();
    }

    @Override
    public void goWebView(String url) {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.putExtra("IS_OPENED_DRAWER", true);
        intent.putExtra("url", url);
        goActivity(intent);
    }

    @Override
    public void goWebViewOutLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        goActivity(intent);
    }

    @Override
    public void goInviteActivity() {
        Intent intent;
        // The FRIEND_EVENT preference picks which invite screen opens.
        if (SP.getInstance().getBoolean("FRIEND_EVENT", false)) {
            intent = new Intent(getActivity(), FriendInviteActivity.class);
        } else {
            intent = new Intent(getActivity(), ViralActivity.class);
        }
        intent.putExtra("IS_OPENED_DRAWER", true);
        goActivity(intent);
    }

    @Override
    public void goInbodyHowToUseActivity() {
    }

    @Override
    public void goFaqActivity() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        // The FAQ page opens in a new task, with its own title and a fixed FAQ URL.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_FAQ_URL);
        intent.putExtra("title", getString(R.string.s_setting_faq));
        goActivity(intent);
    }

    @Override
    public void goOfferWallActivity() {
    }

    @Override
    public void goMoviGameActivity() {
    }

    @Override
    public void moveShopItemActivity(String goods_id, int position) {
        // The analytics event name carries the position: position 2 logs "shop_banner2".
        DalriTixApp.firebase("shop_banner" + position);
        goActivity(new Intent(getActivity(), ShopItemDetailActivity.class).putExtra("SHOP_ITEM_INTENT_KEY", goods_id));
    }

    @Override
    public void moveShopGoodsListActivity(ShopCategoryInfo.Category category, int position) {
        DalriTixApp.firebase("shop_banner" + position);
        goActivity(new Intent(getActivity(), CategoryActivity.class).putExtra("categoryInfo", category));
    }

    @Override
    public void goRaffleActivity() {
        goActivity(new Intent(getActivity(), RaffleActivity.class));
    }

    @Override
    public void goShopFragment() {
        goActivity(new Intent(getActivity(), MainActivity.class));
    }

    private void goActivity(Intent intent) {
        // Does nothing when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            try {
                // All banner navigation uses request code 1421. When no app can handle the intent,
                // a retry toast is shown instead.
                getActivity().startActivityForResult(intent, 1421);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), DalriTixApp.string(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll whenever the fragment is paused; onStart restarts it only if the
        // drawer is open.
        stopScrollAnim();
    }

    public void startScrollAnim() {
        vp_banner.startAutoScroll(mBannerDuration);
    }

    private void stopScrollAnim() {
        vp_banner.stopAutoScroll();
    }

    private void fadeInIndicator() {
        ci_banner_indicator.setVisibility(View.VISIBLE);
        // The indicator fades from transparent to opaque over 800 ms, slowing toward the end.
        Animation anim = new AlphaAnimation(0.0f,1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(800);
        ci_banner_indicator.startAnimation(anim);
    }

    private void preventScroll() {
        vp_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Dragging pauses auto-scroll, and lifting the finger restarts it with the
                // configured interval.
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopScrollAnim();
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    startScrollAnim();
                }

                // Returning false leaves the touch unconsumed, so the pager still handles the
                // swipe itself.
                return false;
            }
        });
    }
}
