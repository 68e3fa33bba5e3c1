package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps v1 add-on, which no package registry serves: an activity that
 * hosts MapViews.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
