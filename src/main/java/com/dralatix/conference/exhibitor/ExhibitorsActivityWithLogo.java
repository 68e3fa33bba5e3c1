/*
 * Shows the exhibitor list with logo rows by overriding binding to wrap the exhibitors cursor in
 * the logo adapter. Taps use the listener set by ParentActivity.onCreate, so they open details by
 * row id.
 */
package com.dralatix.conference.exhibitor;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapter;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapterWithLogo;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class ExhibitorsActivityWithLogo extends ParentActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitors);
        setupActivity();
        bindListViewContents(R.layout.exhibitor_row_with_logo);
	}
	
	@Override
	protected void bindListViewContents(int layout){
		super.setRowLayout(layout);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		
		Cursor theCursor = myDbHelper.getExhibitors();
		
		// The activity takes over the cursor's lifecycle, so it is deactivated, requeried and
		// closed along with the screen.
		startManagingCursor(theCursor);
		
		super.showCursorCount(theCursor, "Exhibitors");
		
		// Declared with the base adapter type, so the list view and listener wiring below match
		// the parent's version.
		ExhibitorRowCursorAdapter exhibitorRowAdapter = new ExhibitorRowCursorAdapterWithLogo(this, theCursor, layout, 0);
        mListView.setAdapter(exhibitorRowAdapter);
        mListView.setOnItemClickListener(onListClick);
	}
}
