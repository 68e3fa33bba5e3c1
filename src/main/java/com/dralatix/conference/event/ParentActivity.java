/*
 * Shared base for event lists. It holds which configured day is shown and how many days exist,
 * both taken from the component's tabs, and binds the list to the current day's events. Subclasses
 * call setupActivity, then bindListViewContents. Navigation increments or decrements the index and
 * rebinds. getCurrentDate is the hook a subclass overrides to supply the day some other way.
 * Tapping a row opens EventDetails with the row id.
 */
package com.dralatix.conference.event;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.conference.search.EventSearchActivity;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

public class ParentActivity extends QMListActivity {

	private EventRowCursorAdapter mEventAdapter;

	private int currentDateIndex = 0;
	private int numberOfDays = 0;

	// Initialization Methods ==========================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is built here but attached only in setupActivity, once mListView exists.
		onListClick = new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				
                
                Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(bundle, "EventDetails");
			}
		};
		// Without a component, both the day index and the day count stay 0.
		if (qComponent != null) {
			currentDateIndex = determineCurrentDateIndex();
			numberOfDays = determineNumberOfDays();
		}
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mListView.setOnItemClickListener(onListClick);
	}

	/**
	 * Returns the position of the first tab whose argument equals today's date string. It returns
	 * 0 when nothing matches, there are no tabs or the list is null. For example, three day tabs
	 * with today in the second give 1.
	 */
	private int determineCurrentDateIndex() {

		try {
			int speTag = -1;
			int numberOfDates = qComponent.tabs.size();
			for (int i = 0; i < numberOfDates; i++) {
				QMTab aTab = qComponent.tabs.get(i);
				if (DateTimeExtensions.getCurrentDateString().equals(
						aTab.argument)) {
					speTag = i;
					break;
				}
			}
			if (speTag > -1) {
				return speTag;
			} else {
				return 0;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return 0;
	}

	private int determineNumberOfDays() {

		return qComponent.tabs == null ? 0 : qComponent.tabs.size();

	}

	public int getCurrentDateIndex() {
		return currentDateIndex;
	}

	/**
	 * Returns an empty string when the index falls outside the tabs or the tabs are missing.
	 */
	protected String getCurrentDate() {
		String s = "";
		try {
			s = qComponent.tabs.get(currentDateIndex).argument;
		} catch (IndexOutOfBoundsException | NullPointerException e) {
		}
		return s;
	}

	/**
	 * Indices outside 0 to numberOfDays-1 are ignored, not clamped. For example, with 3 days,
	 * incrementing from 2 tries 3 and keeps 2; with 0 days the index never changes.
	 */
	private void setCurrentDateIndex(int index) {
		if (index > -1 && index < numberOfDays) {
			this.currentDateIndex = index;
		}
	}

	public void incrementCurrentDateIndex() {
		setCurrentDateIndex(currentDateIndex + 1);
	}

	public void decrementCurrentDateIndex() {
		setCurrentDateIndex(currentDateIndex - 1);
	}

	public int getNumberOfDays() {
		return numberOfDays;
	}

	@Override
	public void launchSearchView() {

		Intent i = new Intent(this, EventSearchActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		super.setRowLayout(rowLayout);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(getApplicationContext());
		// The day comes from getCurrentDate, so a subclass override decides which day is loaded.
		Cursor cursor = myDbHelper.getEventsListByDay(getCurrentDate());
		startManagingCursor(cursor);

		// The adapter is created once. Later binds, such as day navigation, only swap its cursor.
		if (mEventAdapter == null) {
			mEventAdapter = new EventRowCursorAdapter(this, cursor, rowLayout);
			mListView.setAdapter(mEventAdapter);
		} else {
			mEventAdapter.changeCursor(cursor);
		}

	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}
}
