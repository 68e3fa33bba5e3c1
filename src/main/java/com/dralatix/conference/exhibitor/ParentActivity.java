/*
 * Base for the exhibitor list screens: onCreate sets a listener that opens the "ExhibitorDetails"
 * screen with the clicked row's id, and bindListViewContents queries all exhibitors, wraps the
 * cursor in a row adapter and wires the listener. Subclasses set their layout, call setupActivity
 * and then call bindListViewContents with their row layout, or override it with their own binding.
 * launchSearchView opens the exhibitor search screen.
 */
package com.dralatix.conference.exhibitor;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapter;
import com.dralatix.conference.search.ExhibitorSearchActivity;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

public class ParentActivity extends QMListActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The id is the cursor row id supplied by the adapter, passed on as the record id.
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(bundle, "ExhibitorDetails");
			}
		};
	}
	@Override
	protected void bindContents() {
		
	}

	@Override
	protected void bindListViewContents(int layout){
		super.setRowLayout(layout);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		
		Cursor theCursor = myDbHelper.getExhibitors();
		
		startManagingCursor(theCursor);
		
		super.showCursorCount(theCursor, "Exhibitors");
		
		// The last argument tells the adapter whether an ExhibitorDetails screen exists.
		// Booth numbers show when the component's ShowBoothNumber argument is "true".
		int showType = "true".equals(qComponent.getArgument(QMComponent.SHOW_BOOTH_NUMBER))
				? ExhibitorRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER : ExhibitorRowCursorAdapter.SHOW_NAME;
		ExhibitorRowCursorAdapter exhibitorRowAdapter = new ExhibitorRowCursorAdapter(this, theCursor, layout, showType, hasDetailsComponent("ExhibitorDetails"));
        mListView.setAdapter(exhibitorRowAdapter);
        mListView.setOnItemClickListener(onListClick);
	}
	@Override
	protected void styleViews() {
		
	}

	@Override
	public void launchSearchView() {
		Intent i = new Intent(this, ExhibitorSearchActivity.class);
		// The search screen opens without the usual transition animation.
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
	}
}
