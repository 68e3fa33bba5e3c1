/*
 * Shows the sponsor list grouped by sponsor type. onCreate sets the layout and runs the parent's
 * setup, then looks up mListView, which bindListViewContents needs before it builds the adapter.
 * The cursor from the database layer is turned into a list with header entries inserted per
 * sponsorType, then bound through SponsorRowHeaderAdapter with header_row as the header layout.
 */
package com.dralatix.conference.sponsor;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Sponsor;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class SponsorsActivity extends ParentActivity {

	protected ArrayList<Sponsor> mSponsors;

	protected SponsorRowHeaderAdapter mSponsorAdapter;

    private static final String TAG = SponsorsActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sponsors);
		setupActivity();
		mListView = (ListView) findViewById(R.id.listView);
		bindListViewContents(R.layout.sponsors_row);
	}

	@Override
	protected void bindListViewContents(int rowTemplate) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(getApplicationContext());
		Cursor cursor = myDbHelper.getSponsorsBySponsorType();
        super.showCursorCount(cursor, TAG);

		try {
			// The grouping field is named as a string and looked up inside Sponsor, hence the
			// NoSuchFieldException; on that failure no adapter is set and only a debug message
			// appears.
			mSponsors = Sponsor.getSponsorsAndHeaders(cursor, "sponsorType", -1);
			mSponsorAdapter = new SponsorRowHeaderAdapter(this, rowTemplate,
					R.layout.header_row, mSponsors, true, Sponsor.class,
					mListView);
			mListView.setAdapter(mSponsorAdapter);
			// Item clicks go to the listener supplied by the parent activity.
			mListView.setOnItemClickListener(getItemClickListener());
			mListView.requestFocus();
		} catch (NoSuchFieldException e) {
			Globals.showDebugMessage(this,
					"NoSuchFieldException: Failed to find sponsorType in sponsor");
		}
	}


}
