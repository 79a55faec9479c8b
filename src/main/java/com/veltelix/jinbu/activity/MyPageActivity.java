/*
 * Runs the profile settings screen, which shows the nickname, point balance, profile image,
 * gender, birthday, height, weight, invite code and a partner list loaded through PartnerRepo.
 * onCreate binds the views and fills the fixed fields from preferences and SSP, then requests the
 * partner list. onResume refreshes the nickname, points and image each time the screen comes back.
 * Every row click goes through one onClick switch, which either opens another activity or an edit
 * dialog. Logout first uploads any pending step count that is in range, then reset wipes the
 * stored state and restarts the app from the splash screen.
 */
package com.veltelix.jinbu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.adapter.decoration.CategoryAllGoodsDivider;
import com.veltelix.jinbu.adapter.partner.PartnerListAdapter;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.data.source.partner.PartnerRepo;
import com.veltelix.jinbu.data.source.partner.PartnerSource;
import com.veltelix.jinbu.dialog.CustomEditDialog;
import com.veltelix.jinbu.dialog.PartnerCodeDialog;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.lockscreen.LockScreenService;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.ContactsDBHelper;
import com.veltelix.jinbu.util.db.StepsDBHelper;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.retrofit.model.Partner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MyPageActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    /**
     * Default shared preferences. They supply the nickname, profile URL, invite code, height,
     * weight and pending steps, and they are cleared on logout.
     */
    private SharedPreferences pref;

    private RelativeLayout rl_partner_code, rl_update_profile, rl_my_invite_code, rl_logout, rl_quit, rl_weight, rl_height;
    private TextView tv_nickname, tv_point, tv_edit_nickname, tv_my_invite_code, tv_height, tv_weight;
    private ImageView iv_profile_image;

    /**
     * ButterKnife assigns these two fields in onCreate through MyPageActivity_ViewBinding, so they
     * must stay non-private and are not looked up in initLayout.
     */
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_birth)
    TextView tv_birth;

    private RecyclerView rv_partner_list;
    /**
     * Created in initLayout before requestPartnerInfo runs, so the load callback always has an
     * adapter to fill.
     */
    private PartnerListAdapter mPartnerListAdapter;

    private PartnerRepo mPartnerRepo;

    /**
     * Nothing is inflated, so the app bar shows no option items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow navigates to this activity's declared parent in the same task instead of
        // just finishing.
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Firebase.log(this, "mypage");
        setContentView(R.layout.activity_mypage);
        // Must follow setContentView so the bound views exist; initData writes to tv_gender and
        // tv_birth straight after.
        ButterKnife.bind(this);

        setAppBarTitle(R.string.s_setting_profile_setting);

        mPartnerRepo = PartnerRepo.getInstance();

        // Must be set before initLayout, which reads the invite code, height and weight from pref.
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        initLayout();
        initData();

        // Runs after initLayout because the callback writes into mPartnerListAdapter.
        requestPartnerInfo();
    }

    private void initData() {
        // Only "m" and "f" become localized labels; any other stored value, including the default
        // "-", is shown as it is.
        String gender = SSP.getString("GENDER", "-");
        if(gender.equals("m")){
            gender = getString(R.string.s_signup_gender_man);
        }else if(gender.equals("f")){
            gender = getString(R.string.s_signup_gender_woman);
        }
        tv_gender.setText(gender);

        String birth = SSP.getString("BIRTHDAY", "-");
        // Expects yyyyMMdd digits, so "19900315" is shown as "1990-03-15" and anything past eight
        // characters is ignored. Shorter values, including the default "-", show "-".
        if(birth.length() >= 8){
            tv_birth.setText(birth.substring(0,4) + "-" + birth.substring(4,6) + "-" + birth.substring(6,8));
        }else{
            tv_birth.setText("-");
        }
    }

    private void requestPartnerInfo() {
        // On success the adapter's list is replaced and redrawn. On failure the current list stays
        // on screen. The partner code dialog calls this again after a submit.
        mPartnerRepo.getCode(new PartnerSource.OnLoadedCodeCallback() {
            @Override
            public void onLoaded(ArrayList<Partner.Result> mList) {
                mPartnerListAdapter.setList(mList);
                mPartnerListAdapter.notifyAdapter();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so edits made in ProfileActivity show up on return. A missing
        // nickname becomes empty text.
        tv_edit_nickname.setText(pref.getString("NICKNAME", null));
        tv_nickname.setText(pref.getString("NICKNAME", null));
        tv_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));

        // A URL starting with "http" is loaded directly. Any other value is resolved through
        // ImageUrlCache first. A null or empty value leaves the image view unchanged. Both paths
        // crop the image to a circle.
        String url = pref.getString("PROFILE_URL", null);

        if (url != null && !url.isEmpty()) {
            if (url.startsWith("http")) {
                Picasso.with(this)
                        .load(url)
                        .transform(new CircleTransformation())
                        .into(iv_profile_image);
            } else {
                Picasso.with(this)
                        .load(ImageUrlCache.getInstance().getImageUrl(url))
                        .transform(new CircleTransformation())
                        .into(iv_profile_image);
            }
        }
    }

    private void initLayout() {
        rl_partner_code = (RelativeLayout) findViewById(R.id.rl_partner_code);
        rl_update_profile = (RelativeLayout) findViewById(R.id.rl_update_profile);
        rl_my_invite_code = (RelativeLayout) findViewById(R.id.rl_my_invite_code);
        rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
        rl_quit = (RelativeLayout) findViewById(R.id.rl_quit);
        rl_weight = (RelativeLayout) findViewById(R.id.rl_weight);
        rl_height = (RelativeLayout) findViewById(R.id.rl_height);

        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_edit_nickname = (TextView) findViewById(R.id.tv_edit_nickname);
        tv_my_invite_code = (TextView) findViewById(R.id.tv_my_invite_code);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);

        // A missing invite code shows empty text, and missing height or weight shows "0cm" or
        // "0Kg". These first values come from pref, while setHeight and setWeight store and
        // redisplay through SSP.
        tv_my_invite_code.setText(pref.getString("CODE", ""));
        tv_height.setText(String.valueOf(pref.getInt("HEIGHT", 0)) + "cm");
        tv_weight.setText(String.valueOf(pref.getInt("WEIGHT", 0)) + "Kg");

        rl_partner_code.setOnClickListener(this);
        rl_update_profile.setOnClickListener(this);
        rl_my_invite_code.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        rl_quit.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_height.setOnClickListener(this);

        // The list starts empty and fills when the requestPartnerInfo callback returns.
        rv_partner_list = (RecyclerView) findViewById(R.id.rv_partner_list);
        rv_partner_list.setLayoutManager(new LinearLayoutManager(this));
        rv_partner_list.addItemDecoration(new CategoryAllGoodsDivider(this));

        mPartnerListAdapter = new PartnerListAdapter(this);
        rv_partner_list.setAdapter(mPartnerListAdapter);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The Intent variable declared in the first case is in scope for the later cases, which
        // assign it before use.
        switch (view.getId()) {
            case R.id.rl_update_profile:
                Intent i = new Intent(this, ProfileActivity.class);
                startActivity(i);
                break;
            case R.id.rl_my_invite_code:
                // The SP flag FRIEND_EVENT picks FriendInviteActivity; when it is absent or false,
                // ViralActivity opens instead.
                if (SP.getInstance().getBoolean("FRIEND_EVENT", false)) {
                    i = new Intent(this, FriendInviteActivity.class);
                    startActivity(i);
                } else {
                    i = new Intent(this, ViralActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.rl_quit:
                i = new Intent(this, QuitActivity.class);
                startActivity(i);
                break;
            case R.id.rl_weight:
                setWeight();
                break;
            case R.id.rl_height:
                setHeight();
                break;
            case R.id.rl_partner_code:
                // A successful submit reloads the partner list so the new entry appears.
                new PartnerCodeDialog(MyPageActivity.this, new PartnerCodeDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String response) {
                        requestPartnerInfo();
                    }
                }).show();
                break;
            case R.id.rl_logout:
                // Confirmation dialog: cancel only dismisses it, and logout runs the step upload
                // and reset chain.
                final AlertDialog.Builder d = new AlertDialog.Builder(this);
                d.setMessage(getResources().getString(R.string.s_profilesetting_logout_popup_title));
                d.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                d.setPositiveButton(getResources().getString(R.string.s_profilesetting_logout_popup_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        Toast.makeText(MyPageActivity.this, getResources().getString(R.string.s_profilesetting_logout_toast), Toast.LENGTH_SHORT).show();


                        // Counts stored under "steps" still have to be sent. With zero, reset runs
                        // at once. Otherwise uploadSteps sends the count and resets from its
                        // response handler, so the toast above can appear before the logout
                        // actually finishes.
                        int steps = pref.getInt("steps", 0);
                        if (steps == 0) {
                            reset();
                        } else {
                            uploadSteps(steps);
                        }
                    }
                });
                d.show();
                break;
            default:
                break;
        }
    }

    /**
     * Logs out locally in this order: cancel the alarm, drop the static token and user, clear pref
     * and both databases, write back a few lock screen keys, start the lock screen service, and
     * relaunch the splash screen as a fresh task.
     */
    private void reset() {
        new ExpiredCashNotificationUtil(MyPageActivity.this).unRegisterAlarm();

        DalriTixApp.token = null;
        DalriTixApp.u = null;
        pref.edit().clear().apply();

        ContactsDBHelper contactsDBHelper = new ContactsDBHelper(MyPageActivity.this, null);
        // Creates the app-wide steps helper only if none exists yet, so the clear() call below
        // always has a target.
        if (DalriTixApp.StepsDBHelper == null)
            DalriTixApp.StepsDBHelper = new StepsDBHelper(MyPageActivity.this, null);

        contactsDBHelper.clear();
        DalriTixApp.StepsDBHelper.clear();

        DateTime dateTime = new DateTime();

        // apply() updates the in-memory preferences immediately, so these puts land on the
        // already-cleared store and commit() writes them synchronously.
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
        editor.putInt("steps", 0);
        editor.putInt("CASHBAND_TOTAL_STEPS", 0);
        // Stores today's date formatted as yyyyMMdd.
        editor.putString("LOCKSCREEN_UNLOCK_DATE", dateTime.toString("yyyyMMdd"));
        editor.commit();

        // Starts LockScreenService directly and also through Utils.startLockScreenService.
        startService(new Intent(MyPageActivity.this, LockScreenService.class));
        Utils.startLockScreenService(this);

        Intent i = new Intent(MyPageActivity.this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to logged-in screens.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

        finish();
    }

    private void uploadSteps(int steps) {
        // The accepted range is 0 to 400000 inclusive. For example, 400001 skips the upload and
        // resets straight away.
        if (steps < 0 || steps > 400000) {
            reset();
        } else {
            JsonObjectRequest request = RestClient.updateSteps(steps, false, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject response) {
                    // Zeroes LockScreenService's pending difference and sets lastMillis to now
                    // before reset runs.
                    LockScreenService.stepDiff = 0;
                    LockScreenService.lastMillis = System.currentTimeMillis();

                    reset();
                }
            });

            // The request goes on the application-wide Volley queue, not a queue owned by this
            // activity.
            DalriTixApp app = (DalriTixApp) getApplication();
            app.requestQueue().add(request);
        }
    }

    private void setWeight() {
        // Opens the edit dialog seeded with the current label text. On success the dialog's string
        // must be a decimal integer: "72" is stored as WEIGHT 72, shown as "72Kg", and sent to the
        // server in a User that has only weight set. The response is ignored.
        new CustomEditDialog(MyPageActivity.this, 1, tv_weight.getText(),
                new CustomEditDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean success, Object o) {
                        if (success) {
                            String result = (String) o;

                            SSP.edit().putInt("WEIGHT", Integer.valueOf(result)).apply();
                            tv_weight.setText(String.valueOf(SSP.getInt("WEIGHT", 0)) + "Kg");
                            //set user to backend
                            User u = new User();
                            u.weight = Integer.valueOf(result);
                            JsonObjectRequest request = RestClient.setUser(u, new ResponseHandler() {
                                @Override
                                public void handleResponse(JSONObject response) {

                                }
                            });

                            DalriTixApp app = (DalriTixApp) getApplication();
                            app.requestQueue().add(request);
                        }

                    }
                }).show();
    }

    private void setHeight() {

        // Same flow as setWeight but for HEIGHT with the "cm" suffix. For example, "175" is stored
        // as 175 and shown as "175cm".
        new CustomEditDialog(MyPageActivity.this, 0, tv_height.getText(),
                new CustomEditDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean success, Object o) {
                        if (success) {
                            String result = (String) o;

                            SSP.edit().putInt("HEIGHT", Integer.valueOf(result)).apply();
                            tv_height.setText(String.valueOf(SSP.getInt("HEIGHT", 0)) + "cm");
                            //set user to backend
                            User u = new User();
                            u.height = Integer.valueOf(result);
                            JsonObjectRequest request = RestClient.setUser(u, new ResponseHandler() {
                                @Override
                                public void handleResponse(JSONObject response) {

                                }
                            });

                            DalriTixApp app = (DalriTixApp) getApplication();
                            app.requestQueue().add(request);
                        }

                    }
                }).show();
    }
}
