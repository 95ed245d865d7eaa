/*
 * Wraps two separate SharedPreferences files. The singleton's instance methods use "souyue"
 * through the application object and swallow any exception, returning the default. The static
 * methods use "pref_cyapp_store" with a Context from the caller and also store objects as JSON
 * through the shared Gson instance. A key written through one set is not visible through the
 * other.
 */
package com.jalleren.majorapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.config.GsonHolder;

/**
 * share preference
 */
public class SharedStore {

	/**
	 * Created eagerly at class load, so the null check in getInstance normally finds it already
	 * set.
	 */
	private static SharedStore  instance = new SharedStore();

	public static SharedStore getInstance() {
		if (instance == null) {
			initInstance();
		}
		return instance;
	}
	private static synchronized void initInstance() {
		if (instance == null) {
			instance = new SharedStore();
		}
	}

	private SharedPreferences getPreferences() {
		// Needs ClientApplication.getInstance() to be available; any exception raised here is
		// caught by the try block in each instance method that calls it.
		return ClientApplication.getInstance().getSharedPreferences("souyue",
				Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultString) {
		String result = defaultString;
		try {
			SharedPreferences pref = getPreferences();
			if (pref != null) {
				result = pref.getString(key, defaultString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean getBoolean(String key, boolean defaultVal) {
		boolean result = defaultVal;
		try {
			SharedPreferences pref = getPreferences();
			if (pref != null) {
				result = pref.getBoolean(key, defaultVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void putString(String key, String value) {
		try {
			SharedPreferences pref = getPreferences();
			if (pref != null) {
				pref.edit().putString(key, value).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putBoolean(String key, boolean value) {
		try {
			SharedPreferences pref = getPreferences();
			if (pref != null) {
				pref.edit().putBoolean(key, value).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将object转化为json保存在shared preferences中。
	 */
	public static void putObject(Context context, String key, Object object) {
		// A null object, or one that toJson cannot serialize, yields null, and putString turns
		// null into removal of the key. So a failed save erases the previously stored value.
		String val = null;
		if (object != null)
			val = toJson(object);
		putString(context, key, val);
	}

	/**
	 * 从shared preferences中得到对象信息，之前通过putObject方式保存的。
	 */
	public static Object getObject(Context context, String key, Class classOfT) {
		String val = getString(context, key);
		// Returns null when the key is absent or the stored JSON does not parse into classOfT, and
		// the caller must cast the result.
		return (val != null) ? fromJson(val, classOfT) : null;
	}

	public static String getString(Context context, String key) {
		String value = null;
		SharedPreferences shared = context.getSharedPreferences(
				"pref_cyapp_store", Context.MODE_PRIVATE);
		value = shared.getString(key, null);
		return value;
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences shared = context.getSharedPreferences(
				"pref_cyapp_store", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shared.edit();
		// Removing on null keeps getString(context, key) returning null for this key, instead of
		// storing a value.
		if (value == null) {
			edit.remove(key);
			edit.commit();
		} else {
			edit.putString(key, value);
			edit.commit();
		}

	}

	/**
	 * Gson exceptions are discarded, so callers only see null, which cannot be told apart from the
	 * result for a null input.
	 */
	public static String toJson(Object value) {
		String val = null;
		try {
			val = GsonHolder.gson.toJson(value);
		} catch (Exception e) {
			// ignore
		}
		return val;
	}

	public static Object fromJson(String json, Class classOfT) {
		Object val = null;
		if (json != null) {
			try {
				val = GsonHolder.gson.fromJson(json, classOfT);
			} catch (Exception e) {
				// ignore
			}
		}
		return val;
	}

}
