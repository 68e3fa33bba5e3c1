/*
 * Base screen for speaker lists. onCreate installs a row-click listener that opens speaker details
 * for the clicked row. setupActivity wires an optional search button to the speaker search screen.
 * bindListViewContents fills mListView with all speakers sorted by name. Subclasses call
 * super.onCreate, set their layout, then call setupActivity and bindListViewContents in that
 * order, because the button lookup needs the layout to be set.
 */
package com.dralatix.conference.speaker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.search.SpeakerSearchActivity;
import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class ParentActivity extends QMListActivity {
	private SpeakerRowCursorAdapter mSpeakerAdapter;
	private Button mSearchButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned here so it exists before any subclass binds its list; the clicked row's id is
		// passed to the details screen under RECORD_ID.
		onListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(bundle, "SpeakerDetails");
			}
		};

	};

	protected void setupActivity() {

		super.setupActivity();
		mSearchButton = (Button) findViewById(R.id.searchButton);

		// Layouts without a search button skip the wiring instead of failing.
		if (mSearchButton != null) {
			mSearchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchSearchView();
				}
			});
		}

	};

	protected void bindListViewContents(int row_layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		Cursor cursor;
		cursor = myDbHelper.getSpeakersListSortedByName();

		startManagingCursor(cursor);
		// The count is only reported as a debug message; an empty cursor still gets an adapter and
		// leaves the list empty.
		if (cursor.getCount() == 0) {
			Globals
					.showDebugMessage(ParentActivity.this,
							"No speakers found in the database");
		}

		else {
			Globals.showDebugMessage(ParentActivity.this, cursor.getCount()
					+ " speakers found");
		}
		mSpeakerAdapter = new SpeakerRowCursorAdapter(ParentActivity.this,
				cursor, row_layout, mListView);
		mListView.setAdapter(mSpeakerAdapter);
		mListView.setOnItemClickListener(onListClick);
		mListView.requestFocus();
	}

	@Override
	public void launchSearchView() {
		Intent i = new Intent(ParentActivity.this, SpeakerSearchActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);

	}

	/**
	 * Empty hooks; this list has no extra contents or styling of its own.
	 */
	protected void bindContents() {
	}

	protected void styleViews() {
	}

}
