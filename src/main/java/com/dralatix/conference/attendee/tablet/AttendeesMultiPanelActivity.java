/*
 * Hosts the tablet attendee screen from one layout that holds the attendee list fragment, and
 * passes each search selection to that list.
 */
package com.dralatix.conference.attendee.tablet;

import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.youtube.R;
import com.dralatix.youtube.SearchDropdownFragment;

public class AttendeesMultiPanelActivity 
	extends QMActivity 
	implements SearchDropdownFragment.OnSearchSelectedListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.attendees_multi_panel);
		this.setupActivity();
		
		this.setTitle("Attendees");
	}
	
	@Override
	protected void bindContents() {
			}

	@Override
	protected void styleViews() {
		
	}

	@Override
	public void onSearchSelected(long id, String objectClass) {

		// Only the id is used; the list selects and clicks the matching row, which opens its
		// details.
		AttendeesFragment af = ((AttendeesFragment)getFragmentManager().findFragmentById(R.id.attendeesFragment));
		
		af.selectAttendee(id);
	}
	
	
}
