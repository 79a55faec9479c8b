/*
 * Runs the lock screen's main page: a clock and date drawn over a wallpaper chosen in preferences,
 * a weather overlay, a banner ad, an app-update prompt and buttons for the menu and the
 * background. setBaseData, called from onCreate, registers a receiver for wallpaper, weather and
 * screen-on broadcasts that stays registered until onDestroy. Each screen-on broadcast refreshes
 * the clock, checks the server version through S3BucketRepo and fetches Firebase Remote Config
 * values into SSP. Each onResume registers a per-minute receiver, and the matching onPause removes
 * it; that receiver updates the clock and uploads the stored step count at 00:00. The static
 * isTutorialFinished flag decides whether a resume rechecks the ad or launches TutorialActivity
 * instead.
 */
package com.veltelix.jinbu.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.data.source.s3Bucket.S3BucketRepo;
import com.veltelix.jinbu.data.source.s3Bucket.S3BucketSource;
import com.veltelix.jinbu.dialog.UpdateRequireDialog;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Phone;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.retrofit.model.S3Version;
import com.veltelix.jinbu.view.lockscreenBridge.BridgeActivity;
import com.veltelix.jinbu.view.main.tutorial.TutorialActivity;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Acts as the FragmentEventListener, receiving step changes and coin-box taps, and as the click
 * listener for its own menu and background buttons.
 */
public class LockScreenMainFragment extends Fragment implements LockScreenBaseFragment.FragmentEventListener, View.OnClickListener {

    /**
     * Replaced with the current time by every refreshDateTime call; the minute receiver reads this
     * stored value for its midnight check.
     */
    private DateTime mTodayDateTime;
    /**
     * Default SharedPreferences, read for gender, the news setting, the wallpaper path and the
     * step counters that uploadSteps resets.
     */
    private SharedPreferences mPref;
    private ImageView iv_background, iv_weather_filter, iv_more_menu, iv_more_menu_red_dot, iv_select_background, iv_touch_feedback;
    private TextView tv_lockscreen_time, tv_lockscreen_date, tv_coach_msg, admob_logger;
    private LinearLayout li_slide_layout, li_coach_layout, li_bottom_info;
    private FrameLayout fl_message_box;
    private AdView ad_admob;
    private ProgressBar fab_update_progressbar;

    /**
     * Normalised in setBaseData to exactly "M" or "W".
     */
    private String mGander = "M";
    /**
     * Last count passed to onStepChanged; after a successful upload, uploadSteps writes this field
     * rather than its own argument into the report database.
     */
    private int steps = 0;

    /**
     * Request code for the gallery picker started by pickFromGallery.
     */
    private static final int REQUEST_PICK = 119;

    /**
     * Loaded in initView with a default of true, so the dot shows until the menu is tapped once
     * and the false value is saved.
     */
    private boolean mIsRedDotShow = false;
    /**
     * Set to true in onPause so that the next onResume runs showAdCheck exactly once.
     */
    private boolean isResume = false;

    /**
     * Static copy of the SETTINGS_LOCKSCREEN_NEWS preference, defaulting to true and refreshed
     * each time setBaseData runs.
     */
    public static boolean IS_NEWS_SHOW_ENABLED;

    // AD
    private boolean isShowAD = false;
    /**
     * Built once in initBannerAdmob and reused by every requestAd call, so requestAd must not run
     * before initBannerAdmob.
     */
    private AdRequest adRequest;

    public final static int TUTORIAL_REQUEST_CODE = 1994;
    /**
     * Read from SSP once, when the class loads; afterwards it changes only in onActivityResult
     * when the tutorial returns.
     */
    public static boolean isTutorialFinished = SSP.getBoolean("IS_TUTORIAL_FINISHED", false);

    /**
     * Counts consecutive resumes on which the banner was not on screen; the second such resume
     * resets it and reloads the ad.
     */
    private int adShowFalseCount = 0;

    // 적재 카운트
    private int successCount = 0;
    private int failed0 = 0;
    private int failed1 = 0;
    private int failed2 = 0;
    private int failed3 = 0;

    public static LockScreenMainFragment newInstance() {
        return new LockScreenMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the broadcast receiver before any view exists, so the receiver's view fields
        // are filled only once onCreateView has run.
        setBaseData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lock_screen_main, container, false);
        // initView binds the widgets, sizes the layout and returns the same view.
        return initView(view);
    }

    //기초 데이터 세팅
    private void setBaseData() {
        // Starts the clock value at the creation time; refreshDateTime replaces it later.
        mTodayDateTime = new DateTime();
        mPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        IS_NEWS_SHOW_ENABLED = mPref.getBoolean("SETTINGS_LOCKSCREEN_NEWS", true);
        // A null gender becomes "M", a stored "m" becomes "M", and any other stored value,
        // including "M", becomes "W".
        mGander = mPref.getString("GENDER", null);

        if (mGander != null) {
            if ("m".equals(mGander)) {
                mGander = "M";
            } else {
                mGander = "W";
            }
        } else {
            mGander = "M";
        }

        // Each broadcast first retries the phone-number upload while
        // DalriTixApp.UPLOAD_MY_PHONE_NUMBER is false, and only then dispatches on the action.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (!DalriTixApp.UPLOAD_MY_PHONE_NUMBER) {
                    uploadPhoneNumber();
                }

                String action = intent.getAction();

                // Returns early on a null or empty action, so the phone upload above still runs
                // for such intents.
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                Utils.LOG("######## 액션" + action);
                // The weather actions switch the overlay: rain and snow show a drawable, and clear
                // hides the view and sets a transparent image.
                if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_WALLPAPER_CHANGE")) {
                    initBackgroundImage();
                } else if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_RAIN")) {
                    iv_weather_filter.setVisibility(View.VISIBLE);
                    iv_weather_filter.setImageResource(R.drawable.bg_raindrops);
                } else if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_SNOW")) {
                    iv_weather_filter.setVisibility(View.VISIBLE);
                    iv_weather_filter.setImageResource(R.drawable.bg_snow);
                } else if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_CLEAR")) {
                    iv_weather_filter.setVisibility(View.GONE);
                    iv_weather_filter.setImageResource(R.drawable.transparent);
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    // On screen-on the clock is redrawn first, then the update check runs, then
                    // remote config is fetched.
                    refreshDateTime();
                    checkUpdate();
                    setRemoteConfigValue();
                } else if (action.equals("ACTION_LOCKSCREEN_BOTTOM_NEWS_REFRESH")) {
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_WALLPAPER_CHANGE");
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_RAIN");
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_SNOW");
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_CLEAR");
        intentFilter.addAction("ACTION_LOCKSCREEN_BOTTOM_NEWS_REFRESH");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered on the fragment's context here and unregistered in onDestroy, so it listens
        // from creation to destruction, including while paused.
        getContext().registerReceiver(actionReceiver, intentFilter);
    }

    //view 기초 세팅
    private View initView(View view) {
        iv_background = (ImageView) view.findViewById(R.id.iv_background);
        iv_weather_filter = (ImageView) view.findViewById(R.id.iv_weather_filter);

        iv_more_menu = (ImageView) view.findViewById(R.id.iv_more_menu);
        iv_more_menu_red_dot = (ImageView) view.findViewById(R.id.iv_more_menu_red_dot);
        iv_select_background = (ImageView) view.findViewById(R.id.iv_select_background);

        tv_lockscreen_time = (TextView) view.findViewById(R.id.tv_lockscreen_time);
        tv_lockscreen_date = (TextView) view.findViewById(R.id.tv_lockscreen_date);

        li_slide_layout = (LinearLayout) view.findViewById(R.id.li_slide_layout);

        li_coach_layout = (LinearLayout) view.findViewById(R.id.li_coach_layout);
        li_bottom_info = (LinearLayout) view.findViewById(R.id.li_bottom_info);
        fl_message_box = (FrameLayout) view.findViewById(R.id.fl_message_box);

        fab_update_progressbar = (ProgressBar) view.findViewById(R.id.fab_update_progressbar);

        tv_coach_msg = (TextView) view.findViewById(R.id.tv_coach_msg);
        iv_touch_feedback = (ImageView) view.findViewById(R.id.iv_touch_feedback);


        ad_admob = (AdView) view.findViewById(R.id.ad_admob);
        admob_logger = (TextView) view.findViewById(R.id.admob_logger);


        // The display's pixel height is converted to dp to choose the bottom margin of the info
        // block.
        Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        mDisplay.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // For example, 1920 px at density 3.0 gives 640 dp, which selects the 66 dp branch, or 198
        // px.
        float dpHeight = outMetrics.heightPixels / density;

        int bottom_margin_top = 0;

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // The ranges are up to 400 dp for a 48 dp margin, above 400 up to 720 for 66 dp, and above
        // 720 for 106 dp; each is converted back to pixels with rounding.
        if (dpHeight <= 400) {
            bottom_margin_top = Math.round(48 * metrics.density);
        } else if (400 < dpHeight && dpHeight <= 720) {
            bottom_margin_top = Math.round(66 * metrics.density);
        } else if (dpHeight > 720) {
            bottom_margin_top = Math.round(106 * metrics.density);
        }

        // Only layouts whose params support margins are adjusted; requestLayout applies the new
        // bottom margin.
        if (bottom_margin_top != 0 && li_bottom_info.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) li_bottom_info.getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0, bottom_margin_top);
            li_bottom_info.requestLayout();
        }

        // Both fonts are loaded from the assets folder each time the view is created.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Thin.ttf");
        tv_lockscreen_time.setTypeface(tf);

        Typeface tf_date = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.ttf");
        tv_lockscreen_date.setTypeface(tf_date);

        // These run only after all widgets are bound, because each of them writes to the views
        // found above.
        refreshDateTime();
        initBackgroundImage();
        initTutorial(false);
        // Marks ads as enabled and starts the first banner load.
        initBannerAdmob();


        iv_more_menu.setOnClickListener(this);
        iv_select_background.setOnClickListener(this);

        // Only read here; showRedDot in onResume makes the dot visible.
        mIsRedDotShow = SP.getInstance().getBoolean("LOCKSCREEN_MORE_MENU_RED_DOT_CLICK", true);

        return view;
    }

    //사용자의 전화번호 업로드
    private void uploadPhoneNumber() {
        // If no number is found the flag is set anyway, so later broadcasts stop retrying;
        // otherwise the flag becomes true only inside the response handler.
        Phone phoneNumber = Utils.getPhoneNumber(getActivity());
        User user = new User();
        if (phoneNumber != null) {
            user.phone = phoneNumber.number;
            user.countryCode = phoneNumber.countryCode;
            JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject object) {
                    // Saves both preference flags with separate apply calls before marking the
                    // upload as done for this process.
                    mPref.edit().putBoolean("SAVE_PLAYER_ID", true).apply();
                    mPref.edit().putBoolean("SAVE_PHONE_NUMBER", true).apply();
                    DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;
                }
            });
            ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
        } else {
            DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;
        }
    }

    @Override
    public void onDestroy() {
        // The AdView is destroyed before super.onDestroy, and the action receiver registered in
        // setBaseData is removed afterwards.
        if (ad_admob != null) {
            ad_admob.destroy();
        }
        super.onDestroy();
        if (actionReceiver != null)
            getContext().unregisterReceiver(actionReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume creates a fresh
        // MinuteBroadcastReceiver.
        getActivity().unregisterReceiver(receiver);
        isResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the clock immediately, because no tick arrives while the fragment is paused.
        refreshDateTime();
        // Shows or hides the background button according to the login state at the moment of
        // resuming.
        setLogoutView();


        receiver = new MinuteBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // The filter also accepts the app's own date-changed action, but the receiver acts only on
        // ACTION_TIME_TICK.
        intentFilter.addAction("com.veltelix.jinbu.ACTION_DATE_CHANGED");
        getActivity().registerReceiver(receiver, intentFilter);

        // Rechecks the ad only on a resume that follows a pause, and only once the tutorial is
        // done.
        if (isResume && isTutorialFinished) {
            isResume = false;
            showAdCheck();
        }

        // Launches the tutorial on every resume until onActivityResult reads a finished flag from
        // SSP.
        if (!isTutorialFinished) {
            goToTutorialActivity();
        }

        showRedDot();
    }

    /**
     * The result comes back to onActivityResult under TUTORIAL_REQUEST_CODE.
     */
    private void goToTutorialActivity() {
        Intent intent = new Intent(getActivity(), TutorialActivity.class);
        startActivityForResult(intent, TUTORIAL_REQUEST_CODE);
    }

    private void showRedDot() {
        // Only ever sets the dot to visible; the menu click in onClick hides it.
        if (mIsRedDotShow) {
            iv_more_menu_red_dot.setVisibility(View.VISIBLE);
        }
    }

    private void setLogoutView() {
        // INVISIBLE keeps the button's space in the layout while hiding it from logged-out users.
        if (isLogout()) {
            iv_select_background.setVisibility(View.INVISIBLE);
        } else {
            iv_select_background.setVisibility(View.VISIBLE);
        }
    }

    //애드몹 광고 보여줄지 말지 결정
    private void showAdCheck() {
        // Skips the first resume on which the banner is not shown and reloads on the second, so
        // the count goes 0 to 1, then resets to 0 with a new request.
        Utils.LOG("##AD## showAdCheck");
        if (isShowAD) {
            // isShown is false when the AdView or any of its ancestors is not visible.
            if (!ad_admob.isShown()) {
                if (adShowFalseCount >= 1) {
                    Utils.LOG("##AD## 광고 재요청");
                    adShowFalseCount = 0;
                    requestAd();
                    // Replaces the listener set in initBannerAdmob with one that makes the same
                    // visibility change and logging calls.
                    ad_admob.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            ad_admob.setVisibility(View.VISIBLE);
                            admobLogger(10, false);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            admobLogger(errorCode, false);
                        }
                    });
                } else {
                    adShowFalseCount += 1;
                    Utils.LOG("##AD## 광고 미노출 체크 " + adShowFalseCount);
                }
            } else {
                // A visible banner or disabled ads resets the counter, so only consecutive misses
                // lead to a reload.
                adShowFalseCount = 0;
            }
        } else {
            adShowFalseCount = 0;
        }
    }

    /**
     * Sets the flag that showAdCheck requires, then builds the shared request and loads it.
     */
    private void initBannerAdmob() {
        isShowAD = true;
        adRequest = new AdRequest.Builder().build();
        requestAd();
        ad_admob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Utils.LOG("##AD## -> ad_admob Ad Success");
                // The banner is made visible only from this success callback.
                ad_admob.setVisibility(View.VISIBLE);
                // Passes 10 so that admobLogger records nothing for a successful load.
                admobLogger(10, false);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Utils.LOG("##AD## -> ad_admob Ad Failed : (" + errorCode + ")");
                admobLogger(errorCode, false);
            }
        });
    }

    /**
     * Created lazily on the first checkUpdate call and reused for later force-update popups.
     */
    private UpdateRequireDialog mUpdateRequireDialog;
    /**
     * True once an update has been detected, until the user taps the message.
     */
    private boolean mIsUpdateRequire = false;
    private boolean mIsUpdateForce = false;
    /**
     * Set only by VERSION_FORCE_UPDATE_FOR_LOCK_POPUP; it makes every later screen-on show the
     * dialog again.
     */
    private boolean mIsUpdateForceShowPopup = false;
    /**
     * Alternates on non-forced updates so that the message is reapplied only on every other
     * screen-on.
     */
    private boolean mIsShowUpdateMsg = false;

    //App의 update 업데이트 여부 체크
    private void checkUpdate() {
        // The dialog needs an Activity, so it is built here, after the fragment is attached,
        // rather than in a field initializer.
        if (mUpdateRequireDialog == null) {
            mUpdateRequireDialog = new UpdateRequireDialog(getActivity());
        }

        // If an update is already known, the stored state is replayed without contacting the
        // server.
        if (mIsUpdateRequire) {
            if (mIsUpdateForce) {
                if (mIsUpdateForceShowPopup) {
                    mUpdateRequireDialog.show(true);
                }
                tv_coach_msg.setVisibility(View.VISIBLE);
                showTouchMsgFeedBack();
                tv_coach_msg.setText(getString(R.string.s_update_lock_title));
                tv_coach_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the flags means the next screen-on asks the server again, after
                        // the store page opens in a new task.
                        mIsUpdateForceShowPopup = false;
                        mIsUpdateRequire = false;
                        mIsUpdateForce = false;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltelix.jinbu"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        hideTouchMsgFeedBack();
                    }
                });
            } else {
                // For example, after the server finds an optional update, showMsg is true: the
                // next screen-on only resets it and returns, and the one after shows the message
                // again and sets it back to true.
                if (mIsShowUpdateMsg) {
                    mIsShowUpdateMsg = false;
                    return;
                }
                tv_coach_msg.setVisibility(View.VISIBLE);
                showTouchMsgFeedBack();
                tv_coach_msg.setText(getString(R.string.s_update_popup_available_update));
                tv_coach_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIsUpdateForceShowPopup = false;
                        mIsUpdateRequire = false;
                        mIsUpdateForce = false;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltelix.jinbu"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        hideTouchMsgFeedBack();
                    }
                });
                mIsUpdateRequire = true;
                mIsShowUpdateMsg = true;
            }
        } else {
            // Skips the server check until the tutorial has finished.
            if (isTutorialFinished) {
                S3BucketRepo.getInstance().getRecentVersion(new S3BucketSource.RecentVersionCallback() {
                    @Override
                    public void onLoaded(S3Version serverVersion) {
                        // VERSION_NONE_UPDATE returns with all update flags left as they were.
                        Enum eVersion = Utils.appVersionCheckerForLockScreen(getActivity(), serverVersion);
                        if (eVersion == Utils.Version.VERSION_NONE_UPDATE) {
                            return;
                        }
                        String msg = getActivity().getResources().getString(R.string.s_update_popup_available_update);
                        // The text changes to the lock title only for VERSION_FORCE_UPDATE; the
                        // popup variant keeps the optional-update text but still sets the force
                        // flag.
                        if (eVersion == Utils.Version.VERSION_FORCE_UPDATE) {
                            msg = getActivity().getResources().getString(R.string.s_update_lock_title);
                            mIsUpdateForce = true;
                        }

                        if (eVersion == Utils.Version.VERSION_FORCE_UPDATE_FOR_LOCK_POPUP) {
                            mIsUpdateForceShowPopup = true;
                            mIsUpdateForce = true;
                            mUpdateRequireDialog.show(true);
                        }

                        showTouchMsgFeedBack();
                        mIsUpdateRequire = true;
                        mIsShowUpdateMsg = true;
                        // This remote branch is the only place that makes the surrounding message
                        // box visible.
                        fl_message_box.setVisibility(View.VISIBLE);
                        tv_coach_msg.setVisibility(View.VISIBLE);
                        tv_coach_msg.setText(msg);
                        tv_coach_msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mIsUpdateForceShowPopup = false;
                                mIsUpdateRequire = false;
                                mIsUpdateForce = false;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltelix.jinbu"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                hideTouchMsgFeedBack();
                            }
                        });

                    }
                });
            }
        }
    }

    //잠금화면 배경 이미지 세팅
    public void initBackgroundImage() {
        // The current display size is used so that Picasso resizes and center-crops the image to
        // fill the screen.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;

        // The value is either "re_" followed by a bundled image index, or a key that ImageUrlCache
        // turns into a URL.
        String bgPath = mPref.getString("LOCKSCREEN_BACKGROUND_PATH", null);

        if (!TextUtils.isEmpty(bgPath)) {
            if (bgPath.contains("re_")) {
                // For example, "re_3" becomes 3; a remainder that is not an integer makes
                // Integer.valueOf throw NumberFormatException.
                int resourceId = Integer.valueOf(bgPath.replace("re_", ""));

                Picasso.with(getContext())
                        .load(Utils.getBackgroundImage(resourceId))
                        .resize(width, height)
                        .centerCrop()
                        .into(iv_background);
            } else {
                // Remote images show wallpaper_01 while loading and if loading fails.
                Picasso.with(getContext())
                        .load(ImageUrlCache.getInstance().getImageUrl(bgPath))
                        .resize(width, height)
                        .centerCrop()
                        .error(R.drawable.wallpaper_01)
                        .placeholder(R.drawable.wallpaper_01)
                        .into(iv_background);
            }
        } else {
            // With no saved path, bundled background 0 is used.
            Picasso.with(getContext())
                    .load(Utils.getBackgroundImage(0))
                    .resize(width, height)
                    .centerCrop()
                    .into(iv_background);
        }
    }

    //앱 날짜와 시간을 리프레쉬
    private void refreshDateTime() {
        // update to latest time
        mTodayDateTime = new DateTime();
        // Uses 12-hour format without AM/PM, so 13:05 shows as "1:05".
        tv_lockscreen_time.setText(mTodayDateTime.toString("h:mm"));

        if (Locale.getDefault().getLanguage().equals("ko")) {
            // The short formatter's output contains "@" and "#", which are replaced with the
            // localised month and day words before the weekday name is appended.
            tv_lockscreen_date.setText(mTodayDateTime.toString(Utils.getShortDateTimeFormatter()).replace("@", getString(R.string.s_chart_month)).replace("#", getString(R.string.s_chart_day)) + " " + mTodayDateTime.dayOfWeek().getAsText(Locale.getDefault()));
        } else if (Locale.getDefault().getLanguage().equals("zh")) {
            LocalDate ld = mTodayDateTime.toLocalDate();
            // Uses a fixed Chinese month-day pattern with the full weekday name in the current
            // locale.
            tv_lockscreen_date.setText(ld.toString("M'月'd'日' EEEE"));
        } else {
            tv_lockscreen_date.setText(mTodayDateTime.toString(Utils.getSemiLongDateTimeFormatter()));
        }
    }

    // 만보기 변경 콜백
    @Override
    public void onStepChanged(int steps) {
        // Only stores the count; uploadSteps later reads this field when it writes the report row.
        this.steps = steps;
        initTutorial(false);
    }

    //코인박스 등 이벤트를 눌렀을 경우 이벤트 처리
    @Override
    public void onCoinBoxClicked() {
        // While the tutorial is unfinished, a coin-box tap opens the tutorial instead.
        if (!isTutorialFinished) {
            goToTutorialActivity();
        }
    }

    //app의 만보기 업데이트
    private void uploadSteps(int steps) {
        // Counts outside 0 to 400000 inclusive are dropped without any request.
        if (!(steps >= 0 && steps <= 400000)) {
            return;
        }
        JsonObjectRequest request = RestClient.updateSteps(steps, true, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    // A null response or one carrying an "error" key leaves every counter
                    // unchanged.
                    if (jsonObject != null && !jsonObject.has("error")) {
                        // Records the step count together with the two harvested counters before
                        // they are reset, using -1 where a key is missing.
                        new HarvestedReportDBHelper(getActivity(), null).insertStep(LockScreenMainFragment.this.steps, mPref.getInt("LOCKSCREEN_HARVESTED_STEPS", -1), mPref.getInt("CURRENT_WATCH_HARVEST_STEPS", -1), "#mf-us");
                        SharedPreferences.Editor prefEditor = mPref.edit();
                        prefEditor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
                        prefEditor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
                        prefEditor.putInt("steps", 0);
                        prefEditor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
                        prefEditor.putInt("CASHBAND_TOTAL_STEPS", 0);
                        prefEditor.putString("LOCKSCREEN_UNLOCK_DATE", new DateTime().toString("yyyyMMdd"));
                        // commit writes synchronously, so the zeroed counters are stored before
                        // the service's static counters are reset below.
                        prefEditor.commit();

                        // Restarts the service's step accounting from zero at the current time.
                        LockScreenService.stepDiff = 0;
                        LockScreenService.lastMillis = System.currentTimeMillis();
                        LockScreenService.steps = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
    }

    //갤러리에서 이미지 pick
    private void pickFromGallery() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened as a
        // stream.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result other than the tutorial's shows the gallery toast; the tutorial result
        // rereads the flag whatever its result code.
        if (resultCode != Activity.RESULT_OK && requestCode != TUTORIAL_REQUEST_CODE) {
            Toast.makeText(getContext(), getString(R.string.s_signup_profile_toast_use_default_gallery), Toast.LENGTH_SHORT).show();
        } else if (requestCode == TUTORIAL_REQUEST_CODE) {
            isTutorialFinished = SSP.getBoolean("IS_TUTORIAL_FINISHED", false);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch logs a Firebase event before starting its activity.
        switch (view.getId()) {
            case R.id.iv_select_background:
                Firebase.log(getActivity(), "lock_background");
                Intent intent = new Intent(getActivity(), BackTempActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the background screen in a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.iv_more_menu:
                Firebase.log(getActivity(), "lock_menu");
                // Logged-out users go to SplashActivity; others open BridgeActivity with a
                // slide-in animation.
                if (isLogout()) {
                    startActivity(new Intent(getActivity(), SplashActivity.class));
                } else {
                    Intent intent2 = new Intent(getActivity(), BridgeActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.none);
                }
                // The red dot is saved as dismissed and hidden whichever screen was opened.
                SP.getInstance().put("LOCKSCREEN_MORE_MENU_RED_DOT_CLICK", false, false);
                mIsRedDotShow = false;
                iv_more_menu_red_dot.setVisibility(View.GONE);
                break;

            case R.id.iv_coach_photo:
                KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                // While the keyguard is locked the user is told to dismiss it, and the gallery is
                // opened regardless.
                if (km.inKeyguardRestrictedInputMode()) {
                    Toast.makeText(getActivity(), getString(R.string.s_lockscreen_dismiss), Toast.LENGTH_LONG).show();
                }
                pickFromGallery();
                break;
        }

    }

    //터치 피드백 보여주기
    private void showTouchMsgFeedBack() {
        if (iv_touch_feedback != null) {
            iv_touch_feedback.setVisibility(View.VISIBLE);
            // The view's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable animationDrawable = ((AnimationDrawable) iv_touch_feedback.getBackground());
            animationDrawable.start();
        }
    }

    //터치 피드백 숨기기
    private void hideTouchMsgFeedBack() {
        if (iv_touch_feedback != null) {
            iv_touch_feedback.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = ((AnimationDrawable) iv_touch_feedback.getBackground());
            animationDrawable.stop();
        }
    }

    //유저가 로그인 여부 확인
    private boolean isLogout() {
        // A missing user ID or a missing nickname counts as logged out.
        String userId = SP.getInstance().getString("USER_ID", null);
        String nickname = SP.getInstance().getString("NICKNAME", null);
        return userId == null || nickname == null;
    }

    // Remote Config 값을 받아 SSP에 저장
    private void setRemoteConfigValue() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 3600-second expiration, fetches within an hour of the last one are answered from
        // the cache.
        long cacheExpiration = 3600L;
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // The fetched values are activated before being read, so the getters
                            // below return the new values.
                            mFirebaseRemoteConfig.activateFetched();

                            // Each remote key is copied into SSP under its own RC_ key with apply,
                            // so other screens can read it without Firebase.
                            SSP.openEdit()
                                    .putBoolean("RC_BRIDGE_MENU_WEBTOON", mFirebaseRemoteConfig.getBoolean("android_webtoon_menu"))
                                    .putBoolean("RC_MAIN_END_FULL_AD", mFirebaseRemoteConfig.getBoolean("android_app_main_full_ad"))
                                    .putBoolean("RC_MAIN_BOTTOM_AD_TEST", mFirebaseRemoteConfig.getBoolean("android_app_main_bottom_ad"))
                                    .putString(" RC_DRAWER_BANNER_TIME", mFirebaseRemoteConfig.getString("android_drawer_banner_time"))
                                    .putLong("RC_WEATHER_REFRESH_TIME", mFirebaseRemoteConfig.getLong("weather_refresh_time"))
                                    .apply();
                        }
                    }
                });
    }

    // 10은 로드 성공, 그 외는 에러 코드로 로깅
    private void admobLogger(int error, boolean isCache) {
        // Only codes other than 10 reach analytics.
        switch (error) {
            case 10: {
                break;
            }
            default: {
                loggerGAForAdmob(error);
            }
        }
    }

    //애드몹 로깅
    private void loggerGAForAdmob(int error) {

        // Returns when the fragment is detached, because the tracker is reached through the
        // activity's Application.
        if (getActivity() == null) {
            return;
        }

        ((DalriTixApp) getActivity().getApplication()).getDefaultTracker()
                .send(new HitBuilders.EventBuilder().setCategory("ADMOB_ERROR").setAction("1.0.3").setLabel("ERROR : " + error).build());
    }

    //광고 요청
    private void requestAd() {
        // Reuses the single request built by initBannerAdmob.
        ad_admob.loadAd(adRequest);
    }

    /**
     * Registered in onResume and removed in onPause, so it only runs while the fragment is in the
     * foreground.
     */
    private class MinuteBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The date-changed action shares this receiver but falls through with no effect.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // The receiver is registered only while the fragment is resumed, so the clock is
                // refreshed on every tick.
                if (isResumed()) {
                    refreshDateTime();
                }
                // 자정이 되면 걸음 수 업로드
                if (mTodayDateTime.getHourOfDay() == 0 && mTodayDateTime.getMinuteOfHour() == 0) {
                    // Uploads the stored "steps" preference, defaulting to 0, when the stored time
                    // reads exactly 00:00.
                    uploadSteps(mPref.getInt("steps", 0));
                }
            }
        }
    }

    /**
     * Created in setBaseData; lives until onDestroy.
     */
    private BroadcastReceiver actionReceiver;
    /**
     * Replaced on each resume by a new instance, which onPause unregisters.
     */
    private MinuteBroadcastReceiver receiver;


    /**
     * Called with false from initView and from onStepChanged.
     */
    public void initTutorial(boolean isReset) {
    }
}
