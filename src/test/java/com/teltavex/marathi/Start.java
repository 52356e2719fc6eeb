/*
 * Launches every launcher activity in the manifest under Robolectric and prints each one's title,
 * whether its action bar is showing, and the URL its WebView last loaded. startLauncherEntries is
 * also called by PagesTest, so both rely on the same set and order of pages.
 */
package com.teltavex.marathi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: each launcher entry of the manifest is started as the
 * launcher does, and its title, action bar and loaded URL are printed. Run by
 * {@code mvn -B -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Starts each launcher entry of the manifest as the launcher does.
	 * 
	 * @return the started pages, in the manifest's order
	 */
	@SuppressWarnings("unchecked")
	static List<SherlockActivity> startLauncherEntries() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// The same main/launcher intent a launcher resolves, limited to this package so that
		// activities from other packages are excluded.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<SherlockActivity> pages = new ArrayList<SherlockActivity>();
		// With no matching activities, the list stays empty and start() prints nothing.
		for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
			// Each entry gets its own copy of the intent, with an explicit class and NEW_TASK as a
			// launcher sends it.
			Intent launchIntent = new Intent(main).setClassName(app, entry.activityInfo.name)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Throws ClassNotFoundException when the manifest names a class that is not on the
			// test classpath.
			Class<SherlockActivity> cls = (Class<SherlockActivity>) Class.forName(entry.activityInfo.name);
			// setup() takes the page through create, start and resume before it is returned.
			pages.add(Robolectric.buildActivity(cls, launchIntent).setup().get());
		}
		return pages;
	}

	@Test
	public void start() throws Exception {
		for (SherlockActivity page : startLauncherEntries()) {
			// The action bar may be null, and the print reports that case as hidden.
			ActionBar actionBar = page.getSupportActionBar();
			WebView webView = (WebView) page.findViewById(R.id.webView1);
			System.out.println(page.getTitle() + ": action bar "
					+ (actionBar != null && actionBar.isShowing() ? "shown" : "hidden") + ", loaded "
					+ shadowOf(webView).getLastLoadedUrl());
		}
	}
}
