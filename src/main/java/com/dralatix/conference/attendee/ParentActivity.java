/*
 * Base list activity for attendee screens. onCreate installs a click listener that puts the tapped
 * row's id under RECORD_ID and launches the "AttendeeDetails" details component. setupActivity
 * also wires the search button, when the layout has one, to launchSearchView, which opens
 * AttendeeSearchActivity without a transition animation. bindListViewContents fills mListView with
 * all attendees, reports the count through showCursorCount and attaches the listener. Subclasses
 * call onCreate, setContentView, setupActivity and then bindListViewContents; several of them
 * override bindListViewContents with another query.
 */
package com.dralatix.conference.attendee;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.conference.search.AttendeeSearchActivity;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class ParentActivity extends QMListActivity {

	private AttendeeRowCursorAdapter mAttendeeAdapter;
	private Button mSearchButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.onListClick = new AdapterView.OnItemClickListener() {
	    		@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			//launch the details activity
	    	        Bundle b = new Bundle();
	    	        b.putLong(QMBundleKeys.RECORD_ID, id);
	    			launchDetailsActivity(b, "AttendeeDetails");
			}
	    };
	}
	
	@Override
	public void launchSearchView() {
		Intent i = new Intent(this,AttendeeSearchActivity.class);
		// FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation when the search screen
		// opens.
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);	
	};
	
	@Override
	protected void bindListViewContents(int layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		Cursor cursor = myDbHelper.getAttendeesList();
		startManagingCursor(cursor);
		super.showCursorCount(cursor, "Attendee");
		// The adapter is told whether an AttendeeDetails component exists.
		mAttendeeAdapter = new AttendeeRowCursorAdapter(this, cursor, layout,mListView,hasDetailsComponent("AttendeeDetails"));
		mListView.setOnItemClickListener(onListClick);
		mListView.setAdapter(mAttendeeAdapter);
	}
	
	protected void setupActivity() {
		super.setupActivity();
		// attendee specific
		mSearchButton = (Button)findViewById(R.id.searchButton);
		// Layouts without a searchButton view return null here and simply get no search handler.
		if (mSearchButton!=null)
		{
			mSearchButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					launchSearchView();					
				}
			});
		}

	}
	
	/**
	 * Do nothing: all list content is bound in bindListViewContents.
	 */
	@Override
	protected void bindContents() {
		
	}

	@Override
	protected void styleViews() {
		
	}
}
