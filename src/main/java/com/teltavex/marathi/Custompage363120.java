/*
 * Shows one web page in a WebView inside an action-bar activity. onCreate sets up the action bar
 * and cookie sync, configures the WebView's clients and settings, then loads one of three things:
 * a page named by the NAVIGATION_PAGE extra under this page's asset folder, the saved WebView
 * state, or the default URL from a string resource. Each lifecycle callback reports to
 * LifecycleHelper, and the WebView and cookie sync are paused and resumed together. onCreate must
 * run before the other callbacks because several of them use webView without a null check. The
 * back key walks the WebView history before it leaves the activity.
 */
package com.teltavex.marathi;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import java.lang.reflect.Method;

/**
 * Built on SherlockActivity, so the action bar, menu inflater and menu items are the
 * ActionBarSherlock types, not the platform ones.
 */
public class Custompage363120 extends SherlockActivity{
		/**
		 * Shared by all instances; onCreate asks it for the "list" icon, which becomes the action
		 * bar's home icon.
		 */
		private static IconLoader iconResolver = new IconLoader();
        WebView webView;
        /**
         * Set from ActionBarHelper in onCreate and applied again in every onStart.
         */
        int actionBarMode = -1;
        private int pendingIndex = -1;
		boolean showTitle = true;
		/**
		 * Read in onCreateOptionsMenu: when true, the refresh item shows the progress spinner as
		 * soon as the menu is built.
		 */
		boolean showProgress = false;
		/**
		 * Checked only in onCreate; while it is false, setGeolocationEnabled is not called and the
		 * WebView keeps its own default.
		 */
		boolean geolocationEnabled = false;
        /**
         * Drives four settings at once in onCreate: built-in zoom controls, zoom support, overview
         * mode and wide viewport.
         */
        private boolean zoomEnabled = true;
		/**
		 * Null until onCreateOptionsMenu runs, and still null if the menu has no refresh item; the
		 * show and hide progress methods do nothing while it is null.
		 */
		private MenuItem refreshItem;

        /**
         * setContentView must come before the findViewById calls. The clients and settings are
         * applied before any loadUrl so that the first page already uses them.
         */
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.custompage363120);
                // -1 means not yet resolved; since the field starts at -1, the mode is always
                // looked up here.
                if (actionBarMode == -1)
                {
                    actionBarMode = ActionBarHelper.getActionBarMode(this);
                }
                // getSupportActionBar can return null; the home icon and bar setup are then
                // skipped, though actionBarMode has already been read.
                ActionBar actionBar = getSupportActionBar(); 
        		if (actionBar != null)
        		{
        			ActionBarHelper.setupHome(actionBar, false, iconResolver.getIcon(this, "list"));
                    ActionBarHelper.setupActionBar(this, actionBar, actionBarMode);
        		}

                // Need to create the CookieSyncManager to manage WebKit's cookies between sessions
                CookieSyncManager.createInstance(this);

                //find the WebView object
                webView = (WebView) this.findViewById(R.id.webView1);

                webView.setWebChromeClient(new Custompage363120WebChromeClient(this));
                if (geolocationEnabled)
                {
                	webView.getSettings().setGeolocationEnabled(true);
                }
	            webView.setWebViewClient(new Custompage363120WebViewClient(this));
            	//Set some WebView options
                webView.getSettings().setJavaScriptEnabled(true);
                // Lets page scripts open new windows without a user gesture; such requests go to
                // the WebChromeClient set above.
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setLightTouchEnabled(true);
                // Database and DOM storage let pages keep data across sessions; the path set below
                // is where the database files go.
                webView.getSettings().setDatabaseEnabled(true);
                // For package com.teltavex.marathi this gives
                // "/data/data/com.teltavex.marathi/databases/".
                webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
                webView.getSettings().setDomStorageEnabled(true);
                // ECLAIR_MR1 is API level 7, so plugin state is set only on API 8 and later, where
                // setPluginState exists.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
                {
                    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                }
                webView.getSettings().setBuiltInZoomControls(zoomEnabled);
                webView.getSettings().setSupportZoom(zoomEnabled);
                // Together with wide viewport, overview mode makes a page that is wider than the
                // screen first load zoomed out to its full width.
                webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
                webView.getSettings().setUseWideViewPort(zoomEnabled);
                // Downloads started by a page go to this listener instead of being shown in the
                // WebView.
                webView.setDownloadListener(new Custompage363120DownloadListener(this));
                // Starts empty so the default branch runs when there is no intent. getStringExtra
                // returns null when the extra is missing, and null is handled the same as empty.
                String navigationPage = "";
                Intent intent = this.getIntent();
                if (intent != null)
                {
                    navigationPage = intent.getStringExtra("com.teltavex.marathi.NAVIGATION_PAGE");
                }
                // With no page extra, a saved bundle means the activity is being recreated, for
                // example after rotation. The WebView history is restored instead of loading the
                // default URL again.
                if (navigationPage == null || navigationPage.equals(""))
                {
	                // Restore the WebView, if any
	                if (savedInstanceState != null)
	                {
	                        webView.restoreState(savedInstanceState);
	                }
	                else
	                {
	                	//load the URL
	                	webView.loadUrl(this.getString(R.string.Custompage363120_webview_content));
                    }
                }
                else
                {
                    String assetFolderUrl = "file:///android_asset/Custompage363120";

                    // If the check fails, nothing is reported and the default URL is loaded in its
                    // place.
                    if (staysInAssetFolder(assetFolderUrl + navigationPage))
                    {
                        webView.loadUrl(assetFolderUrl + navigationPage);
                    }
                    else
                    {
                        webView.loadUrl(this.getString(R.string.Custompage363120_webview_content));
                    }
                }
                // Runs only after the layout exists, because LifecycleHelper receives the
                // contentLayout view; AppInitializer.init comes last.
                LifecycleHelper.onActivityCreated(this, (LinearLayout)findViewById(R.id.contentLayout), ContentLayoutMode.NONE);
                AppInitializer.init(this);
        }

        //method overridden for back button
        public void onBackPressed() {
            // LifecycleHelper hears of the press before the default handling finishes the
            // activity.
            LifecycleHelper.onActivityBackPressed(this);
        	super.onBackPressed();
        }

        // Let the back key navigate the WebView history first
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Returning true consumes the key, so onBackPressed is not reached while the
                // WebView has history. Only when canGoBack is false does the default path run and
                // close the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                }
                return super.onKeyDown(keyCode, event);
        }

        protected void onSaveInstanceState(Bundle outState) {
            // The WebView history goes into the bundle beside the views' state; onCreate restores
            // it when no page extra is present.
            super.onSaveInstanceState(outState);
            webView.saveState(outState);
        }

        @Override
        protected Dialog onCreateDialog(int id) {
            Dialog dialog = null;
            // Dialog id 0 is built by DialogFactory; every other id goes to the default handling,
            // which may return null.
            switch(id)
            {
	        	case 0:
					dialog = DialogFactory.createDialog(this);
					break;
				default:
			        	dialog =  super.onCreateDialog(id);
				    	break;
            }
            return dialog;
        }

        @Override
        protected void onPrepareDialog(int id, Dialog dialog) {
            super.onPrepareDialog(id, dialog);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
        	// The ActionBarSherlock inflater is needed so that the items are its MenuItem type,
        	// the type refreshItem holds.
        	MenuInflater inflater = getSupportMenuInflater();
        	inflater.inflate(R.menu.webview_options_menu, menu);
			ActionBarHelper.addMenuItems(inflater, menu);

			// Kept so the spinner can be switched later; findItem returns null if this menu has no
			// refresh id.
			refreshItem = menu.findItem(R.id.refresh);
			if (showProgress)
			{
				showRefreshProgress();
			}

			return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
        	boolean handled = false;
        	// Refresh is handled here. Any other item goes first to ActionBarHelper, and then to
        	// the default handler only if the helper returns false.
        	switch (item.getItemId()) {
	        	case R.id.refresh:
	        		// The reload needs webView to be set, but the item counts as handled either
	        		// way.
	        		if (webView != null) webView.reload();
	        		handled = true;
	        		break;
	      		default:
	      			if (!ActionBarHelper.handleMenuItem(this, item))
			      	{
			      		handled = super.onOptionsItemSelected(item);
			      	}
			      	else
			      	{
			      		handled = true;
			      	}
			  }
        	return handled;
        }

		/**
		 * Replaces the refresh icon with an indeterminate progress layout. hideRefreshProgress
		 * undoes this by clearing the action view. Both methods are final, so subclasses cannot
		 * change this pair.
		 */
		final protected void showRefreshProgress()
        {
			if (refreshItem != null)
			{
	        	refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
			}
        }

        final protected void hideRefreshProgress()
        {
			if (refreshItem != null)
			{
	        	refreshItem.setActionView(null);
			}
        }

        /**
         * Runs on every start, so the action bar's visibility is set again whenever the activity
         * comes back to the foreground.
         */
        @Override
        protected void onStart() {
            super.onStart();
            LifecycleHelper.onActivityStarted(this);

			//show or hide the action bar by its mode
        	ActionBarHelper.applyActionBarMode(getSupportActionBar(), actionBarMode);
        }

        /**
         * Here LifecycleHelper is told after the default stop, while onPause and onDestroy tell it
         * before their default handling.
         */
        @Override
        protected void onStop() {
            super.onStop();
            LifecycleHelper.onActivityStopped(this);
        }

        @Override
        protected void onDestroy() {
            LifecycleHelper.onActivityDestroyed(this);
            // Destroyed before super.onDestroy, so no later code in this activity may touch
            // webView.
            webView.destroy();
            super.onDestroy();
        }

        /**
         * Pauses the WebView and stops cookie sync. onResume does the reverse, so the two methods
         * must stay paired.
         */
        @Override
        protected void onPause() {
            LifecycleHelper.onActivityPaused(this);
            super.onPause();
			//stop WebView
			invokeWebViewMethod("onPause");
			//stop listening for cookie changes
            CookieSyncManager.getInstance().stopSync();
        }

        /**
         * Cookie sync restarts before LifecycleHelper hears of the resume, which is the reverse of
         * the order in onPause.
         */
        @Override
        protected void onResume() {
            super.onResume();
            //resume WebView
            invokeWebViewMethod("onResume");
			//start listening for cookie changes
            CookieSyncManager.getInstance().startSync();

            LifecycleHelper.onActivityResumed(this);
        }

        // Calls a no-argument WebView method by name, ignoring any failure
        private void invokeWebViewMethod(String name)
        {
    		// Does nothing if it is called before onCreate has set webView.
    		if (webView != null)
    		{
    			try
    			{
    				// getMethod finds only public methods, inherited ones included. On API levels
    				// where WebView has no public onPause or onResume, the lookup fails and the
    				// call does nothing.
    				Method method = WebView.class.getMethod(name);
    				// An exception thrown inside the WebView method arrives wrapped in
    				// InvocationTargetException and is dropped like the others.
    				method.invoke(webView);
    			}
    			catch (NoSuchMethodException e)
    			{
    			}
    			catch (IllegalAccessException e)
    			{
    			}
    			catch (InvocationTargetException e)
    			{
    			}
    		}
        }

        // Returns false if the path of the URL steps out of its folder
        private static boolean staysInAssetFolder(String url)
        {
            // getPath returns the decoded path, so an encoded "%2E%2E" segment is seen as ".."
            // too.
            String path = Uri.parse(url).getPath();
            // A string with no path part counts as leaving the folder.
            if (path == null)
            {
                return false;
            }
            // Both slash kinds split segments. For navigationPage "/../x.html" the path
            // "/android_asset/Custompage363120/../x.html" holds "..", so the result is false;
            // "/a/b.html" passes.
            for (String segment : path.split("[/\\\\]"))
            {
                // Only an exact ".." segment fails; "." and names such as "..x" pass.
                if (segment.equals(".."))
                {
                    return false;
                }
            }
            return true;
        }
}
