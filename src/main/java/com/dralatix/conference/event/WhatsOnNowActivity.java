/*
 * Lists the events the database reports as on now, widened by the component's PlusTimeInterval
 * argument. It uses this query in place of the parent's per-day query and shows a placeholder
 * background when nothing is found.
 */
package com.dralatix.conference.event;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class WhatsOnNowActivity extends ParentActivity {

	private static final String TAG = WhatsOnNowActivity.class.getSimpleName();
	
	private EventRowCursorAdapter mEventAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.whats_on_now);

		setupActivity();

		bindListViewContents(R.layout.events_row);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		super.setRowLayout(rowLayout);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(getApplicationContext());

		// The value falls back to 0 when the argument is missing or not an integer. For example,
		// "30" gives 30, while "abc" or null gives 0.
		int plusMins = 0;

		try {
			plusMins = Integer.parseInt(qComponent
					.getArgument("PlusTimeInterval"));
		} catch (Exception ex) {
		}

		Cursor cursor = myDbHelper.getEventsWhatsOnNow(plusMins);

		startManagingCursor(cursor);

		if (cursor.getCount() == 0) {
			this.setBackground(R.drawable.bg_whats_on_now);
		}

		// This class keeps its own adapter field, separate from the parent's private one. It
		// creates the adapter once and then only swaps its cursor on later binds.
		if (mEventAdapter == null) {
			mEventAdapter = new EventRowCursorAdapter(this, cursor, rowLayout);
			mListView.setAdapter(mEventAdapter);
		} else {
			mEventAdapter.changeCursor(cursor);
		}

	}

}
