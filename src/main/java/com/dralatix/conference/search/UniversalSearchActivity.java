/*
 * Searches across events, speakers and attendees on the shared search screen, switching both the
 * adapter and the list click listener with the scope. setupAdapters, called from the base
 * onCreate, builds the event and speaker adapters and makes events the default. This onCreate then
 * applies the SEARCH_INDEX extra, building the attendee adapter only when that scope is requested.
 * Because the base class fetches the click listener before mCurrentState is set, the listener is
 * fetched again whenever the scope changes. Every result tap launches a details screen and closes
 * the search.
 */
package com.dralatix.conference.search;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.conference.speaker.details.SpeakerDetailsActivity;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.model.Event;
import com.dralatix.youtube.R;

/**
 * Search activity that allows the user to select 2 categories in which to search
 */
public class UniversalSearchActivity extends SearchActivity {
	
	private static final String TAG = UniversalSearchActivity.class.getSimpleName();

	/**
	 * Scope codes start at 1, so an unset mCurrentState of 0 falls to the events case in
	 * getListItemClickListener.
	 */
	private static final int SEARCH_EVENTS = 1;
	private static final int SEARCH_SPEAKERS = 2;
	private static final int SEARCH_ATTENDEES = 3;

	protected EventRowCursorAdapter eventRowAdapter;
	protected SpeakerRowCursorAdapter speakerRowAdapter;
	protected AttendeeRowCursorAdapter attendeeRowAdapter;

	public UniversalSearchActivity() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(QMBundleKeys.SEARCH_INDEX)) {

			int mode = extras.getInt(QMBundleKeys.SEARCH_INDEX);
			switch (mode) {

			// No adapter change is needed here, because setupAdapters already made eventRowAdapter
			// current.
			case SEARCH_EVENTS:
				mSearchEditText.setHint("Search Events");
				break;

			case SEARCH_SPEAKERS:
				mSearchEditText.setHint("Search Speakers");
				mCurrentAdapter = speakerRowAdapter;
				break;

			case SEARCH_ATTENDEES:
				mSearchEditText.setHint("Search Attendees");
				// Attendees are only reachable through the extra, not the scope menu, so their
				// cursor and adapter are built here when asked for.
				attendeeRowAdapter = new AttendeeRowCursorAdapter(this, myDbHelper.getAttendeesList(), R.layout.attendees_row, hasDetailsComponent("AttendeeDetails"));
				mCurrentAdapter = attendeeRowAdapter;
				break;
			}
			mCurrentState = mode;
			// This replaces the listener the base onCreate installed, which was chosen while
			// mCurrentState was still 0 and so always opened events.
			mSearchListView.setOnItemClickListener(getListItemClickListener());
		} else {
			mSearchEditText.setHint("Search Events");
			mCurrentState = SEARCH_EVENTS;
		}
	}

	@Override
	public void setupActionItems() {
		mSearchScopeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final QuickAction qa = new QuickAction(v);
				currentQuickActionBar = qa;
				qa.addActionItem(buildActionItem("Events Schedule", "Search Events", SEARCH_EVENTS, eventRowAdapter));
				qa.addActionItem(buildActionItem("Speakers", "Search Speakers", SEARCH_SPEAKERS, speakerRowAdapter));
				qa.show();
			}
		});
	}

	/**
	 * Unlike the other search screens, this item swaps the whole adapter instead of changing a
	 * search type on one adapter.
	 */
	private ActionItem buildActionItem(final String title, final String searchHint, final int searchState,
			final CursorAdapter adapter) {
		ActionItem item = new ActionItem();
		item.setTitle(title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEditText.setHint(searchHint);
				// Clearing the text first detaches the old adapter from the list, and the base
				// watcher's identity check attaches the new one on the next keystroke.
				mSearchEditText.setText("");
				currentQuickActionBar.dismiss();
				mCurrentState = searchState;
				mCurrentAdapter = adapter;
				mSearchListView.setOnItemClickListener(getListItemClickListener());
			}
		});
		return item;
	}

	@Override
	public void setupAdapters() {
		Cursor eventCursor = myDbHelper.getEventsList();
		startManagingCursor(eventCursor);

		eventRowAdapter = new EventRowCursorAdapter(UniversalSearchActivity.this, eventCursor, R.layout.events_row);
		// Passes AdapterView.INVALID_POSITION, which is -1, as the event adapter's search state.
		eventRowAdapter.setSearchState(AdapterView.INVALID_POSITION);

		Cursor speakerCursor = myDbHelper.getSpeakersList();
		startManagingCursor(speakerCursor);
		speakerRowAdapter = new SpeakerRowCursorAdapter(UniversalSearchActivity.this, speakerCursor, R.layout.speakers_row,
				mSearchListView);


		mCurrentAdapter = eventRowAdapter;
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		AdapterView.OnItemClickListener retClickListener = null;
		// The listener is chosen by the scope at call time, so callers must set mCurrentState
		// before calling, as onCreate and the menu items do.
		switch (mCurrentState) {
		case SEARCH_ATTENDEES:
			retClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
					Bundle extras = new Bundle();
					extras.putLong(QMBundleKeys.RECORD_ID, id);
					launchDetailsActivity(extras, "AttendeeDetails");
					finishSearchView();
				}
			};
			break;
		case SEARCH_SPEAKERS:
			retClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
					Intent myIntent = new Intent(UniversalSearchActivity.this, SpeakerDetailsActivity.class);
					Bundle extras = new Bundle();
					extras.putLong(QMBundleKeys.RECORD_ID, id);
					myIntent.putExtras(extras);
					launchDetailsActivity(extras, "SpeakerDetails");
					finishSearchView();
				}
			};
			break;
		case SEARCH_EVENTS:
		default:
			retClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// The Event built from the row id supplies the eventId string that goes beside
					// the record id, and the details screen is told not to offer add-to-schedule.
					Event event = new Event((long)id);
					if(null!=event){
						Bundle extras = new Bundle();
						extras.putLong(QMBundleKeys.RECORD_ID, id);
						extras.putString(QMBundleKeys.EVENT_ID, event.eventId);
						extras.putBoolean("showAddToSchedule", false);	
						launchDetailsActivity(extras, "EventDetails");
						finishSearchView();
					}
						
				}
				
			};
			break;
		}
		return retClickListener;
	}

	@Override
	protected void styleViews() {
	}

	@Override
	protected void bindContents() {
	}
}
