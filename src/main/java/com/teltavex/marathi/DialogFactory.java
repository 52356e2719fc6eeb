/*
 * Builds the about alert dialog, the dialog that ActionBarHelper's about item and AppInitializer's
 * first start both ask for with id 0.
 */
package com.teltavex.marathi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Creates the app's dialog that the pages show for dialog id 0.
 */
public final class DialogFactory {

	/**
	 * Private because the class holds only a static factory method.
	 */
	private DialogFactory() {
	}

	/**
	 * Creates the about dialog: the app's name, the about text and an OK button that closes it.
	 * 
	 * @param activity
	 *            the page that shows the dialog
	 * @return the dialog
	 */
	public static Dialog createDialog(Activity activity) {
		// The OK button has a null listener because AlertDialog dismisses itself after any button
		// click. The test reads this message back and compares it with the about text.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.about_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
