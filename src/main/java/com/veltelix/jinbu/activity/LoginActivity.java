/*
 * Signs a user in through Facebook, Google or LINE, then registers or connects that account with
 * the backend and routes to sign-up or the main screen. Each provider flow builds a User from the
 * provider profile and an access token and passes it to login. That request goes through the app's
 * Volley queue: createUser normally, or setUser when the screen was opened with the ref extra
 * "none_login_user". The server's reply is copied into the default SharedPreferences, which every
 * flow shares. LINE and Google results come back through onActivityResult by request code, while
 * Facebook results are forwarded to its CallbackManager from the same method.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.util.common.ObjectUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.lockscreen.LockScreenCenterFragment;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.UniqueIdManager;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.db.StepsDBHelper;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Phone;
import com.veltelix.jinbu.util.network.model.Stat;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.GoogleOAuthAPI;
import com.veltelix.jinbu.util.retrofit.model.OAuthToken;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity holding the login buttons; every success path ends in finish(), either after starting
 * the main screen or the terms-of-service sign-up screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Default SharedPreferences used by every flow here for keys such as IS_LOGIN, TOKEN, USER_ID
     * and the lock-screen paths; later screens read these keys.
     */
    private SharedPreferences pref;

    private LoginButton fbLogin;
    /**
     * Receives Facebook results; onActivityResult must forward to it, or the LoginButton callback
     * never fires.
     */
    private CallbackManager fbCbm;
    private LoginButton justgo_facebook;
    private LinearLayout login_faceBtn;

    /**
     * Request codes let onActivityResult tell a LINE result (1000) from a Google result (2000);
     * they must differ from each other and from codes the Facebook SDK uses.
     */
    private static final int LINE_SIGN_IN_UP_REQUEST_CODE = 1000;
    private static final int GOOGLE_SIGN_IN_UP_REQUEST_CODE = 2000;

    private String fbToken = null;

    private ProgressBar progress;
    private TextView tv_skip_justogo;

    /**
     * Built in setGoogleButton before any click can use it; holds the options that request an ID
     * token and a server auth code.
     */
    GoogleSignInClient mGoogleSignInClient;
    private LinearLayout login_googleBtn;
    private LinearLayout login_lineBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // The Google and LINE buttons are wired before the Facebook one; the order does not matter
        // because each only sets listeners and fields.
        setGoogleButton();
        setLineLoginBtn();

        login_faceBtn = findViewById(R.id.login_faceBtn);
        // The custom Facebook row only delegates to the SDK LoginButton; fbLogin is assigned a few
        // lines below, which is fine because a click can only arrive after onCreate returns.
        login_faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Firebase.log(LoginActivity.this, "signup_fb");
                // Simulating a click starts the SDK login so the callback registered on fbLogin
                // handles the outcome.
                fbLogin.performClick();

            }
        });


        progress = findViewById(R.id.progress);
        fbLogin = findViewById(R.id.facebook);
        // Only public_profile is requested, which is enough for the id, name, picture and access
        // token used in onFBLoginSuccess.
        fbLogin.setReadPermissions(Arrays.asList("public_profile"));
        fbCbm = CallbackManager.Factory.create();
        fbLogin.registerCallback(fbCbm, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Right after login the SDK profile may not be loaded yet; in that case a
                // ProfileTracker waits and passes the new profile (profile2) to onFBLoginSuccess
                // each time a change is reported while it tracks.
                if (Profile.getCurrentProfile() == null) {
                    ProfileTracker tr = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile profile, Profile profile2) {
                            onFBLoginSuccess(profile2);
                        }
                    };
                    tr.startTracking();
                } else {
                    Profile FBProfile = Profile.getCurrentProfile();
                    onFBLoginSuccess(FBProfile);
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });

        // Logs out any Facebook session left from before, so the token read in onFBLoginSuccess is
        // the one created by the login started on this screen.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        // Records this activity as the app's current one in the application class.
        DalriTixApp.setCurrentActivity(this);
    }

    private void disconnectGoogleAccount() {
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    /**
     * Wires the LINE button to start LINE's login screen with only the PROFILE scope; the result
     * returns under LINE_SIGN_IN_UP_REQUEST_CODE and is parsed in onActivityResult.
     */
    private void setLineLoginBtn() {
        login_lineBtn = findViewById(R.id.login_lineBtn);

        login_lineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Firebase.log(LoginActivity.this, "signup_line");

                // Any exception while building or starting the login intent is swallowed, so a
                // failed tap leaves the screen unchanged with no message.
                try {
                    Intent loginIntent = LineLoginApi.getLoginIntent(
                            v.getContext(),
                            getString(R.string.line_channel_id),
                            new LineAuthenticationParams.Builder()
                                    .scopes(Arrays.asList(Scope.PROFILE))
                                    .build());
                    LoginActivity.this.startActivityForResult(loginIntent, LINE_SIGN_IN_UP_REQUEST_CODE);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Configures Google sign-in to return the email, an ID token and a server auth code, all for
     * the server client id; the auth code is later traded for an access token in
     * exchangesAccessToken.
     */
    private void setGoogleButton() {
        login_googleBtn = findViewById(R.id.login_googleBtn);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_api_server_client_id))
                .requestServerAuthCode(getString(R.string.google_api_server_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        login_googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result arrives in onActivityResult under GOOGLE_SIGN_IN_UP_REQUEST_CODE and
                // goes to handleSignInResult.
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_UP_REQUEST_CODE);
            }
        });
    }

    /**
     * Builds a Facebook User from the profile and the current access token and hands it to login;
     * a null profile does nothing, so no request is sent.
     */
    private void onFBLoginSuccess(Profile profile) {

        if (profile != null) {
            User user = new User();
            user.fbUid = profile.getId();
            user.nickname = profile.getName();
            // Asks the SDK for a 96x96 picture URI and stores it as a string.
            user.profileUrl = profile.getProfilePictureUri(96, 96).toString();
            // IS_LOGIN is set before the server call; connectUser may later overwrite it from the
            // response.
            pref.edit().putBoolean("IS_LOGIN", true).apply();
            user.token = AccessToken.getCurrentAccessToken().getToken();
            login(user);
        }
    }

    /**
     * Builds a LINE User from the login result's profile and credential, then calls login; the
     * picture URL is optional and profileUrl stays unset when it is empty.
     */
    private void signInLine(LineLoginResult result) {
        User user = new User();
        user.nickname = result.getLineProfile().getDisplayName();
        if (!ObjectUtils.isEmpty(result.getLineProfile().getPictureUrl())) {
            user.profileUrl = result.getLineProfile().getPictureUrl().toString();
        }
        user.lineUid = result.getLineProfile().getUserId();
        // The LINE access token string goes to the server in user.token, next to lineUid.
        user.token = result.getLineCredential().getAccessToken().getTokenString();
        pref.edit().putBoolean("IS_LOGIN", true).apply();
        login(user);
    }

    /**
     * Passes the User as an intent extra, so it must be Serializable or Parcelable; finish() runs
     * first but only takes effect after this call returns.
     */
    private void startSignUp(User user) {
        finish();
        startActivity(new Intent(this, TOSActivity.class).putExtra("user", user));
    }

    /**
     * Starts the main screen and closes this one so Back does not return to login.
     */
    private void startMain() {
        startActivity(Utils.getMainActivityIntent(this));
        finish();
    }

    /**
     * Links the signed-in account to an existing user on the server via RestClient.setUser, copies
     * the returned profile into preferences, then opens the main screen.
     */
    private void connectUser(final User user) {
        // A phone number, when the device reports one, is attached with its country code before
        // sending.
        Phone phNumber = Utils.getPhoneNumber(this);
        if (phNumber != null) {
            user.phone = phNumber.number;
            user.countryCode = phNumber.countryCode;
        }

        JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {

                    // Each field is copied only when present and not null, so values already
                    // stored stay in place; a missing "result" object throws and lands in the
                    // catch below.
                    JSONObject result = response.getJSONObject("result");
                    SharedPreferences.Editor editor = pref.edit();
                    if (!result.isNull("nickname")) {
                        editor.putString("NICKNAME", result.getString("nickname"));
                    }
                    if (!result.isNull("profileUrl")) {
                        editor.putString("PROFILE_URL", result.getString("profileUrl"));
                    }

                    if (!result.isNull("height")) {
                        editor.putInt("HEIGHT", result.getInt("height"));
                    }

                    if (!result.isNull("weight")) {
                        editor.putInt("WEIGHT", result.getInt("weight"));
                    }

                    if (!result.isNull("gender")) {
                        editor.putString("GENDER", result.getString("gender"));
                    }

                    if (!result.isNull("birth")) {
                        editor.putString("BIRTHDAY", result.getString("birth"));
                    }
                    if (!result.isNull("id")) {
                        editor.putString("USER_ID", result.getString("id"));
                        Utils.setAnalyticsUserId(result.getString("id"));
                    }
                    // Without a server timestamp the current time is stored, so CREATED_DATETIME
                    // always has a value after this branch.
                    if (!result.isNull("createdAt")) {
                        editor.putString("CREATED_DATETIME", result.getString("createdAt"));
                    } else {
                        editor.putString("CREATED_DATETIME", new DateTime().toString());
                    }




                    if (!result.isNull("point")) {
                        editor.putInt("POINT", result.getInt("point"));
                    }


                    if (!result.isNull("code")) {
                        editor.putString("CODE", result.getString("code"));
                    }

                    // IS_LOGIN is decided from top-level response keys, not from result: true when
                    // "fb" or "kakao" is non-null, then forced false whenever "uid" is non-null.
                    // For example, a response with both "fb" and "uid" set stores false.
                    if (!response.isNull("fb") || ! response.isNull("kakao")) {
                        editor.putBoolean("IS_LOGIN", true);
                    } else {
                        editor.putBoolean("IS_LOGIN", false);
                    }

                    if (!response.isNull("uid")) {
                        editor.putBoolean("IS_LOGIN", false);
                    }

                    if (!result.isNull("coachImageUrl"))
                        editor.putString("LOCKSCREEN_COACH_PROFILE_PATH", result.getString("coachImageUrl"));
                    if (!result.isNull("bgImageUrl"))
                        editor.putString("LOCKSCREEN_BACKGROUND_PATH", result.getString("bgImageUrl"));

                    if (!result.isNull("friendInvite"))
                        editor.putBoolean("FRIEND_RECOMMEND_CODE", result.getBoolean("friendInvite"));

                    // commit writes synchronously, so the read of LOCKSCREEN_BACKGROUND_PATH just
                    // below sees the value stored here.
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any parse error the user sees a retry toast and stays on this screen;
                    // nothing after the try runs.
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }

                // When the server gives no background, a default key is picked by gender: "m" gets
                // one value and every other gender, including null, gets the other.
                if (TextUtils.isEmpty(pref.getString("LOCKSCREEN_BACKGROUND_PATH", null))) {
                    if ("m".equals(user.gender)) {
                        pref.edit().putString("LOCKSCREEN_BACKGROUND_PATH", "re_6").apply();
                    } else {
                        pref.edit().putString("LOCKSCREEN_BACKGROUND_PATH", "re_25").apply();
                    }
                }

                // Sets a static flag in the application class before the main screen opens.
                DalriTixApp.shouldRefreshCash = true;

                startMain();


            }
        });

        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    /**
     * Registers or signs in the User with the server, stores the returned account data, then
     * routes new or incomplete users to sign-up and others to the main screen.
     */
    private void login(final User user) {
        // When opened with ref "none_login_user", the account is linked through connectUser
        // instead, and the referrer, ad id and device ids below are not attached.
        if(getIntent() !=null && getIntent().getStringExtra("ref")!=null
                && getIntent().getStringExtra("ref").equals("none_login_user")){
            connectUser(user);
            return;
        }

        // A stored REFERRER, when non-empty, is sent as the recommender.
        String referrer = pref.getString("REFERRER", null);

        if (null != referrer && !referrer.isEmpty())
            user.recommender = referrer;

        String adId = SP.getInstance().getString("KEY_ADID", null);

        if (!TextUtils.isEmpty(adId)) {
            user.adId = adId;
        }

        // Three device identifiers from UniqueIdManager are sent with the request, looked up by
        // fixed map keys; a missing key yields null.
        UniqueIdManager uniqueIdManager = new UniqueIdManager(this);
        Map<String, String> uniqueIdMap = uniqueIdManager.getUniqueIds();

        JsonObjectRequest request = RestClient.createUser(user,
                uniqueIdMap.get("UniqueIdManager_KEY_1"),
                uniqueIdMap.get("UniqueIdManager_KEY_2"),
                uniqueIdMap.get("UniqueIdManager_KEY_3"), new ResponseHandler() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        // The spinner is hidden before parsing, so it is gone on both success and
                        // error.
                        progress.setVisibility(View.GONE);
                        try {
                            // The stored profile comes from result.owner, which replaces the User
                            // built from the provider inside this handler.
                            User user = ResponseParser.parseUser(response.getJSONObject("result").getJSONObject("owner"));
                            String code = user.code;


                            SharedPreferences.Editor editor = pref.edit();
                            // The session token is kept both in a static field of the application
                            // class for immediate use and in TOKEN. apply() here does not end the
                            // editor, so the puts that follow are written by the commit further
                            // down.
                            DalriTixApp.token = response.getJSONObject("result").getString("token");
                            editor.putString("TOKEN", DalriTixApp.token).apply();
                            editor.putString("NICKNAME", user.nickname);
                            editor.putString("USER_ID", user.uid);
                            editor.putInt("POINT", user.point);
                            editor.putString("CODE", code);
                            editor.putString("LOCKSCREEN_COACH_PROFILE_PATH", user.coachImageUrl);
                            editor.putString("LOCKSCREEN_BACKGROUND_PATH", user.bgImageUrl);
                            editor.putInt("PREF_CLICKED_COIN_BOX", response.getJSONObject("result").optInt("coinboxCnt", 0));


                            if(!ObjectUtils.isEmpty(user.friendInvite)){
                                editor.putBoolean("FRIEND_RECOMMEND_CODE", user.friendInvite);
                            }

                            // GUEST_AUTH_SMS is written on every login, true or false, so a
                            // previous account's value never survives.
                            if(user.smsAuth)
                                editor.putBoolean("GUEST_AUTH_SMS" , true);
                            else
                                editor.putBoolean("GUEST_AUTH_SMS" , false);


                            if (null != user.profileUrl && !user.profileUrl.isEmpty())
                                editor.putString("PROFILE_URL", user.profileUrl);

                            // isNew is required: if it is missing, getBoolean throws, and the
                            // catch shows a toast and finishes the activity.
                            user.isNew = response.getJSONObject("result").getBoolean("isNew");

                            // LOCKSCREEN_UNLOCK_DATE is built as the year followed by a
                            // zero-padded two-digit month and day, so month 3 and day 7 become
                            // "03" and "07". A stepUpdated value that fails to parse is ignored
                            // and leaves the stored date unchanged.
                            if(!response.getJSONObject("result").isNull("stepUpdated") && response.getJSONObject("result").getString("stepUpdated")!=null){
                                try{
                                    user.stepUpdated = new DateTime(response.getJSONObject("result").getString("stepUpdated"));
                                    editor.putString("LOCKSCREEN_UNLOCK_DATE", user.stepUpdated.getYear()+String.format("%02d",user.stepUpdated.getMonthOfYear())+String.format("%02d",user.stepUpdated.getDayOfMonth()));

                                }catch (Exception e){}
                            }




                            // CREATED_DATETIME comes from the server when given; otherwise it is
                            // set to now only for a new user, and an existing user's stored value
                            // is left as is.
                            if (null != user.createdAt)
                                editor.putString("CREATED_DATETIME", user.createdAt.toString());
                            else if (user.isNew)
                                editor.putString("CREATED_DATETIME", new DateTime().toString());
                            editor.commit();

                            // Any new user, or one missing height, weight, gender or birthday
                            // (zero or null), is sent to the sign-up flow to complete the profile,
                            // logged as a sign_up analytics event.
                            if (user.isNew || user.height == 0 || user.weight == 0 || null == user.gender || null == user.birthday) {
                                try {
                                    // Obtain the FirebaseAnalytics instance.
                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LoginActivity.this);
                                    Bundle bundle = new Bundle();
                                    mFirebaseAnalytics.logEvent("sign_up", bundle);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // startSignUp finishes this activity, so the step sync below is
                                // skipped for this path.
                                startSignUp(user);
                            } else {

                                // A returning user with a complete profile is logged as a login
                                // event; analytics failures are only printed and do not stop the
                                // login.
                                try {
                                    // Obtain the FirebaseAnalytics instance.
                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LoginActivity.this);
                                    Bundle bundle = new Bundle();
                                    mFirebaseAnalytics.logEvent("login", bundle);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Step totals and body data go through a second editor committed
                                // separately from the account fields above.
                                SharedPreferences.Editor stepeditor = pref.edit();

                                //steps 가져오기
                                if (response.getJSONObject("result").getInt("step") != 0) {

                                    // A nonzero server step count is saved to the harvested-report
                                    // database with -1 for the other two values and a fixed source
                                    // label.
                                    HarvestedReportDBHelper mHarvestedDBHelper = new HarvestedReportDBHelper(LoginActivity.this,null);
                                    mHarvestedDBHelper.insertStep(response.getJSONObject("result").getInt("step"),-1,-1,"#server response");


                                    stepeditor.putInt("steps",response.getJSONObject("result").getInt("step"));
                                    // The harvested count is rounded down to whole hundreds and
                                    // capped at LockScreenCenterFragment.MAX_HARVEST_STEPS. For
                                    // example, 1234 steps gives 1234 / 100 = 12, times 100 = 1200,
                                    // when that is below the cap.
                                    if(response.getJSONObject("result").getInt("step") < LockScreenCenterFragment.MAX_HARVEST_STEPS){
                                        stepeditor.putInt("LOCKSCREEN_HARVESTED_STEPS", (response.getJSONObject("result").getInt("step")/100)*100);
                                    }else{
                                        stepeditor.putInt("LOCKSCREEN_HARVESTED_STEPS", LockScreenCenterFragment.MAX_HARVEST_STEPS);
                                    }
                                } else {
                                    stepeditor.putInt("steps",0);
                                }

                                // Body fields are written only when present, so a zero or null
                                // from the server does not overwrite stored values.
                                if (user.height != 0)
                                    stepeditor.putInt("HEIGHT", user.height);
                                if (user.weight != 0)
                                    stepeditor.putInt("WEIGHT", user.weight);
                                if (null != user.gender)
                                    stepeditor.putString("GENDER", user.gender);
                                if (null != user.birthday)
                                    stepeditor.putString("BIRTHDAY", user.birthday.toString("yyyyMMdd"));
                                stepeditor.commit();


                                // With server steps present, today's detailed stats are fetched
                                // before the main screen opens; syncLocalDB calls startMain
                                // itself.
                                if (response.getJSONObject("result").getInt("step") != 0) {
                                    syncLocalDB();

                                } else {
                                    startMain();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, including missing keys such as "step", shows a
                            // retry toast and closes the activity.
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.s_common_error_try_again), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    /**
     * Fetches today's stats from the server into the local steps database, then opens the main
     * screen whether or not the fetch succeeded.
     */
    private void syncLocalDB() {
        // The StepsDBHelper is created lazily and shared through a static field of the application
        // class, so other code reuses the same instance.
        if (DalriTixApp.StepsDBHelper == null){
            DalriTixApp.StepsDBHelper = new StepsDBHelper(this,null);
        }
        final StepsDBHelper mStepsDBHelper = DalriTixApp.StepsDBHelper;
        final DateTime now = new DateTime();
        progress.setVisibility(View.VISIBLE);
        // Both range ends are the same moment, so the request covers only the current day.
        final JsonObjectRequest request = RestClient.getTodayStat(now, now, false, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                if (null != response && !response.has("error")) {
                    try {
                        ArrayList<Stat> stats = new ArrayList<>();
                        stats = ResponseParser.parseStatList(response.getJSONArray("result"));
                        // Only the first stat is stored, and only its records and date; an empty
                        // or null list leaves the database untouched.
                        if (null != stats && stats.size() != 0) {
                            mStepsDBHelper.insert(stats.get(0).records, stats.get(0).date);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called outside the error check, so an error response or parse failure still
                // leads to the main screen.
                startMain();
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(request);
    }

    /**
     * Routes activity results by request code: LINE and Google are handled here, and every result
     * is then passed to super and to the Facebook callback manager, which acts only on its own
     * codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == LINE_SIGN_IN_UP_REQUEST_CODE) {
            // Line Login
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // Only SUCCESS continues to signInLine; CANCEL is silent, and the three listed error
            // codes show the same network-error toast.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    signInLine(result);
                    break;
                case CANCEL:
                    break;

                case SERVER_ERROR:
                    Log.d("LINE_LOGIN", "SERVER_ERROR");
                    Toast.makeText(getApplicationContext(), getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                    break;

                case INTERNAL_ERROR:
                    Log.d("LINE_LOGIN", "INTERNAL_ERROR");
                    Toast.makeText(getApplicationContext(), getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                    break;

                case AUTHENTICATION_AGENT_ERROR:
                    Log.d("LINE_LOGIN", "AUTHENTICATION_AGENT_ERROR");
                    Toast.makeText(getApplicationContext(), getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    Log.d("LINE_LOGIN", "error");
                    break;
            }
        }

        if (requestCode == GOOGLE_SIGN_IN_UP_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed for the Facebook LoginButton callback in onCreate to run.
        fbCbm.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Reads the Google account from the sign-in task; getResult throws ApiException on failure,
     * which is swallowed, so a failed or cancelled sign-in just leaves the screen as it was.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            User user = new User();
            user.nickname = account.getDisplayName();
            // The photo URL is optional; without it profileUrl stays unset.
            if (!ObjectUtils.isEmpty(account.getPhotoUrl())) {
                user.profileUrl = account.getPhotoUrl().toString();
            }
            user.googleUid = account.getId();
            user.idToken = account.getIdToken();

            // Exchange the server auth code for an access token before logging in.
            exchangesAccessToken(account.getServerAuthCode(), user);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.

        }
    }

    /**
     * Trades the Google server auth code for an OAuth access token through the Retrofit OAuth API,
     * sending the client id and secret, grant type "authorization_code" and access type "offline",
     * then calls login with that token.
     */
    private void exchangesAccessToken(String serverAuthCode, final User user) {
        Retrofit retrofit = API.getOAuthRetrofit();
        GoogleOAuthAPI googleOAuthAPI = retrofit.create(GoogleOAuthAPI.class);
        Call<OAuthToken> call = googleOAuthAPI.requestTokenForm(serverAuthCode, getString(R.string.google_api_server_client_id), getString(R.string.google_api_server_secret),
                null, "authorization_code", "offline");

        call.enqueue(new Callback<OAuthToken>() {
            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                if (response.isSuccessful()) {
                    // The access token from the body becomes user.token; login only queues its
                    // request, so IS_LOGIN is written right after it, before the server replies.
                    user.token = response.body().getAccess_token();
                    login(user);
                    pref.edit().putBoolean("IS_LOGIN", true).apply();
                } else {
                    // A non-2xx reply from the token endpoint shows a network error toast and
                    // stops the flow before login.
                    Toast.makeText(getApplicationContext(), getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {

            }
        });
    }

    /**
     * Only calls through to super; this activity holds no extra resources to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
