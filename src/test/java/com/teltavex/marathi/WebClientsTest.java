/*
 * Starts each page fresh before every test, then drives the WebViewClient, WebChromeClient and
 * DownloadListener that the page installed, read from the WebView shadow. It checks the page's
 * reactions: the refresh item switching to a progress bar during a load, the answer to a location
 * prompt, and the intent sent for a download. activity and webView are set in startPage and used
 * by every test method.
 */
package com.teltavex.marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The clients each page hands its WebView: load progress, location requests and downloads.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebClientsTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> pages() {
		return Arrays.asList(new Object[][] { { Custompage363107.class }, { Custompage363118.class } });
	}

	private final Class<? extends Activity> page;

	private Activity activity;

	private WebView webView;

	public WebClientsTest(Class<? extends Activity> page) {
		this.page = page;
	}

	@Before
	public void startPage() {
		activity = Robolectric.buildActivity(page).setup().get();
		webView = (WebView) activity.findViewById(R.id.webView1);
	}

	/**
	 * Refresh shows progress when its view is a ProgressBar; searching from the decor view finds
	 * it wherever the action bar places it.
	 */
	private boolean refreshShowsProgress() {
		return activity.getWindow().getDecorView().findViewById(R.id.refresh) instanceof ProgressBar;
	}

	@Test
	public void pageLoadShowsProgressOnRefreshUntilFinished() {
		ShadowWebView shadow = shadowOf(webView);
		assertFalse(refreshShowsProgress());
		// Calls the client directly instead of loading a page, so the test controls exactly when
		// the load starts and finishes.
		shadow.getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
		assertTrue(refreshShowsProgress());
		shadow.getWebViewClient().onPageFinished(webView, webView.getUrl());
		assertFalse(refreshShowsProgress());

		// Once the load has finished, clicking refresh must reload exactly once.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		assertEquals(1, shadow.getReloadInvocations());
	}

	@Test
	public void loadStartedBeforeTheMenuShowsProgressOnceItIsBuilt() {
		shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
		// Here the load starts before the menu is rebuilt; invalidating the menu and idling the
		// main looper builds it, and it must still show progress.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refreshShowsProgress());
	}

	@Test
	public void locationRequestIsAnsweredWithThePagesFlag() {
		// Slot 0 receives allow and slot 1 receives retain; an array lets the anonymous callback
		// write through a final reference.
		final boolean[] answer = new boolean[2];
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
				new GeolocationPermissions.Callback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						answer[0] = allow;
						answer[1] = retain;
					}
				});
		// Both false: the page denies the location request and does not keep that decision.
		assertFalse(answer[0]);
		assertFalse(answer[1]);
	}

	@Test
	public void downloadStartsAViewIntentForItsUrl() {
		String url = "https://example.org/file.pdf";
		// The agent, disposition, type and length are arbitrary; only the URL is expected in the
		// intent.
		shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "attachment",
				"application/pdf", 10);
		// Takes the first activity started since setup; it is null if the download started
		// nothing.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}
}
