/*
 * Base list screen for venues: it loads every venue, sorted by short name, from the conference
 * database into the venues list and builds the row click handler. Subclasses set the layout, build
 * an adapter from venues and attach onListClick in their own bindListViewContents. A clicked venue
 * with no Android path opens the details screen, and one with a path opens that path in the PDF
 * viewer.
 */
package com.dralatix.conference.venue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dralatix.common.PDFViewer;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Venue;

import java.util.ArrayList;

public abstract class ParentActivity extends QMListActivity {
	private static final String TAG = ParentActivity.class.getSimpleName();
	protected ArrayList<Venue> venues;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
		.getInstance(getApplicationContext());
		Cursor cursor = myDbHelper.getVenuesListOrderByShortName();
		// Subclass adapters are built from this list, so it must be filled before they call
		// bindListViewContents.
		venues = Venue.getVenues(cursor);
        
        super.showCursorCount(cursor, TAG);
        
        // The handler is only built here. A subclass must attach it to its list view after
        // super.onCreate returns.
        this.onListClick = new OnItemClickListener() {

			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				// The venue is loaded again from the row id, so the adapter's getItemId must
				// return the venue's database id.
				Venue venue = new Venue(id);
				if (TextUtils.isEmpty(venue.androidPath)) {
					Bundle bundle = new Bundle();
	        		bundle.putLong(QMBundleKeys.RECORD_ID, id);
	        		ParentActivity.this.launchDetailsActivity(bundle, "VenueDetails");
				} else {
					Intent myIntent = new Intent(ParentActivity.this,
							PDFViewer.class);
					Bundle bundle = new Bundle();
					bundle.putString(QMBundleKeys.PDF_VIEWER_PDF_URL,
							venue.androidPath);
					myIntent.putExtras(bundle);
					ParentActivity.this.startActivity(myIntent);
				}
			}
		};
    }
	
	@Override
	protected void bindContents() {}
	
	@Override
	protected void bindListViewContents(int darkBackground) {
		super.setRowLayout(darkBackground);
	}
	
	@Override
	protected void styleViews() {}
}
