// Stand-in for Firebase's FirebaseApp (Firebase pre-AndroidX is not served here): holds the application
// context that the other Firebase stand-ins need; set by FirebaseInitProvider, as in the real SDK.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	private static Context sContext;

	public static void initializeApp(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The application context, or null before initializeApp. */
	public static Context getApplicationContext() {
		return sContext;
	}
}
