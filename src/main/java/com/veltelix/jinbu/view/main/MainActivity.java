/*
 * Hosts the app's main screen: a three-tab pager, a bottom banner ad, a lock-screen shortcut with
 * a one-time hint, and the start-up permission flow. onCreate binds views first, then builds the
 * presenter, ads, tabs and permission helper, and only then asks the presenter to load data, so
 * View callbacks such as setViewPagerPage find the pager already set up. The tab strip, the pager
 * swipes and the three click areas all drive the same ViewPager, and onTabSelected keeps
 * mCurrTabPosition and the title in step with it. Permission results pass through the helper into
 * the OnPermissionCallback methods, which decide which dialog to open.
 */
package com.veltelix.jinbu.view.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.adapter.MainTabAdapter;
import com.veltelix.jinbu.lockscreen.LockScreenActivity;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.UserActionLogManager;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.permission.DalriTixPermissionHelper;
import com.veltelix.jinbu.util.permission.PermissionAlertDialog;
import com.veltelix.jinbu.util.permission.callback.OnPermissionCallback;
import com.veltelix.jinbu.view.main.setting.SettingFragment;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;

/**
 * Main Activity
 */
public class MainActivity extends BaseActivity implements
        MainContract.View,
        TabLayout.OnTabSelectedListener,
        OnPermissionCallback {

    /**
     * Assigned by ButterKnife.bind in onCreate; these fields are null before that call and again
     * after the binding is unbound.
     */
    @BindView(R.id.iv_lockscreen_on)    ImageView iv_lockscreen_on;
    @BindView(R.id.iv_lockscreen_on_msg)    ImageView iv_lockscreen_on_msg;
    @BindView(R.id.tv_main_title)       TextView tv_main_title;
    @BindView(R.id.tl_main)             TabLayout tl_main;
    @BindView(R.id.vp_main)             ViewPager vp_main;
    @BindView(R.id.av_admob_banner)     AdView av_admob_banner;
    @BindView(R.id.av_admob_test_banner) AdView av_admob_test_banner;

    /**
     * Margin in pixels put on both sides of every tab view by setIndicatorWidth, so each tab gains
     * 200 pixels of horizontal space.
     */
    private final int TAB_INDICATOR_MARGIN = 100;
    /**
     * Set once the generic really-declined dialog has been shown, so onPermissionReallyDeclined
     * shows it at most once per activity instance; location denials ignore this flag.
     */
    private boolean isSettingCallbackCheck = false;

    /**
     * Latest list of start-up permissions still declined, recomputed each time
     * onPermissionNeedExplanation handles a non-location permission.
     */
    private String[] neededPermission;

    private MainTabAdapter mPagerAdapter;
    /**
     * Tab index used by onBackPressed; starts at the shop tab and is updated by onTabSelected and
     * setViewPagerPage.
     */
    private int mCurrTabPosition = 0;

    private DalriTixPermissionHelper mDalriTixPermissionHelper;
    private PermissionAlertDialog mPermissionAlertDialog;
    private MainContract.Presenter mPresenter;

    /**
     * Set by the presenter through onInputBridgeMenu; when true, back closes the activity instead
     * of returning to the first tab.
     */
    private boolean mInputBridgeMenu = false;
    /**
     * Preference-driven flag that makes initAds load the test banner instead of the regular one.
     */
    private boolean mIsOnTestAdmob = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on every onCreate, so a recreated activity counts as another entry.
        FirebaseAnalytics.getInstance(this).logEvent("main_enter", new Bundle());
        setContentView(R.layout.activity_main);
        // Must run before every init step below, since they all touch bound views.
        ButterKnife.bind(this);

        // Order matters: the presenter must exist before initData uses it, and
        // checkDefaultPermission creates the dialog that the permission callbacks use.
        initPresenter();
        initAds();
        initTab();
        checkDefaultPermission();
        setGoToLockScreenMsg();
        initData();

        registerCashExpireAlarm();

        registerUserActionData();

    }

    private void initPresenter() {
        // The presenter gets the activity both in its constructor and through attachView;
        // setBaseEnvironment runs before any data load in initData.
        mPresenter = new MainPresenter(this);
        mPresenter.attachView(this);
        mPresenter.setBaseEnvironment();
    }

    private void initAds() {
        // Defaults to false, so unless the stored flag is set only the regular banner is requested
        // and the test banner is left as the layout defines it.
        mIsOnTestAdmob = SSP.getBoolean("RC_MAIN_BOTTOM_AD_TEST", false);
        if(mIsOnTestAdmob) {
            // The listener is attached after the request is issued; the banner becomes visible
            // only when a load succeeds, and a failed load leaves its visibility unchanged.
            av_admob_test_banner.loadAd(new AdRequest.Builder().build());
            av_admob_test_banner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    av_admob_test_banner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            av_admob_banner.loadAd(adRequest);
            av_admob_banner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(av_admob_banner != null) {
                        // Replaces the banner's layout parameters with wrap-content FrameLayout
                        // parameters centered by gravity before showing it.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        av_admob_banner.setLayoutParams(params);
                        av_admob_banner.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }

    /**
     * Tab layout init
     */
    private void initTab() {

        // Tab order shop 0, coupon 1, setting 2 must match the positions used in onClick,
        // setTitleText and invalidatePage.
        tl_main.addTab(tl_main.newTab().setIcon(R.drawable.tab_shop));
        tl_main.addTab(tl_main.newTab().setIcon(R.drawable.tab_coupon));
        tl_main.addTab(tl_main.newTab().setIcon(R.drawable.tab_setting));
        tl_main.setTabGravity(TabLayout.GRAVITY_FILL);
        tl_main.addOnTabSelectedListener(this);

        mPagerAdapter = new MainTabAdapter(getSupportFragmentManager());

        // This listener pushes swipes into the tab strip, which fires onTabSelected and so updates
        // mCurrTabPosition and the title; tab taps go the other way through onTabSelected's
        // setCurrentItem.
        vp_main.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_main));
        vp_main.setAdapter(mPagerAdapter);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs on every page change, however it was triggered; only the settings page
                // reacts.
                invalidatePage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after the tabs are added, because it edits the tab views that addTab created.
        setIndicatorWidth();

    }


    private void initData() {
        mPresenter.loadUserData();
        mPresenter.loadIntentData();
        mPresenter.checkFirstLunch();
        mPresenter.uploadSteps();
        mPresenter.dayStepUploadCheck();
        mPresenter.registerPushId();
        mPresenter.requestMoviGameId();
        mPresenter.setParticipateStepBet();
    }

    /*
        만보(걸음)나이트 소멸 알람 등록
     */
    public void registerCashExpireAlarm() {
        // With no stored creation time the alarm is neither registered nor cancelled.
        String createdDateTime = SSP.getString("CREATED_DATETIME", null);
        if (TextUtils.isEmpty(createdDateTime)) {
            return;
        }
        // Joda parses the stored string; within a year of creation the alarm is cancelled,
        // afterwards it is registered. Example: a creation time ten months ago plus one year is
        // still in the future, so unRegisterAlarm runs; thirteen months ago gives registerAlarm.
        if (new DateTime(createdDateTime).plusYears(1).isAfter(new DateTime())) {
            // 365일이 지나지 않음
            ExpiredCashNotificationUtil notificationUtil = new ExpiredCashNotificationUtil(this);
            notificationUtil.unRegisterAlarm();
        } else {
            // 365일이 지남
            ExpiredCashNotificationUtil notificationUtil = new ExpiredCashNotificationUtil(this);
            notificationUtil.registerAlarm();
        }
    }

    private void registerUserActionData() {
        // A new manager is created on each call, and insertData runs once per onCreate.
        UserActionLogManager logManager = new UserActionLogManager();
        logManager.insertData();
    }

    private void setGoToLockScreenMsg() {
        // Defaults to true, so the hint shows on every start until hideGoToLockScreenMsg stores
        // false.
        boolean show = SSP.getBoolean("GO_TO_LOCKSCREEN_MSG", true);
        if (show) {
            iv_lockscreen_on_msg.setVisibility(View.VISIBLE);
        }
    }

    private void hideGoToLockScreenMsg() {
        // The visibility check skips the preference write when the hint is already hidden.
        if (iv_lockscreen_on_msg.getVisibility() == View.VISIBLE) {
            iv_lockscreen_on_msg.setVisibility(View.GONE);
            SSP.openEdit().putBoolean("GO_TO_LOCKSCREEN_MSG", false).apply();
        }
    }

    private void invalidatePage(int position) {
        if(position == 2) {
            // getFragment can return null when the page has not been created yet; the cast assumes
            // position 2 holds a SettingFragment.
            SettingFragment fragment = (SettingFragment) mPagerAdapter.getFragment(position);
            if(fragment != null) {
                fragment.getVersion();
            }
        }
    }

    @OnClick({R.id.v_click_shop, R.id.v_click_coupon, R.id.v_click_setting, R.id.iv_lockscreen_on, R.id.iv_lockscreen_on_msg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_click_shop :
                // Each click area only moves the pager; the tab strip and title follow through the
                // page change listener and onTabSelected.
                Firebase.log(this, "app_shop");
                vp_main.setCurrentItem(0);
                break;
            case R.id.v_click_coupon:
                Firebase.log(this, "app_coupon");
                vp_main.setCurrentItem(1);
                break;
            case R.id.v_click_setting:
                Firebase.log(this, "app_setting");
                vp_main.setCurrentItem(2);
                break;
            case R.id.iv_lockscreen_on :
                // Clears the stored off time and enables the on-lockscreen setting before opening
                // the lock screen, then hides the hint for good.
                SSP.openEdit().putLong("LOCKSCREEN_OFF_DATETIME", 0).putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).apply();
                startActivity(new Intent(MainActivity.this, LockScreenActivity.class));
                hideGoToLockScreenMsg();
                break;
            case R.id.iv_lockscreen_on_msg :
                hideGoToLockScreenMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Checked first: while the presenter has set this flag, back closes the activity whatever
        // tab is shown.
        if(mInputBridgeMenu) {
            this.finish();
            return;
        }

        // From any other tab, back returns to the shop tab instead of closing.
        if(mCurrTabPosition != 0) {
            vp_main.setCurrentItem(0);
        } else {
            this.finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Besides setViewPagerPage, the only place that updates mCurrTabPosition; swipes reach it
        // too through the tab strip listener.
        mCurrTabPosition = tab.getPosition();
        vp_main.setCurrentItem(tab.getPosition());
        setTitleText(mCurrTabPosition);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setTitleText(int position) {
        // Positions outside 0 to 2 leave the title as it was.
        switch (position) {
            case 0:
                tv_main_title.setText(getString(R.string.s_menu_shopping));
                break;
            case 1:
                tv_main_title.setText(getString(R.string.s_menu_mycoupon));
                break;
            case 2:
                tv_main_title.setText(getString(R.string.s_menu_setting));
                break;
            default:
                break;
        }
    }

    private void setIndicatorWidth() {
        // The first child of the TabLayout holds the tab views
        View tabStrip = tl_main.getChildAt(0);
        // If the first child is not a ViewGroup, no tab is changed and no relayout is requested.
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Dropping the minimum width and horizontal padding lets each tab shrink so the
                // margins below set the spacing.
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // Tabs whose layout params carry no margins keep only the width and padding
                // change.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        setIndicatorMargin(layoutParams, TAB_INDICATOR_MARGIN, TAB_INDICATOR_MARGIN);
                    } else if (i == (childCount - 1)) {
                        setIndicatorMargin(layoutParams, TAB_INDICATOR_MARGIN, TAB_INDICATOR_MARGIN);
                    } else {
                        setIndicatorMargin(layoutParams, TAB_INDICATOR_MARGIN, TAB_INDICATOR_MARGIN);
                    }
                }
            }

            // Needed so the changed padding and margins take effect on the next layout pass.
            tl_main.requestLayout();
        }
    }

    private void setIndicatorMargin(ViewGroup.MarginLayoutParams layoutParams, int leftMargin, int rightMargin) {
        // API 17 added relative margins, which swap sides in right-to-left layouts; older devices
        // get plain left and right margins.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.setMarginStart(leftMargin);
            layoutParams.setMarginEnd(rightMargin);
        } else {
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
        }

    }

    @Override
    public void setViewPagerPage(int position) {
        // Stores the position directly as well, so back handling sees the new page even before the
        // tab listener fires.
        mCurrTabPosition = position;
        vp_main.setCurrentItem(position);
    }

    @Override
    public void isFirstLunch() {
        // Opens the lock screen on top; this activity is not finished here.
        startActivity(new Intent(MainActivity.this, LockScreenActivity.class));
    }

    @Override
    public void onInputBridgeMenu(boolean isInput) {
        mInputBridgeMenu = isInput;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        mPresenter.checkVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is forwarded; the helper is null only if onCreate had not reached
        // checkDefaultPermission.
        if(mDalriTixPermissionHelper != null)
            mDalriTixPermissionHelper.onActivityForResult(requestCode);
    }

    private void checkDefaultPermission() {
        mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
        mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.APP_START_PERMISSIONS);
        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Relies on checkDefaultPermission having created the helper in onCreate.
        mDalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 권한 승인 다중
     */
    @Override
    public void onPermissionGranted(@NonNull String[] permissions) {
        Utils.LOG("#### 권한 승인 다중");

        // Only a result holding exactly the location permission reaches getSettingFragment; any
        // other grant only logs.
        if(permissions.length == 1 && permissions[0].equals(DalriTixApp.LOCATION_PERMISSION)) {
            getSettingFragment();
        }
    }

    /**
     * 권한 거절 다중
     */
    @Override
    public void onPermissionDeclined(@NonNull String[] permissions) {
        if(permissions.length == 1 && permissions[0].equals(DalriTixApp.LOCATION_PERMISSION)) {
            getSettingFragment();
        } else {
            // Any other declined set, including location together with others, goes to the generic
            // dialog listing those permissions.
            mPermissionAlertDialog.show(null, null, permissions);
        }
    }

    private SettingFragment getSettingFragment() {
        SettingFragment fragment;
        try {
            // Uses getItem, and any exception, such as a failed cast, yields null instead of a
            // crash.
            fragment = (SettingFragment) mPagerAdapter.getItem(2);
        } catch(Exception e) {
            fragment = null;
        }
        return fragment;
    }

    /**
     * 권한 단일 이미 승인
     */
    @Override
    public void onPermissionPreGranted(@NonNull String permission) {
        Utils.LOG("#### 권한 이미 승인 단일");
    }

    /**
     * 권한 설명 필요(단일)
     */
    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        if(permission.equals(DalriTixApp.LOCATION_PERMISSION)) {
            // Location has its own explanation dialog; any other permission triggers a recheck of
            // all start-up permissions.
            mPermissionAlertDialog.openLocation(DalriTixApp.LOCATION_PERMISSION);
        } else {
            neededPermission = DalriTixPermissionHelper.declinedPermissions(this, DalriTixApp.APP_START_PERMISSIONS);

            // The constructor argument is only an initial capacity. Example: two declined
            // permissions A and B give A, newline, B, newline as the message; none gives an empty
            // message.
            StringBuilder builder = new StringBuilder(neededPermission.length);
            if (neededPermission.length > 0) {
                for (String str : neededPermission) {
                    builder.append(str).append("\n");
                }
            }

            Utils.LOG("#### 권한 => Permission( " + builder.toString() + " ) needs Explanation");
            mPermissionAlertDialog.show(null, null, neededPermission, builder.toString());
        }
    }

    /**
     * 권한 완전 거부(단일)
     */
    @Override
    public void onPermissionReallyDeclined(@NonNull String permission) {
        if(permission.equals(DalriTixApp.LOCATION_PERMISSION)) {
            // Location denials show their dialog every time; other denials show the generic dialog
            // once, guarded by isSettingCallbackCheck.
            mPermissionAlertDialog.show(null, null, false);
        } else if(!isSettingCallbackCheck) {
            isSettingCallbackCheck = true;
            mPermissionAlertDialog.show(null, null);
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        Utils.LOG("#### 권한 패스");
    }

    @Override
    protected void onDestroy() {
        // Both banners are destroyed here, before the superclass teardown.
        if(av_admob_banner != null) av_admob_banner.destroy();
        if(av_admob_test_banner != null) av_admob_test_banner.destroy();

        super.onDestroy();
    }
}
