/*
 * Contract for forwarding an Activity's permission-request results and activity result codes to a
 * listener.
 */
package com.veltelix.jinbu.util.permission.callback;

import android.support.annotation.NonNull;

public interface OnActivityPermissionCallback {
    void onRequestPermissionsResult(int requestCode,@NonNull String[] permission,@NonNull int[] grantResults);
    void onActivityForResult(int resultCode);
}
