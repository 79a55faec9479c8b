/*
 * Holds process-wide state as static fields that screens read and write directly, and sets up what
 * those screens depend on. onCreate sets the app type and debug flag first, then stores the
 * instance, initialises SSP, restores the session token, opens the steps database and hands it to
 * DatabaseManager, and registers notification channels. The static helpers for strings, colours,
 * resources, the network check and package info all go through the instance stored in onCreate, so
 * they work only after it has run. The Volley queue and the analytics tracker are each created on
 * first request and then reused.
 */
package com.veltelix.jinbu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalritix.util.AndroidUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.db.DatabaseManager;
import com.veltelix.jinbu.util.network.model.Friend;
import com.veltelix.jinbu.util.network.model.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.co.diordna.simplesharedpreferences.SSP;

/**
 * The Application. It holds the state the screens share for the life of the process, the Volley
 * queue and the analytics tracker. The app is the Taiwan build with release servers: the app
 * type and debug mode are set here, before any API class reads them.
 */
public class DalriTixApp extends Application {

    /** Session token; restored from the preference TOKEN that the login writes. */
    public static String token;
    public static User u;
    /**
     * Replaced as a whole by MyFriendListActivity.getFriendList with the parsed list of every
     * status, so it holds requests as well as accepted friends.
     */
    public static List<Friend> MY_FRIEND_LIST = new ArrayList<>();
    /**
     * Set by MyFriendListActivity to the number of received requests (status 1) after each load of
     * the friend list.
     */
    public static int REQUEST_COUNT = 0;
    public static String PLAYER_ID;
    public static boolean UPLOAD_MY_PHONE_NUMBER = false;
    public static boolean ENABLED_SHOPPING = false;
    public static int TEMP_STEP_COUNT = 0;
    public static boolean shouldRefreshCash = false;
    /**
     * Read and cleared by MyFriendListActivity when a profile popup closes; while it is set,
     * closing the popup reloads the friend list.
     */
    public static boolean shouldRefreshFriend = false;
    /**
     * Created once in onCreate and also registered with DatabaseManager; the field has the same
     * simple name as its type, which is why the type is written fully qualified.
     */
    public static com.veltelix.jinbu.util.db.StepsDBHelper StepsDBHelper;

    public static final String[] APP_START_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Set in onCreate; every static helper below dereferences it, so calling one before the
     * Application is created throws NullPointerException.
     */
    private static DalriTixApp mInstance;
    /**
     * Weak so that a finished activity can still be collected; getCurrentActivity gives null both
     * when none was set and when the activity is gone.
     */
    private static WeakReference<Activity> mCurrentActivity;

    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        // Before anything loads RestClient or the API classes, whose base URLs read these once.
        AndroidUtils.setAppType(AndroidUtils.AppType.DALRITIX_TAIWAN);
        AndroidUtils.setDebugMode(false);
        super.onCreate();
        mInstance = this;

        SSP.init(this);
        // Null when no token has been saved, so code reading token must handle a logged-out start.
        token = PreferenceManager.getDefaultSharedPreferences(this).getString(AppConstants.TOKEN, null);

        StepsDBHelper = new com.veltelix.jinbu.util.db.StepsDBHelper(this, null);
        DatabaseManager.initializeInstance(StepsDBHelper);

        createNotificationChannels();
    }

    private void createNotificationChannels() {
        // Channels outlive the process, so they are registered once and the preference notes it.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Channels exist only from Android O (API 26); below that, or once the flag is set,
        // nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || pref.getBoolean(AppConstants.IS_NOTIFICATION_CHANNEL, false)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row pairs a channel id with the name shown in the system settings; every channel
        // gets default importance.
        String[][] channels = {
                {AppConstants.NOTIFICATION_DEFAULT_CHANNEL, "일반 알림"},
                {AppConstants.NOTIFICATION_TIMELINE_CHANNEL, "소셜 알림"},
                {AppConstants.NOTIFICATION_FRIEND_CHANNEL, "친구 알림"},
                {AppConstants.NOTIFICATION_POINT_CHANNEL, "포인트 알림"},
                {AppConstants.NOTIFICATION_ETC_CHANNEL, "기타 알림"},
                {AppConstants.NOTIFICATION_MOVI_CHANNEL, "게임 알림"},
                {AppConstants.NOTIFICATION_RAFFLE_CHANNEL, "럭키그린 · 래플 알림"}
        };
        for (String[] channel : channels) {
            manager.createNotificationChannel(
                    new NotificationChannel(channel[0], channel[1], NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Written only after the loop has created every channel, so an exception part way through
        // leaves the flag unset and the channels are tried again on the next start.
        pref.edit().putBoolean(AppConstants.IS_NOTIFICATION_CHANNEL, true).apply();
    }

    /**
     * Created with the application context so it is not tied to any activity; MyFriendListActivity
     * sends all its requests through this queue.
     */
    public RequestQueue requestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            // The code names no property id; hits without one are dropped by the SDK.
            mTracker = GoogleAnalytics.getInstance(this).newTracker("");
        }
        return mTracker;
    }

    public static Context getGlobalApplicationContext() {
        return mInstance;
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    /**
     * Passes the event name to the Firebase helper with the application as its context.
     */
    public static void firebase(String event) {
        Firebase.log(mInstance, event);
    }

    /**
     * Looks up the app's own package with no extra flags; the checked NameNotFoundException comes
     * from PackageManager's signature.
     */
    public static PackageInfo appPackageInfo() throws PackageManager.NameNotFoundException {
        return mInstance.getPackageManager().getPackageInfo(mInstance.getPackageName(), 0);
    }

    /**
     * False when the connectivity service is unavailable, when no network is active, or when the
     * active network is not yet connected.
     */
    public static boolean isEnabledNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * These wrappers let code without a Context read resources through the stored Application.
     */
    public static String string(int resId) {
        return mInstance.getString(resId);
    }

    public static int color(int resId) {
        return ContextCompat.getColor(mInstance, resId);
    }

    public static Resources resources() {
        return mInstance.getResources();
    }

    public static String packageName() {
        return mInstance.getPackageName();
    }
}
