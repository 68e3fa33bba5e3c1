/*
 * Venue list screen: it sets the venues layout, then fills the list with a header-capable adapter
 * built from the venues the parent loaded.
 */
package com.dralatix.conference.venue;

import android.os.Bundle;

import com.dralatix.conference.venue.adapter.VenueRowHeaderAdapter;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.youtube.R;

public class VenuesActivity extends ParentActivity {
	private static final String TAG = VenuesActivity.class.getSimpleName();
	private VenueRowHeaderAdapter venueAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.venues);
        
		setupActivity();
		bindListViewContents(R.layout.venues_row);
		
	}
	
	@Override
	protected void bindListViewContents(int darkBackground) {
		// The same layout id is passed for both row and header. Headers are turned off, and the
		// adapter gets the list view itself.
		venueAdapter = new VenueRowHeaderAdapter(this, darkBackground,darkBackground, venues, false, Venue.class, this.mListView);
		mListView.setAdapter(venueAdapter);
		mListView.setOnItemClickListener(super.onListClick);
	}
	
}
