/*
 * Splash screen that decides where the app goes on launch. onCreate sets up Remote Config defaults
 * and reads a deep-link flag. It then starts two background uploads: a version/config fetch that
 * fills a preference store, and an ad-id upload. After that it either sends the user to a
 * permission screen or, after a one-second delay, loads the user profile from the server. That
 * profile drives a phone-number sync, login flags in the default SharedPreferences, and the choice
 * of the next screen. The activity field mPref is shared by all of these steps and must be set
 * before the delayed profile request runs.
 */
package com.veltelix.jinbu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.util.AndroidUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.ADID;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Phone;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.UserAPI;
import com.veltelix.jinbu.util.retrofit.VersionAPI;
import com.veltelix.jinbu.util.retrofit.model.Version;

import java.util.HashMap;
import java.util.Map;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
  /**
   * Filled by ButterKnife.bind in onCreate, so it is null before that call.
   */
  @BindView(R.id.lav_remote_progress) ImageView lav_remote_progress;
    /**
     * Default SharedPreferences, assigned in onCreate before getUser_2 is called. The delayed
     * runnable and every network callback read it, so it must not be moved below the routing step.
     */
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Remote Config 초기화
        initRemoteConfig();

        // A launch carrying the boolean extra "finish" set to true closes at once. It skips the
        // version fetch, the ad-id upload and all routing; only the Remote Config setup above has
        // already run.
        if(getIntent().getBooleanExtra("finish", false)) {
            finish();
            return;
        }

        initIntentData();

        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs asynchronously; its result only updates stored values and never affects which
        // screen is chosen below.
        requestGetVersionAPI();

        // 광고 아이디 서버 업로드
        new ADID().get(this, new ADID.OnFinishListener() {
            @Override
            public void onFinish(@Nullable String s) {
                // The ad id is sent only when both it and the session token are non-empty. The
                // callback may arrive after this activity has already finished.
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(DalriTixApp.token)) {
                    requestPutUserAPI(s);
                }
            }
        });

        // 디버그 모드 표기
        if(AndroidUtils.isDebug()) {
          Toast.makeText(this,"BuildConfig : false\n서버 디버그 여부 : " + AndroidUtils.isDebug(), Toast.LENGTH_LONG).show();
        }

        // Sends one screen-view hit to the application's default analytics tracker on every launch
        // that gets this far.
        Tracker t = ((DalriTixApp) getApplication()).getDefaultTracker();
        t.setScreenName("GA_SCREEN_SPLASH");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Both permissions must pass for the profile load to run. If either fails, the permission
        // screen is shown and this activity closes without contacting the user endpoint.
        if (Utils.checkLocationPermission(this, Manifest.permission.READ_PHONE_STATE) &&
            Utils.checkLocationPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            getUser_2();
        }else{
            startActivity(new Intent(SplashActivity.this, DalriTixPermissionCheckActivity.class));
            finish();
        }
    }

    /**
     * Applies settings with developer mode off and loads in-app defaults from the XML resource.
     * Nothing is fetched in this method, so reads return those defaults until values are fetched.
     */
    private void initRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * Handles a VIEW intent whose data URI has a query parameter type. For example, a URI with
     * type=request stores INPUT_WALKTALK as true, while a missing or empty type does nothing.
     */
    private void initIntentData() {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        if(Intent.ACTION_VIEW.equals(action)) {
            if(data == null) return;

            String type = data.getQueryParameter("type");

            if(!TextUtils.isEmpty(type)) {
                // A relaunch from recents replays the same intent, so this check stops the flag
                // from being set again on every reopen.
                if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return;

                if(type.equals("request")) SP.getInstance().put("INPUT_WALKTALK", true, true);
            }
        }
    }

    /**
     * Waits 1000 ms, then runs on the main thread, because the Handler is created in onCreate and
     * binds to that thread's looper. With no token it goes straight to login. Otherwise it queues
     * a user request, and the response both syncs data and picks the next screen.
     */
    private void getUser_2()  {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(DalriTixApp.token == null) {
                    // Clears the stored game id before login so that nothing from an earlier
                    // session carries over.
                    SP.getInstance().put("MOVI_GAME_ID", null, false);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else {
                    JsonObjectRequest getUserRequest = RestClient.getUser(new ResponseHandler() {
                        @Override
                        public void handleResponse(JSONObject response) {
                            try {
                                if(response.has("error")) {
                                    // Only InvalidAccessTokenError leads to login. Any other
                                    // error, or an error without a type, closes the splash.
                                    if(!response.getJSONObject("error").isNull("type") && response.getJSONObject("error").getString("type").equals("InvalidAccessTokenError")) {
                                        // The alarm is cancelled and all default preferences are
                                        // cleared before login. The clear also removes the
                                        // phone-sync flags and PREFERENCE_TOS_ACCEPTED, so the
                                        // next login repeats those steps.
                                        new ExpiredCashNotificationUtil(SplashActivity.this).unRegisterAlarm();

                                        // commit writes synchronously, so the cleared state is on
                                        // disk before LoginActivity starts.
                                        mPref.edit().clear().commit();

                                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    JSONObject result = response.getJSONObject("result");
                                    final User user = ResponseParser.parseUser(result);

                                    // Both default to false on a fresh install or after a clear.
                                    // In that case the phone number is uploaded in the else
                                    // branch.
                                    Boolean saveplayerId = mPref.getBoolean("SAVE_PLAYER_ID", false);
                                    Boolean savephoneNumber = mPref.getBoolean("SAVE_PHONE_NUMBER", false);

                                    // Copied to a static on the app class on every successful
                                    // profile load.
                                    DalriTixApp.REQUEST_COUNT = user.requestCount;
                                  if(saveplayerId && savephoneNumber) {
                                        // With both flags set, the phone is uploaded again only
                                        // when both player ids are known and differ. For example,
                                        // server "a1" against local "b2" uploads, while a null on
                                        // either side skips the upload.
                                        if (null != user.playerId && null != DalriTixApp.PLAYER_ID && !user.playerId.equals(DalriTixApp.PLAYER_ID )) {
                                            Phone myPhone = Utils.getPhoneNumber(SplashActivity.this);
                                            User user2 = new User();
                                            // If no phone is available, an empty User is still
                                            // sent.
                                            if (myPhone != null) {
                                                user2.phone = myPhone.number;
                                                user2.countryCode = myPhone.countryCode;
                                            }

                                            JsonObjectRequest setUser = RestClient.setUser(user2, new ResponseHandler() {
                                                @Override
                                                public void handleResponse(JSONObject response) {}
                                            });

                                            DalriTixApp app = (DalriTixApp) getApplication();
                                            app.requestQueue().add(setUser);
                                        }
                                    } else {
                                        Phone myPhone = Utils.getPhoneNumber(SplashActivity.this);
                                        User user2 = new User();
                                        if (myPhone != null) {
                                            user2.phone = myPhone.number;
                                            user2.countryCode = myPhone.countryCode;
                                        }

                                        JsonObjectRequest setUser = RestClient.setUser(user2, new ResponseHandler() {
                                            // The flags are set whenever this handler is called,
                                            // because the response body is not inspected. Until
                                            // that happens, every launch uploads the phone again.
                                            @Override
                                            public void handleResponse(JSONObject response) {
                                              mPref.edit().putBoolean("SAVE_PLAYER_ID", true).apply();
                                              mPref.edit().putBoolean("SAVE_PHONE_NUMBER", true).apply();
                                              DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;
                                            }
                                          });

                                        DalriTixApp app = (DalriTixApp) getApplication();
                                        app.requestQueue().add(setUser);
                                    }

                                    // 소셜 계정 없이 익명 아이디만 있으면 게스트로 처리
                                    boolean loginUser;
                                    // loginUser is read again below to send a guest without SMS
                                    // auth to the SMS screen.
                                    if (user.lineUid == null && user.fbUid == null && user.anonymousId != null) {
                                        mPref.edit().putBoolean("IS_LOGIN", false).apply();
                                        loginUser = false;
                                    } else {
                                        mPref.edit().putBoolean("IS_LOGIN", true).apply();
                                        loginUser = true;
                                    }

                                    // Stored on every load so that the value follows the server,
                                    // including going back to false.
                                    if (user.smsAuth) {
                                        mPref.edit().putBoolean("GUEST_AUTH_SMS", true).apply();
                                    } else {
                                        mPref.edit().putBoolean("GUEST_AUTH_SMS", false).apply();
                                    }

                                    // A missing or empty nickname sends the user to TOS if it is
                                    // not yet accepted. Once TOS is accepted, a guest without
                                    // SMS auth is sent to SMS auth and anyone else to the nickname
                                    // step. finish() is not called in this branch, so the splash
                                    // stays under whatever is started.
                                    if (user.nickname == null || user.nickname.isEmpty()) {
                                        if (mPref.getBoolean("PREFERENCE_TOS_ACCEPTED", false)) {
                                            if (!loginUser && !user.smsAuth) {
                                                Intent intent = new Intent(SplashActivity.this, AuthSMSActivity.class).putExtra("type", "join").putExtra("root", "login");
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(SplashActivity.this, ProfileActivity.class).putExtra("user", user).putExtra("root", "login"));
                                            }
                                        } else {
                                            startActivity(new Intent(SplashActivity.this, TOSActivity.class).putExtra("user", user));
                                        }

                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    } else if (user.height != 0 && user.weight != 0
                                        && user.birthday != null && user.gender != null) {
                                        // Only this complete-profile branch caches profile fields
                                        // locally, and only this branch closes the splash after
                                        // routing.
                                        SharedPreferences.Editor editor = mPref.edit();
                                      Utils.setAnalyticsUserId(user.uid);
                                        editor.putString("USER_ID", user.uid);
                                        editor.putString("NICKNAME", user.nickname);
                                        editor.putString("PROFILE_URL", user.profileUrl);
                                        editor.putInt("POINT", user.point);
                                        editor.putInt("HEIGHT", user.height);
                                        editor.putInt("WEIGHT", user.weight);
                                        editor.putString("GENDER", user.gender);
                                        // The date is stored as eight digits, so 5 March 1990
                                        // becomes "19900305".
                                        editor.putString("BIRTHDAY", user.birthday.toString("yyyyMMdd"));
                                        editor.putString("CREATED_DATETIME", user.createdAt.toString());
                                        editor.putString("CODE", user.code);
                                        editor.putString("LOCKSCREEN_COACH_PROFILE_PATH", user.coachImageUrl);
                                        editor.putString("LOCKSCREEN_BACKGROUND_PATH", user.bgImageUrl);

                                        editor.putBoolean("FRIEND_RECOMMEND_CODE", user.friendInvite);
                                    // commit writes synchronously, so the main screen can read
                                    // these values as soon as it starts.
                                    editor.commit();

                                        startActivity(Utils.getMainActivityIntent(SplashActivity.this));
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                    } else {
                                        // finish is not called here, so the splash stays under the
                                        // signup screen.
                                        startActivity(new Intent(SplashActivity.this, SignupActivity.class).putExtra("user", user));
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or missing-field exception while handling the response
                                // closes the splash without starting another screen.
                                e.printStackTrace();
                                finish();
                            }
                        }
                    });

                    // Sent through the app-wide request queue. The handler above runs when that
                    // queue delivers the response.
                    DalriTixApp app = (DalriTixApp) getApplication();
                    app.requestQueue().add(getUserRequest);
                }
            }
        }, 1000);
    }

    /**
     * Sends the access token and the ad id as a map to the user endpoint through Retrofit. The
     * outcome, success or failure, is ignored.
     */
    private void requestPutUserAPI(String str) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("adId", str);

        UserAPI userAPI = DalriTixAPI.mRetrofit.create(UserAPI.class);
        userAPI.putUser(params).enqueue(new Callback<com.veltelix.jinbu.util.retrofit.model.User>() {
            @Override
            public void onResponse(Call<com.veltelix.jinbu.util.retrofit.model.User> call, Response<com.veltelix.jinbu.util.retrofit.model.User> response) {

            }

            @Override
            public void onFailure(Call<com.veltelix.jinbu.util.retrofit.model.User> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches version data through Retrofit and stores counters, URLs and the friend-event flag in
     * the SSP store, which is separate from mPref. Non-success responses, a null body, a body with
     * an error, and network failures all leave stored values unchanged.
     */
    private void requestGetVersionAPI() {
        VersionAPI versionAPI = DalriTixAPI.mRetrofit.create(VersionAPI.class);
        versionAPI.getVersion().enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                if(response.isSuccessful()) {
                    Version version = response.body();

                    if(version == null) return;
                    if(version.getError() != null) return;

                    // The lock-screen ad count is updated only when showAd is present; otherwise
                    // it keeps its previous value.
                    if(version.getShowAd() != null) AppConstants.LOCKSCREEN_AD_INSTALLED_COUNT = version.getShowAd().getInstalled();

                    boolean showFriendEvent = false;
                    // When showMenu is absent, FRIEND_EVENT is written as false rather than left
                    // as it was.
                    if(version.getShowMenu() != null) showFriendEvent = version.getShowMenu().isInviteEvent();

                    // All six values are written in a single apply, so readers never see a mix of
                    // old and new values from one response.
                    SSP.openEdit()
                        .put("DALRITIX_SERVICE_TOTAL_COUNT", version.getTotalStep())
                        .put("DALRITIX_TOTAL_REWARD", version.getTotalReward())
                        .put("DALRITIX_REWARD_CASH", version.getRecommendPoint())
                        .put("MOVI_GAME_URL", version.getGameUrl())
                        .put("MOVI_LOCKSCREEN_POPUP_MOVE_URL", version.getGameMoveUrl())
                        .put("FRIEND_EVENT", showFriendEvent)
                        .apply();

                    // Called only after a successful, error-free response has been stored.
                    initLayout();
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {

            }
        });
    }

    private void initLayout() {
    }

}
