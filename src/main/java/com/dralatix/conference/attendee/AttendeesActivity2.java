/*
 * Attendee list with the messaging row layout. Its sort order comes from the component's SortBy
 * argument and its in-app messaging flag from the MessageComposer argument, both read when the
 * list is bound.
 */
package com.dralatix.conference.attendee;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter2;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class AttendeesActivity2 extends ParentActivity {
	private AttendeeRowCursorAdapter2 mAttendeeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendees);
		setupActivity();
		bindListViewContents(R.layout.attendees_row_with_messaging);
	}
	
	@Override
	protected void bindListViewContents(int layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		
		String sortBy = qComponent.getArgument("SortBy");	
		
		Cursor cursor;
		// "First" sorts by first then last name, "Last" by last then first name; any other value
		// uses the default list query.
		if(sortBy.equals("First")){
	        cursor = myDbHelper.getAttendeesListSortBy("firstname, lastname");
		}else if(sortBy.equals("Last")){
	        cursor = myDbHelper.getAttendeesListSortBy("lastname, firstname");
		}else{
			cursor = myDbHelper.getAttendeesList();
		}
		startManagingCursor(cursor);
		super.showCursorCount(cursor, "Attendee");
		// The two constructor calls differ only in the second boolean, which is true just when
		// MessageComposer is "InApp".
		if(qComponent.getArgument("MessageComposer").equals("InApp")){
			mAttendeeAdapter = new AttendeeRowCursorAdapter2(this, cursor, layout,true,true,QMActivity.hasDetailsComponent("AttendeeDetails"));
		}else{
			mAttendeeAdapter = new AttendeeRowCursorAdapter2(this, cursor, layout,true,false,QMActivity.hasDetailsComponent("AttendeeDetails"));
		}
				
		// onListClick comes from ParentActivity.onCreate and opens the AttendeeDetails component.
		mListView.setOnItemClickListener(onListClick);
		mListView.setAdapter(mAttendeeAdapter);
	}



}
