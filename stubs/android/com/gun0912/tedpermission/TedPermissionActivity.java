// Stand-in for TedPermission's request screen (library not served here): a window-less Activity that asks
// for the given permissions through the Android permission API and reports the answer to the listener.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {

	static final String EXTRA_PERMISSIONS = "permissions";
	private static final int REQUEST_CODE = 10;

	/** The listener of the request in progress. */
	static PermissionListener sListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ArrayList<String> denied = new ArrayList<>();
		// Read back from the system rather than the arrays, which are empty when the request was interrupted.
		for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
		}
		PermissionListener listener = sListener;
		sListener = null;
		finish();
		if (listener == null) return;
		if (denied.isEmpty()) listener.onPermissionGranted();
		else listener.onPermissionDenied(denied);
	}
}
