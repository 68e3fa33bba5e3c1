/*
 * Activity shown inside one attendee tab. It reads the tab's "argument" extra, which
 * ParentTabActivity puts on each tab's intent, and lists the attendees returned by
 * getAttendeesListByAdditional1 for that value. It uses the attendees layout and hides its header
 * view.
 */
package com.dralatix.conference.attendee;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class AttendeeTabFragment extends ParentActivity {
	private AttendeeRowCursorAdapter mAttendeeAdapter;
	private String mArgument;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendees);
		Bundle b = getIntent().getExtras();
		// mArgument must be set before bindListViewContents, which passes it to the query.
		this.mArgument = b.getString("argument");
		setupActivity();
		bindListViewContents(R.layout.attendees_row);
		ViewGroup vg = (ViewGroup)findViewById(R.id.contentsHeaderView);
		// The header view is hidden for the list shown inside a tab.
		vg.setVisibility(View.GONE);
	}
	
	@Override
	protected void bindListViewContents(int layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		
		Cursor cursor = myDbHelper.getAttendeesListByAdditional1(mArgument);
		startManagingCursor(cursor);
		super.showCursorCount(cursor, "Attendee");
		mAttendeeAdapter = new AttendeeRowCursorAdapter(this, cursor, layout,mListView,hasDetailsComponent("AttendeeDetails"));
		// onListClick is the listener from ParentActivity.onCreate, so taps open the
		// AttendeeDetails component.
		mListView.setOnItemClickListener(onListClick);
		mListView.setAdapter(mAttendeeAdapter);
	}
}
