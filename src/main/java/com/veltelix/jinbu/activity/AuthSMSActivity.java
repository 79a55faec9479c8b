/*
 * Runs a two-step phone verification screen: the user types a local mobile number and confirms it
 * in a popup, the activity asks the server to send an SMS code, and the typed code is then sent
 * back for checking. Step 1 and step 2 share one bottom button, and the layouts swap visibility
 * through setStep1 and setStep2 while text watchers enable or recolor that button. The request id
 * from the send response is kept in mRequestCode, and checkAuthNumber pairs it with the typed
 * code. A successful check stores GUEST_AUTH_SMS, reloads the user outside shop mode, and returns
 * an Intent result before finishing. The "type" launch extra selects shop, signup, recommend or
 * default behaviour, and the "root" extra decides whether leaving opens LoginActivity.
 */
package com.veltelix.jinbu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.util.AndroidUtils;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.TextMenuAppBarActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.AuthAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.view.main.recommender.SubmitRecommenderActivity;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds view references, countdown state and launch-mode flags that the step methods, click
 * handlers and network callbacks all read and change.
 */
public class AuthSMSActivity extends TextMenuAppBarActivity {
    private final String SMS_RECEIVE_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private final String INTENT_ROOT = "login";
    /**
     * The countdown lasts 300000 ms (five minutes) and ticks every 1000 ms, which matches the 300
     * seconds that mSmsCount starts from.
     */
    private static final int MILLIS_IN_FUTURE = 300000;
    private static final int COUNT_DOWN_INTERVAL = 1000;
    private RelativeLayout rl_auth_step_1, rl_auth_step_2, rl_check_phone_number_popup;
    private RelativeLayout rl_remind_popup_cancel, rl_remind_popup_ok, rl_step1_next_btn;
    @BindColor(R.color.c_d8d8d8) public int disableGray;
    @BindColor(R.color.c_5e5050) public int enableBrown;
    @BindString(R.string.s_common_confirm) public String s_confirm;
    @BindString(R.string.s_signup_jump) public String skip;
    private EditText et_input_auth_number, et_input_phone_number;
    private TextView tv_auth_number_count, tv_done_btn_text, tv_edit_phone_number;
    private TextView tv_remind_phone_number, tv_step1_info_msg, tv_bottom_btn, tv_auth_guide;
    private ImageView iv_clear_step1_phone_number, iv_clear_step2_auth_number;
    /**
     * mIsShopAct is set only for type "shop". It switches the confirm-popup wording and makes
     * setStep3 finish without reloading the user.
     */
    private boolean mIsShopAct = false, mIsRegisterStep = false;
    private ProgressBar progress;
    private SharedPreferences mPref;
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds shown in the countdown label. It is decremented once per tick and reset to 300 by
     * the edit link, by each setStep2 call and by the timer's onFinish.
     */
    private int mSmsCount = 300;
    /**
     * Request id taken from a successful send response. It stays null until one arrives, and
     * onClickBottomBtn passes whatever value it holds to checkAuthNumber.
     */
    private String mRequestCode;
    private boolean useReauthCheck = true;
    private boolean mIsRecommend = false;
    /**
     * Comes from the USER_INFO extra in signup mode or from the reload in setStep3.
     * finishWithResult returns it and may return null when neither has happened.
     */
    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_sms);
        setAppBarTitle(R.string.s_auth_sms_auth);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A missing or unmatched "type" extra leaves every mode flag false, and the screen then
        // behaves like "join".
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("join")) {
                setAppBarTitle(R.string.s_auth_sms_auth);
                mIsShopAct = false;
            } else if (getIntent().getStringExtra("type").equals("shop")) {
                mIsShopAct = true;

            } else if (getIntent().getStringExtra("type").equals("signup")) {
                // Signup mode receives the user object and adds an app-bar skip menu, whose tap is
                // handled by onClickAppBarMenuBtn.
                mUser = (User) getIntent().getSerializableExtra("USER_INFO");
                setAppBarMenu(R.string.s_signup_jump);
            } else if (getIntent().getStringExtra("type").equals("recommend")) {
                mIsRecommend = true;
            }
        }
        // initLayout must run before setStep1, because setStep1 reads the views that initLayout
        // looks up.
        initLayout();
        setStep1();
    }

    private void initLayout() {
        rl_auth_step_1 = findViewById(R.id.rl_auth_step_1);
        rl_auth_step_2 = findViewById(R.id.rl_auth_step_2);
        et_input_auth_number = findViewById(R.id.et_input_auth_number);
        et_input_phone_number = findViewById(R.id.et_input_phone_number);
        rl_check_phone_number_popup = findViewById(R.id.rl_check_phone_number_popup);
        rl_remind_popup_cancel = findViewById(R.id.rl_remind_popup_cancel);
        rl_step1_next_btn = findViewById(R.id.rl_step1_next_btn);
        rl_remind_popup_ok = findViewById(R.id.rl_remind_popup_ok);
        tv_auth_number_count = findViewById(R.id.tv_auth_number_count);
        tv_done_btn_text = findViewById(R.id.tv_done_btn_text);
        tv_edit_phone_number = findViewById(R.id.tv_edit_phone_number);
        tv_remind_phone_number = findViewById(R.id.tv_remind_phone_number);
        tv_step1_info_msg = findViewById(R.id.tv_step1_info_msg);
        tv_bottom_btn = findViewById(R.id.tv_bottom_btn);
        tv_auth_guide = findViewById(R.id.tv_auth_guide);
        iv_clear_step1_phone_number = findViewById(R.id.iv_clear_step1_phone_number);
        iv_clear_step2_auth_number = findViewById(R.id.iv_clear_step2_auth_number);
        progress = findViewById(R.id.progress);
        // The edit-number label is wrapped in HTML underline tags so it reads as a link.
        tv_edit_phone_number.setText(Html.fromHtml("<u>" + getString(R.string.s_signup_sms_edit) + "</u>"));
        setListener();
    }

    private void setListener() {
        rl_remind_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_check_phone_number_popup.setVisibility(View.GONE);
            }
        });

        rl_remind_popup_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming the popup sends the SMS. The popup stays visible until setStep2 or an
                // error response hides it.
                sendSMS();
            }
        });

        // The step-1 next button only validates the number and shows the confirm popup; sending
        // waits for the popup's OK.
        rl_step1_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideSoftKeyboard(AuthSMSActivity.this);
                checkPhoneNumber();
            }
        });

        // Returns to step 1 so the number can be edited. It resets the displayed seconds to 300,
        // and setStep1 cancels the running timer.
        tv_edit_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useReauthCheck = true;
                mSmsCount = 300;
                setStep1();
            }
        });

        iv_clear_step1_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input_phone_number.setText("");
            }
        });

        iv_clear_step2_auth_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input_auth_number.setText("");
            }
        });

        // Phone field watcher: text containing a space, or empty text, disables the bottom button
        // in gray and hides the clear icon. Any other non-empty text enables the button in brown.
        et_input_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(" ")) {
                    tv_bottom_btn.setEnabled(false);
                    tv_bottom_btn.setClickable(false);
                    iv_clear_step1_phone_number.setVisibility(View.GONE);
                    tv_bottom_btn.setBackgroundColor(getResources().getColor(R.color.c_d8d8d8));
                } else {
                    if (charSequence.toString().length() != 0) {
                        iv_clear_step1_phone_number.setVisibility(View.VISIBLE);
                        tv_bottom_btn.setEnabled(true);
                        tv_bottom_btn.setClickable(true);
                        tv_bottom_btn.setBackgroundColor(getResources().getColor(R.color.c_5e5050));
                    } else {
                        tv_bottom_btn.setEnabled(false);
                        tv_bottom_btn.setClickable(false);
                        iv_clear_step1_phone_number.setVisibility(View.GONE);
                        tv_bottom_btn.setBackgroundColor(getResources().getColor(R.color.c_d8d8d8));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Auth-code field watcher: it only recolors the bottom button and toggles the clear icon.
        // Enabling the button for the code is left to the watcher that setStep2 attaches.
        et_input_auth_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() != 0) {
                    iv_clear_step2_auth_number.setVisibility(View.VISIBLE);
                    tv_bottom_btn.setBackgroundColor(getResources().getColor(R.color.c_5e5050));
                } else {
                    iv_clear_step2_auth_number.setVisibility(View.GONE);
                    tv_bottom_btn.setBackgroundColor(getResources().getColor(R.color.c_d8d8d8));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tv_auth_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthSMSActivity.this, DalriTixCommonWebviewActivity.class);
                // Opens the auth guide page in the app's common web view activity, passed through
                // the "url" extra.
                intent.putExtra("url", "https://help.example/auth-guide");
                startActivity(intent);
            }
        });
    }

    private void checkPhoneNumber() {
        String number = et_input_phone_number.getText().toString().trim();
        // Validity is decided by the Utils length check on the trimmed text. On failure only a
        // snackbar appears and the popup stays hidden.
        if (!Utils.isTaiwanValidCellPhoneNumberCheckByLength(number)) {
            Snackbar.make(rl_auth_step_1, getString(R.string.s_signup_sms_toast_number), Snackbar.LENGTH_SHORT).show();
        } else {
            Utils.hideSoftKeyboard(this);
            // The popup shows the number with a "+886 " prefix and keeps its leading zeros, for
            // example "0912" becomes "+886 0912", unlike the digits that sendSMS submits.
            String phoneNumber = "+886 " + number;
            String message;

            // Shop mode and the other modes use different format strings, and each receives the
            // prefixed number as its argument.
            if (mIsShopAct) {
                message = String.format(getString(R.string.s_auth_sms_remind_check_shop), phoneNumber);
            } else {
                message = String.format(getString(R.string.s_signup_sms_popup_send_title), phoneNumber);
            }

            tv_remind_phone_number.setText(message);
            rl_check_phone_number_popup.setVisibility(View.VISIBLE);
        }
    }

    private void sendSMS() {
        // Debug builds prefix "82" and other builds "886". The prefix is joined to the number with
        // no separator.
        String countryCode = AndroidUtils.isDebug() ? "82" : "886";
        // Leading zeros of the local number are dropped after the country code
        JsonObjectRequest jsonObjectRequest = RestClient.sendSMS(countryCode + this.et_input_phone_number.getText().toString().replaceFirst("^0+(?!$)", ""), "NexmoVerifyText", new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                // The progress bar is hidden on every response before any branching.
                progress.setVisibility(View.GONE);
                try {
                    if (response != null) {
                        if (!response.isNull("result")) {
                            boolean result = response.getBoolean("result");
                            // Success requires result true and a requestId key. If that key is
                            // absent, JSONObject.getString throws and the catch shows the network
                            // snackbar.
                            if (result && response.getString("requestId") != null) {
                                mRequestCode = response.getString("requestId");
                                Toast.makeText(AuthSMSActivity.this, DalriTixApp.string(R.string.s_signup_sms_toast_send), Toast.LENGTH_SHORT).show();
                                // setStep2 also hides the confirm popup and starts a new
                                // countdown.
                                setStep2();
                            } else {
                                Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                            }
                        } else if (!response.isNull("error")) {
                            // Any error object hides the confirm popup before the code is
                            // examined.
                            rl_check_phone_number_popup.setVisibility(View.GONE);
                            JSONObject error = response.getJSONObject("error");
                            int errorNum = error.getInt("code");
                            error.optString("type");
                            // Codes 324 and 326 each open a dismiss-only dialog with its own
                            // message, 325 shows the not-expired snackbar, and 323 or any other
                            // code shows the generic network snackbar.
                            if (errorNum == 324) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AuthSMSActivity.this);
                                builder.setMessage(getString(R.string.s_signup_sms_popup_error_title));
                                builder.setPositiveButton(getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            } else if (errorNum == 323) {
                                Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                            } else if (errorNum == 325) {
                                Snackbar.make(rl_auth_step_1, getString(R.string.s_signup_sms_not_expired_auth_code), Snackbar.LENGTH_SHORT).show();
                            } else if (errorNum == 326) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AuthSMSActivity.this);
                                builder.setMessage(getString(R.string.s_signup_sms_popup_again_title));
                                builder.setPositiveButton(getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            } else {
                                Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            // A response with neither result nor error is treated as a network
                            // failure, as is a null response.
                            Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the typed code and the stored request id, together with the app token, through the
     * Retrofit AuthAPI and shows the progress bar until a callback runs. Only a successful HTTP
     * response with no error and a true result moves on to setStep3.
     */
    private void checkAuthNumber(String codeNumber, final String requestId) {
        Utils.hideSoftKeyboard(this);
        progress.setVisibility(View.VISIBLE);
        AuthAPI service = API.getRetrofit().create(AuthAPI.class);
        service.putTaiwanAuthCodeAPI(DalriTixApp.token, codeNumber, requestId).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                progress.setVisibility(View.GONE);
                // Order of checks: HTTP success, then the absence of an error body, then the
                // boolean result. A false result asks the user to check the code.
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().isResult()) {
                            Snackbar.make(rl_auth_step_1, getString(R.string.s_shopping_sms_popup_ok), Snackbar.LENGTH_SHORT).show();
                            setStep3();
                        } else {
                            Snackbar.make(rl_auth_step_1, R.string.s_signup_sms_check_auth_code, Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        String errorCode = response.body().getError().getCode();
                        if (TextUtils.isEmpty(errorCode))
                            Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                        else {
                            // Error code "100" asks for a correct code, while an empty or any
                            // other code shows the generic network message.
                            if (errorCode.equals("100")) {
                                Snackbar.make(rl_auth_step_1, R.string.s_signup_sms_input_correct_auth_code, Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable throwable) {
                // On transport failure the progress bar is hidden and the user can retry with the
                // same code and request id.
                progress.setVisibility(View.GONE);
                Snackbar.make(rl_auth_step_1, getString(R.string.s_common_error_network), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows step 1 and keeps the field contents. The timer is cancelled and nulled so that no
     * ticks keep updating the hidden step-2 label, and the next successful send starts a new one.
     */
    private void setStep1() {
        rl_auth_step_1.setVisibility(View.VISIBLE);
        rl_auth_step_2.setVisibility(View.GONE);
        tv_bottom_btn.setVisibility(View.VISIBLE);

        if (mCountDownTimer != null) {
            try {
                mCountDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCountDownTimer = null;
        }
    }

    private void setStep2() {
        // Step 2 starts with the bottom button unclickable and gray until the code watcher sees
        // text. Its label changes to the confirm string.
        tv_bottom_btn.setClickable(false);
        tv_bottom_btn.setBackgroundColor(disableGray);
        tv_bottom_btn.setText(s_confirm);
        tv_bottom_btn.setVisibility(View.VISIBLE);

        rl_check_phone_number_popup.setVisibility(View.GONE);
        rl_auth_step_1.setVisibility(View.GONE);
        rl_auth_step_2.setVisibility(View.VISIBLE);
        tv_auth_number_count.setVisibility(View.VISIBLE);

        // Any earlier timer is cancelled first so that only one countdown writes to the label.
        if (mCountDownTimer != null) {
            try {
                mCountDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCountDownTimer = null;
        }

        mSmsCount = 300;
        // Makes the bottom button clickable only for non-empty code text without spaces.
        et_input_auth_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    tv_bottom_btn.setEnabled(false);
                    tv_bottom_btn.setClickable(false);
                    return;
                }

                if (s.length() > 0) {
                    tv_bottom_btn.setClickable(true);
                    tv_bottom_btn.setEnabled(true);
                } else {
                    tv_bottom_btn.setEnabled(false);
                    tv_bottom_btn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 300 ticks of 1000 ms each. The label shows mSmsCount rather than millisUntilFinished, so
        // both must start at matching values.
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                String count = String.valueOf(mSmsCount);
                String text = String.format(getResources().getString(R.string.s_signup_sms_notice_auth_code), count);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // Bold and color cover the range from index 5 to 5 plus the digit count plus 1.
                // For "300" that is indices 5 to 9, and for "9" it is 5 to 7.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + count.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF007AFF), 5, 5 + count.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_auth_number_count.setText(spannableStringBuilder);
                // Decremented after display, so the first tick shows 300.
                mSmsCount--;
            }

            @Override
            public void onFinish() {
                tv_auth_number_count.setText(getResources().getString(R.string.s_signup_sms_notice_auth_try_again));
                if (mCountDownTimer != null) {
                    try {
                        mCountDownTimer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCountDownTimer = null;
                }
                mSmsCount = 300;
            }
        };
        mCountDownTimer.start();
    }

    private void setStep3() {
        // The flag is stored as true immediately. The user reload below then overwrites it with
        // the server's smsAuth value.
        mPref.edit().putBoolean("GUEST_AUTH_SMS", true).apply();

        // Shop mode finishes at once with no result Intent. Other modes reload the user first.
        if (!mIsShopAct) {
            progress.setVisibility(View.VISIBLE);
            JsonObjectRequest jsonObjectRequest = RestClient.getUser(new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject response) {
                    progress.setVisibility(View.GONE);
                    try {
                        // A response containing an "error" key only shows a toast, and the
                        // activity stays open on step 2.
                        if (!response.has("error")) {
                            JSONObject result = response.getJSONObject("result");
                            final User user = ResponseParser.parseUser(result);
                            mUser = user;
                            if (user.smsAuth) {
                                mPref.edit().putBoolean("GUEST_AUTH_SMS", true).apply();
                            } else {
                                mPref.edit().putBoolean("GUEST_AUTH_SMS", false).apply();
                            }
                            Snackbar.make(rl_auth_step_1, DalriTixApp.string(R.string.s_signup_sms_toast_complete), Snackbar.LENGTH_SHORT).show();
                            // The 2000 ms delay lets the completion snackbar show before the
                            // activity closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // In recommend mode a verified user also gets
                                    // SubmitRecommenderActivity started. Execution then continues
                                    // to finishWithResult, because mIsShopAct is always false
                                    // inside this branch.
                                    if (mIsRecommend) {
                                        if (user.smsAuth) {
                                            Intent recommendIntent = new Intent(AuthSMSActivity.this, SubmitRecommenderActivity.class);
                                            startActivity(recommendIntent);
                                            finish();
                                        }
                                    }
                                    if (!mIsShopAct) {
                                        finishWithResult(false);
                                    }
                                    finish();
                                }
                            }, 2000);
                        } else {

                            Toast.makeText(AuthSMSActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AuthSMSActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);

        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_bottom_btn)
    public void onClickBottomBtn() {
        checkAuthNumber(et_input_auth_number.getText().toString().trim(), mRequestCode);
    }

    /**
     * Returns result code 1000 carrying IS_AUTHORIZED, read through SSP, IS_BACKPRESSED and the
     * current mUser, then finishes.
     */
    private void finishWithResult(boolean isBackPressed) {
        Intent intent = new Intent();
        intent.putExtra("IS_AUTHORIZED", SSP.getBoolean("GUEST_AUTH_SMS", false));
        intent.putExtra("IS_BACKPRESSED", isBackPressed);
        intent.putExtra("USER_INFO", mUser);
        setResult(1000, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app-bar home item opens LoginActivity when "root" is "login" and finishes otherwise.
        // It is always consumed, even when there is no Intent.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (null != getIntent()) {
                    if (null != getIntent().getStringExtra("root")) {
                        if (INTENT_ROOT.equals(getIntent().getStringExtra("root"))) {
                            Intent anIntent = new Intent(this, LoginActivity.class);
                            startActivity(anIntent);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }

                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the confirm popup if it is showing, and only otherwise falls through
        // to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_check_phone_number_popup.getVisibility() == View.VISIBLE) {
                rl_check_phone_number_popup.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    /**
     * Skip menu for signup mode: confirming returns a result with IS_BACKPRESSED false, and
     * cancelling only closes the dialog.
     */
    @Override
    public void onClickAppBarMenuBtn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.s_signup_sms_popup_pass_info));
        builder.setMessage(getString(R.string.s_signup_popup_title));
        builder.setPositiveButton(getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finishWithResult(false);
            }
        });
        builder.setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled here so that no ticks or finish callback touch views after the
        // activity is gone.
        super.onDestroy();
        try {
            if (mCountDownTimer != null) mCountDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCountDownTimer = null;
    }

    /**
     * Without a "type" extra only the default back behaviour runs. Signup mode first returns a
     * result flagged as back-pressed, then the "root" extra chooses between opening LoginActivity
     * and finishing, and the default back handling runs last.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("type") == null) {
                super.onBackPressed();
                return;
            }
            if (getIntent().getStringExtra("type").equals("signup")) {
                finishWithResult(true);
            }
            if (getIntent().getStringExtra("root") != null) {
                if (INTENT_ROOT.equals(getIntent().getStringExtra("root"))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        super.onBackPressed();
    }
}
