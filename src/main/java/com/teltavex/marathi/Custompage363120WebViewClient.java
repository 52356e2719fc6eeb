/*
 * Keeps the page's showProgress flag and its refresh progress in step with WebView loading.
 * onPageStarted sets the flag and shows the progress, and onPageFinished clears the flag and hides
 * the progress.
 */
package com.teltavex.marathi;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page-load progress of {@link Custompage363120} while its WebView loads a page.
 */
public class Custompage363120WebViewClient extends WebViewClient {

	/** The page whose WebView uses this client. */
	private final Custompage363120 page;

	/**
	 * Creates the client of the given page.
	 * 
	 * @param page
	 *            the page whose WebView uses this client
	 */
	public Custompage363120WebViewClient(Custompage363120 page) {
		this.page = page;
	}

	/**
	 * Shows the progress, now and once the options menu is built.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The base handler runs first, then the page is updated.
		super.onPageStarted(view, url, favicon);
		// The flag holds the load state for code on the page that runs later, while
		// showRefreshProgress changes the display now.
		page.showProgress = true;
		page.showRefreshProgress();
	}

	/**
	 * Hides the progress.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The flag is cleared before hiding, mirroring onPageStarted, so the flag and the display
		// end in the same state.
		page.showProgress = false;
		page.hideRefreshProgress();
	}
}
