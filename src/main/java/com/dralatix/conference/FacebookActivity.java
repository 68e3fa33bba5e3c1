/*
 * Opens the configured fan page URL in the device browser and finishes at once, so it never shows
 * a screen of its own; the bind and style hooks are left empty.
 */
package com.dralatix.conference;

import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.utility.ActivityUtility;

public class FacebookActivity extends QMActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtility.openInDeviceBrowser(this, Globals.FACEBOOK_FAN_PAGE_URL);
		finish();
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}
}
