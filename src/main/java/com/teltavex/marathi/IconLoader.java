/*
 * Resolves a drawable by its resource name at run time, looking only in the app's own package, and
 * returns null when no drawable has that name.
 */
package com.teltavex.marathi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads the app's icons by the names of their drawable resources.
 */
public class IconLoader {

	/**
	 * Returns the app's drawable of the given name.
	 * 
	 * @param context
	 *            the context whose resources hold the drawable
	 * @param name
	 *            the name of the drawable resource
	 * @return the drawable, or null where the app has none of that name
	 */
	public Drawable getIcon(Context context, String name) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 when the package has no drawable with this exact name, for
		// example a misspelled name.
		int id = resources.getIdentifier(name, "drawable", context.getPackageName());
		// Checking for 0 first keeps getDrawable from being called with an id that does not exist.
		if (id == 0) {
			return null;
		}
		// This is reached only with a nonzero id that was resolved just above.
		return resources.getDrawable(id);
	}
}
