/*
 * Map-only variant of the venue details screen. It reuses the same layout and setup, then hides
 * the header and the name, address, city and phone fields so only the map remains. The text fields
 * are neither bound nor styled.
 */
package com.dralatix.conference.venue.details;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dralatix.youtube.R;

public class VenueMapFragment extends ParentDetailsActivity {

	private static String TAG = VenueMapFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_details);
		setupActivity();
		
		RelativeLayout headerView = (RelativeLayout) findViewById(R.id.contentsHeaderView);
		headerView.setVisibility(View.GONE);
		
		mName.setVisibility(View.GONE);
		mAddress.setVisibility(View.GONE);
		mCityState.setVisibility(View.GONE);
		mPhone.setVisibility(View.GONE);
	}


}
