/*
 * Wraps the app's default SharedPreferences behind one lazily created instance, storing and
 * reading values by the runtime type of the value or default passed. init must run before put or
 * get, since prefs stays null until then.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {	
	private static PrefsManager instance = null;
	private SharedPreferences prefs = null;

	public static PrefsManager getInstance() {
		if(instance == null) {
			instance = new PrefsManager();
		}
		return instance;
	}
	public void init(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Integer) {
			editor.putInt(key, ((Integer) value).intValue());
		} else if (value instanceof Float) {
			editor.putFloat(key, ((Float) value).floatValue());
		} else if (value instanceof Long) {
			editor.putLong(key, ((Long) value).longValue());
		} else if (value instanceof String) {
			editor.putString(key, ((String) value));
		}
		// A value of any other type, or null, writes nothing, yet the edit is still committed
		// synchronously.
		editor.commit();
	}

	public Object get(String key, Object defaultValue) {
		Object result = defaultValue;
		// The default's type picks the getter, so get(key, 1) returns an Integer. An unsupported
		// or null default is returned as is.
		if (defaultValue instanceof Boolean) {
			result = prefs.getBoolean(key, ((Boolean) defaultValue)
					.booleanValue());
		} else if (defaultValue instanceof Integer) {
			result = prefs.getInt(key, ((Integer) defaultValue).intValue());
		} else if (defaultValue instanceof Float) {
			result = prefs.getFloat(key, ((Float) defaultValue).floatValue());
		} else if (defaultValue instanceof Long) {
			result = prefs.getLong(key, ((Long) defaultValue).longValue());
		} else if (defaultValue instanceof String) {
			result = prefs.getString(key, ((String) defaultValue));
		}
		return result;
	}

}
