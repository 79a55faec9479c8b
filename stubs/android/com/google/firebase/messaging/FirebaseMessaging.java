// Stand-in for Firebase Messaging's FirebaseMessaging (not served here; push is a service that is not
// rebuilt): a plain stand-in; topic subscriptions complete at once and are only logged.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public Task<Void> subscribeToTopic(String topic) {
		Log.d("FirebaseMessaging", "subscribed to " + topic);
		return Tasks.forResult(null);
	}
}
