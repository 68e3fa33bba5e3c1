package com.dralatix.conference.search;

import android.database.Cursor;
import android.widget.AdapterView;

public class SponsorSearchActivity extends SearchActivity {

	public static final int SEARCH_NAME = 0;

	public SponsorSearchActivity() {
	}

	protected void styleViews() {
	}

	@Override
	protected void bindContents() {
	}

	@Override
	public void setupActionItems() {
	}

	@Override
	public void setupAdapters() {
		Cursor sponsorCursor = myDbHelper.getSponsorsList();
		startManagingCursor(sponsorCursor);
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		return null;
	}
}
