package com.teltavex.marathi;

/**
 * How {@link LifecycleHelper} treats a page's content layout.
 */
public enum ContentLayoutMode {

	/** The content layout stays as laid out. */
	NONE
}
