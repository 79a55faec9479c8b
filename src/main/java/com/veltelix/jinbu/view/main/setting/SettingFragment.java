/*
 * Drives the settings menu screen: it binds the menu rows and switches, fills the lock-screen,
 * sound and vibration switches from stored flags, shows the installed version with the result of a
 * version check, and shows a recommender-code row only within three days of the stored
 * CREATED_DATETIME value. Navigation clicks are handed to a SettingPresenter attached to this
 * fragment as its view, and the presenter reaches the move* methods and the version callbacks
 * through that view. Switch clicks are handled here and written straight back with SP.
 * onCreateView must bind the views before the init steps, and the presenter must exist before
 * initVersions or getVersion use it.
 */
package com.veltelix.jinbu.view.main.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.AuthSMSActivity;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.activity.MyCashHistoryActivity;
import com.veltelix.jinbu.activity.MyPageActivity;
import com.veltelix.jinbu.lockscreen.BackgroundSelectActivity;
import com.veltelix.jinbu.lockscreen.LockScreenCenterFragment;
import com.veltelix.jinbu.lockscreen.OffDialog;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.permission.DalriTixPermissionHelper;
import com.veltelix.jinbu.view.ReportDialogActivity;
import com.veltelix.jinbu.view.main.recommender.SubmitRecommenderActivity;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;

/**
 * 홈 메뉴 - 설정
 */
public class SettingFragment extends Fragment implements SettingContract.View {

    /*
     * Presenter
     */
    private SettingContract.Presenter   mPresenter;

    /*
     * Permission
     */
    private DalriTixPermissionHelper    mDalriTixPermissionHelper;

    /**
     * Each bound field is filled by ButterKnife.bind in onCreateView, so all of them are null
     * until that call has run.
     */
    @BindView(R.id.menu_profile_btn)
    View                                menu_profile_btn;

    @BindView(R.id.menu_cash_history_btn)
    View                                menu_cash_history_btn;

    @BindView(R.id.menu_change_background_btn)
    View                                menu_change_background_btn;

    @BindView(R.id.menu_reference_btn)
    View                                menu_reference_btn;

    @BindView(R.id.sw_use_lock_screen)
    SwitchCompat                        sw_use_lock_screen;

    @BindView(R.id.menu_use_lock_screen_btn)
    View                                menu_use_lock_screen_btn;

    @BindView(R.id.sw_use_sound)
    SwitchCompat                        sw_use_sound;

    @BindView(R.id.menu_use_sound_btn)
    View                                menu_use_sound_btn;

    @BindView(R.id.sw_use_vibrator)
    SwitchCompat                        sw_use_vibrator;

    @BindView(R.id.menu_use_vibrator_btn)
    View                                menu_use_vibrator_btn;

    @BindView(R.id.btn_update)
    Button                              btn_update;

    @BindView(R.id.tv_current_version_num)
    TextView                            tv_current_version_num;

    @BindView(R.id.tv_latest_version_num)
    TextView                            tv_latest_version_num;

    @BindView(R.id.tv_using_latest_version)
    TextView                            tv_using_latest_version;

    @BindView(R.id.menu_tos_btn)
    View                                menu_tos_btn;

    @BindView(R.id.menu_private_security_btn)
    View                                menu_private_security_btn;

    @BindView(R.id.menu_faq_btn)
    View                                menu_faq_btn;

    @BindView(R.id.menu_cs_btn)
    View                                menu_cs_btn;

    @BindView(R.id.pb_update)
    ProgressBar                         pb_update;

    /**
     * Installed versionName; it is also shown as the latest version when the status says the
     * server side has not caught up.
     */
    private String                      mCurrentVersion;

    /**
     * These mirror the stored flags and are the source for each toggle; the true defaults are
     * replaced in initSwitch, where weather defaults to false instead.
     */
    private boolean                     mSwitchLockScreen      = true;
    private boolean                     mSwitchNews            = true;
    private boolean                     mSwitchWeather         = true;
    private boolean                     mSwitchSound           = true;
    private boolean                     mSwitchVibrator        = true;

    private boolean                     mSwitchAllNotification = true;
    private boolean                     mSwitchGameNotification = true;

    /**
     * Stays empty until a successful version check stores the store link, so the update button
     * does nothing before then.
     */
    private String                      mStoreUrl              = "";

    /**
     * Counts delayed getVersion retries; once it reaches 2, later delayed attempts run nothing.
     */
    private int                         mRecallCount           = 0;

    public static SettingFragment getInstance() {
        final SettingFragment fragment = new SettingFragment();

        // The arguments bundle is set but left empty; nothing here reads it back.
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public SettingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_setting, container, false);

        // Binding must come first because every init step below writes to bound views.
        ButterKnife.bind(this, view);

        // The presenter is created before initVersions, which passes the current version to it.
        initPresenter();
        initSwitch();
        initVersions();
        initRecommenderRow();


        return view;
    }

    private void initRecommenderRow() {
        // The row depends on two stored values: the creation time and whether a recommender code
        // was already submitted.
        final DateTime created = new DateTime(SSP.getString("CREATED_DATETIME", null));
        boolean alreadySubmitted = false;
        alreadySubmitted = SSP.getBoolean("FRIEND_RECOMMEND_CODE", false);


        // Example: with a creation time T, the row is visible until T plus 72 hours, then hidden;
        // a stored FRIEND_RECOMMEND_CODE of true hides it at once.
        if (DateTime.now().isBefore(created.plusDays(3)) && !alreadySubmitted) {
            menu_reference_btn.setVisibility(View.VISIBLE);
        } else {
            menu_reference_btn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The check is on the result code, not the request code; when it equals 1200 the row
        // visibility is recomputed, so a submitted code can hide it.
        if (resultCode == 1200) initRecommenderRow();
    }

    private void goToSubmitRecommenderCodeActivity() {
        // Request code 1200 lets onActivityResult run after the submit screen closes.
        startActivityForResult(new Intent(getActivity(), SubmitRecommenderActivity.class), 1200);
    }

    private void initPresenter() {
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
    }

    private void initSwitch() {
        // Lock screen, news, sound and vibration default to on when unset; weather defaults to
        // off.
        mSwitchLockScreen = SP.getInstance().getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true);
        mSwitchNews = SP.getInstance().getBoolean("SETTINGS_LOCKSCREEN_NEWS", true);
        mSwitchWeather = SP.getInstance().getBoolean("SETTINGS_LOCKSCREEN_WEATHER", false);

        mSwitchSound = SP.getInstance().getBoolean("SETTINGS_LOCKSCREEN_SOUND", true);
        mSwitchVibrator = SP.getInstance().getBoolean("SETTINGS_LOCKSCREEN_VIBRATION", true);

        // These notification flags are read with SSP rather than SP, and no switch on this screen
        // shows them.
        mSwitchAllNotification = SSP.getBoolean("SETTINGS_ALL_NOTIFICATION", true);
        mSwitchGameNotification = SSP.getBoolean("SETTINGS_GAME_NOTIFICATION", true);


        // Only three switches are bound on this screen; the other flags are held in fields but not
        // displayed.
        sw_use_lock_screen.setChecked(mSwitchLockScreen);
        sw_use_sound.setChecked(mSwitchSound);
        sw_use_vibrator.setChecked(mSwitchVibrator);
    }

    private void initVersions() {
        try {
            // The version name comes from the package manager for this app's own package; flag 0
            // requests no extra package data.
            mCurrentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tv_current_version_num.setText(mCurrentVersion);
            mPresenter.setCurrentVersion(mCurrentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            // Without a version name there is nothing to compare, so both labels show placeholders
            // and the failure path runs in place of a check.
            tv_current_version_num.setText("...");
            tv_latest_version_num.setText("...");
            onFailedGetVersion();
        }
    }

    @Override
    public void onSuccessGetVersion(SettingPresenter.VersionStatus status, String latestVersion, String storeUrl) {
        // The link is stored before the status branch so the update button can open it whenever it
        // is visible.
        mStoreUrl = storeUrl;

        pb_update.setVisibility(View.GONE);

        // Old version: the latest number is shown with the update button, and the up-to-date label
        // is hidden.
        if (status == SettingPresenter.VersionStatus.USING_OLD_VERSION) {
            tv_latest_version_num.setText(latestVersion);
            btn_update.setVisibility(View.VISIBLE);
            tv_using_latest_version.setVisibility(View.GONE);
        } else if (status == SettingPresenter.VersionStatus.USING_LATEST_VERSION) {
            tv_latest_version_num.setText(latestVersion);
            tv_using_latest_version.setVisibility(View.VISIBLE);
            btn_update.setVisibility(View.GONE);
            tv_using_latest_version.setTextColor(DalriTixApp.color(R.color.c_007aff));
        } else if (status == SettingPresenter.VersionStatus.USING_LATEST_VERSION_SERVER_NOT_UPDATED) {
            tv_latest_version_num.setText(mCurrentVersion);
            tv_using_latest_version.setVisibility(View.VISIBLE);
            tv_using_latest_version.setTextColor(DalriTixApp.color(R.color.black));
            btn_update.setVisibility(View.GONE);
        } else {
            onFailedGetVersion();
        }

    }

    @Override
    public void onFailedGetVersion() {
        // Hides the spinner, clears the latest-version label and both outcome widgets, then shows
        // a short toast.
        pb_update.setVisibility(View.GONE);

        tv_latest_version_num.setText("...");

        tv_using_latest_version.setVisibility(View.GONE);
        btn_update.setVisibility(View.GONE);

        Toast.makeText(getActivity(), getString(R.string.s_setting_failed_check_latest_version), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The switch is refreshed from the value stored under SETTINGS_SHOW_ON_LOCKSCREEN, read
        // here with SSP; mSwitchLockScreen is left as it was, and the next toggle starts from that
        // field.
        if (sw_use_lock_screen != null) {
            sw_use_lock_screen.setChecked(SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true));
        }
    }

    @OnClick({
            R.id.menu_profile_btn,
            R.id.menu_cash_history_btn,
            R.id.menu_change_background_btn,
            R.id.menu_reference_btn,
            R.id.sw_use_lock_screen,
            R.id.sw_use_sound,
            R.id.sw_use_vibrator,
            R.id.menu_use_lock_screen_btn,
            R.id.menu_use_sound_btn,
            R.id.menu_use_vibrator_btn,
            R.id.menu_tos_btn,
            R.id.menu_private_security_btn,
            R.id.menu_faq_btn,
            R.id.menu_cs_btn
    })
    public void onClick(View view) {
        final int vId = view.getId();

        switch (vId) {
            case R.id.menu_profile_btn: {
                mPresenter.onClickProfile();
                break;
            }

            case R.id.menu_cash_history_btn: {
                mPresenter.onClickCashHistory();
                break;
            }

            case R.id.menu_change_background_btn: {
                mPresenter.onClickChangeBackground();
                break;
            }

            // Tapping the row or the switch itself both toggle the same flag; setChecked then
            // forces the widget to match the field, whichever of the two was tapped.
            case R.id.menu_use_lock_screen_btn:
            case R.id.sw_use_lock_screen: {
                mSwitchLockScreen = !mSwitchLockScreen;

                sw_use_lock_screen.setChecked(mSwitchLockScreen);

                // The off state is stored before the dialog opens; only the dialog's -1 reply
                // turns it back on.
                SP.getInstance().put("SETTINGS_SHOW_ON_LOCKSCREEN", mSwitchLockScreen, false);

                if (!mSwitchLockScreen) {
                    // The dialog reports the chosen off period (or cancel) through msg.what
                    OffDialog dialog = new OffDialog(getActivity(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The dialog's reply sets the end of the off period as epoch
                            // milliseconds under LOCKSCREEN_OFF_DATETIME.
                            switch (msg.what) {
                                case 0:
                                    // Example: a reply at 14:30 stores 15:30 for 0, 18:30 for 1
                                    // and 22:30 for 2.
                                    SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", new DateTime().plusHours(1).getMillis(), false);
                                    break;
                                case 1:
                                    SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", new DateTime().plusHours(4).getMillis(), false);
                                    break;
                                case 2:
                                    SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", new DateTime().plusHours(8).getMillis(), false);
                                    break;
                                case 3:
                                    // Reply 3 stores 23:59:59 of the current day, so at 14:30 the
                                    // period runs about nine and a half hours.
                                    SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", new DateTime().withTime(23, 59, 59, 0).getMillis(), false);
                                    break;
                                case 4:
                                    // Reply 4 stores -1 instead of a time.
                                    SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", -1L, false);
                                    break;
                                // Reply -1 undoes the toggle: the field, the switch and the stored
                                // flag all go back to on, and no off time is written.
                                case -1:
                                    mSwitchLockScreen = true;
                                    sw_use_lock_screen.setChecked(mSwitchLockScreen);
                                    SP.getInstance().put("SETTINGS_SHOW_ON_LOCKSCREEN", mSwitchLockScreen, false);
                                    break;
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Turning the lock screen back on resets the stored off time to 0.
                    SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", 0L, false);
                }
                break;
            }

            case R.id.menu_use_sound_btn:
            case R.id.sw_use_sound: {
                mSwitchSound = !mSwitchSound;

                sw_use_sound.setChecked(mSwitchSound);

                SP.getInstance().put("SETTINGS_LOCKSCREEN_SOUND", mSwitchSound, false);

                break;
            }

            case R.id.menu_use_vibrator_btn:
            case R.id.sw_use_vibrator: {
                mSwitchVibrator = !mSwitchVibrator;

                sw_use_vibrator.setChecked(mSwitchVibrator);

                SP.getInstance().put("SETTINGS_LOCKSCREEN_VIBRATION", mSwitchVibrator, false);

                // The static field on the lock-screen fragment is updated as well, so it sees the
                // new vibration setting at once.
                LockScreenCenterFragment.bVibration = mSwitchVibrator;

                break;
            }

            case R.id.menu_reference_btn: {
                // A missing GUEST_AUTH_SMS value counts as authorized, so only a stored false
                // blocks the recommender screen.
                final boolean authed = SSP.getBoolean("GUEST_AUTH_SMS", true);
                if (!authed) {
                    Toast.makeText(getActivity(), getString(R.string.s_setting_not_authorized_recommend), Toast.LENGTH_LONG).show();
                    // Unauthorized users get a toast and the SMS auth screen with type
                    // "recommend"; returning skips the recommender screen.
                    getActivity().startActivity(new Intent(getActivity(), AuthSMSActivity.class).putExtra("type", "recommend"));
                    return;
                }

                goToSubmitRecommenderCodeActivity();
                break;
            }
            case R.id.menu_tos_btn: {
                mPresenter.onClickTOS();
                break;
            }

            case R.id.menu_private_security_btn: {
                mPresenter.onClickPrivateSecurity();
                break;
            }

            case R.id.menu_faq_btn: {
                mPresenter.onClickFAQ();
                break;
            }

            case R.id.menu_cs_btn: {
                mPresenter.onClickCS();
                break;
            }
        }
    }

    /*
     * Presenter
     */
    @Override
    public void moveProfileActivity() {
        startActivity(new Intent(getActivity(), MyPageActivity.class));
    }

    @Override
    public void moveCashHistoryActivity() {
        startActivity(new Intent(getActivity(), MyCashHistoryActivity.class));
    }

    @Override
    public void moveSelectBackgroundImage() {
        startActivity(new Intent(getActivity(), BackgroundSelectActivity.class));
    }

    @Override
    public void moveFQA() {
        final Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        // The web-view screens are started with FLAG_ACTIVITY_NEW_TASK, and the page address and
        // title are passed as the "url" and "title" extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_FAQ_URL);
        intent.putExtra("title", getString(R.string.s_setting_faq));

        startActivity(intent);
    }

    @Override
    public void moveCS() {
        // Returns without starting anything when the fragment has no activity.
        if (getActivity() == null) return;

        startActivity(new Intent(getActivity(), ReportDialogActivity.class));
    }

    @Override
    public void moveTOS() {
        // Opens the terms page in the common web-view screen under the access-terms title.
        final Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://docs.google.com/document/d/e/2PACX-1vQfEMnxBgVa6d0Bpg2PypLuqDeyBDoBtLLbXOY7ic-FAWt8MQvnDBvcmOrXF9klCXWz4T6jFlsVlaCE/pub");
        intent.putExtra("title", getString(R.string.s_setting_access_terms));

        startActivity(intent);
    }

    @Override
    public void movePrivateSecurity() {
        // Opens the personal-information page in the common web-view screen under the personal
        // title.
        final Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://docs.google.com/document/d/e/2PACX-1vTs3_HwpgrNQNwRwZMeXr9LsLkuCS7DAFf-O2aEBNJIUQ5XoCAlWT6OVk1IuFRUIhdvMJr3CLt604Ij/pub");
        intent.putExtra("title", getString(R.string.s_setting_personal));

        startActivity(intent);
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked() {
        // The store link is opened only after a version check has stored a non-empty one.
        if (!ObjectUtils.isEmpty(mStoreUrl)) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mStoreUrl)));
        }
    }

    public void getVersion() {
        // When resumed, the presenter is asked at once; otherwise one attempt is scheduled 2000 ms
        // later.
        if (isResumed()) {
            mPresenter.getVersion();
        } else {
            // The delayed task does not check isResumed again; it only needs a presenter and the
            // retry count.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: the first two calls made while not resumed each fetch after two
                    // seconds, and a third one does nothing because the count is then 2.
                    if (mPresenter != null && mRecallCount < 2) {
                        mPresenter.getVersion();
                        mRecallCount++;
                    }
                }
            }, 2000);
        }
    }
}
