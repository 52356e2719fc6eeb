package com.teltavex.marathi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

/**
 * Screen showing one page in a WebView: a bundled asset named by an intent extra, else restored
 * state, else the URL in a string resource.
 */
public class Custompage363111 extends SherlockActivity {
	
	/** The WebView that will display the page content. */
	WebView webView;

	/** The options menu item used to trigger a page {@link WebView#reload()}. */
	private MenuItem refreshItem;

	/** An {@link IconLoader} that is used to load the icon resources. */
	private static IconLoader iconLoader = new IconLoader();

	/**
	 * Holds the configuration value indicating in which mode the action bar
	 * should be displayed.
	 */
	int actionBarMode = -1;

	private int cachedIndex = -1;

	boolean defaultEnabled = true;

	/**
	 * Indicates whether the page loading progress should initially be shown.
	 */
	boolean showProgressOnCreate = false;

	/**
	 * Indicates whether the web application is allowed to access the geolocation info.
	 */
	boolean geolocationEnabled = false;

	/**
	 * Indicates whether the zoom controls should be enabled.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Invokes the configured WebView method of the wrapped WebView component.
	 * 
	 * @param methodName
	 *            the name of the reflected WebView method
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			// Stores the WebView method if it is available.
			java.lang.reflect.Method webViewMethod = null;
			try {
				// Looked up by name so the call is skipped, not fatal, where this platform's
				// WebView lacks the method; all reflective failures are swallowed.
				webViewMethod = WebView.class.getMethod(methodName);
			} catch (NoSuchMethodException e) {
				// Do nothing.
			}

			// If the stored reflected method is not null, invokes the
			// method on the WebView.
			try {
				if (webViewMethod != null) {
					webViewMethod.invoke(webView);
				}
			} catch (IllegalAccessException e1) {
				// Do nothing.
			} catch (InvocationTargetException e2) {
				// Do nothing.
			}
		}
	}

	/**
	 * Shows the progress UI for the duration of the page load.
	 */
	protected final void showProgress() {
		// refreshItem is null until onCreateOptionsMenu runs, or if the menu has no refresh item;
		// calls made then do nothing.
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	/**
	 * Hides the progress UI when the page loading is finished.
	 */
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Reports that the activity is being closed.
		LifecycleHelper.onActivityBackPressed(Custompage363111.this);
		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.actionbarsherlock.app.SherlockActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before findViewById, which otherwise returns null for webView1 and
		// contentLayout.
		setContentView(R.layout.custompage363111);

		// Reads the action bar mode if it is not set yet.
		if (actionBarMode == -1) {
			// -1 marks the mode as unset; any other preset value is kept.
			actionBarMode = ActionBarHelper
					.getActionBarMode(Custompage363111.this)
					;
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			boolean displayHomeAsUpEnabled = false;
			ActionBarHelper.setupHome(actionBar, displayHomeAsUpEnabled,
					iconLoader.getIcon(Custompage363111.this, "list"));
			ActionBarHelper.setupActionBar(Custompage363111.this, actionBar, actionBarMode);
		}

		// Must precede the CookieSyncManager.getInstance() calls in onPause and onResume, which
		// throw IllegalStateException if no instance exists.
		CookieSyncManager.createInstance(this);

		// Finds the WebView.
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient363111(this));
		if (geolocationEnabled) {
			// Enable geolocation.
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new WebViewClient363111(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Set the path for databases to the app's private directory.
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		// Enable HTML5 DOM Storage.
		webView.getSettings().setDomStorageEnabled(true);
		// Enables plugins on API levels above 7.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			// setPluginState exists only from API level 8, hence the check against ECLAIR_MR1,
			// level 7.
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Sets the WebView zoom controls
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// With the built-in controls above, these settings all follow the one zoomEnabled flag.
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new DownloadListener363111(this));

		// Check whether an intent was sent.
		String navigationPage = "";

		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent
					.getStringExtra("com.teltavex.marathi.NAVIGATION_PAGE");
		}

		// A missing extra gives null and an empty one counts as absent. A non-empty extra wins
		// even over saved state, so re-creation reloads that page instead of restoring history.
		if (navigationPage != null && !navigationPage.equals("")) {
			// Generates a URL for the WebView pointing to a locally bundled
			// HTML file.
			String url;
			url = "file:///android_asset/Custompage363111" + navigationPage;
			// A page that climbs out of the asset folder loads the default content instead.
			if (!Custompage363118.staysInAssetFolder(url)) {
				url = getString(R.string.Custompage363111_webview_content);
			}
			// The WebView will immediately begin loading the specified page.
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// Restores the state of the WebView after a configuration change
			webView.restoreState(savedInstanceState);
		} else {
			// Loads the URL from the content string resource.
			webView.loadUrl(getString(R.string.Custompage363111_webview_content));
		}

		LifecycleHelper.onActivityCreated(Custompage363111.this,
				(LinearLayout) findViewById(R.id.contentLayout),
				ContentLayoutMode.NONE);

		// Runs at the end of every onCreate, including re-creation after a configuration change.
		AppInitializer.init(Custompage363111.this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(Custompage363111.this);
			break;

		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.actionbarsherlock.app.SherlockActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.addMenuItems(inflater, menu);

		refreshItem = menu.findItem(R.id.refresh);
		// The earliest point progress can appear, since refreshItem has only just been assigned.
		if (Custompage363111.this.showProgressOnCreate)
			showProgress();

		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		LifecycleHelper.onActivityDestroyed(Custompage363111.this);
		webView.destroy();
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back steps through WebView history first; only with no history left does the key reach
		// the activity and onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Handles item selections in the options menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;

		default:
			// Items neither refresh nor handled by ActionBarHelper go to the default handling,
			// whose result is returned.
			if (!ActionBarHelper.handleMenuItem(Custompage363111.this, item)) {
				result = super.onOptionsItemSelected(item);
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// The helper is notified before super.onPause here but after super.onResume in onResume.
		LifecycleHelper.onActivityPaused(Custompage363111.this);
		super.onPause();

		// Reflect on the actual WebView instance
		this.invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Reflect on the actual WebView instance
		this.invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		LifecycleHelper.onActivityResumed(Custompage363111.this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the state of the WebView when a configuration change happens.
		webView.saveState(outState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		LifecycleHelper.onActivityStarted(Custompage363111.this);
		ActionBarHelper.applyActionBarMode(getSupportActionBar(), actionBarMode);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

		LifecycleHelper.onActivityStopped(Custompage363111.this);

	}
}
