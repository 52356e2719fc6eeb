/*
 * Turns every download started in the page's WebView into an ACTION_VIEW intent for its URL,
 * started from the page, so another app handles the file instead of the WebView.
 */
package com.teltavex.marathi;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands the downloads started in the WebView of {@link Custompage363120} on to the system.
 */
public class Custompage363120DownloadListener implements DownloadListener {

	/** The page whose WebView uses this listener. */
	private final Custompage363120 page;

	/**
	 * Creates the listener of the given page.
	 * 
	 * @param page
	 *            the page whose WebView uses this listener
	 */
	public Custompage363120DownloadListener(Custompage363120 page) {
		this.page = page;
	}

	/**
	 * Starts an {@link Intent#ACTION_VIEW} intent for the download's URL.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only the URL is used; user agent, content disposition, MIME type and length are dropped.
		// If no installed app handles the intent, startActivity throws ActivityNotFoundException.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
