// Stand-in for Firebase Messaging's FirebaseMessagingService (not served here; push is a service that is
// not rebuilt): a plain Service. A push is delivered by starting the app's subclass with the message data
// as string extras, or by calling onMessageReceived(new RemoteMessage(data)) on it directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null) {
			Map<String, String> data = new HashMap<>();
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value != null) data.put(key, value.toString());
			}
			onMessageReceived(new RemoteMessage(data));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
