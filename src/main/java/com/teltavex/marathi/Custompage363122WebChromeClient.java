/*
 * Answers every geolocation prompt from the page's WebView at once, using the page's
 * geolocationEnabled field instead of asking the user.
 */
package com.teltavex.marathi;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers the location requests of the web pages shown in {@link Custompage363122}.
 */
public class Custompage363122WebChromeClient extends WebChromeClient {

	/** The page whose WebView uses this client. */
	private final Custompage363122 page;

	/**
	 * Creates the client of the given page.
	 * 
	 * @param page
	 *            the page whose WebView uses this client
	 */
	public Custompage363122WebChromeClient(Custompage363122 page) {
		this.page = page;
	}

	/**
	 * Answers a location request with the page's geolocation flag, not remembered.
	 */
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		// The flag is read at prompt time, so a change on the page affects later requests. Passing
		// false for retain stops the WebView from keeping the answer, so the next request comes
		// back here.
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
