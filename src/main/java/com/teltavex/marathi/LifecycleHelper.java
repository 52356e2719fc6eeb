/*
 * Writes one info-level log line per page lifecycle event, under the tag LifecycleHelper, so each
 * page callback can call the matching method. Every public method goes through report, which puts
 * the page's simple class name before the event word. For example, a resume of Custompage363107
 * logs "Custompage363107 resumed". onActivityCreated also receives the content layout and a
 * ContentLayoutMode, but it only logs.
 */
package com.teltavex.marathi;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Reports the lifecycle events of the pages to the Android log.
 */
public final class LifecycleHelper {

	/** The log tag of the reports. */
	static final String TAG = "LifecycleHelper";

	/**
	 * Private because the class holds only static methods.
	 */
	private LifecycleHelper() {
	}

	/**
	 * Reports an event of a page.
	 * 
	 * @param activity
	 *            the page
	 * @param event
	 *            the event
	 */
	private static void report(Activity activity, String event) {
		// getSimpleName drops the package, and the single space separates the class name from the
		// event. The back-key event therefore reads as "Custompage363107 back pressed".
		Log.i(TAG, activity.getClass().getSimpleName() + " " + event);
	}

	/**
	 * Reports that the page was created.
	 * 
	 * @param activity
	 *            the page
	 * @param contentLayout
	 *            the page's content layout
	 * @param mode
	 *            how the content layout is treated; with {@link ContentLayoutMode#NONE} it stays
	 *            as laid out
	 */
	public static void onActivityCreated(Activity activity, LinearLayout contentLayout,
			ContentLayoutMode mode) {
		// Only the "created" line is written here; the layout itself is not touched.
		report(activity, "created");
	}

	/** Reports that the page was started. */
	public static void onActivityStarted(Activity activity) {
		report(activity, "started");
	}

	/** Reports that the page was resumed. */
	public static void onActivityResumed(Activity activity) {
		report(activity, "resumed");
	}

	/** Reports that the page was paused. */
	public static void onActivityPaused(Activity activity) {
		report(activity, "paused");
	}

	/** Reports that the page was stopped. */
	public static void onActivityStopped(Activity activity) {
		report(activity, "stopped");
	}

	/** Reports that the page is being destroyed. */
	public static void onActivityDestroyed(Activity activity) {
		report(activity, "destroyed");
	}

	/** Reports that the page is being closed with the back key. */
	public static void onActivityBackPressed(Activity activity) {
		report(activity, "back pressed");
	}
}
