/*
 * Asks for the start-up permission set when the confirm button is tapped, then asks once for
 * location before opening SplashActivity. DalriTixPermissionHelper makes the requests and reports
 * outcomes through the callback methods here, and this activity forwards the system's results to
 * it. isSinglePermission marks the location round, and isLocationPermission makes each location
 * outcome record the lock-screen weather setting and continue. The "is_location_permission"
 * preference is set to 1 before the location request, so the next startApp opens the splash
 * screen.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.OnSingleClickListener;
import com.veltelix.jinbu.util.permission.DalriTixPermissionHelper;
import com.veltelix.jinbu.util.permission.PermissionAlertDialog;
import com.veltelix.jinbu.util.permission.callback.OnPermissionCallback;

import java.util.Arrays;

import kr.co.diordna.simplesharedpreferences.SSP;

public class DalriTixPermissionCheckActivity extends BaseActivity implements OnPermissionCallback{

    /**
     * The default preferences hold the location-asked flag and the lock-screen weather setting.
     */
    private       SharedPreferences       pref;

    private final String                  TAG         = getClass().getSimpleName();
    /**
     * True during the location round. A tap on confirm resets it to false for the start-up set.
     */
    private boolean                       isSinglePermission = false;
    /**
     * Makes the dialog from onPermissionReallyDeclined appear at most once per activity instance.
     */
    private boolean isSettingCallbackCheck = false;
    private boolean isLocationPermission = false;
    private PermissionAlertDialog         mPermissionAlertDialog;
    private String[]                      neededPermission;
    private DalriTixPermissionHelper mDalriTixPermissionHelper;

    private FrameLayout fl_confirm_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dalritix_permission);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        if(getSupportActionBar() != null) { getSupportActionBar().hide(); }

        initView();
    }

    private void initView() {
        fl_confirm_btn = findViewById(R.id.fl_confirm_btn);
        fl_confirm_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap restarts with the full start-up set, so outcomes are handled as the
                // multi-permission round.
                isSinglePermission = false;
                checkPermission();
            }
        });
    }

    private void startApp() {
        // The location permission is requested once before the app starts.
        if(pref.getInt("is_location_permission", 0) == 0) {
            // With a null helper, startApp neither requests location nor opens the splash screen.
            if(mDalriTixPermissionHelper != null) {
                isSinglePermission = true;
                isLocationPermission = true;
                // The flag is written before the request, so the startApp that the location
                // outcome triggers takes the else branch.
                pref.edit().putInt("is_location_permission", 1).apply();
                // Outcomes return through the same callbacks with isLocationPermission true. Each
                // of them calls startApp again.
                mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.LOCATION_PERMISSION);
            }
        } else{
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    private void checkPermission() {
        mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
        mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.APP_START_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the settings screen go to the helper by request code, without calling
        // super.
        if(mDalriTixPermissionHelper != null) {
            mDalriTixPermissionHelper.onActivityForResult(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(mDalriTixPermissionHelper != null) {
            mDalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissions) {
        // A location grant switches the lock-screen weather setting on. A start-up grant just
        // continues.
        if (isLocationPermission) {
            pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", true).apply();
        }
        startApp();
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissions) {
        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
        // In the start-up round, a dialog lists the declined permissions with explanatory text. In
        // the location round, weather is turned off and the app continues. Any other single
        // request shows the permissions joined as "[a, b]".
        if (!isSinglePermission) {
            mPermissionAlertDialog.show(null, getString(R.string.s_dalritix_permission_info), permissions);
        } else if (isLocationPermission) {
            // This path writes through SSP rather than pref like the other location branches.
            SSP.openEdit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
            startApp();
        } else {
            mPermissionAlertDialog.show(null, null, Arrays.toString(permissions));
        }
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {
        if (isLocationPermission) {
            pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", true).apply();
        }
        startApp();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        if (!isSinglePermission) {
            // Recomputes every still-declined start-up permission instead of using the one passed
            // in, and lists one per line. For example, two permissions give "A\nB\n".
            neededPermission = DalriTixPermissionHelper.declinedPermissions(this, DalriTixApp.APP_START_PERMISSIONS);
            StringBuilder builder = new StringBuilder(neededPermission.length);
            if(neededPermission.length > 0) {
                for (String curPermission : neededPermission) {
                    builder.append(curPermission);
                    builder.append("\n");
                }
            }
            mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
            mPermissionAlertDialog.show(null, null, neededPermission, builder.toString());
        } else {
            if (isLocationPermission) {
                pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
                startApp();
            } else {
                mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
                mPermissionAlertDialog.show(null, null, permission);
            }
        }
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permission) {
        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
        if (!isSinglePermission) {
            // The dialog shows only for the first really-declined report. Later reports in this
            // instance are ignored.
            if (!isSettingCallbackCheck) {
                isSettingCallbackCheck = true;
                mPermissionAlertDialog.show(null, null);
            }
        } else {
            if (isLocationPermission) {
                pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
                startApp();
            } else if (!isSettingCallbackCheck) {
                isSettingCallbackCheck = true;
                mPermissionAlertDialog.show(null, null);
            }
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        // When the helper finds nothing to request, the flow continues as if everything was
        // granted.
        startApp();
    }
}
