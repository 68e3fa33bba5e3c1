/*
 * Attendee search whose rows open the attendee details screen. onCreate sets the hint and scope
 * from an optional SEARCH_INDEX extra and pushes that scope into the adapter, so the adapter must
 * already exist once super.onCreate returns. setupAdapters picks the row adapter from
 * configuration: the messaging row when an AttendeesActivity2 component exists, or the plain row
 * otherwise. The scope QuickAction switches between name and company search by changing the hint,
 * clearing the text and setting the adapter's search type.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.AttendeesActivity2;
import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter2;
import com.dralatix.conference.attendee.adapter.ParentRowCursorAdapter;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

public class AttendeeSearchActivity extends SearchActivity {
	
	/**
	 * Scope codes shared by mCurrentState and the adapter's setSearchType; the scope menu offers
	 * only the first two.
	 */
	public static final int SEARCH_NAME = 0;
	public static final int SEARCH_COMPANY = 1;
	public static final int SEARCH_CITY = 2;
	public static final int SEARCH_STATE = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null && bundle.containsKey(QMBundleKeys.SEARCH_INDEX)) {
			
			int searchState = bundle.getInt(QMBundleKeys.SEARCH_INDEX);
			
			// Codes other than 0 and 1 keep the layout's hint but are still stored and passed to
			// the adapter.
			switch (searchState) {
			
			case SEARCH_NAME :
				mSearchEditText.setHint("Search Names");
				break;
			case SEARCH_COMPANY :
				mSearchEditText.setHint("Search Companies");
				break;
			}
			// Both the activity state and the adapter take the extra's scope, so the first query
			// filters by it.
			mCurrentState = searchState;
			((ParentRowCursorAdapter) mCurrentAdapter).setSearchType(searchState);
		} else {
			mSearchEditText.setHint("Search Names");
			mCurrentState = SEARCH_NAME;
		}
	}

	public void setupActionItems() {
		mSearchScopeButton.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					QuickAction qa = new QuickAction(v);
					// Kept in a field so the chosen item's listener can dismiss the bar.
					currentQuickActionBar = qa;
					qa.addActionItem(buildActionItem("Name", "Search Names", SEARCH_NAME));
					qa.addActionItem(buildActionItem("Company", "Search Companies", SEARCH_COMPANY));
					qa.show();
				}
		});
	}
	
	private ActionItem buildActionItem(String title, final String searchHint, final int searchState) {
		ActionItem item = new ActionItem();
		item.setTitle(title);
		item.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					mSearchEditText.setHint(searchHint);
					mSearchEditText.setText("");
					currentQuickActionBar.dismiss();
					mCurrentState = searchState;
					// Every adapter that setupAdapters may build is cast to
					// ParentRowCursorAdapter, so each must extend it.
					ParentRowCursorAdapter adapter = (ParentRowCursorAdapter) mCurrentAdapter;
					adapter.setSearchType(searchState);
				}
			}
		);
		return item;
	}
	

	@Override
	public void setupAdapters() {
		Cursor attendeeCursor = myDbHelper.getAttendeesList();
		startManagingCursor(attendeeCursor);
		// The messaging row layout is used only when the app configuration includes an
		// AttendeesActivity2 component.
		if (Globals.componentsContain(AttendeesActivity2.class)) {
			// A MessageComposer argument of exactly "InApp" passes true as the fifth constructor
			// argument; any other value passes false.
			if (Globals.getComponentWithClass(AttendeesActivity2.class).getArgument("MessageComposer").equals("InApp") ) {
				mCurrentAdapter = new AttendeeRowCursorAdapter2(this, attendeeCursor ,R.layout.attendees_row_with_messaging, true, true, QMActivity.hasDetailsComponent("AttendeeDetails"));
			} else {
				mCurrentAdapter = new AttendeeRowCursorAdapter2(this, attendeeCursor ,R.layout.attendees_row_with_messaging, true, false, QMActivity.hasDetailsComponent("AttendeeDetails"));
			}
		} else {
			// Without that component, rows use the plain attendee layout.
			mCurrentAdapter = new AttendeeRowCursorAdapter(this, attendeeCursor ,R.layout.attendees_row, QMActivity.hasDetailsComponent("AttendeeDetails"));
		}
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected  void styleViews(){
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
		        // The tapped row's id goes to the AttendeeDetails screen as RECORD_ID.
		        launchDetailsActivity(bundle, "AttendeeDetails");
			}
		};
		return onListClick;
	}
}
