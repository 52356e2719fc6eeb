/*
 * Checks which asset URL each page's WebView is asked to load: for every launcher entry started
 * through Start, for navigation pages passed in the intent extra, and after the activity is
 * recreated. URLs are read back from the WebView shadow, so the tests see what was requested, not
 * rendered content. Each parameterised page has its own asset folder named after its simple class
 * name.
 */
package com.teltavex.marathi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Which page each page screen loads: its launcher entry, the NAVIGATION_PAGE extra and re-creation.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Must match the extra key that the page classes read.
	 */
	private static final String EXTRA = "com.teltavex.marathi.NAVIGATION_PAGE";

	@Parameters(name = "{0}")
	public static Collection<Object[]> pages() {
		return Arrays.asList(new Object[][] { { Custompage363107.class }, { Custompage363118.class } });
	}

	private final Class<? extends Activity> page;

	private final String folder;

	public PagesTest(Class<? extends Activity> page) {
		this.page = page;
		this.folder = "file:///android_asset/" + page.getSimpleName();
	}

	private static String loadedUrl(Activity activity) {
		// Reports the most recent load request, so a later load would hide an earlier one.
		return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	private String loadedUrlFor(String navigationPage) {
		Intent intent = new Intent().putExtra(EXTRA, navigationPage);
		// A fresh activity per call, so the assertions in one test share no state.
		return loadedUrl(Robolectric.buildActivity(page, intent).setup().get());
	}

	@Test
	public void eachLauncherEntryLoadsItsOwnDefaultContent() throws Exception {
		List<SherlockActivity> pages = Start.startLauncherEntries();
		// The manifest is expected to declare eight launcher entries; adding or removing one
		// changes this count.
		assertEquals(8, pages.size());
		for (Activity activity : pages) {
			String simpleName = activity.getClass().getSimpleName();
			assertEquals("file:///android_asset/" + simpleName + "/index.html", loadedUrl(activity));
			// Opening the asset proves the file is packaged; a missing file throws and fails the
			// test, and close() releases the stream.
			activity.getAssets().open(simpleName + "/index.html").close();
		}
	}

	@Test
	public void navigationPageLoadsTheBundledPageAndEmptyLoadsTheDefault() {
		assertEquals(folder + "/index.html", loadedUrlFor("/index.html"));
		// An empty extra falls back to the default page.
		assertEquals(folder + "/index.html", loadedUrlFor(""));
		// A path that climbs out of the page's folder is expected to fall back to the default
		// rather than be loaded.
		assertEquals(folder + "/index.html", loadedUrlFor("/../x.html"));
	}

	@Test
	public void recreationRestoresTheSavedWebView() {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(page).setup();
		// Pushing a history entry makes the current URL the other page, which the page must carry
		// across recreate().
		shadowOf((WebView) controller.get().findViewById(R.id.webView1))
				.pushEntryToHistory(folder + "/other.html");
		// recreate() saves instance state, destroys the activity and creates a new one from it;
		// the assertion checks that the new WebView holds the saved URL and not the default.
		controller.recreate();
		WebView webView = (WebView) controller.get().findViewById(R.id.webView1);
		assertEquals(folder + "/other.html", webView.getUrl());
	}
}
