/*
 * Runs a three-page signup flow in a ViewPager with paging disabled, so only the step callbacks
 * and the back key change pages. The pages are the gender, weight and invite fragments. Each step
 * hands a User back through SignupFragmentListener, and the activity copies that step's fields
 * into the shared user field, which starts as the "user" extra. A phone check started with request
 * code 1000 may return a replacement user. register posts the user with Volley, stores the
 * returned profile in default SharedPreferences, then redeems the friend code through one of two
 * endpoints or goes straight to MainActivity.
 */
package com.veltelix.jinbu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.fragment.SignupFragmentListener;
import com.veltelix.jinbu.fragment.SignupGenderFragment;
import com.veltelix.jinbu.fragment.SignupInviteFragment;
import com.veltelix.jinbu.fragment.SignupWeightFragment;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Phone;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.InviteAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.view.NonSwipeableViewPager;
import com.veltelix.jinbu.util.view.SpinnerDatePicker;
import com.veltelix.jinbu.view.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity implements SignupFragmentListener, SpinnerDatePicker.SpinnerDatePickerListener {
    /**
     * Default SharedPreferences; register's response handler writes the returned profile here.
     */
    private SharedPreferences pref;

    private NonSwipeableViewPager pager;
    private SignupPagerAdpater adapter;
    /**
     * Shared signup state. It is set from the "user" extra in onCreate, may be replaced by the
     * phone check result, and the step callbacks fill it in field by field before register sends
     * it.
     */
    private User user;
    /**
     * Set when the adapter creates page 0, so onDialogClick can pass the picked date to that
     * fragment; null until then.
     */
    private SignupGenderFragment mSignupGenderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        pager = findViewById(R.id.pager);
        adapter = new SignupPagerAdpater(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Paging stays disabled except during the brief programmatic moves in the step callbacks
        // and onBackPressed.
        pager.setPagingEnabled(false);

        final Intent intent = getIntent();
        if(intent != null){
            // A failed read or cast is only logged, and user stays null.
            try{
                user = (User) intent.getSerializableExtra("user");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data intent are ignored.
        if(data == null){return;}

        // 1000 is the request code showAuthPhone uses. The returned user replaces the field.
        // IS_BACKPRESSED defaults to true, so the flow continues only when that extra is present
        // and false. If IS_AUTHORIZED is then true, the flow moves to the invite page; otherwise
        // the user is registered at once.
        if(requestCode == 1000){
            if(data.getSerializableExtra("USER_INFO") != null){
                user = (User) data.getSerializableExtra("USER_INFO");
                if(!data.getBooleanExtra("IS_BACKPRESSED",true)){
                    if(data.getBooleanExtra("IS_AUTHORIZED",false)){
                        showInvite(user);
                    }else{
                        register(user);
                    }
                }
            }
        }
    }

    /**
     * The chosen date comes back through onDialogClick.
     */
    public void showDatePicker(){
        FragmentManager fm = getSupportFragmentManager();
        SpinnerDatePicker picker = new SpinnerDatePicker();
        picker.show(fm, "fragment_dialog");
    }

    @Override
    public void showWeight(User user) {
        // Only gender and birthday are taken from the step's user; the other fields of this.user
        // keep their values.
        this.user.gender = user.gender;
        this.user.birthday = user.birthday;
        // Paging is enabled just for the animated move to page 1, then disabled again to restore
        // the state set in onCreate.
        pager.setPagingEnabled(true);
        pager.setCurrentItem(1, true);
        pager.setPagingEnabled(false);
    }

    @Override
    public void showInvite(User user) {
        // Only the friend code is copied, and the pager then moves to page 2 the same way
        // showWeight moves to page 1.
        this.user.friendCode = user.friendCode;
        pager.setPagingEnabled(true);
        pager.setCurrentItem(2, true);
        pager.setPagingEnabled(false);
    }

    @Override
    public void showAuthPhone(Intent intent) {
        // The result arrives in onActivityResult under request code 1000.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void register(User user) {
        // Gender, birthday, height and weight from the steps are merged in, as the phone check
        // may have replaced this.user. Phone and country code are added only when
        // Utils.getPhoneNumber returns a value.
        this.user.gender = user.gender;
        this.user.birthday = user.birthday;
        this.user.height = user.height;
        this.user.weight = user.weight;

        Phone phone = Utils.getPhoneNumber(this);
        if(phone != null){
            this.user.phone = phone.number;
            this.user.countryCode = phone.countryCode;
        }

        // RestClient builds the request from this.user. The handler stores the profile, sets the
        // lock screen background, then picks the next step.
        JsonObjectRequest request = RestClient.setUser(this.user, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try{
                    // Each key is stored only when it is present and not null, so earlier
                    // preference values survive missing keys. If any read throws, the later keys
                    // are skipped and the error is logged, but the steps after the try block still
                    // run.
                    JSONObject result = response.getJSONObject("result");
                    SharedPreferences.Editor editor = pref.edit();
                    if(!result.isNull("nickname")){editor.putString("NICKNAME",result.getString("nickname"));}
                    if(!result.isNull("profileUrl")){editor.putString("PROFILE_URL",result.getString("profileUrl"));}
                    if(!result.isNull("height")){editor.putInt("HEIGHT",result.getInt("height"));}
                    if(!result.isNull("weight")){editor.putInt("WEIGHT",result.getInt("weight"));}
                    if(!result.isNull("gender")){editor.putString("GENDER",result.getString("gender"));}
                    if(!result.isNull("birth")){editor.putString("BIRTHDAY",result.getString("birth"));}
                    // The id is also passed to Utils.setAnalyticsUserId.
                    if(!result.isNull("id")){editor.putString("USER_ID",result.getString("id"));Utils.setAnalyticsUserId(result.getString("id"));}
                    // Without createdAt, the current time is stored instead as Joda DateTime's ISO
                    // string.
                    if(!result.isNull("createdAt")){editor.putString("CREATED_DATETIME", result.getString("createdAt"));}else{editor.putString("CREATED_DATETIME", new DateTime().toString());}
                    if(!result.isNull("point")){editor.putInt("POINT",result.getInt("point"));}
                    if(!result.isNull("code")){editor.putString("CODE",result.getString("code"));}
                    if(!result.isNull("inviteCode")){editor.putBoolean("FRIEND_RECOMMEND_CODE",result.getBoolean("inviteCode"));}
                    // commit writes synchronously, so these values are saved before the next step
                    // starts.
                    editor.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Uses the gender of the user passed to register. Any value other than "m", null
                // included, gets "re_25".
                if("m".equals(user.gender)){
                    pref.edit().putString("LOCKSCREEN_BACKGROUND_PATH","re_6").apply();
                }else{
                    pref.edit().putString("LOCKSCREEN_BACKGROUND_PATH","re_25").apply();
                }

                // With a friend code present, the FRIEND_EVENT flag in SP chooses between the
                // Retrofit event endpoint and the Volley invite endpoint, and each one decides for
                // itself when to open MainActivity. With a null or empty code, signup moves on at
                // once.
                if(!TextUtils.isEmpty(user.friendCode)){
                    if(SP.getInstance().getBoolean("FRIEND_EVENT", false)){
                        requestPutInviteEventAPI(user.friendCode);
                    }
                    else{
                        setInviteCode(user.friendCode);
                    }
                }else{
                    startNextActivity();
                }
            }
        });

        DalriTixApp app = (DalriTixApp) getApplication();
        // The request goes on the application-wide Volley queue.
        app.requestQueue().add(request);
    }

    /**
     * Redeems a friend code through RestClient.setInvite. A true result opens MainActivity. A
     * false result offers a retry that resends this.user's friend code, while cancel leaves the
     * activity open. Error codes 210 and 228 each show a message dialog and stay. Any other code,
     * an error without a code, or a parse exception continues to MainActivity.
     */
    private void setInviteCode(String code){
        JsonObjectRequest friendRequest = RestClient.setInvite(code, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try{
                    if(!response.has("error")){
                        if(response.getBoolean("result")){
                            startNextActivity();
                        }
                        else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                            builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_again_title));
                            builder.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.s_try_again), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    setInviteCode(user.friendCode);
                                }
                            });
                            builder.show();
                        }
                    }
                    else{
                        JSONObject error = response.getJSONObject("error");

                        if(!error.isNull("code")){
                            if(error.getInt("code") == 210){
                                AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                                builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_error_title));
                                builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            }
                            else if(error.getInt("code") == 228){
                                AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                                builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_limit_title));
                                builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            }
                            else{
                                startNextActivity();
                            }
                        }
                        else{
                            startNextActivity();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    startNextActivity();
                }
            }
        });

        DalriTixApp app = (DalriTixApp) getApplication();
        app.requestQueue().add(friendRequest);
    }


    @Override
    public void onBackPressed()
    {
        // Back moves one page toward page 0, with paging briefly enabled. On page 0 it leaves
        // signup for ProfileActivity, passes the current user along, and finishes with a
        // slide-right transition.
        if(pager.getCurrentItem() == 1) {
            pager.setPagingEnabled(true);
            pager.setCurrentItem(0);
            pager.setPagingEnabled(false);
        }else if(pager.getCurrentItem() == 2){
            pager.setPagingEnabled(true);
            pager.setCurrentItem(1);
            pager.setPagingEnabled(false);
        }else{
            Intent intent = new Intent(SignupActivity.this, ProfileActivity.class);
            intent.putExtra("user", user);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog, String dateString, int y, int m, int d) {
        // The stored fragment and its instance field may both be null if page 0 was never created.
        // The date is then dropped, but the dialog is still dismissed.
        if(mSignupGenderFragment!=null){
            if(mSignupGenderFragment.instance != null){
                mSignupGenderFragment.instance.setBirthDay(dateString, y, m, d);
            }
        }
        dialog.dismiss();
    }

    /**
     * Event variant of setInviteCode, used when FRIEND_EVENT is set. It sends the access token
     * from DalriTixApp.token and the code through Retrofit. Each UI step checks isFinishing first,
     * so nothing is shown or started once the activity is ending.
     */
    private void requestPutInviteEventAPI(String code) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", DalriTixApp.token);
        param.put("code", code);
        DalriTixAPI.mRetrofit.create(InviteAPI.class).putInviteEvent(param).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> returnResponse) {
                if(returnResponse.isSuccessful()){
                    if(returnResponse.body() != null){
                        // No error plus a true result continues; a false result offers the same
                        // retry dialog as setInviteCode, resending this.user's friend code.
                        if(returnResponse.body().getError() == null){
                            if(returnResponse.body().isResult()){
                                if(!isFinishing()){
                                    startNextActivity();
                                }
                            }
                            else{
                                if(!isFinishing()){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                                    builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_again_title));
                                    builder.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.setPositiveButton(getResources().getString(R.string.s_try_again), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            requestPutInviteEventAPI(user.friendCode);
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        }
                        else{
                            // Error codes arrive as strings here. 210 and 228 show the same
                            // dialogs as in setInviteCode; any other code continues.
                            if(returnResponse.body().getError().getCode().equals("210")){
                                if(!isFinishing()){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                                    builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_error_title));
                                    builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                            else if(returnResponse.body().getError().getCode().equals("228")){
                                if(!isFinishing()){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                                    builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_limit_title));
                                    builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                            else{
                                if(!isFinishing()){
                                    startNextActivity();
                                }
                            }
                        }
                    }
                }
                else if(!isFinishing()){
                    // An HTTP status outside 200–299 still continues to MainActivity.
                    startNextActivity();
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                // A network or conversion failure also continues, so signup completes without the
                // code being redeemed.
                if(!isFinishing()){
                    startNextActivity();
                }
            }
        });
    }

    /**
     * Serves three pages. Each fragment it creates is kept in fragmentMap by position, so
     * getFragment can return it, or null for a page not yet created.
     */
    private class SignupPagerAdpater extends FragmentPagerAdapter {
        private HashMap<Integer, Fragment> fragmentMap = new HashMap<>();
        public SignupPagerAdpater(FragmentManager fm) {
            super(fm); }

        public Fragment getFragment(int pos){
            if(fragmentMap != null){
                return fragmentMap.get(pos);
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    // Stored in mSignupGenderFragment for onDialogClick. Each page's fragment gets
                    // this activity as its listener and the shared user.
                    mSignupGenderFragment = SignupGenderFragment.newInstance(SignupActivity.this,user);
                    fragment = mSignupGenderFragment;
                    break;
                case 1:
                    fragment = SignupWeightFragment.newInstance(SignupActivity.this,user);
                    break;
                case 2:
                    fragment = SignupInviteFragment.newInstance(SignupActivity.this,user);
                    break;
            }
            // getCount limits positions to 0–2, so the switch covers every position the pager
            // requests.
            fragmentMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Finishing removes signup from the back stack, so back from MainActivity does not return
     * here.
     */
    private void startNextActivity() {
        Intent intent = new Intent(SignupActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
