/*
 * Searches speakers by name or by company on the shared search screen, which creates the adapter
 * before this onCreate reads the SEARCH_INDEX extra. The starting scope comes from that extra or
 * defaults to name. Later, the scope button opens a two-item quick action menu that switches it.
 * Each switch updates the hint, mCurrentState and the adapter's search type, and a tapped row
 * opens speaker details by its id.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.quickaction.ActionItem;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.youtube.R;

/**
 * Search activity that allows the user to select 2 categories in which to search
 */
public class SpeakerSearchActivity extends SearchActivity {

	public static final int SEARCH_NAME = 0;
	public static final int SEARCH_COMPANY = 1;

	public SpeakerSearchActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(QMBundleKeys.SEARCH_INDEX)) {
			int mode = extras.getInt(QMBundleKeys.SEARCH_INDEX);
			// The hint starts empty, so a mode other than 0 or 1 sets an empty hint while the mode
			// is still passed to the adapter.
			String hint = "";
			switch (mode) {
			case SEARCH_NAME:
				hint = "Search Names";
			break;
			case SEARCH_COMPANY:
				hint = "Search Companies";
			break;
			}
			mSearchEditText.setHint(hint);
			mCurrentState = mode;
			((SpeakerRowCursorAdapter) mCurrentAdapter).setSearchType(mode);

		} else {
			mSearchEditText.setHint("Search Names");
			mCurrentState = SEARCH_NAME;
		}
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Bundle extras = new Bundle();
				extras.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(extras, "SpeakerDetails");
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
				qa.addActionItem(buildActionItem("Name", "Search Names", SEARCH_NAME));
				qa.addActionItem(buildActionItem("Company", "Search Companies", SEARCH_COMPANY));
				qa.show();
			}
		});
	}

	/**
	 * Each item captures its own hint and scope code, and currentQuickActionBar must hold the menu
	 * just shown, because the click handler dismisses it through that field.
	 */
	protected ActionItem buildActionItem(final String title, final String searchHint, final int searchState) {
		ActionItem item = new ActionItem();
		item.setTitle(title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEditText.setHint(searchHint);
				// Emptying the box makes the base watcher set the list adapter to null, so results
				// typed under the old scope are not shown for the new one.
				mSearchEditText.setText("");
				currentQuickActionBar.dismiss();
				mCurrentState = searchState;
				SpeakerRowCursorAdapter adapter = (SpeakerRowCursorAdapter) mCurrentAdapter;
				adapter.setSearchType(searchState);
			}
		});
		return item;
	}

	@Override
	public void setupAdapters() {
		Cursor speakerCursor = myDbHelper.getSpeakersList();
		startManagingCursor(speakerCursor);
		// The list view is handed to the adapter along with the activity-managed cursor from
		// getSpeakersList.
		mCurrentAdapter = new SpeakerRowCursorAdapter(SpeakerSearchActivity.this, speakerCursor, R.layout.speakers_row, mSearchListView);
	}
}
