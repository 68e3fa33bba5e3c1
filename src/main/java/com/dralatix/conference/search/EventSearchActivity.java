/*
 * Searches events by title and opens the event details screen for a tapped row. With a single
 * search mode, the scope button is hidden. setupAdapters builds an event row adapter over all
 * events with dates shown, and a row tap passes its id as RECORD_ID to EventDetails.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.youtube.R;

public class EventSearchActivity extends SearchActivity {
	
	public static final int SEARCH_NAME = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSearchEditText.setHint("Search events title");
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
				// The tapped row's id goes to the EventDetails screen as RECORD_ID.
				launchDetailsActivity(bundle, "EventDetails");
			}
		};
		return onListClick;
	}

	@Override
	public void setupActionItems() {
		// GONE also frees the button's space in the layout, since there is only one scope.
		mSearchScopeButton.setVisibility(View.GONE);
	}

	@Override
	public void setupAdapters() {
		Cursor eventCursor = myDbHelper.getEventsList();
		// The activity takes over this cursor's lifecycle, deactivating and requerying it with its
		// own.
		startManagingCursor(eventCursor);
		mCurrentAdapter = new EventRowCursorAdapter(this, eventCursor, R.layout.events_row);
		((EventRowCursorAdapter)mCurrentAdapter).setSearchState(-1);
		((EventRowCursorAdapter)mCurrentAdapter).setShowDate(true);
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}
}
