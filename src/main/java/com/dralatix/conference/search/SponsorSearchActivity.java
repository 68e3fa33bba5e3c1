/*
 * Searches sponsors by company name only, with no scope menu, since setupActionItems leaves the
 * scope button without a listener. The typed text drives a fresh database query, and a tapped
 * result opens sponsor details by its row id.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.youtube.R;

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
		SimpleCursorAdapter sponsorAdapter = new SimpleCursorAdapter(this, R.layout.sponsors_row, sponsorCursor,
				new String[] { "company" }, new int[] { R.id.sponsorRowCompanyName });
		// The typed text filters the sponsors by company name.
		sponsorAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			// The base TextWatcher calls getFilter().filter with the typed text, and
			// CursorAdapter's filter then runs this query off the UI thread and swaps in the
			// cursor it returns.
			public Cursor runQuery(CharSequence constraint) {
				return myDbHelper.getSponsorsListFilterByName(constraint);
			}
		});
		mCurrentAdapter = sponsorAdapter;
	}

	@Override
	public AdapterView.OnItemClickListener getListItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Bundle extras = new Bundle();
				extras.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(extras, "SponsorDetails");
			}
		};
	}
}
