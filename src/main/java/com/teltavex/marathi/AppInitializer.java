/*
 * Shows dialog id 0 once per installation by keeping a boolean in the default shared preferences.
 * The first call finds the flag false, stores true and shows the dialog, and every later call on
 * any page sees true and does nothing.
 */
package com.teltavex.marathi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Runs the app's start-up step at the end of every page's onCreate.
 */
public final class AppInitializer {

	/** The preference that records that the app has been started before. */
	private static final String KEY_STARTED = "started";

	private AppInitializer() {
	}

	/**
	 * Shows the app's dialog once, on the app's very first start; every later call does nothing.
	 * 
	 * @param activity
	 *            the page being created
	 */
	public static void init(Activity activity) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// The default value is false, so a missing key counts as the first start.
		if (!preferences.getBoolean(KEY_STARTED, false)) {
			// The flag is written synchronously with commit before the dialog is shown, so a page
			// recreated while the dialog is open does not show it again.
			preferences.edit().putBoolean(KEY_STARTED, true).commit();
			activity.showDialog(0);
		}
	}
}
