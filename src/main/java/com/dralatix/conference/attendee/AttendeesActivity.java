/*
 * Attendee list screen: sets the attendees layout, then lets ParentActivity set up the activity
 * and bind every attendee.
 */
package com.dralatix.conference.attendee;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class AttendeesActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendees);
		setupActivity();
		bindListViewContents(R.layout.attendees_row);
	}
}
