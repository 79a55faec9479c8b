// Stand-in for TedPermission (library not served here): check() reports a grant at once when every
// permission is held, else asks for the missing ones through the Android permission API in
// TedPermissionActivity, which reports the grant or the denied list.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

	public static Builder with(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context mContext;
		private PermissionListener mListener;
		private String[] mPermissions = new String[0];

		Builder(Context context) {
			mContext = context;
		}

		public Builder setPermissionListener(PermissionListener listener) {
			mListener = listener;
			return this;
		}

		public Builder setPermissions(String... permissions) {
			mPermissions = permissions;
			return this;
		}

		public void check() {
			ArrayList<String> missing = new ArrayList<>();
			for (String permission : mPermissions) {
				if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
			}
			if (missing.isEmpty()) {
				mListener.onPermissionGranted();
				return;
			}
			TedPermissionActivity.sListener = mListener;
			Intent intent = new Intent(mContext, TedPermissionActivity.class)
					.putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
			if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
}
