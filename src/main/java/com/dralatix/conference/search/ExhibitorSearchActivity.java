/*
 * Searches exhibitors in one of three scopes: company, country or product origin. The shared
 * search screen's onCreate first wires up the text box, list and scope button, then calls
 * setupActionItems and setupAdapters. The scope comes from the SEARCH_INDEX extra at start, or
 * later from the scope button's quick action menu. Either way the chosen value goes into
 * mCurrentState and into the exhibitor adapter through setSearchType. Tapping a result opens
 * exhibitor details for that row id.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapter;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.youtube.R;

/*
 * Search activity that allows the user to select 3 categories in which to search within
 */
public class ExhibitorSearchActivity extends SearchActivity {


	/**
	 * Scope codes, read from the SEARCH_INDEX extra or from a menu item and passed unchanged to
	 * the adapter's setSearchType.
	 */
	public static final int SEARCH_COMPANY = 0;
	public static final int SEARCH_COUNTRY = 1;
	public static final int SEARCH_LOCATION = 2;

	public ExhibitorSearchActivity() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// This runs after super.onCreate, so mSearchEditText and mCurrentAdapter already exist and
		// the cast to ExhibitorRowCursorAdapter below holds.
		if (extras != null && extras.containsKey(QMBundleKeys.SEARCH_INDEX)) {

			int mode = extras.getInt(QMBundleKeys.SEARCH_INDEX);
			switch (mode) {

			case SEARCH_COMPANY:
				mSearchEditText.setHint("Search Company");
				break;

			case SEARCH_COUNTRY:
				mSearchEditText.setHint("Search Country");
				break;

			case SEARCH_LOCATION:
				mSearchEditText.setHint("Search Product Origin");
				break;
			}
			mCurrentState = mode;
			((ExhibitorRowCursorAdapter) mCurrentAdapter).setSearchType(mode);
		} else {
			// Without the extra, only the hint and mCurrentState are set to company, and the
			// adapter keeps the state it was built with.
			mSearchEditText.setHint("Search Company");
			mCurrentState = SEARCH_COMPANY;
		}
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Bundle extras = new Bundle();
				extras.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(extras, "ExhibitorDetails");
			}
		};
	}

	protected void styleViews() {
	}

	@Override
	protected void bindContents() {
	}

	@Override
	public void setupActionItems() {
		mSearchScopeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final QuickAction qa = new QuickAction(v);
				currentQuickActionBar = qa;
				qa.addActionItem(buildActionItem("Company", "Search Company", SEARCH_COMPANY));
				qa.addActionItem(buildActionItem("Country", "Search Country", SEARCH_COUNTRY));
				qa.addActionItem(buildActionItem("Product Origin", "Search Product Origin", SEARCH_LOCATION));
				qa.show();
			}
		});

	}

	private ActionItem buildActionItem(final String title, final String searchHint, final int searchState) {
		ActionItem item = new ActionItem();
		item.setTitle(title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEditText.setHint(searchHint);
				// Clearing the text fires the base TextWatcher with empty text, which sets the
				// list adapter to null, so results from the old scope vanish until the user types
				// again.
				mSearchEditText.setText("");
				currentQuickActionBar.dismiss();
				mCurrentState = searchState;
				ExhibitorRowCursorAdapter adapter = (ExhibitorRowCursorAdapter) mCurrentAdapter;
				adapter.setSearchType(searchState);
			}
		});
		return item;
	}

	@Override
	public void setupAdapters() {
		Cursor exhibitorCursor = myDbHelper.getExhibitors();
		startManagingCursor(exhibitorCursor);
		// The cursor is managed by the activity, and the last argument tells the adapter whether a
		// details component named ExhibitorDetails is available.
		mCurrentAdapter = new ExhibitorRowCursorAdapter(this, exhibitorCursor, R.layout.exhibitor_row, 0, QMActivity.hasDetailsComponent("ExhibitorDetails"));
	}
}
