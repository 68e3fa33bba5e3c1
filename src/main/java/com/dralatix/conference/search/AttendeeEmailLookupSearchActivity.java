/*
 * Attendee search used to pick one attendee and hand its id back to the caller. onCreate sets the
 * hint and starting scope from an optional SEARCH_INDEX extra. setupAdapters builds the row
 * adapter over all attendees. The scope button opens a QuickAction whose Name and Company entries
 * change the hint, clear the text and set the adapter's search type. Tapping a row returns
 * RECORD_ID with RESULT_OK and finishes.
 */
package com.dralatix.conference.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.adapter.ParentRowCursorAdapter;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.youtube.R;

public class AttendeeEmailLookupSearchActivity extends SearchActivity {
	
	/**
	 * Scope codes kept in mCurrentState and passed to the adapter; the scope menu offers only
	 * SEARCH_NAME and SEARCH_COMPANY.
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
			
			// Values other than 0 and 1 keep the layout's hint but still become the current state;
			// the adapter's search type is not set here and changes only through the scope menu.
			switch (searchState) {
			
			case SEARCH_NAME :
				mSearchEditText.setHint("Search Names");
				break;
			case SEARCH_COMPANY :
				mSearchEditText.setHint("Search Companies");
				break;
			}
			mCurrentState = searchState;
		} else {
			mSearchEditText.setHint("Search Names");
			mCurrentState = SEARCH_NAME;
		}
	}

	public void setupActionItems() {
		
		// The search text is cleared each time the scope button is set up.
		mSearchEditText.setText("");
		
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
					// The cast holds because setupAdapters always assigns this adapter type.
					AttendeeEmailLookupSearchCursorAdapter adapter = (AttendeeEmailLookupSearchCursorAdapter) mCurrentAdapter;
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
		
		// The true argument is passed to the parent adapter as autoRequery.
		mCurrentAdapter = new AttendeeEmailLookupSearchCursorAdapter(this, attendeeCursor ,R.layout.attendees_row_with_messaging,true);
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
				// return the recordId to the parent activity.
				Intent myIntent = new Intent();
				// The id the list reports for the tapped row is returned as RECORD_ID.
				myIntent.putExtra(QMBundleKeys.RECORD_ID,id);
				AttendeeEmailLookupSearchActivity.this.setResult(RESULT_OK, myIntent);
				AttendeeEmailLookupSearchActivity.this.finish();
				
			}
		};
		return onListClick;
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to finishSearchView instead of the default finish, so no result is set here.
		finishSearchView();
	}

	/**
	 * Inner adapter built on ParentRowCursorAdapter; its bindContents only delegates to the
	 * parent's.
	 */
	public class AttendeeEmailLookupSearchCursorAdapter extends ParentRowCursorAdapter{
		private ImageView mMessageButton;
		
		public AttendeeEmailLookupSearchCursorAdapter(Context context, Cursor c, int layout, boolean autoRequery) {
			super(context, c, layout, autoRequery, true);
		}
		
		@Override
		protected void bindContents(View view, Context context, 
				final Cursor cursor) {
			
			super.bindContents(view,context,cursor);
		}
	}
}
