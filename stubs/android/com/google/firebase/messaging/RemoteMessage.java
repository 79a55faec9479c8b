// Stand-in for Firebase Messaging's RemoteMessage (not served here): the data payload of one push message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> mData;

	public RemoteMessage(Map<String, String> data) {
		mData = data;
	}

	public Map<String, String> getData() {
		return mData;
	}
}
