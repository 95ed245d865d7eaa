/*
 * Static helpers that read and write strings and ints in one app-private SharedPreferences file
 * named by PREF_NAME. Every call looks the file up again. Writes use commit, which persists
 * synchronously and returns whether it succeeded.
 */
package com.jalleren.majorapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存信息到SharedPreferences
 */
public class PrefsUtils {

	/**
	 * This field is public and not final, so reassigning it sends every later call to a different
	 * file.
	 */
	public static String PREF_NAME = "TS_ZDD";

	public static String getString(Context ctx, String key) {
		return getString(ctx, key, null);
	}

	public static String getString(Context ctx, String key, String defaultValue) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	public static int getInt(Context ctx, String key) {
		// A missing int key reads as -1, so a stored -1 cannot be told apart from an absent key.
		return getInt(ctx, key, -1);
	}

	public static int getInt(Context ctx, String key, int defaultValue) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	public static boolean putString(Context ctx, String key, String value) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static boolean putInt(Context ctx, String key, int value) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * Removes every key in this one file; other preference files are not affected.
	 */
	public static boolean clearPrefs(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		return editor.commit();
	}

}
