// Stand-in for Firebase Instance ID (not served here; push is a service that is not rebuilt): a plain
// stand-in whose token is a random id made once per installation and kept in its own preferences file.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/** The token, or null while FirebaseApp has no context yet (as before registration). */
	public String getToken() {
		Context context = FirebaseApp.getApplicationContext();
		if (context == null) return null;
		SharedPreferences store = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
		String token = store.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			store.edit().putString("token", token).apply();
		}
		return token;
	}
}
