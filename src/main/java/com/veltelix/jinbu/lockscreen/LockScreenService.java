/*
 * Runs as a sticky foreground service that counts steps, keeps a progress notification current,
 * and opens the lock screen activity when the display turns off. onCreate registers the screen and
 * phone-state receivers, then picks either the hardware step counter or an accelerometer peak
 * detector. Both sensor paths feed onSensorChanged, which adds steps through the steps database
 * helper, redraws the notification and calls uploadSteps once enough steps or time have built up.
 * uploadSteps also spots a date change and zeroes the daily counters. The static steps, stepDiff
 * and lastMillis fields carry counter and upload state between events.
 */
package com.veltelix.jinbu.lockscreen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.android.volley.toolbox.JsonObjectRequest;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.db.StepsDBHelper;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.view.ReportDialogActivity;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Registers itself as the SensorEventListener, so every sensor callback arrives on this instance
 * and passes through the synchronized onSensorChanged.
 */
public class LockScreenService extends Service implements SensorEventListener {
    // evaluation flag
    private boolean mIsPhoneCalling = false;

    // shared preference
    private SharedPreferences pref;

    /**
     * Body height, read from preferences each time the notification is built and used only for the
     * distance estimate there.
     */
    private int height = 0;

    // step sensor data
    private SensorManager sm;

    // old sensor data
    private float mLimit = 6;
    /**
     * Previous averaged accelerometer value; index 0 holds the state of the single averaged
     * signal, and the next value is compared with it to find the direction of change.
     */
    private float[] mLastValues = new float[3*2];
    private float[] mScale = new float[2];
    private float mYOffset;
    /**
     * Last direction of change: 1 rising, -1 falling, 0 flat. A sign flip marks a local extreme.
     */
    private float[] mLastDirections = new float[3*2];
    /**
     * Last minimum (row 0) and last maximum (row 1) of the averaged signal.
     */
    private float[][] mLastExtremes = { new float[3*2], new float[3*2] };
    /**
     * Swing between the previous minimum and maximum, so consecutive swings can be required to be
     * of similar size.
     */
    private float[] mLastDiff = new float[3*2];
    /**
     * Extreme type (0 minimum, 1 maximum) that ended the last accepted swing, or -1 after a
     * rejected one.
     */
    private int mLastMatch = -1;
    /**
     * Time of the last counted accelerometer step; steps closer than 300 ms to it are dropped.
     */
    private long lastSensorMillis = 0;
    /**
     * Delay in milliseconds before opening the lock screen when lazy opening is enabled.
     */
    private static final int LAZY_TIME = 800;

    /**
     * True only on KitKat or later devices that report the step-counter feature; it fixes the
     * sensor path for the whole life of the service.
     */
    private boolean hasStepSensor = false;
    /**
     * Static, so shared by every instance. In the step-counter path steps holds the last raw
     * cumulative sensor value, and in the accelerometer path it holds today's count. stepDiff
     * counts steps since the last successful upload.
     */
    public static int steps, stepDiff;
    /**
     * Time of the last successful upload. It starts at 0, so the first positive stepDiff meets the
     * one-hour rule at once.
     */
    public static long lastMillis;

    // receiver and intent filter identifier
    private static final String INTENT_FILTER_PHONE_STATE = "android.intent.action.PHONE_STATE";
    /**
     * Kept so onDestroy can unregister them and onStartCommand can tell whether registration
     * already happened.
     */
    private BroadcastReceiver screenReceiver, phoneStateReceiver;
    private TelephonyManager tm;
    private Sensor stepCounterSensor;

    // db helper
    private static StepsDBHelper mStepsDBHelper;

    @Override
    public void onCreate() {
        // init preference
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Receivers are registered here, and again in onStartCommand only when a sticky restart
        // brings a null intent while none is registered.
        initReceivers();

        initStepSensor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, so the service is promoted to the foreground with notification id 2
        // before anything else.
        startFg();
        if (intent == null && screenReceiver == null) {
            initReceivers();
        }

        // Asks the system to recreate the service after it is killed; that restart delivers a null
        // intent.
        return START_STICKY;
    }

    private void initReceivers() {
        // register a receiver for android.intent.action.SCREEN_ON and android.intent.action.SCREEN_OFF
        final IntentFilter theFilter = new IntentFilter();
        // System Defined Broadcast
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, so this receiver is
        // registered in code.
        screenReceiver = new LockScreenReceiver();
        registerReceiver(screenReceiver, theFilter);

        final IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(INTENT_FILTER_PHONE_STATE);

        phoneStateReceiver = new PhoneStateReceiver();
        registerReceiver(phoneStateReceiver, phoneStateFilter);
    }

    private void initStepSensor() {
        // step count sensor
        final PackageManager packageManager = getPackageManager();
        // FEATURE_SENSOR_STEP_COUNTER and TYPE_STEP_COUNTER exist only from API 19, so older
        // devices always fall back to the accelerometer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hasStepSensor = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }

        // report step sensor status
        try {
            // Logs which counting path this device uses. Failures are caught so that analytics
            // cannot stop sensor setup.
            if (hasStepSensor) {
                FirebaseAnalytics.getInstance(this).logEvent("step_sensor_new", new Bundle());
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("step_sensor_old", new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sm = (SensorManager) getSystemService(SENSOR_SERVICE);

        // create appropriate step count sensor based on hasStepSensor
        if (hasStepSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepCounterSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // The step counter reports a cumulative count since boot; SENSOR_DELAY_FASTEST
            // delivers events as quickly as the hardware allows.
            sm.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {

            stepCounterSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sm.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Maps raw readings onto a 480-unit range centered at 240, and onSensorChanged
            // multiplies each axis by mScale[1]. MAGNETIC_FIELD_EARTH_MAX is 60, so mScale[1] is
            // -4, and a reading of 9.81 becomes 240 - 39.24 = 200.76.
            mYOffset = 480 * 0.5f;
            mScale[0] = - (480 * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
            mScale[1] = - (480 * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
        }
    }


    public void startFg() {

        // Uses the stored daily count, so the notification shows current progress even before the
        // first sensor event.
        startForeground(2, buildNotification(pref.getInt("steps", 0)));

    }

    /**
     * Builds the custom notification for the given daily step count. Android O and later get the
     * channel-based builder; older versions get the compat builder with maximum priority.
     */
    private Notification buildNotification(int steps) {
        NotificationCompat.Builder mNotifyBuilder = null;
        Notification.Builder builder = null;
        Intent intentBackAction = new Intent(this, SplashActivity.class);
        intentBackAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentBackAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentBackAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification restarts SplashActivity in a fresh task; FLAG_UPDATE_CURRENT
        // keeps a single PendingIntent for it.
        PendingIntent pendingIntentBack = PendingIntent.getActivity(this, 0, intentBackAction, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Android O and later require a channel id, here "ch_default".
            builder = new Notification.Builder(this, "ch_default")
                    .setSmallIcon(R.drawable.ic_small)
                    .setContentTitle(getString(R.string.s_app_name))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis() + 500)
                    .setContentIntent(pendingIntentBack);

        } else {
            mNotifyBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_small)
                    .setAutoCancel(false)
                    .setContentTitle(getString(R.string.s_app_name))
                    .setWhen(0)
                    .setContentIntent(pendingIntentBack)
                    .setPriority(Notification.PRIORITY_MAX);
        }

        // Derived figures: 30 steps per kcal, a stride of (height - 100) cm, and a daily goal of
        // 15000 steps. For 3000 steps at height 170 this gives kcal 100, meterValue 70 * 3000 /
        // 100 = 2100 shown as "2.1" km, and percentValue 20.
        height = pref.getInt("HEIGHT", 0);
        int kcal = steps / 30;
        // With the default height of 0 the stride is negative, so meterValue is never positive and
        // the notification shows the prompt layout instead of figures.
        int meterValue = (height-100) * steps / 100; // m
        int percentValue = (int)(((double)steps / 15000.0) * 100);
        String meterStr = null, unitStr = null;

        // Below 1000 m the distance is shown in whole meters; from 1000 up it is shown in
        // kilometers with one decimal, formatted in the default locale.
        if (meterValue > 0) {
            if (meterValue < 1000) {
                meterStr = String.valueOf(meterValue);
                unitStr = "m";
            } else {
                meterStr = String.format("%.1f", ((double) meterValue / 1000.0));
                unitStr = "km";
            }
        }

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.content_notification);


        // A logged-in user, with both USER_ID and NICKNAME stored, gets a report-issue link.
        // Otherwise the same button opens the splash screen to log in.
        if (pref.getString("USER_ID", null) != null && pref.getString("NICKNAME", null) != null) {
            remoteViews.setTextViewText(R.id.feedback, getString(R.string.s_statubar_report_issue));

            Intent intent = new Intent(LockScreenService.this, ReportDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 matches the content intent, but the target activity differs, so the
            // two PendingIntents stay distinct. FLAG_CANCEL_CURRENT replaces any earlier report
            // intent.
            PendingIntent reportPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.feedback, reportPendingIntent);

        } else {
            remoteViews.setTextViewText(R.id.feedback, getString(R.string.s_common_login));

            Intent intent = new Intent(LockScreenService.this, SplashActivity.class);
            PendingIntent reportPendingIntent = PendingIntent.getActivity(this, 1, intent, 0);
            remoteViews.setOnClickPendingIntent(R.id.feedback, reportPendingIntent);
        }
        remoteViews.setTextColor(R.id.feedback, 0xFF5E5050);

        // Figures are shown only when the distance is positive, which also requires a stored
        // height above 100.
        if (meterValue > 0) {
            remoteViews.setViewVisibility(R.id.info, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.lets, View.GONE);

            remoteViews.setTextViewText(R.id.steps, String.valueOf(steps));
            remoteViews.setTextViewText(R.id.meter, meterStr);
            remoteViews.setTextViewText(R.id.meter_unit, unitStr);
            remoteViews.setViewVisibility(R.id.percent, View.VISIBLE);
            remoteViews.setTextViewText(R.id.percent, String.valueOf(percentValue) + "%");
            remoteViews.setTextViewText(R.id.kcal, String.valueOf(kcal));

            // Picks the ring image for the nearest 10%. For example, 50% falls in 45..54 and shows
            // notice_50, while anything from 95 up, including values over 100, shows notice_100.
            if (percentValue < 5) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_0);
            }
            else if (percentValue >= 5 && percentValue < 15) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_10);
            }
            else if (percentValue >= 15 && percentValue < 25) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_20);
            }
            else if (percentValue >= 25 && percentValue < 35) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_30);
            }
            else if (percentValue >= 35 && percentValue < 45) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_40);
            }
            else if (percentValue >= 45 && percentValue < 55) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_50);
            }
            else if (percentValue >= 55 && percentValue < 65) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_60);
            }
            else if (percentValue >= 65 && percentValue < 75) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_70);
            }
            else if (percentValue >= 75 && percentValue < 85) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_80);
            }
            else if (percentValue >= 85 && percentValue < 95) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_90);
            }
            else if (percentValue >= 95) {
                remoteViews.setImageViewResource(R.id.circle, R.drawable.notice_100);
            }

        } else {
            // A zero or negative distance shows only the prompt text and the accent icon.
            remoteViews.setViewVisibility(R.id.info, View.GONE);
            remoteViews.setViewVisibility(R.id.lets, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.percent, View.GONE);

            remoteViews.setTextViewText(R.id.lets, getString(R.string.s_statubar_title));
            remoteViews.setImageViewResource(R.id.circle, R.drawable.ic_notification_accent);
        }

        // The builder chosen at the top used this same version check, so exactly one of builder
        // and mNotifyBuilder is non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            builder.setCustomContentView(remoteViews);
            return builder.setContentIntent(pendingIntentBack).build();

        } else {
            mNotifyBuilder.setCustomContentView(remoteViews);
            return mNotifyBuilder.setContentIntent(pendingIntentBack).build();
        }

    }

    /**
     * Reposts under id 2, the id passed to startForeground, so it replaces the foreground
     * notification instead of adding another. Errors are printed and otherwise ignored.
     */
    private void updateNotification(int steps) {
        try {
            NotificationManager notifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyMgr.notify(2, buildNotification(steps));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver and the listener is released only if it was set up, mirroring
        // initReceivers and initStepSensor.
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        if (phoneStateReceiver != null)
            unregisterReceiver(phoneStateReceiver);
        if (stepCounterSensor != null)
            sm.unregisterListener(this, stepCounterSensor);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works as a started service.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Tracks call state so the lock screen does not open while the phone is ringing or in a call.
     */
    private class PhoneStateReceiver extends BroadcastReceiver {

        public PhoneStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (actionIsPhoneState(intent.getAction())) {

                final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // RINGING and OFFHOOK set the flag and IDLE clears it; any other value leaves it
                // unchanged.
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) ||
                        state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    mIsPhoneCalling = true;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    mIsPhoneCalling = false;
                }
            }
        }

        private boolean actionIsPhoneState(String action) {
            return !TextUtils.isEmpty(action)
                    && action.equals(INTENT_FILTER_PHONE_STATE);
        }

    }

    /**
     * Opens the lock screen when the screen turns off, unless a call is active or the user has
     * postponed it.
     */
    private class LockScreenReceiver extends BroadcastReceiver {

        public LockScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsPhoneCalling) {
                return;
            }

            if (actionIsScreenOff(intent.getAction())) {
                // LOCKSCREEN_OFF_DATETIME -1 disables the lock screen, and 0 (or missing) means no
                // pause. Any other value is a time in milliseconds before which the lock screen
                // stays hidden, so a value of now plus one hour keeps it off for that hour.
                long currentOffTime = pref.getLong("LOCKSCREEN_OFF_DATETIME", 0);
                if (currentOffTime != -1) {
                    if (currentOffTime == 0
                            || currentOffTime <= new DateTime().getMillis()) {
                        startLockScreenActivity(context);
                    }
                }
            }
        }

        private boolean actionIsScreenOff(String action) {
            return !TextUtils.isEmpty(action)
                    && action.equals(Intent.ACTION_SCREEN_OFF);
        }
    }

    /**
     * Sets SETTINGS_SHOW_ON_LOCKSCREEN before launching. FLAG_ACTIVITY_NEW_TASK is needed because
     * the context is not an activity.
     */
    private void startLockScreenActivity(final Context context) {
        final boolean lazyLockScreenOpen
                = pref.getBoolean("LOCKSCREEN_LAZY_OPEN", false);

        pref.edit().putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).apply();

        final Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (lazyLockScreenOpen) {
            // The Handler is bound to the calling thread's looper, here the main thread that runs
            // onReceive, and starts the activity after LAZY_TIME (800 ms).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, LAZY_TIME);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 따로 쓰레드로 처리할 노력을 게을리 한다.
     * @param sensorEvent
     */
    @Override
    public synchronized void onSensorChanged(SensorEvent sensorEvent) {
        // Synchronized so that calls from different threads cannot interleave their updates to the
        // shared counters and detector state.
        Sensor sensor = sensorEvent.sensor;
        float[] values = sensorEvent.values;
        int j = sensor.getType();

        // StepsDBHelper
        if (DalriTixApp.StepsDBHelper == null)
            DalriTixApp.StepsDBHelper = new StepsDBHelper(this, null);

        // Uses the application-wide steps database helper, creating it on first use.
        mStepsDBHelper = DalriTixApp.StepsDBHelper;


        // Runs on every event: when today's count is under 90 but the harvested total is 100 or
        // more, the mismatch is recorded in the harvest report table and both harvest counters are
        // zeroed. commit writes synchronously, so the next event sees the reset.
        int tSteps = pref.getInt("steps", 0);
        if (tSteps < 90) {
            int tSo = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
            if (tSo >= 100) {
                HarvestedReportDBHelper harvestDbHelper = new HarvestedReportDBHelper(this, null);
                harvestDbHelper.insertStep(tSteps, tSo, -1, "LockScreenCenterFragment harvestedSteps reset!!!");
                Utils.LOG("#### harvestedSteps 초기화");
                Crashlytics.log("LockScreenCenterFragment harvestedSteps reset!!!");

                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
                editor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
                editor.commit();
            }
        }

        if (hasStepSensor) {

            // Sensor type 19 is TYPE_STEP_COUNTER, a cumulative count since boot, so only the
            // differences between readings are used.
            if (j == 19) {
                // new step count sensor (TYPE_STEP_COUNTER) 19

                final int prevSteps = pref.getInt("steps", 0);

                int senSteps = values.length > 0 ? (int)values[0] : -1;
                // The first reading after start, while steps is still 0, seeds the baseline. The
                // difference is then 0 instead of every step since boot.
                if (steps == 0) {
                    steps = senSteps;
                }
                int curSensorSteps = senSteps;
                int diffFromPrevVal = curSensorSteps - steps;
                steps = curSensorSteps;

                // Example: stored daily count 500, baseline 12000 and reading 12030 give
                // diffFromPrevVal 30 and toBeSteps 530, and the baseline becomes 12030.
                int toBeSteps = prevSteps + diffFromPrevVal;

                // Only positive differences are written; the helper also receives the new total
                // and the preferences.
                if (diffFromPrevVal >= 1) {
                    mStepsDBHelper.updateLocalDbStep(diffFromPrevVal, 1, toBeSteps, pref);
                }

                // Uploads once 1000 steps have built up since the last success, or sooner if any
                // are pending and more than an hour (3600000 ms) has passed. stepDiff and
                // lastMillis are reset only in the success callback, so each later event meets the
                // condition again until then.
                stepDiff += diffFromPrevVal;
                if (stepDiff >= 1000) {
                    uploadSteps(toBeSteps);
                } else if (stepDiff > 0 && System.currentTimeMillis() - lastMillis > 3600000L) {
                    uploadSteps(toBeSteps);
                }
                updateNotification(toBeSteps);
            }

        } else {

            // Type 1 is TYPE_ACCELEROMETER. The peak detector counts one step for each large
            // enough swing of the averaged signal.
            if (j == 1) {

                //  ACCELEROMETER
                float yValue = 0;
                // Averages the three scaled axes into one value per event around mYOffset.
                for (int i = 0 ; i < 3 ; i++) {
                    yValue += mYOffset + sensorEvent.values[i] * mScale[1];
                }

                int j2 = 0;
                float value = (yValue) / 3.f;

                float speed = value;
                float direction = (speed > mLastValues[j2] ? 1 : (speed < mLastValues[j2] ? -1 : 0));
                // A reversal means the previous value was a local extreme: rising now means it was
                // a minimum (0), and falling now means it was a maximum (1).
                if (direction == -mLastDirections[j2]) {
                    // Direction changed
                    int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
                    mLastExtremes[extType][j2] = mLastValues[j2];
                    // Swing from this extreme to the last extreme of the opposite kind.
                    float diff = Math.abs(mLastExtremes[extType][j2] - mLastExtremes[1 - extType][j2]);

                    // A swing must exceed mLimit (6 units) and be more than 2/3 of the previous
                    // swing, while the previous swing is more than 1/3 of it. It must also not
                    // follow a swing that ended on the opposite extreme type. For example,
                    // previous 12 and current 10 pass, since 10 > 8 and 12 > 3.33.
                    if (diff > mLimit) {

                        boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[j2]*2/3);
                        boolean isPreviousLargeEnough = mLastDiff[j2] > (diff/3);
                        boolean isNotContra = (mLastMatch != 1 - extType);

                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                            long nowtime = System.currentTimeMillis();
                            // Swings closer than 300 ms apart are not counted, though the match is
                            // still recorded.
                            if (nowtime - lastSensorMillis > 300L) {

                                // Reloads the stored daily count before adding one, so a reset
                                // made in uploadSteps takes effect.
                                steps = pref.getInt("steps", 0);
                                steps++;

                                mStepsDBHelper.updateLocalDbStep(1, 2, steps, pref);

                                stepDiff++;
                                if (stepDiff >= 1000) {
                                    uploadSteps(steps);
                                } else if (stepDiff > 0 && System.currentTimeMillis() - lastMillis > 3600000L) {
                                    uploadSteps(steps);
                                }
                                updateNotification(steps);
                                lastSensorMillis = nowtime;
                            }
                            mLastMatch = extType;
                        } else {
                            mLastMatch = -1;
                        }
                    }
                    // The swing is stored at every reversal, including those too small to count.
                    mLastDiff[j2] = diff;
                }
                mLastDirections[j2] = direction;
                mLastValues[j2] = speed;
            }
        }

        try {

            // Publishes steps to the application: the raw sensor baseline in the step-counter
            // path, or the daily count in the accelerometer path.
            DalriTixApp.TEMP_STEP_COUNT = steps;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the total only when it lies in 0..400000; otherwise nothing is sent and the pending
     * counters stay as they are. The request runs on the application's Volley queue, and a
     * response without an "error" key clears stepDiff and stamps lastMillis.
     */
    private void uploadStepsReal(int steps, boolean oneShot) {
        if (steps >= 0 && steps <= 400000) { // max limit
            JsonObjectRequest jsonObjectRequest = RestClient.updateSteps(steps,
                    oneShot, new ResponseHandler() {
                        @Override public void handleResponse(JSONObject response) {
                            if (response != null && !response.has("error")) {
                                stepDiff = 0;
                                lastMillis = System.currentTimeMillis();
                            }
                        }
                    });
            ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Compares today's yyyyMMdd date with LOCKSCREEN_UNLOCK_DATE to choose between a normal upload
     * and a day rollover.
     */
    private void uploadSteps(int steps) {
        String previousStepsUpdatedDate
                = pref.getString("LOCKSCREEN_UNLOCK_DATE", null);
        String currentDate = new DateTime().toString("yyyyMMdd");

        if (previousStepsUpdatedDate != null) {
            // On a new day the finished total is sent with oneShot true and the harvest counters
            // are logged to the report table. Then the daily preferences are zeroed and the stored
            // date moves to today.
            if (!currentDate.equals(previousStepsUpdatedDate)) {
                // NEW DAY

                uploadStepsReal(steps, true);

                int tSo = pref.getInt("LOCKSCREEN_HARVESTED_STEPS", -1);
                int tSo2 = pref.getInt("CURRENT_WATCH_HARVEST_STEPS", -1);
                HarvestedReportDBHelper harvestDbHelper = new HarvestedReportDBHelper(this, null);
                // LockScreenService.steps is qualified because the parameter steps hides the
                // static field.
                harvestDbHelper.insertStep(LockScreenService.steps, tSo, tSo2, "#s-us");

                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
                editor.putInt("CURRENT_WATCH_HARVEST_STEPS", 0);
                editor.putInt("steps", 0);
                editor.putString("LOCKSCREEN_UNLOCK_DATE", currentDate);
                editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
                editor.putInt("CASHBAND_TOTAL_STEPS", 0); // steps 와 동일한 값으로 조정
                editor.commit();

                // Zeroing the static steps makes the step-counter path reseed its baseline from
                // the next reading, so that reading adds 0 to the fresh daily count.
                updateNotification(0);
                LockScreenService.steps = 0;
            } else {
                // same day
                uploadStepsReal(steps, false);
            }
        } else {
            // previousStepsUpdatedDate is null
            pref.edit().putString("LOCKSCREEN_UNLOCK_DATE", currentDate).apply();
            // With no stored date, as on a first run, today's date is saved and the total is
            // uploaded as a same-day update.
            uploadStepsReal(steps, false);
        }
    }
}
