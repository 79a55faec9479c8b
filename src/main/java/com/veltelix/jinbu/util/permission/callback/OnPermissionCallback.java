/*
 * Listener methods a permission flow calls to report each outcome, some taking a single permission
 * name, some an array of names, plus one no-argument case.
 */
package com.veltelix.jinbu.util.permission.callback;

import android.support.annotation.NonNull;

public interface OnPermissionCallback {
    void onPermissionGranted(@NonNull String[] permissionName);
    void onPermissionPreGranted(@NonNull String permissionsName);
    void onPermissionNeedExplanation(@NonNull String permissionName);
    void onPermissionReallyDeclined(@NonNull String permissionName);
    void onNoPermissionNeeded();
    void onPermissionDeclined(@NonNull String[] permissionName);
}
