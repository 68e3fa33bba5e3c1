package com.dralatix.conference.venue.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

/**
 * Venue details with its tabs (information, map) from the detail component's configuration.
 */
public class VenueTabDetailsActivity extends ParentTabDetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_tab_details);
		setupActivity();
		bindContents();
		styleViews();
		setTabs();
	}
}
