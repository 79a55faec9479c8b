/*
 * Runs the centre page of a lock screen: it counts steps, shows calories and distance, fetches
 * weather, and offers a coin box that pays a point for every 50 steps. Steps come from the
 * step-detector sensor when the device has one, otherwise from accelerometer peak detection in
 * onSensorChanged. Each new step updates steps and, once a full 50-step block is still
 * unharvested, calls showCoinBox(true). A tap on the box runs the animations, may open a scheduled
 * popup from the Room schedule table, and calls putPoint. The server's reply then updates
 * harvestedSteps, the badge and the stored schedule. onResume reloads the counters from
 * preferences and resets them when the stored day string is not today's.
 */
package com.veltelix.jinbu.lockscreen;

import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.point.PointRepo;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.Weather;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.data.room.coinbox.schedule.BoxData;
import com.veltelix.jinbu.data.room.coinbox.schedule.BoxSchedule;
import com.veltelix.jinbu.data.room.coinbox.schedule.BoxScheduleDataBase;
import com.veltelix.jinbu.dialog.coinbox.CoinBoxDialog;
import com.veltelix.jinbu.dialog.coinbox.adNormal.CoinBoxAdDialog;
import com.veltelix.jinbu.dialog.coinbox.admob.CoinBoxAdmobDialog;
import com.veltelix.jinbu.dialog.coinbox.news.CoinBoxNewsDialog;
import com.veltelix.jinbu.dialog.coinbox.raffle.CoinBoxRaffleDialog;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.UniqueIdManager;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.WeatherManager;
import com.veltelix.jinbu.util.db.ContactsDBHelper;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.db.StepsDBHelper;
import com.veltelix.jinbu.util.model.StepsTableModel;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Receives sensor callbacks directly and observes the WeatherManager singleton, so it must be
 * registered in both places and removed again in onPause and onDestroy.
 */
public class LockScreenCenterFragment extends LockScreenBaseFragment implements SensorEventListener, Observer {
    /**
     * Shows how many 50-step coins remain unharvested, capped at the text "300".
     */
    @BindView(R.id.tv_coin_badge_count)
    TextView tv_coin_badge_count;
    /**
     * Its background is swapped between an animated drawable and fixed open or half-open images,
     * so code that casts getBackground() to AnimationDrawable must first set the animated
     * resource.
     */
    @BindView(R.id.coinbox)
    ImageView coinBox;
    @BindView(R.id.coin)
    ImageView coin;
    /**
     * Shows the reward text from putPoint; it is visible only while mCashGoUpAnimation runs.
     */
    @BindView(R.id.cash)
    TextView tv_cash_layout;
    @BindView(R.id.iv_lockscreen_weather_icon)
    ImageView iv_lockscreen_weather_icon;
    @BindView(R.id.tv_lockscreen_weather_temp)
    TextView tv_lockscreen_weather_temp;
    @BindView(R.id.tv_lockscreen_weather_dust)
    TextView tv_lockscreen_weather_dust;
    @BindView(R.id.kcal)
    TextView kcalView;
    @BindView(R.id.meter)
    TextView meterView;
    /**
     * Progress ring for today's steps; onResume sets its maximum to 15000, the same value as
     * MAX_HARVEST_STEPS.
     */
    @BindView(R.id.circle)
    CircleProgressView circle;
    @BindView(R.id.value)
    TextView value;

    private BroadcastReceiver mLockScreenBroadcastReceiver;
    private AudioManager audioManager;
    private SharedPreferences pref;

    /**
     * True while a scheduled popup or the AdMob dialog is open; putPoint reads it to decide
     * whether to restart the bounce animation after a reward.
     */
    public boolean mIsCoinBoxOpened = false;
    /**
     * Holds the most recently built scheduled dialog; the screen-off receiver and onPause dismiss
     * it by its concrete type.
     */
    private CoinBoxDialog mCoinBoxDialog;
    private StepsDBHelper mStepsDBHelper;
    private HarvestedReportDBHelper mReportDBHelper;
    /**
     * Room database for the coin-box schedule; it is queried and rewritten only on background
     * threads.
     */
    private BoxScheduleDataBase mBoxScheduleDataBase;

    private int mCollectedCoin = 0;
    /**
     * Today's tap count plus one, used as the index into mScheduleList when choosing a popup.
     */
    private int mClickedCoinBoxCount = 0;

    /**
     * Coins still available. It is recomputed from steps and harvestedSteps on each showCoinBox
     * call and each putPoint success, so it is never kept as a running total.
     */
    private int coinBadgeCount = 0;
    private int weight = 0;
    private int height = 0;
    private int steps = 0;
    /**
     * Steps already converted to coins today, grown by 50 on each successful putPoint and
     * persisted as LOCKSCREEN_HARVESTED_STEPS.
     */
    private int harvestedSteps = 0;
    /**
     * Copy of harvestedSteps kept only while that value is above 10000 and at most 20000,
     * otherwise 0; it is persisted as CURRENT_WATCH_HARVEST_STEPS.
     */
    private int mWatchHarvestedSteps = 0;
    /**
     * Chooses between the hardware step-detector path and the accelerometer fallback in
     * onSensorChanged.
     */
    private boolean hasStepSensor = false;
    private SensorManager sm;
    /**
     * Static, so the vibration setting read in onCreate is shared by every instance of this
     * fragment.
     */
    public static boolean bVibration;
    private Vibrator vibrator;

    /**
     * Delays hiding the coin box by one second in showCoinBox(false), so the open image stays on
     * screen before the view goes GONE.
     */
    private Handler handlerCoinbox;
    private Runnable runnableCoinbox;

    private ConnectivityManager cm;

    private Sensor stepDetectorSensor;
    /**
     * Baseline added to each scaled accelerometer reading, set to 240 in the fallback branch of
     * onCreate.
     */
    private float mYOffset;
    /**
     * The step-detection arrays have six slots, but onSensorChanged reads and writes only slot k =
     * 0.
     */
    private float[] mLastValues = new float[6];
    private float[] mScale = new float[2];
    private float[] mLastDirections = new float[6];
    /**
     * Last minimum (row 0) and last maximum (row 1) of the smoothed signal; their distance is the
     * swing a step must have.
     */
    private float[][] mLastExtremes = {new float[6], new float[6]};
    /**
     * Swing of the previous extreme pair, which the next swing is compared against.
     */
    private float[] mLastDiff = new float[6];
    /**
     * Which extreme type last produced a matched swing, or -1 when the last swing failed the
     * checks.
     */
    private int mLastMatch = -1;
    /**
     * Time of the last counted accelerometer step, used to ignore steps closer together than
     * SENSOR_DELAY.
     */
    private long lastSensorMillis = 0L;

    /**
     * Daily step ceiling for coin harvesting: 15000 / 50 gives 300 coins, which matches the 300
     * cap on the badge text.
     */
    public static int MAX_HARVEST_STEPS;
    public static final int STEPS_FOR_COIN;

    static {
        Utils.isDebug();
        STEPS_FOR_COIN = 50;
        MAX_HARVEST_STEPS = 15000;
    }

    private Animation mCashGoUpAnimation;
    private Handler mCoinAnimationHandler;
    private Runnable mCoinAnimationRunnable;
    private static final int SENSOR_DELAY = 300;
    /**
     * Index i holds the schedule whose click value is i, with null in the gaps. It is volatile
     * because worker threads replace it while the UI thread reads it.
     */
    private volatile ArrayList<BoxSchedule> mScheduleList;
    /**
     * Set just before the point request and cleared in each callback; while set, showCoinBox(true)
     * leaves the box unclickable.
     */
    private boolean mIsPointRequesting = false;
    /**
     * Created once in onCreate so its ad can load ahead of time; the ADMOB schedule type shows it
     * only once isLoaded() is true.
     */
    private CoinBoxAdmobDialog mCoinBoxAdmobDialog;
    private WeatherManager mWeatherManager;

    /**
     * Builds the fragment through the factory so the listener field inherited from the base class
     * is set before any lifecycle callback runs.
     */
    public static LockScreenCenterFragment newInstance(FragmentEventListener listener) {
        LockScreenCenterFragment lockScreenCenterFragment = new LockScreenCenterFragment();
        lockScreenCenterFragment.mListener = listener;
        return lockScreenCenterFragment;
    }

    /**
     * Set-up order matters: the receiver and databases come first, then preferences and services.
     * Sensor registration comes last in the block, because onSensorChanged reads pref, steps and
     * the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 브로드캐스트 리시버 셋팅
        registerBroadcastReceiver();
        // 2. 디비 초기설정
        initDataBases();

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        sm = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The step-detector feature check exists only from KitKat on, so older devices keep
        // hasStepSensor false and fall back to the accelerometer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            hasStepSensor = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
        if (hasStepSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepDetectorSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            sm.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            stepDetectorSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sm.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Fallback scaling: the offset is 240, and mScale[1] is -(240 /
            // MAGNETIC_FIELD_EARTH_MAX), the factor onSensorChanged applies to each axis.
            float offset = 480 * 0.5f;
            mYOffset = offset;
            mScale[0] = -(offset * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
            mScale[1] = -(offset * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
        }
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Read once at creation, so a change to the vibration setting takes effect when the
        // fragment is next created.
        bVibration = SSP.getBoolean("SETTINGS_LOCKSCREEN_VIBRATION", true);

        mCoinBoxAdmobDialog = new CoinBoxAdmobDialog(getActivity());
    }

    /**
     * Registered on the context in onCreate and unregistered in onDestroy, so the box and weather
     * keep reacting while the fragment is paused.
     */
    private void registerBroadcastReceiver() {
        // 잠금화면 관련 브로드캐스트 메시지 수신
        mLockScreenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The custom actions are sent elsewhere in the app; here they map to showing or
                // hiding the box, and to re-checking it after the tutorial.
                if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_COINBOX_SHOW")) {
                    showCoinBox(true);
                } else if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_COINBOX_HIDE")) {
                    showCoinBox(false);
                } else if (action.equals("com.veltelix.jinbu.action.LOCKSCREEN_TUTORIAL_FINISH_COINBOX")) {
                    checkCoinBox();

                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // Only news popups close when the screen turns off; raffle and ad popups close
                    // in onPause instead.
                    if (mCoinBoxDialog != null && mCoinBoxDialog instanceof CoinBoxNewsDialog) {
                        mCoinBoxDialog.dismiss();
                    }
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    // Each screen-on event refreshes the weather, subject to the location and
                    // network checks in requestWeather.
                    requestWeather();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_TUTORIAL_FINISH_COINBOX");
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_COINBOX_SHOW");
        intentFilter.addAction("com.veltelix.jinbu.action.LOCKSCREEN_COINBOX_HIDE");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        getContext().registerReceiver(mLockScreenBroadcastReceiver, intentFilter);
    }

    /**
     * Reuses the application-wide steps helper and creates it only if it is still null, so the app
     * and this fragment share one instance.
     */
    private void initDataBases() {
        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = new StepsDBHelper(getContext(), null);
        }
        mStepsDBHelper = DalriTixApp.StepsDBHelper;

        mReportDBHelper = new HarvestedReportDBHelper(getContext(), null);
        // The harvest report table is emptied each time the fragment is created, so it keeps
        // entries from this instance only.
        mReportDBHelper.clearData();
        // Destructive fallback means a schema change drops the stored schedule rather than
        // migrating it; the next successful putPoint with a schedule repopulates it.
        mBoxScheduleDataBase = Room.databaseBuilder(getContext(), BoxScheduleDataBase.class, "coinbox_schedule.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Binds the views before initWeatherManager, because the weather callback can write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lockscreen_center, container, false);

        ButterKnife.bind(this, view);

        coinBox.setBackgroundResource(R.drawable.coinbox); //나중에 조건에 따라서 바뀔 수 있음.
        initWeatherManager();
        return view;
    }

    /**
     * Shows the half-open box at once and, 200 ms later, restores the bouncing closed box.
     * onClickCoinBox cancels that delayed restore after the tutorial, so the box waits for the
     * putPoint reply.
     */
    private void startCoinBoxClickAnim() {
        //코인이 박스에서 튀어나오는 애니매이션을 수행.
        coinBox.setBackgroundResource(R.drawable.ic_treasure_half);
        mCoinAnimationHandler = new Handler();
        mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);
        mCoinAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCoinBounceAnim();
                    }
                });
            }
        };
        // The 200 ms delay lets the half-open image show while the coin flies up before the box
        // closes again.
        mCoinAnimationHandler.postDelayed(mCoinAnimationRunnable, 200);

        Animation coinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.coin_fly_up);
        coinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                coin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coin.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Loaded here and started by putPoint's success callback, so putPoint depends on this
        // method having run first, as it does in onClickCoinBox.
        mCashGoUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cash_up);
        mCashGoUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tv_cash_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_cash_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        coin.startAnimation(coinAnimation);
    }

    /**
     * Also re-enables tapping; it runs after the click animation, after a popup is dismissed and
     * after a reward while no popup is open.
     */
    private void startCoinBounceAnim() {
        coinBox.setClickable(true);
        coinBox.setBackgroundResource(R.drawable.coinbox);
        AnimationDrawable frameAnimation = (AnimationDrawable) coinBox.getBackground();
        frameAnimation.start();
    }

    /**
     * Loads the schedule from Room on a worker thread only when no list is cached yet. The same
     * tap's showScheduledPopup can run before the load finishes and then finds the list empty.
     */
    private void makeCoinBoxSchedule() {
        if (ObjectUtils.isEmpty(mScheduleList)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setScheduleList();
                }
            }).start();
        }
    }


    @OnClick(R.id.date)
    public void onClickWeather() {
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        if (activity != null) {
            activity.onClickDateOrWeather();
        }
    }

    /**
     * Builds an index-by-click list. For rows with clicks 1, 2 and 4 the list is [null, s1, s2,
     * null, s4]. The size comes from the last row, so the largest click must come last. An empty
     * table throws inside the try and leaves an empty list.
     */
    private void setScheduleList() {
        // 코인박스 터진 회수가 3이라면 리스트 사이즈는 4
        // 0 : null , 1: 스케쥴[0] , 2: 스케쥴[1], 3: 스케쥴[2]
        ArrayList<BoxSchedule> list = new ArrayList<>();
        try {
            List<BoxSchedule> result = mBoxScheduleDataBase.DAO().getBoxSchedules();
            BoxSchedule last = result.get(result.size() - 1);
            for (int k = 0; k <= last.getClick(); k++) {
                list.add(k, null);
            }
            for (BoxSchedule schedule : result) {
                int key = schedule.getClick();
                list.set(key, schedule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mScheduleList = list;
    }

    /**
     * Returns the stored tap count only if it was saved today (yyyyMMdd). Otherwise it resets the
     * count to 0 and stamps today's date, so the schedule restarts each day.
     */
    private int getClickCoinBoxCount() {
        String date = SSP.getString("PREF_CLICKED_COIN_LAST_DATE", null);
        if (date == null) {
            date = new DateTime().toString("yyyyMMdd");
            SSP.edit().put("PREF_CLICKED_COIN_LAST_DATE", new DateTime().toString("yyyyMMdd")).apply();
        }
        if (date.equals(new DateTime().toString("yyyyMMdd"))) {
            return SSP.getInt("PREF_CLICKED_COIN_BOX", 0);
        } else {
            //오늘 날짜 아닐 경우에는 초기화
            SSP.edit().put("PREF_CLICKED_COIN_BOX", 0)
                    .put("PREF_CLICKED_COIN_LAST_DATE", new DateTime().toString("yyyyMMdd"))
                    .apply();
            return 0;
        }
    }

    /**
     * Example: if the server stored 2 taps today, this tap is number 3 and opens the schedule with
     * click 3. A tap number at or past the list size, or a null slot, shows nothing.
     */
    private void showScheduledPopup() {
        mClickedCoinBoxCount = getClickCoinBoxCount(); //이미 이전 스케쥴을 클릭한 상태가 저장되어 있다.
        mClickedCoinBoxCount += 1;
        if (mScheduleList != null && mScheduleList.size() > 0) {
            if (mClickedCoinBoxCount >= mScheduleList.size()) {
                return;

            }

            BoxSchedule schedule = mScheduleList.get(mClickedCoinBoxCount);

            if (schedule != null) {
                String type = schedule.getType();
                // The schedule row keeps its payload as a JSON string, which is parsed into
                // BoxData on each tap.
                BoxData boxData = new Gson().fromJson(schedule.getData(), BoxData.class);
                if (type.equals("RAFFLE")) {
                    mCoinBoxDialog = new CoinBoxRaffleDialog(getActivity())
                            .setBodyText(boxData.getBody())
                            .setNegativeBtnText(boxData.getButtonCancel())
                            .setPositiveBtnText(boxData.getButtonOk())
                            .showRafflePopup(CoinBoxRaffleDialog.DialogType.RAFFLE, type, boxData.getTargetIds());
                } else if (type.equals("DOUBLE_RAFFLE")) {
                    // A double raffle is offered only when the user holds more than 200 points;
                    // otherwise no dialog is built.
                    if (UserStorage.getPointInt() > 200) {
                        mCoinBoxDialog = new CoinBoxRaffleDialog(getActivity())
                                .setBodyText(boxData.getBody())
                                .setNegativeBtnText(boxData.getButtonCancel())
                                .setPositiveBtnText(boxData.getButtonOk())
                                .showRafflePopup(CoinBoxRaffleDialog.DialogType.DOUBLE_RAFFLE, type, boxData.getTargetIds());
                    }

                } else if (type.equals("AD_RAFFLE")) {
                    mCoinBoxDialog = new CoinBoxRaffleDialog(getActivity())
                            .setBodyText(boxData.getBody())
                            .setNegativeBtnText(boxData.getButtonCancel())
                            .setPositiveBtnText(boxData.getButtonOk())
                            .showRafflePopup(CoinBoxRaffleDialog.DialogType.AD_RAFFLE, type, boxData.getTargetIds());
                } else if (type.equals("PROMOTION")) {
                    mCoinBoxDialog = new CoinBoxRaffleDialog(getActivity())
                            .setBodyText(boxData.getBody())
                            .setNegativeBtnText(boxData.getButtonCancel())
                            .setPositiveBtnText(boxData.getButtonOk())
                            .showRafflePopup(CoinBoxRaffleDialog.DialogType.PROMOTION_RAFFLE, type, boxData.getTargetIds());
                } else if (type.equals("NEWS")) {
                    mCoinBoxDialog = new CoinBoxNewsDialog(getActivity())
                            .setOnShowMoreNewsListener(new CoinBoxNewsDialog.OnClickShowMoreNewsListener() {
                                @Override
                                public void onClick() {
                                }
                            })
                            .showNewsPopup(boxData.getNewsCount());
                } else if (type.equals("GAME")) {
                    mCoinBoxDialog = new CoinBoxRaffleDialog(getActivity())
                            .setBodyText(boxData.getBody())
                            .setNegativeBtnText(boxData.getButtonCancel())
                            .setPositiveBtnText(boxData.getButtonOk())
                            .setMainImage(boxData.getImageUrl())
                            .showGamePopup(boxData.getGameNo());
                } else if (type.equals("AD")) {
                    mCoinBoxDialog = new CoinBoxAdDialog(getActivity())
                            .showAdPopup(boxData.getTargetIds());
                } else if (type.equals("ADMOB")) {
                    // The AdMob dialog is not a CoinBoxDialog, so it gets its own dismiss listener
                    // and is marked open by hand before show().
                    if (mCoinBoxAdmobDialog != null && mCoinBoxAdmobDialog.isLoaded()) {
                        mCoinBoxAdmobDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mIsCoinBoxOpened = false;
                                startCoinBounceAnim();
                            }
                        });
                        setCoinBoxOpen();
                        mCoinBoxAdmobDialog.show();
                    }
                }
                // The listeners go on whatever mCoinBoxDialog holds after the branches above.
                // Opening marks the box open, and dismissing re-enables the bouncing box.
                if (mCoinBoxDialog != null) {
                    mCoinBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mIsCoinBoxOpened = false;
                            startCoinBounceAnim();
                        }
                    });
                    mCoinBoxDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            setCoinBoxOpen();
                        }
                    });
                }
            }

        }
    }

    /**
     * Displays the open box and blocks taps until the popup is dismissed.
     */
    private void setCoinBoxOpen() {
        coinBox.setBackgroundResource(R.drawable.ic_treasure_0);
        coinBox.setClickable(false);
        mIsCoinBoxOpened = true;
    }

    /**
     * Sends one harvest request with point 0, the hash of the schedule held locally, and device
     * identifiers where present. The reply gives the real reward, the new total, today's tap count
     * and possibly a new schedule.
     */
    private void putPoint() {

        Map<String, String> uniqueIdMap = new UniqueIdManager(getActivity()).getUniqueIds();

        String sn = uniqueIdMap.get("UniqueIdManager_KEY_2");
        String phone = uniqueIdMap.get("UniqueIdManager_KEY_3");

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("point", 0);
        // The hash "0" is sent when no schedule has been stored yet.
        params.put("treasureBoxSchedule", SSP.getString("PREF_COIN_BOX_SCHEDULE_HASH", "0"));
        // Offset in minutes, obtained by dividing milliseconds by 1000 and then 60; for UTC+9 this
        // gives 540.
        params.put("timezone", TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60);
        if (!ObjectUtils.isEmpty(sn)) {
            params.put("sn", sn);
        }
        if (!ObjectUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }

        mIsPointRequesting = true;
        PointRepo.getInstance().putPoint(
                params,
                new CallbackListener<Point.Result>() {
                    @Override
                    public void onSuccess(Point.Result result) {
                        mIsPointRequesting = false;
                        // The server's total replaces the local point balance before anything else
                        // is updated.
                        UserStorage.updatePoint(result.getUserPoint());

                        tv_cash_layout.startAnimation(mCashGoUpAnimation);
                        tv_cash_layout.setText(String.format(DalriTixApp.string(R.string.s_coin_box_plus_msg), result.getPoint()));
                        if (!ObjectUtils.isEmpty(result.getTreasureBoxHash())) {
                            SSP.edit().put("PREF_COIN_BOX_SCHEDULE_HASH", result.getTreasureBoxHash()).apply();
                        }
                        // A non-empty schedule in the reply replaces the whole Room table on a
                        // worker thread, then rebuilds mScheduleList from it.
                        ArrayList<Point.TreasureBoxSchedule> schedule = result.getTreasureBoxSchedule();
                        if (schedule != null && schedule.size() > 0) {
                            final ArrayList<BoxSchedule> boxSchedules = new ArrayList<>();
                            for (Point.TreasureBoxSchedule s : schedule) {
                                BoxSchedule c = new BoxSchedule();
                                c.setClick(s.getClick());
                                c.setType(s.getType());
                                if (s.getData() != null) {
                                    c.setData(s.getData().toString());
                                }
                                boxSchedules.add(c);
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mBoxScheduleDataBase.DAO().clear();
                                    for (BoxSchedule schedule : boxSchedules) {
                                        mBoxScheduleDataBase.DAO().insert(schedule);
                                    }
                                    setScheduleList();
                                }
                            }).start();
                        }
                        if (!mIsCoinBoxOpened) {
                            // 성공콜백에 들어왔으면서 코인박스가 열린 상태가 아니라면? -> 코인박스 빵빵 터지는 함수 호출
                            startCoinBounceAnim();
                        }

                        coinBadgeCount = 0;
                        // Worked example: with steps 1234 and harvestedSteps 500 the badge is 24 -
                        // 10 = 14. With steps 16000 the step count is capped at 15000, so
                        // harvestedSteps 14000 gives 300 - 280 = 20.
                        if (steps / STEPS_FOR_COIN > 0 && steps > STEPS_FOR_COIN) {
                            if (steps <= MAX_HARVEST_STEPS)
                                coinBadgeCount = (steps / STEPS_FOR_COIN) - (harvestedSteps / STEPS_FOR_COIN);
                            else
                                coinBadgeCount = (MAX_HARVEST_STEPS / STEPS_FOR_COIN) - (harvestedSteps / STEPS_FOR_COIN);
                        }

                        if (coinBadgeCount > 0) {
                            if (coinBox.getVisibility() == View.VISIBLE) {
                                tv_coin_badge_count.setVisibility(View.VISIBLE);
                                // The reward just granted is taken off the freshly computed count
                                // before it is shown.
                                coinBadgeCount -= result.getPoint();
                                if (coinBadgeCount <= 300) {
                                    tv_coin_badge_count.setText(String.valueOf(coinBadgeCount));
                                } else {
                                    tv_coin_badge_count.setText("" + 300);
                                }
                            } else {
                                tv_coin_badge_count.setVisibility(View.GONE);
                            }
                        } else {
                            tv_coin_badge_count.setVisibility(View.GONE); //상태변화
                        }
                        // Each successful harvest consumes one 50-step block, whatever point value
                        // the server returned.
                        harvestedSteps += STEPS_FOR_COIN;

                        // For example, 10050 harvested steps are copied into mWatchHarvestedSteps,
                        // while 9950 or 20050 store 0.
                        if (10000 < harvestedSteps && harvestedSteps <= 20000) {
                            mWatchHarvestedSteps = harvestedSteps;
                        } else {
                            mWatchHarvestedSteps = 0;
                        }
                        Utils.LOG("#### harvestedSteps => " + harvestedSteps);
                        Utils.LOG("#### CURRENT_WATCH_HARVEST_STEPS => " + mWatchHarvestedSteps);
                        // The tap count comes from the server, so getClickCoinBoxCount and the
                        // schedule index follow the server's view of today's taps.
                        SSP.edit().put("PREF_CLICKED_COIN_BOX", result.getCoinboxCnt())
                                .put("LOCKSCREEN_HARVESTED_STEPS", harvestedSteps)
                                .put("CURRENT_WATCH_HARVEST_STEPS", mWatchHarvestedSteps)
                                .apply();
                        mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#4");
                        // When every full 50-step block is harvested, for example 1200 harvested
                        // of 1234 steps (24 >= 24), the pending bounce is cancelled and the box is
                        // hidden.
                        if (harvestedSteps / STEPS_FOR_COIN >= steps / STEPS_FOR_COIN) {
                            if (mCoinAnimationHandler != null) { //혹시나
                                mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);
                            }
                            showCoinBox(false);
                        }
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        mIsPointRequesting = false;
                        showCoinBox(false);
                    }

                    @Override
                    public void onError(com.dalritix.util.network.model.Error error) {
                        mIsPointRequesting = false;
                        showCoinBox(false);
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(getActivity());
                        switch (error.getType()) {
                            case "LimitPointError":
                                showCoinBox(false);
                                // The daily limit error marks the whole 15000 steps as harvested,
                                // so every later check of harvestedSteps < MAX_HARVEST_STEPS fails
                                // until the day resets.
                                harvestedSteps = MAX_HARVEST_STEPS;
                                mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#2");
                                Toast.makeText(getContext(), getString(R.string.s_lockscreen_cash_saving_max_300), Toast.LENGTH_SHORT).show();
                                mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#3");
                                SSP.edit().put("LOCKSCREEN_HARVESTED_STEPS", harvestedSteps)
                                        .put("CURRENT_WATCH_HARVEST_STEPS", mWatchHarvestedSteps)
                                        .apply();
                                tv_coin_badge_count.setVisibility(View.GONE);
                                coinBadgeCount = 0;
                                break;

                            // Offers to open the app's store page so the user can update; cancel
                            // simply closes the alert.
                            case "UpdateClientError":
                                builder.setMessage(getString(R.string.s_update_cash_old_client));
                                builder.setNegativeButton(
                                        getResources().getString(R.string.s_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                builder.setPositiveButton(
                                        getString(R.string.s_update_popup_update),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent intent_update = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.veltelix.jinbu"));
                                                intent_update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent_update);
                                            }
                                        });
                                builder.show();
                                break;
                            // An invalid token leaves only one choice, which logs out and restarts
                            // the app at the splash screen.
                            case "InvalidAccessTokenError":
                                builder.setMessage(getString(R.string.s_profilesetting_logout_login_again_toast));
                                builder.setPositiveButton(
                                        getString(R.string.s_common_yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                dalriTixLogout();
                                            }
                                        });
                                builder.show();
                                break;
                            // Both error types share one alert whose confirm button opens a
                            // support email.
                            case "BannedUserError":
                            case "BlockedIPError":
                                builder.setMessage(getString(R.string.s_shopping_popup_blacklist_title));
                                builder.setNegativeButton(
                                        getResources().getString(R.string.s_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                builder.setPositiveButton(
                                        getString(R.string.s_common_yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Utils.sendCsEmail(getActivity(), pref, false);
                                            }
                                        });
                                builder.show();
                                break;
                            default:
                                break;
                        }
                    }

                }
        );

    }


    /**
     * Order matters: tapping is disabled first, and checkNetwork re-enables it when offline.
     * Before the tutorial ends, only the parent is notified and no server call is made.
     */
    @OnClick(R.id.coinbox)
    public void onClickCoinBox() {
        coinBox.setClickable(false);
        //코인 움직이는 애니매이션
        startCoinBoxClickAnim();
        //진동과 소리
        playCoinSound();
        playVibrator();
        checkNetwork();

        ((LockScreenMainFragment) getParentFragment()).onCoinBoxClicked();

        if (!LockScreenMainFragment.isTutorialFinished) {
            //튜토리얼 완료전에는 여기서 취소
            return;
        }

        makeCoinBoxSchedule();
        //튜토리얼 이후 -> 즉 실제 서비스가 시작됬을 때 수행할 로직.

        showScheduledPopup();

        // Cancels the 200 ms bounce queued by startCoinBoxClickAnim, so the box stays half-open
        // until putPoint's callback decides what to show.
        if (mCoinAnimationHandler != null) {
            mCoinAnimationHandler.removeCallbacks(mCoinAnimationRunnable);
        }

        putPoint();
    }

    /**
     * Before the tutorial ends the check is skipped and counts as connected; an exception while
     * reading the network state also counts as connected.
     */
    private void checkNetwork() {
        boolean isNetTest = true;

        if (LockScreenMainFragment.isTutorialFinished) {
            try {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                isNetTest = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            } catch (Exception e) {
                isNetTest = true;
            }
        }

        if (!isNetTest) {
            Toast.makeText(getContext(), getString(R.string.s_lockscreen_check_network), Toast.LENGTH_SHORT).show();
            // When offline the box is made tappable again; the tap still goes on to request
            // points.
            coinBox.setClickable(true);
        }
    }

    /**
     * Example: steps 120 and harvestedSteps 50 give 2 > 1, so the box appears; harvestedSteps 100
     * gives 2 = 2 and nothing changes.
     */
    private void checkCoinBox() {
        // 튜토리얼 완료시 보관함 상황 업데이트
        if (LockScreenMainFragment.isTutorialFinished &&
                harvestedSteps < MAX_HARVEST_STEPS &&
                harvestedSteps / STEPS_FOR_COIN < steps / STEPS_FOR_COIN) {
            showCoinBox(true);
        }
    }

    /**
     * On an emulator only the badge count is zeroed and no view changes. Otherwise the badge is
     * recomputed and the views are changed on the UI thread, because this can be called from
     * sensor and network callbacks.
     */
    public void showCoinBox(final boolean show) {
        Utils.LOG("#### showCoinBox 1 = > " + show);

        try {
            boolean isEmulator = Utils.isEmulator(this.getContext());
            if (isEmulator) {
                Crashlytics.log("Emulator Device!!!!");
                coinBadgeCount = 0;
            } else {
                coinBadgeCount = 0;
                if (steps / STEPS_FOR_COIN > 0 && steps > STEPS_FOR_COIN) {
                    if (steps <= MAX_HARVEST_STEPS)
                        coinBadgeCount = (steps / STEPS_FOR_COIN) - (harvestedSteps / STEPS_FOR_COIN);
                    else
                        coinBadgeCount = (MAX_HARVEST_STEPS / STEPS_FOR_COIN) - (harvestedSteps / STEPS_FOR_COIN);
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (show) {
                                if (coinBadgeCount > 0) {
                                    tv_coin_badge_count.setVisibility(View.VISIBLE);
                                    if (coinBadgeCount <= 300) {
                                        tv_coin_badge_count.setText("" + coinBadgeCount);
                                    } else {
                                        tv_coin_badge_count.setText(300 + "");
                                    }
                                } else {
                                    tv_coin_badge_count.setVisibility(View.GONE); //상태변화
                                }
                                // While a point request is in flight the box stays unclickable,
                                // even when it is being shown.
                                coinBox.setClickable(!mIsPointRequesting);
                                // A hidden box reappears only for a signed-in user (USER_ID
                                // present) or while the tutorial is running. A box that is already
                                // visible just restarts its animation.
                                if (coinBox.getVisibility() != View.VISIBLE) { //가려진 상태인 경우 >> coinbox가 보였다가 사라질 때
                                    if (pref.getString("USER_ID", null) != null) {
                                        //회원의 경우에는
                                        coinBox.setClickable(true);
                                        coinBox.setVisibility(View.VISIBLE);
                                        coinBox.setBackgroundResource(R.drawable.coinbox);
                                        AnimationDrawable frameAnimation = (AnimationDrawable) coinBox.getBackground();
                                        frameAnimation.start();
                                    } else if (!LockScreenMainFragment.isTutorialFinished) {
                                        coinBox.setClickable(true);
                                        coinBox.setVisibility(View.VISIBLE);
                                        coinBox.setBackgroundResource(R.drawable.coinbox);
                                        AnimationDrawable frameAnimation = (AnimationDrawable) coinBox.getBackground();
                                        frameAnimation.start();
                                    } else {
                                        //비회원은 일단 무조건 안보여줌.
                                    }
                                } else { //보여지고 있는 상태인 경우 >> coinbox가 깜빡거리는 상태
                                    AnimationDrawable frameAnimation = (AnimationDrawable) coinBox.getBackground();
                                    frameAnimation.start();
                                }
                            } else {
                                // Hiding first shows the open image for one second and then sets
                                // the view GONE. A previous pending hide is cancelled so only one
                                // timer is active.
                                tv_coin_badge_count.setVisibility(View.GONE); //상태변화
                                coinBox.setClickable(false);
                                coinBox.setBackgroundResource(R.drawable.ic_treasure_0);
                                if (handlerCoinbox != null && runnableCoinbox != null) {
                                    handlerCoinbox.removeCallbacks(runnableCoinbox);
                                } else {
                                    handlerCoinbox = new Handler();
                                }
                                runnableCoinbox = new Runnable() {
                                    @Override
                                    public void run() {
                                        coinBox.setClickable(true);
                                        coinBox.setBackgroundResource(R.drawable.coinbox);
                                        // The animated drawable is restored before the view is
                                        // hidden, so the next show can cast the background to
                                        // AnimationDrawable.
                                        coinBox.setVisibility(View.GONE);
                                    }
                                };
                                handlerCoinbox.postDelayed(runnableCoinbox, 1000);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when both weight and height are set. Example: height 170 and 3000 steps give a
     * stride factor of 70, 2100 m shown as "2.1km", and 3000 / 30 = 100 kcal. A distance of 0
     * leaves both views unchanged.
     */
    private void showCal() {
        if (getActivity() == null)
            return;
        if (weight != 0 && height != 0) {
            int kcal = steps / 30;
            int diff = (height - 100);
            int meter = (diff * steps) / 100;

            if (meter != 0) {
                kcalView.setText(String.valueOf(kcal) + getString(R.string.s_lockscreen_calorie));
                if (meter < 1000) {
                    meterView.setText(String.valueOf(meter) + "m");
                } else {
                    double km = meter / 1000d;
                    meterView.setText(String.format("%.1f", km) + "km");
                }
            }
        }
    }

    /**
     * Both paths end the same way: update the counter, text, ring and calories, then offer the box
     * when an unharvested 50-step block exists below the daily cap.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        final Sensor sensor = event.sensor;
        final int type = sensor.getType();
        final float[] values = event.values;
        if (hasStepSensor) {
            if (type == Sensor.TYPE_STEP_DETECTOR) {
                // A step-detector event adds values[0], normally 1; an event with no values
                // subtracts 1.
                int diff = values.length > 0 ? (int) values[0] : -1;
                steps += diff;
                stepValueSteps();
                circle.setValue(steps);
                showCal();
                if (steps / STEPS_FOR_COIN > 0) {
                    if (harvestedSteps < MAX_HARVEST_STEPS &&
                            harvestedSteps / STEPS_FOR_COIN < steps / STEPS_FOR_COIN) {
                        showCoinBox(true);
                    }
                }
                if (!LockScreenMainFragment.isTutorialFinished) {
                    ((LockScreenMainFragment) getParentFragment()).onStepChanged(steps);
                }
            }
        } else {
            // The fallback averages the three scaled axes into one signal and counts a step at
            // each turning point whose swing is large enough.
            if (type == Sensor.TYPE_ACCELEROMETER) {
                float vSum = 0;
                for (int i = 0; i < 3; i++) {
                    final float v = mYOffset + event.values[i] * mScale[1];
                    vSum += v;
                }
                int k = 0;
                float v = vSum / 3;

                float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : 0));
                // A turn is found when the new direction is the opposite of the last one; the
                // previous value then becomes a minimum (extType 0) or a maximum (extType 1).
                if (direction == -mLastDirections[k]) {
                    // Direction changed
                    int extType = (direction > 0 ? 0 : 1); // minumum or
                    // maximum?

                    mLastExtremes[extType][k] = mLastValues[k];
                    float diff = Math.abs(mLastExtremes[extType][k]
                            - mLastExtremes[1 - extType][k]);

                    // A swing counts only if it exceeds 6, is more than two thirds of the previous
                    // swing, the previous swing is more than a third of this one, and the last
                    // match was not the opposite extreme.
                    if (diff > 6) {
                        boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k] * 2 / 3);
                        boolean isPreviousLargeEnough = mLastDiff[k] > (diff / 3);
                        boolean isNotContraryToPrevious = mLastMatch != (1 - extType);

                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough
                                && isNotContraryToPrevious) {
                            long curStepMillis = System.currentTimeMillis();
                            // Steps closer together than 300 ms are dropped, while the match state
                            // below is still updated.
                            if (curStepMillis - lastSensorMillis > SENSOR_DELAY) {
                                steps += 1;
                                stepValueSteps();
                                circle.setValue(steps);
                                showCal();
                                if (steps / STEPS_FOR_COIN > 0) {
                                    if (harvestedSteps < MAX_HARVEST_STEPS &&
                                            harvestedSteps / STEPS_FOR_COIN < steps / STEPS_FOR_COIN) {
                                        showCoinBox(true);
                                    }
                                }
                                if (!LockScreenMainFragment.isTutorialFinished) {
                                    ((LockScreenMainFragment) getParentFragment()).onStepChanged(steps);
                                }
                                lastSensorMillis = curStepMillis;
                            }
                            mLastMatch = extType;
                        } else {
                            mLastMatch = -1;
                        }
                    }
                    mLastDiff[k] = diff;
                }
                mLastDirections[k] = direction;
                mLastValues[k] = v;
            }

        }
        try {
            // Publishes the live count application-wide on every sensor event.
            DalriTixApp.TEMP_STEP_COUNT = steps;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts outside 0 to 400000 are not sent. On success the service's step delta is cleared and
     * its timestamp set to now.
     */
    private void uploadSteps(int steps, Date date) {
        if (steps < 0 || steps > 400000)
            return;

        JsonObjectRequest stepsPostReq = RestClient.updateSteps(steps, true, date, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                LockScreenService.stepDiff = 0;
                LockScreenService.lastMillis = System.currentTimeMillis();
            }
        });
        DalriTixApp cwApp = (DalriTixApp) getActivity().getApplication();
        cwApp.requestQueue().add(stepsPostReq);
    }

    /**
     * Re-registers the sensor removed in onPause and reloads the counters from preferences. It
     * then checks for a new day and, for signed-in users, uploads yesterday's stored steps.
     */
    @Override
    public void onResume() {
        super.onResume();

        sm.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);

        steps = pref.getInt("steps", 0);
        harvestedSteps = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        mWatchHarvestedSteps = pref.getInt("CURRENT_WATCH_HARVEST_STEPS", 0);
        // The box is decided on the values stored before the day check below, so a day change can
        // show it and then hide it again.
        if (LockScreenMainFragment.isTutorialFinished && harvestedSteps < MAX_HARVEST_STEPS && harvestedSteps / STEPS_FOR_COIN < steps / STEPS_FOR_COIN) {
            showCoinBox(true);
        } else {
            showCoinBox(false);
        }

        stepValueSteps();
        circle.setMaxValue(15000);

        // The ring is set without animation on API level 21 exactly, and animated on every other
        // level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            circle.setValue(steps);
        } else {
            circle.setValueAnimated(steps);
        }

        showCal();
        checkCoinBox();
        try {
            String lastDateString = pref.getString("LOCKSCREEN_UNLOCK_DATE", null);
            SharedPreferences.Editor editor;
            String currentDateString = new DateTime().toString("yyyyMMdd");
            // 걸음수 초기화 (자정넘어 처음 잠금화면 접속하는 경우)
            if (lastDateString != null) {
                if (!currentDateString.equals(lastDateString)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                    Date date = format.parse(lastDateString);
                    uploadSteps(steps, date);
                    editor = pref.edit();
                    editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
                    editor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
                    editor.putInt("steps", 0);
                    editor.putString("LOCKSCREEN_UNLOCK_DATE", currentDateString);
                    editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
                    editor.putInt("CASHBAND_TOTAL_STEPS", 0);
                    editor.putInt("PREF_CLICKED_COIN_BOX", 0);
                    editor.commit();
                    coinBadgeCount = 0;
                    steps = 0;
                    harvestedSteps = 0;
                    mWatchHarvestedSteps = 0;
                    mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#7");
                    tv_coin_badge_count.setVisibility(View.GONE);
                    showCoinBox(false);
                    Utils.startLockScreenService(getActivity());
                }
            } else {
                editor = pref.edit();
                editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
                editor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
                editor.putInt("steps", 0);
                editor.putString("LOCKSCREEN_UNLOCK_DATE", currentDateString);
                editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
                editor.putInt("CASHBAND_TOTAL_STEPS", 0);
                editor.putInt("PREF_CLICKED_COIN_BOX", 0);
                editor.commit();
                coinBadgeCount = 0;
                steps = 0;
                harvestedSteps = 0;
                mWatchHarvestedSteps = 0;
                mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#8");
                tv_coin_badge_count.setVisibility(View.GONE);
                showCoinBox(false);
                Utils.startLockScreenService(getActivity());
            }
            // Weight and height are loaded only here, so showCal shows nothing until the first
            // onResume has run.
            weight = pref.getInt("WEIGHT", 0);
            height = pref.getInt("HEIGHT", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guests get no step sync and the box stays hidden.
        if (pref.getString("USER_ID", null) != null) {
            dayStepUploadCheck();
        } else {
            tv_coin_badge_count.setVisibility(View.GONE);
            showCoinBox(false);
        }
    }


    /**
     * Sends yesterday's rows from the steps database and deletes that day locally only when the
     * response has result true. The day key is taken from the first row's createAt.
     */
    private void dayStepUploadCheck() {

        try {
            ArrayList<StepsTableModel> items = new ArrayList<>();
            items = mStepsDBHelper.getYesterdaySteps();
            if (items.size() != 0) {
                final String yesterdayString = items.get(0).createAt;
                Utils.LOG("#### 일일 걸음수 동기화 요청(잠금화면)");
                JsonObjectRequest request = RestClient.syncDayStep(items, new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        try {
                            if (!response.isNull("result")) {
                                if (response.getBoolean("result")) {
                                    mStepsDBHelper.deleteDay(yesterdayString);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                DalriTixApp cwApp = (DalriTixApp) getActivity().getApplication();
                cwApp.requestQueue().add(request);
            } else {
                Utils.LOG("#### 동기화할 전일 걸음 수 없음");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the count only when it has fewer than six digits. For 0, log10 gives negative
     * infinity, which casts to a negative int, so "0" is still shown; 100000 or more is only
     * logged.
     */
    private void stepValueSteps() {
        if (steps >= 0) {
            int len = (int)(Math.log10(steps) + 1);
            if (len < 6) {
                value.setText(String.valueOf(steps));
            } else {
                Crashlytics.log("stepValueSteps DEBUG_001 " + steps);
            }
        } else {
            Crashlytics.log("stepValueSteps DEBUG_002 => "+ steps);

        }
    }

    /**
     * Undoes the registrations made in onCreate and onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLockScreenReceiver();
        deleteWeatherManager();
    }

    private void unregisterLockScreenReceiver() {
        if (mLockScreenBroadcastReceiver != null) {
            getContext().unregisterReceiver(mLockScreenBroadcastReceiver);
        }
    }

    /**
     * Gets the singleton if the field is still null, so the observer can be removed even when
     * initWeatherManager never ran.
     */
    private void deleteWeatherManager() {
        if (mWeatherManager == null) {
            mWeatherManager = WeatherManager.getInstance();
        }
        mWeatherManager.deleteObserver(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Only results from WeatherManager are handled; any other observable or payload type is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof WeatherManager &&
                o instanceof Weather.Result) {
            setWeatherView(o);
        }
    }

    /**
     * Temperature and dust are read separately. A failure in the temperature part hides the icon
     * and temperature, and a failure in the dust part shows "-" for dust. If both fail, all three
     * views become INVISIBLE so the layout keeps its space.
     */
    private void setWeatherView(Object o) {
        if (o == null) {
            return;
        }

        final Weather.Result result = (Weather.Result) o;
        boolean isShowTemp = false;
        boolean isShowDust = false;

        try {
            Double tempNow = result.getTemperature().getTempNow(); //현재 온도
            tv_lockscreen_weather_temp.setText(tempNow + "℃");
            String sky = result.getSky().getCode();
            int resId = Utils.getLockScreenWeatherSkyIcon(sky);
            iv_lockscreen_weather_icon.setImageResource(resId);
            isShowTemp = true;
            tv_lockscreen_weather_temp.setVisibility(View.VISIBLE);
            iv_lockscreen_weather_icon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            tv_lockscreen_weather_temp.setVisibility(View.GONE);
            iv_lockscreen_weather_icon.setVisibility(View.GONE);
            isShowTemp = false;
        }


        try {

            String dust = result.getDust().getFineDust().getGrade();
            tv_lockscreen_weather_dust.setText(getString(R.string.s_drawer_weather_fine_dust) + " " + dustGradeToMandarin(dust));
            isShowDust = true;
            tv_lockscreen_weather_dust.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            tv_lockscreen_weather_dust.setVisibility(View.VISIBLE);
            tv_lockscreen_weather_dust.setText(getString(R.string.s_drawer_weather_fine_dust) + " " + "-");
            isShowDust = false;
        }

        if (isShowTemp || isShowDust) {
            //분기안해줘도 되지만 가독성을 위해서
        } else {
            tv_lockscreen_weather_temp.setVisibility(View.INVISIBLE);
            iv_lockscreen_weather_icon.setVisibility(View.INVISIBLE);
            tv_lockscreen_weather_dust.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Maps the server's four grade labels to localized strings; any other label gives an empty
     * string. A null grade throws, and setWeatherView's catch then shows "-".
     */
    private String dustGradeToMandarin(String dust) {

        final String ADVISABLE = "좋음";
        final String BAD = "나쁨";
        final String VERY_BAD = "매우 나쁨";
        final String NORMAL = "보통";

        switch (dust) {
            case ADVISABLE:
                return getString(R.string.s_drawer_weather_nice);
            case NORMAL:
                return getString(R.string.s_drawer_weather_normal);
            case BAD:
                return getString(R.string.s_drawer_weather_bad);
            case VERY_BAD:
                return getString(R.string.s_drawer_weather_very_bad);
            default:
                return "";
        }
    }

    /**
     * Closes raffle, ad and AdMob popups and stops step counting while paused, then leaves the box
     * tappable and animated for the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mCoinBoxDialog != null && (mCoinBoxDialog instanceof CoinBoxRaffleDialog || mCoinBoxDialog instanceof CoinBoxAdDialog)) {
            mCoinBoxDialog.dismiss();
        }
        if (mCoinBoxAdmobDialog != null && mCoinBoxAdmobDialog.isShowing()) {
            mCoinBoxAdmobDialog.dismiss();
        }

        sm.unregisterListener(this, stepDetectorSensor);
        coinBox.setClickable(true);
        coinBox.setBackgroundResource(R.drawable.coinbox);
        AnimationDrawable frameAnimation = (AnimationDrawable) coinBox.getBackground();
        frameAnimation.start();
    }

    /**
     * Plays nothing in silent or vibrate mode, or when ring volume is 0. Higher media volume gives
     * a quieter player: 10 or more gives 0.1, 7 to 9 gives 0.5, and anything lower gives 1.
     */
    private void playCoinSound() {
        if (SSP.getBoolean("SETTINGS_LOCKSCREEN_SOUND", true)) {
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    return;
                case AudioManager.RINGER_MODE_VIBRATE:
                    return;
                default:
            }
            try {
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) { //무음상태
                    return;
                } else {
                    final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float mediavolume = 1;
                    if (volume >= 10) {
                        mediavolume = 0.1f;

                    } else if (volume >= 7) {
                        mediavolume = 0.5f;
                    }


                    final AssetManager assetManager = getContext().getAssets();
                    final AssetFileDescriptor descriptor = assetManager.openFd("coin1.mp3");
                    MediaPlayer player = new MediaPlayer();
                    player.setVolume(mediavolume, mediavolume);
                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    player.prepare();
                    player.start();
                    // The second clip starts only when the first finishes, and each player
                    // releases itself on completion.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer finishedPlayer) {
                            finishedPlayer.release();

                            try {
                                float mediavolume = 1;
                                if (volume >= 10) {
                                    mediavolume = 0.1f;

                                } else if (volume >= 7) {
                                    mediavolume = 0.5f;
                                }
                                final AssetFileDescriptor descriptor = assetManager.openFd("coin2.mp3");
                                MediaPlayer nextPlayer = new MediaPlayer();
                                nextPlayer.setVolume(mediavolume, mediavolume);
                                nextPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                nextPlayer.prepare();
                                nextPlayer.start();

                                nextPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer player) {
                                        player.release();
                                    }
                                });
                                nextPlayer.setLooping(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    player.setLooping(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A 20 ms pulse, using VibrationEffect from API level 26 and the older millisecond call below
     * that.
     */
    private void playVibrator() {
        if (bVibration && vibrator != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(20);
            }
        }
    }

    /**
     * Clears the token, user and all preferences, the alarm and the contacts and steps tables. It
     * then writes today's date and zeroed counters back, restarts the lock-screen service and
     * opens the splash screen as a fresh task.
     */
    private void dalriTixLogout() {
        DalriTixApp.token = null;
        DalriTixApp.u = null;

        // Preferences are cleared before the counters are rewritten below, so only these keys
        // survive logout.
        pref.edit().clear().apply();

        new ExpiredCashNotificationUtil(getActivity()).unRegisterAlarm();

        ContactsDBHelper mContactsDBHelper = new ContactsDBHelper(getActivity(), null);
        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = new StepsDBHelper(getActivity(), null);
        }
        StepsDBHelper mStepsDBHelper = DalriTixApp.StepsDBHelper;
        mContactsDBHelper.clear();
        mStepsDBHelper.clear();

        String currentDateString = new DateTime().toString("yyyyMMdd");
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        editor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
        editor.putInt("steps", 0);
        editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
        editor.putString("LOCKSCREEN_UNLOCK_DATE", currentDateString);
        editor.putInt("CASHBAND_TOTAL_STEPS", 0);
        editor.commit();
        mReportDBHelper.insertStep(steps, harvestedSteps, mWatchHarvestedSteps, "#out");
        getActivity().startService(new Intent(getActivity(), LockScreenService.class));
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        showCoinBox(false);

    }

    /**
     * Registers as an observer before requesting data, so the first weather result reaches
     * update().
     */
    private void initWeatherManager() {
        mWeatherManager = WeatherManager.getInstance();
        mWeatherManager.addObserver(this);
        mWeatherManager.refreshWeatherCachingTime();
        mWeatherManager.requestWeatherData();
    }


    /**
     * Refreshes only when location permission is granted, a location provider is on and the
     * network is available. It initializes the manager first if that has not happened yet.
     */
    private void requestWeather() {
        if (isEnableWeather()) {
            if (DalriTixApp.isEnabledNetwork()) {
                if (mWeatherManager == null) {
                    initWeatherManager();
                } else {
                    mWeatherManager.refreshStatus();
                    mWeatherManager.refreshWeatherCachingTime();
                    mWeatherManager.requestWeatherData();
                }
            }
        }
    }

    //위치 정보 수신을 위한 권한과 device 위치 설정이 켜져 있는지 확인
    private boolean isEnableWeather() {
        return Utils.checkLocationPermission(getActivity(), DalriTixApp.LOCATION_PERMISSION)
                && isEnabledDeviceLocation();
    }

    //device의 위치 정보 켜져있나 확인
    public boolean isEnabledDeviceLocation() {
        try {
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isGpsEnabledNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return isGpsEnabled || isGpsEnabledNetwork;

        } catch (Exception e) {
            return false;
        }
    }
}
