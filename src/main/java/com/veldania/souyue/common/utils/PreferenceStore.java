/*
 * A singleton over one app-private SharedPreferences file. Every entry's key is the user id's
 * decimal digits followed by the key, so user 0 with "host" becomes "0host". init must run before
 * any get, put or remove.
 */
package com.veldania.souyue.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private static final PreferenceStore instance = new PreferenceStore();
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("souyue", Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance() {
		return instance;
	}

	public String getString(long userId, String key, String defValue) {
		return prefs.getString(userId + key, defValue);
	}

	public void putString(long userId, String key, String value) {
		// apply() writes to disk in the background, but the new value is readable at once.
		prefs.edit().putString(userId + key, value).apply();
	}

	public void remove(long userId, String key) {
		prefs.edit().remove(userId + key).apply();
	}
}
