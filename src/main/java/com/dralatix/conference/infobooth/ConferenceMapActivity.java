/*
 * Lists conference map entries with the same row adapter and click handling as the info booth
 * list, overriding only the query to use getConferenceMapList.
 */
package com.dralatix.conference.infobooth;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class ConferenceMapActivity extends ParentActivity {
	private InfoBoothRowCursorAdapter infoBoothAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.info_booths);

        setupActivity();

        this.bindListViewContents(R.layout.info_booth_row);
    }

    @Override
	protected void bindListViewContents(int layout) {
		super.setRowLayout(layout);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		Cursor cursor = myDbHelper.getConferenceMapList();
		 // startManagingCursor ties the cursor to this activity's lifecycle, so the cursor is
		 // deactivated and closed along with the activity.
		 startManagingCursor(cursor);
		
		infoBoothAdapter= new InfoBoothRowCursorAdapter(this,
				cursor,
				layout);
		
		 mListView.setAdapter(infoBoothAdapter);
		 
		 mListView.setOnItemClickListener(onListClick);
		
	}
}
