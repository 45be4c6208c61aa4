/*
 * Keeps the rate prompt's state in a private SharedPreferences file: an enabled flag, a launch
 * count, the install time, the time "later" was last chosen and a dismissed flag. Each setter
 * opens its own editor and applies one change, so the value persists without blocking the caller.
 */
package com.obmevo.FlopeyMan.android.rate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The rate prompt's state, kept in the app's SharedPreferences.
 */
final class RatePreferences {

	/**
	 * The tests open "rate_pref_file" and these keys directly, so renaming any of them changes
	 * what they read and write.
	 */
	private static final String PREF_FILE_NAME = "rate_pref_file";
	private static final String KEY_RATE_ENABLED = "rate_enabled";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_INSTALL_TIME = "install_time";
	private static final String KEY_REMIND_TIME = "remind_time";
	private static final String KEY_DISMISSED = "dismissed";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

	static boolean isRateEnabled(Context context) {
		// Defaults to true, so prompts stay enabled until something stores false.
		return getPreferences(context).getBoolean(KEY_RATE_ENABLED, true);
	}

	static void setRateEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean(KEY_RATE_ENABLED, enabled).apply();
	}

	static int getLaunchCount(Context context) {
		return getPreferences(context).getInt(KEY_LAUNCH_COUNT, 0);
	}

	static void setLaunchCount(Context context, int launchCount) {
		getPreferences(context).edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
	}

	/**
	 * The first read stores the current time as the install time.
	 */
	static long getInstallTime(Context context) {
		SharedPreferences preferences = getPreferences(context);
		if (!preferences.contains(KEY_INSTALL_TIME)) {
			// apply writes to disk later but updates the in-memory values at once, so the getLong
			// below already sees this time, and every later call returns it rather than a newer
			// one.
			preferences.edit().putLong(KEY_INSTALL_TIME, new Date().getTime()).apply();
		}
		return preferences.getLong(KEY_INSTALL_TIME, 0);
	}

	static long getLastRemindTime(Context context) {
		// Zero until remindLater has run once.
		return getPreferences(context).getLong(KEY_REMIND_TIME, 0);
	}

	static void remindLater(Context context) {
		getPreferences(context).edit().putLong(KEY_REMIND_TIME, new Date().getTime()).apply();
	}

	static boolean hasDismissed(Context context) {
		return getPreferences(context).getBoolean(KEY_DISMISSED, false);
	}

	static void clearDismissed(Context context) {
		// Removing the key, rather than storing false, makes hasDismissed fall back to its false
		// default.
		getPreferences(context).edit().remove(KEY_DISMISSED).apply();
	}
}
