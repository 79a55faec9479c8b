// Stand-in for SimpleSharedPreferences' SSP (library not served here): static getters and a chained
// editor over the app's default SharedPreferences file, the same one PreferenceManager and util.SP use.
package kr.co.diordna.simplesharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SSP {

	private static SharedPreferences sPreferences;

	/** Called once by the Application before any other member. */
	public static void init(Context context) {
		sPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static Editor openEdit() {
		return new Editor(sPreferences.edit());
	}

	public static Editor edit() {
		return openEdit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sPreferences.getBoolean(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return sPreferences.getInt(key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return sPreferences.getLong(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return sPreferences.getString(key, defValue);
	}

	public static class Editor {
		private final SharedPreferences.Editor mEditor;

		Editor(SharedPreferences.Editor editor) {
			mEditor = editor;
		}

		public Editor put(String key, boolean value) {
			return putBoolean(key, value);
		}

		public Editor put(String key, int value) {
			return putInt(key, value);
		}

		public Editor put(String key, long value) {
			return putLong(key, value);
		}

		public Editor put(String key, String value) {
			return putString(key, value);
		}

		public Editor putBoolean(String key, boolean value) {
			mEditor.putBoolean(key, value);
			return this;
		}

		public Editor putInt(String key, int value) {
			mEditor.putInt(key, value);
			return this;
		}

		public Editor putLong(String key, long value) {
			mEditor.putLong(key, value);
			return this;
		}

		public Editor putString(String key, String value) {
			mEditor.putString(key, value);
			return this;
		}

		public Editor clear() {
			mEditor.clear();
			return this;
		}

		public void apply() {
			mEditor.apply();
		}
	}
}
