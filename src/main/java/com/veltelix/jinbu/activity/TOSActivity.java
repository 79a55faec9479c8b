/*
 * Shows two terms documents in embedded web views and only lets sign-up continue once both are
 * agreed to. Checkbox changes feed a two-slot flag array that the next button reads. When both
 * flags are set, acceptance is saved to default shared preferences and the user object from the
 * launching intent is passed on to the profile screen. Backing out instead wipes all default
 * preferences, cancels the expired-cash alarm and returns to login.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.network.model.User;

public class TOSActivity extends NoneMenuAppBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SharedPreferences mPref;
    private AppCompatCheckBox cb_agree_1, cb_agree_2, cb_all_agree;
    private LinearLayout ll_parent;
    /**
     * User handed over by the launching intent; it stays null if the extra is absent or the cast
     * fails, and is forwarded as it is to the profile screen.
     */
    private User mUser;

    public static final String TOS1_URL = "https://docs.google.com/document/d/e/2PACX-1vQfEMnxBgVa6d0Bpg2PypLuqDeyBDoBtLLbXOY7ic-FAWt8MQvnDBvcmOrXF9klCXWz4T6jFlsVlaCE/pub";
    public static final String TOS2_URL = "https://docs.google.com/document/d/e/2PACX-1vTs3_HwpgrNQNwRwZMeXr9LsLkuCS7DAFf-O2aEBNJIUQ5XoCAlWT6OVk1IuFRUIhdvMJr3CLt604Ij/pub";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setAppBarTitle(R.string.s_signup_title);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        // A failure to read the user is logged to Crashlytics instead of aborting, so the screen
        // still opens.
        try{
            mUser = (User) getIntent().getSerializableExtra("user");
        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        initView();
    }

    private void initView(){
        WebView tv_tos_1 = (WebView) findViewById(R.id.twv_tos_1);
        WebView tv_tos_2 = (WebView) findViewById(R.id.twv_tos_2);

        // Each web view loads its document at creation; the same addresses are reused by the
        // open-all links in onClick.
        tv_tos_1.loadUrl(TOS1_URL);
        tv_tos_2.loadUrl(TOS2_URL);

        cb_agree_1 = (AppCompatCheckBox) findViewById(R.id.cb_agree_1);
        cb_agree_2 = (AppCompatCheckBox) findViewById(R.id.cb_agree_2);
        cb_all_agree = (AppCompatCheckBox) findViewById(R.id.cb_all_agree);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

        // listener set
        cb_agree_1.setOnCheckedChangeListener(this);
        cb_agree_2.setOnCheckedChangeListener(this);
        // The all-agree box shares this listener; toggling it drives the two individual boxes,
        // which in turn update check.
        cb_all_agree.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_open_all_txt_1).setOnClickListener(this);
        findViewById(R.id.tv_open_all_txt_2).setOnClickListener(this);
        findViewById(R.id.tv_next_btn).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_open_all_txt_1:
                // Opens the full document in an external app that handles ACTION_VIEW for the
                // address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TOS1_URL)));
                break;

            case R.id.tv_open_all_txt_2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TOS2_URL)));
                break;

            case R.id.tv_next_btn:

                // Both individual boxes must be checked; the all-agree box has no flag of its own
                // and counts only through the two boxes it sets.
                if(check[0] && check[1]){
                    // apply() saves in the background without blocking the click handler.
                    mPref.edit().putBoolean("PREFERENCE_TOS_ACCEPTED", true).apply();

                    getIntent();

                    startActivity(new Intent(this, ProfileActivity.class)
                            .putExtra("user", mUser)
                            .putExtra("from_signup", true)
                            .putExtra("root", "login")
                    );
                    // finish() removes this screen, so going back from the profile screen does not
                    // return here.
                    finish();
                }else{
                    Snackbar.make(ll_parent, getString(R.string.s_signup_need_to_agree_all), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * check[0] and check[1] mirror cb_agree_1 and cb_agree_2; both start false, so next is refused
     * until each box has been checked.
     */
    private boolean check[] = new boolean[2];
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.cb_agree_1:
                check[0] = isChecked;
                break;

            case R.id.cb_agree_2:
                check[1] = isChecked;
                break;

            case R.id.cb_all_agree:
                // setChecked fires onCheckedChanged for a child box only when its state actually
                // changes, and that callback is what updates check; unchecking a child afterwards
                // leaves the all-agree box checked.
                cb_agree_1.setChecked(isChecked);
                cb_agree_2.setChecked(isChecked);
                break;
        }
    }

    @Override public void onBackPressed() {
        // clear() drops every key in the default preferences, not just the terms flag, so sign-up
        // starts again from a blank local state.
        mPref.edit().clear().apply();
        new ExpiredCashNotificationUtil(this).unRegisterAlarm();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * The app bar back arrow takes the same path as the hardware back key.
     */
    @Override public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
