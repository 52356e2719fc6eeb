/*
 * Turns every download started in the page's WebView into an ACTION_VIEW intent for its URL,
 * started from the page, so another app handles the file.
 */
package com.teltavex.marathi;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands the downloads started in the WebView of {@link Custompage363111} on to the system.
 */
public class DownloadListener363111 implements DownloadListener {

	/** The page whose WebView uses this listener. */
	private final Custompage363111 page;

	/**
	 * Creates the listener of the given page.
	 * 
	 * @param page
	 *            the page whose WebView uses this listener
	 */
	public DownloadListener363111(Custompage363111 page) {
		this.page = page;
	}

	/**
	 * Starts an {@link Intent#ACTION_VIEW} intent for the download's URL.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only the URL is used; the other arguments are dropped. If no installed app handles the
		// intent, startActivity throws ActivityNotFoundException.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
