// Stand-in for Firebase Remote Config (not served here; remote config is a service that is not rebuilt):
// a plain stand-in that serves the defaults read from the XML resource given to setDefaults(int)
// (<defaultsMap><entry><key/><value/></entry>...); a fetch completes at once and changes nothing.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
	private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

	private final Map<String, String> mDefaults = new HashMap<>();
	private FirebaseRemoteConfigSettings mSettings;

	/**
	 * Returns the shared instance even before FirebaseApp has a context, whereas Firebase's
	 * getInstance throws IllegalStateException when no default app is initialized.
	 */
	public static FirebaseRemoteConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * The settings are kept but read nowhere in this stub; in Firebase, developer mode lifts fetch
	 * throttling.
	 */
	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		mSettings = settings;
	}

	public void setDefaults(int resourceId) {
		Context context = FirebaseApp.getApplicationContext();
		if (context == null) return;
		Map<String, String> defaults = new HashMap<>();
		XmlResourceParser parser = context.getResources().getXml(resourceId);
		try {
			String tag = null, key = null, value = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.TEXT && tag != null) {
					if (tag.equals("key")) key = parser.getText();
					else if (tag.equals("value")) value = parser.getText();
				} else if (event == XmlPullParser.END_TAG) {
					if (parser.getName().equals("entry") && key != null) {
						defaults.put(key.trim(), value == null ? "" : value.trim());
						key = null;
						value = null;
					}
					tag = null;
				}
			}
		} catch (Exception e) {
			Log.w("FirebaseRemoteConfig", "defaults not read", e);
		} finally {
			parser.close();
		}
		mDefaults.clear();
		mDefaults.putAll(defaults);
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		return Tasks.forResult(null);
	}

	/** Nothing is ever fetched, so nothing is activated. */
	public boolean activateFetched() {
		return false;
	}

	public boolean getBoolean(String key) {
		String value = mDefaults.get(key);
		return value != null && TRUE.matcher(value).matches();
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(mDefaults.get(key));
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public String getString(String key) {
		String value = mDefaults.get(key);
		return value == null ? "" : value;
	}
}
