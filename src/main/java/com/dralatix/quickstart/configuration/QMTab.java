/*
 * Holds a tab's title, icon, argument and header flag, and packs the three strings into a Bundle.
 */
package com.dralatix.quickstart.configuration;

import android.os.Bundle;

/**
 * Models a configured tab
 */
public class QMTab {
	public String title;
	public String icon;	
	public String argument;
	public boolean header;

	public static final String TITLE = "title";
	public static final String ICON = "icon";
	public static final String ARGUMENT = "argument";
	
	/**
	 * Keys are the TITLE, ICON and ARGUMENT constants; header is not included, and null fields are
	 * stored as null.
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString(TITLE, this.title);
		bundle.putString(ICON, this.icon);
		bundle.putString(ARGUMENT, this.argument);
		return bundle;
	}
}
