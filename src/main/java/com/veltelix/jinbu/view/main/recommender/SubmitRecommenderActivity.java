/*
 * Screen for entering a recommender invite code. onCreate binds views, creates
 * SubmitRecommenderPresenter, and closes the screen unless the GUEST_AUTH_SMS preference is true.
 * A text watcher enables the confirm button once the code reaches 7 characters. Confirming passes
 * the code to the presenter, which builds a Volley request and hands it back through
 * requestFriendInviteCode to the app-wide request queue. The presenter's response handling then
 * calls one of the dialog or toast methods here. On success the screen stores
 * FRIEND_RECOMMEND_CODE, refreshes user info, returns result code 1200 and finishes.
 */
package com.veltelix.jinbu.view.main.recommender;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.view.ClearEditText;

import kr.co.diordna.simplesharedpreferences.SSP;

public class SubmitRecommenderActivity extends BaseActivity implements SubmitRecommenderContract.View {

    private SubmitRecommenderContract.Presenter mPresenter;

    @BindView(R.id.toolbar_back_btn)
    ImageView toolbar_back_btn;

    @BindView(R.id.et_invite_code)
    ClearEditText et_invite_code;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * A format string; initLayout fills it with the stored nickname.
     */
    @BindString(R.string.s_signup_recommend_desc)
    String signup_invite_desc;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindString(R.string.s_setting_input_reference_code)
    String s_setting_submit_recommender_code;

    @BindView(R.id.tv_next_btn)
    TextView tv_next_btn;

    @BindView(R.id.tv_notice_recommend)
    TextView tv_notice_recommend;

    @BindView(R.id.tv_notice_recommend_cash)
    TextView tv_notice_recommend_cash;

    @BindString(R.string.s_common_confirm)
    String confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_signup_invite);
        // Binding must come before initLayout, because the view and string fields are null until
        // it runs.
        ButterKnife.bind(this);
        initPresenter();
        initLayout();
        // 추천인 아닌 제출이 우회로 들어올 시
        if(!SSP.getBoolean("GUEST_AUTH_SMS", false)) {
            // finish() does not return from onCreate, so the text watcher below is still attached
            // before the activity closes.
            Toast.makeText(this, getString(R.string.s_setting_not_authorized_recommend), Toast.LENGTH_LONG).show();
            finish();
        }

        setEditTextWatcher();
    }

    private void initPresenter() {
        mPresenter = new SubmitRecommenderPresenter();
        mPresenter.attachView(this);
    }

    private void initLayout() {
        toolbar_title.setText(s_setting_submit_recommender_code);
        tv_nickname.setText(String.format(signup_invite_desc, SSP.getString("NICKNAME", "")));
        tv_next_btn.setText(confirm);

        // Both notice texts in this layout are hidden on this screen.
        tv_notice_recommend.setVisibility(View.GONE);
        tv_notice_recommend_cash.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_next_btn})
    public void onViewClicked() {
        // Only blocks an empty field. The 7-character minimum is enforced solely through the
        // watcher disabling the button.
        if (et_invite_code.getText().length() > 0) {
            mPresenter.submitRecommenderCode(et_invite_code.getText().toString());
        }
    }


    @OnClick({R.id.toolbar_back_btn})
    public void onBackBtnClicked() {
        onBackPressed();
    }

    @Override
    public void onInvalidCode() {
        // Shown for server error code 210, with a single confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmitRecommenderActivity.this);
        builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_error_title));
        builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onSuccessSubmit() {
        Toast.makeText(SubmitRecommenderActivity.this, getString(R.string.s_recommender_submit_complete), Toast.LENGTH_LONG).show();
        // The flag is set to true right away. The later user refresh only ever writes true, so it
        // never clears this flag.
        SSP.openEdit().putBoolean("FRIEND_RECOMMEND_CODE", true).apply();
        mPresenter.getUserInfo();
        // Result code 1200 tells the calling activity that a code was accepted.
        setResult(1200);
        // Finishing right after getUserInfo is fine, because that callback only writes preferences
        // and never touches this activity.
        finish();
    }

    @Override
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmitRecommenderActivity.this);
        builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_again_title));
        builder.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.s_try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The retry sends whatever the field holds now, which can differ from the first
                // attempt if the text was edited.
                mPresenter.submitRecommenderCode(et_invite_code.getText().toString());
            }
        });
        builder.show();
    }

    @Override
    public void showDuplicatedAttempt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmitRecommenderActivity.this);
        builder.setMessage(getResources().getString(R.string.s_signup_recommend_popup_limit_title));
        builder.setNegativeButton(getResources().getString(R.string.s_common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void requestFriendInviteCode(JsonObjectRequest jsonObjectRequest) {
        ((DalriTixApp) getApplication()).requestQueue().add(jsonObjectRequest);
    }

    @Override
    public void showExpiredRecommendAvailable() {
        // For error code 323; only a toast is shown and the screen stays open.
        Toast.makeText(SubmitRecommenderActivity.this, getString(R.string.s_recommender_not_avaliable), Toast.LENGTH_LONG).show();
    }

    public void setEditTextWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including clears. A 7-character code such as "abc1234"
                // enables the button, and 6 characters disables it.
                if (s.toString().length() >= 7) {
                    setConfirmButtonEnabled(true);
                } else {
                    setConfirmButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_invite_code.addTextChangedListener(textWatcher);
    }

    /**
     * The enabled state and background colour are changed together: the dark colour when enabled,
     * the light colour when disabled.
     */
    private void setConfirmButtonEnabled(boolean isEnabled) {
        tv_next_btn.setEnabled(isEnabled);
        if (isEnabled) {
            tv_next_btn.setBackgroundColor(getResources().getColor(R.color.c_5e5050));
        } else {
            tv_next_btn.setBackgroundColor(getResources().getColor(R.color.c_d8d8d8));
        }
    }
}
