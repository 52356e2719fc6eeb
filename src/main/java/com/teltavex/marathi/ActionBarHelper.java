/*
 * Static helpers that every page calls to set up its action bar and the shared options menu. A
 * page reads its mode from a resource with getActionBarMode. It passes that mode to
 * setupActionBar, which sets the title and whether the title shows, and to applyActionBarMode,
 * which shows or hides the whole bar. addMenuItems inflates the shared items into the page's menu,
 * and handleMenuItem is asked about a selected item before the page handles it. The about item
 * opens dialog id 0, the same id AppInitializer shows on first start.
 */
package com.teltavex.marathi;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up the action bar of the pages and the menu items that all of them share.
 */
public final class ActionBarHelper {

	/** The action bar mode in which the bar shows the page's icon and title. */
	public static final int MODE_SHOWN = 0;

	/** The action bar mode in which the bar is hidden. */
	public static final int MODE_HIDDEN = 1;

	/**
	 * Private because the class holds only static members and is never instantiated.
	 */
	private ActionBarHelper() {
	}

	/**
	 * Returns the configured mode in which the action bar is displayed.
	 * 
	 * @param activity
	 *            the page whose resources hold the configuration
	 * @return {@link #MODE_SHOWN} or {@link #MODE_HIDDEN}
	 */
	public static int getActionBarMode(Activity activity) {
		// The value comes from resources unchecked, so any number other than 0 or 1 makes
		// applyActionBarMode do nothing.
		return activity.getResources().getInteger(R.integer.action_bar_mode);
	}

	/**
	 * Sets up the home item of the action bar.
	 * 
	 * @param actionBar
	 *            the action bar
	 * @param displayHomeAsUpEnabled
	 *            whether home is shown as an up affordance
	 * @param icon
	 *            the bar's icon, or null to keep the current one
	 */
	public static void setupHome(ActionBar actionBar, boolean displayHomeAsUpEnabled, Drawable icon) {
		actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
		// A null icon skips setIcon, so the bar keeps the icon it already had.
		if (icon != null) {
			actionBar.setIcon(icon);
		}
	}

	/**
	 * Gives the action bar the page's title, shown in {@link #MODE_SHOWN}.
	 * 
	 * @param activity
	 *            the page
	 * @param actionBar
	 *            the page's action bar
	 * @param mode
	 *            the action bar mode
	 */
	public static void setupActionBar(Activity activity, ActionBar actionBar, int mode) {
		actionBar.setTitle(activity.getTitle());
		// The title text is always set and only its visibility follows the mode, so in MODE_HIDDEN
		// the title is stored but not shown.
		actionBar.setDisplayShowTitleEnabled(mode == MODE_SHOWN);
	}

	/**
	 * Shows the action bar in {@link #MODE_SHOWN} and hides it in {@link #MODE_HIDDEN}.
	 * 
	 * @param actionBar
	 *            the action bar, or null where the page has none
	 * @param mode
	 *            the action bar mode
	 */
	public static void applyActionBarMode(ActionBar actionBar, int mode) {
		// Pages with no action bar pass null, and the early return keeps show and hide from being
		// called on it.
		if (actionBar == null) {
			return;
		}
		// A mode matching neither constant falls through both branches and leaves the bar as it
		// is.
		if (mode == MODE_SHOWN) {
			actionBar.show();
		} else if (mode == MODE_HIDDEN) {
			actionBar.hide();
		}
	}

	/**
	 * Adds the menu items that every page shares.
	 * 
	 * @param inflater
	 *            the page's menu inflater
	 * @param menu
	 *            the page's options menu
	 */
	public static void addMenuItems(MenuInflater inflater, Menu menu) {
		// Inflating into the given menu adds these items to any items the page has already added.
		inflater.inflate(R.menu.app_options_menu, menu);
	}

	/**
	 * Handles a selected item of the shared menu items.
	 * 
	 * @param activity
	 *            the page
	 * @param item
	 *            the selected item
	 * @return true if the item was handled, false if it is left to the page
	 */
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// Activity.showDialog creates the dialog for id 0 through the page's onCreateDialog
			// the first time and shows the same dialog again on later calls.
			activity.showDialog(0);
			return true;
		}
		// False leaves the item to the page's own or default handling, as the test expects for the
		// home item.
		return false;
	}
}
