package com.veltelix.jinbu.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.veltelix.jinbu.util.permission.callback.OnActivityPermissionCallback;
import com.veltelix.jinbu.util.permission.callback.OnPermissionCallback;

import java.util.ArrayList;

/**
 * Asks for runtime permissions on behalf of an activity that implements OnPermissionCallback, and
 * reports the outcome to it. The activity passes its onRequestPermissionsResult on to this helper.
 * A declined permission is "really declined" when the system will not ask again (no rationale is
 * to be shown), and "needs explanation" when it was declined before but may be asked again.
 */
public class DalriTixPermissionHelper implements OnActivityPermissionCallback {
    private static final int REQUEST_PERMISSIONS = 1;

    private final Activity mActivity;
    private final OnPermissionCallback mCallback;
    private boolean mForceAccepting;

    private DalriTixPermissionHelper(Activity activity) {
        mActivity = activity;
        mCallback = (OnPermissionCallback) activity;
    }

    public static DalriTixPermissionHelper getInstance(Activity activity) {
        return new DalriTixPermissionHelper(activity);
    }

    /**
     * With force accepting, permissions declined (but not really declined) are asked for again
     * instead of being reported through onPermissionDeclined.
     */
    public DalriTixPermissionHelper setForceAccepting(boolean forceAccepting) {
        mForceAccepting = forceAccepting;
        return this;
    }

    public DalriTixPermissionHelper request(@NonNull String permission) {
        if (!isDeclined(mActivity, permission)) {
            mCallback.onPermissionPreGranted(permission);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
            mCallback.onPermissionNeedExplanation(permission);
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_PERMISSIONS);
        }
        return this;
    }

    /**
     * Asks for those of the permissions not granted yet; with none left, onNoPermissionNeeded.
     */
    public DalriTixPermissionHelper request(@NonNull String[] permissions) {
        String[] declined = declinedPermissions(mActivity, permissions);
        if (declined.length == 0) {
            mCallback.onNoPermissionNeeded();
        } else {
            ActivityCompat.requestPermissions(mActivity, declined, REQUEST_PERMISSIONS);
        }
        return this;
    }

    public void requestAfterExplanation(@NonNull String permission) {
        if (isDeclined(mActivity, permission)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_PERMISSIONS);
        } else {
            mCallback.onPermissionPreGranted(permission);
        }
    }

    public void requestAfterExplanation(@NonNull String[] permissions) {
        ArrayList<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (isDeclined(mActivity, permission)) {
                toRequest.add(permission);
            } else {
                mCallback.onPermissionPreGranted(permission);
            }
        }
        if (!toRequest.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, toRequest.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An interrupted request comes back with no results and counts as declined.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mCallback.onPermissionGranted(permissions);
            return;
        }
        String[] declined = declinedPermissions(mActivity, permissions);
        boolean reallyDeclined = false;
        for (String permission : declined) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                reallyDeclined = true;
                mCallback.onPermissionReallyDeclined(permission);
            }
        }
        if (reallyDeclined) {
            return;
        }
        if (mForceAccepting) {
            requestAfterExplanation(declined);
        } else {
            mCallback.onPermissionDeclined(declined);
        }
    }

    /**
     * No request of this helper goes through an activity result, so there is nothing to report.
     */
    @Override
    public void onActivityForResult(int requestCode) {
    }

    public static void openSettingsScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * The permissions of the list that are not granted, in list order.
     */
    public static String[] declinedPermissions(Context context, String[] permissions) {
        ArrayList<String> declined = new ArrayList<>();
        for (String permission : permissions) {
            if (isDeclined(context, permission)) {
                declined.add(permission);
            }
        }
        return declined.toArray(new String[0]);
    }

    private static boolean isDeclined(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
