/*
 * Lists the speakers linked to one event, reusing ParentActivity's search button and row-click
 * handling. onCreate reads the event's record id from the intent extras and wraps it in an Event.
 * It then binds the list to that event's speakers and hides the header view. The overriding
 * bindListViewContents matches the parent's except for the query it runs.
 */
package com.dralatix.conference.speaker;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.youtube.R;

public class EventSpeakersFragment extends ParentActivity {
	private Event mEvent;
	private SpeakerRowCursorAdapter mSpeakerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakers);
		setupActivity();
		// The intent must carry extras, or getExtras() returns null and the call throws; a missing
		// RECORD_ID key reads as 0.
		long _id = getIntent().getExtras().getLong(QMBundleKeys.RECORD_ID);
		mEvent = new Event(_id);
		// This must follow the assignment of mEvent, because the query reads mEvent.eventId.
		bindListViewContents(R.layout.speakers_row);
		
		// Hide the header.
		((ViewGroup) findViewById(R.id.header)).setVisibility(View.GONE);
	}

	@Override
	protected void bindListViewContents(int row_layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(getApplicationContext());

		Cursor cursor;

		cursor = myDbHelper.getSpeakersByEventId(mEvent.eventId);

		startManagingCursor(cursor);
		if (cursor.getCount() == 0) {
			Globals.showDebugMessage(EventSpeakersFragment.this,
					"No speakers found in the database");
		} else {
			Globals.showDebugMessage(EventSpeakersFragment.this,
					cursor.getCount() + " speakers found");
		}
		mSpeakerAdapter = new SpeakerRowCursorAdapter(EventSpeakersFragment.this,
				cursor, row_layout, mListView);
		mListView.setAdapter(mSpeakerAdapter);
		// onListClick was assigned in ParentActivity.onCreate, which runs first through
		// super.onCreate.
		mListView.setOnItemClickListener(onListClick);
		mListView.requestFocus();
	}
}
