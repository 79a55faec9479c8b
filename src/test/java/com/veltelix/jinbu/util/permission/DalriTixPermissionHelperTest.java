package com.veltelix.jinbu.util.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixPermissionCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start's permission screen as it drives the helper: a second tap within a second, and a decline for good. */
@RunWith(RobolectricTestRunner.class)
public class DalriTixPermissionHelperTest {

    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private static String[] lastRequest(Activity activity) {
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    /** Answers the last request the way the system does, through the activity's result dispatch. */
    private static void answer(Activity activity, int... results) {
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", lastRequest(activity))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    /** The screens started after the permission requests (the system's request screens left out). */
    private static List<String> started(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
            }
        }
        return started;
    }

    private static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void aSecondConfirmTapCountsOnlyAfterASecond() {
        DalriTixPermissionCheckActivity activity = Robolectric.buildActivity(DalriTixPermissionCheckActivity.class).setup().get();
        activity.findViewById(R.id.fl_confirm_btn).performClick();
        answer(activity, DENIED, DENIED);
        // Granted in the settings meanwhile: a tap that counts finds nothing to ask and goes on to
        // location.
        grant(DalriTixApp.APP_START_PERMISSIONS);
        activity.findViewById(R.id.fl_confirm_btn).performClick();
        assertArrayEquals(DalriTixApp.APP_START_PERMISSIONS, lastRequest(activity));

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.fl_confirm_btn).performClick();
        assertArrayEquals(new String[]{DalriTixApp.LOCATION_PERMISSION}, lastRequest(activity));
    }

    @Test
    public void reallyDeclinedStartPermissionsStopAtTheDialog() {
        DalriTixPermissionCheckActivity activity = Robolectric.buildActivity(DalriTixPermissionCheckActivity.class).setup().get();
        activity.findViewById(R.id.fl_confirm_btn).performClick();
        // No rationale after a decline: the user chose not to be asked again.
        answer(activity, DENIED, DENIED);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Collections.emptyList(), started(activity));
        // Its agree button leads to the app's page in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), started(activity));
    }
}
