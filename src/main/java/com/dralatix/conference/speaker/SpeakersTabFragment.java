/*
 * Supplies the list shown inside one speaker tab. It reads its tab index from the intent and looks
 * up that tab's argument in the component's tabs. It then lists speakers filtered by that
 * argument, or all speakers when the argument is "All". The contents header is hidden after
 * binding.
 */
package com.dralatix.conference.speaker;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class SpeakersTabFragment extends ParentActivity {
	private SpeakerRowCursorAdapter mSpeakerAdapter;
	private int mTabOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakers_tabs);
		// Set by ParentTabActivity.setTabs; getExtras() must not be null, and a missing key reads
		// as 0.
		mTabOrder = getIntent().getExtras().getInt("tab_order");
		setupActivity();
		bindListViewContents(R.layout.speakers_row);
		
		// Hide the Contents header.
		((ViewGroup) findViewById(R.id.contentsHeaderView)).setVisibility(View.GONE);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		Cursor cursor;
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		String sortArgument = "";
		// mTabOrder must be a valid index into qComponent.tabs, or get throws.
		sortArgument = qComponent.tabs.get(mTabOrder).argument;
		// For example, an argument of "Keynote" runs getSpeakersListByAdditional1("Keynote"),
		// while "All" lists every speaker unfiltered.
		if (!sortArgument.equals("All")) {
			cursor = myDbHelper.getSpeakersListByAdditional1(sortArgument);
		} else {
			cursor = myDbHelper.getSpeakersList();
		}
		
		startManagingCursor(cursor);
		super.showCursorCount(cursor, "Speaker");		
		mSpeakerAdapter = new SpeakerRowCursorAdapter(SpeakersTabFragment.this, cursor, rowLayout, mListView);
		// Unlike ParentActivity, this binding does not request focus for the list.
		mListView.setOnItemClickListener(onListClick);
		mListView.setAdapter(mSpeakerAdapter);
	}
}
