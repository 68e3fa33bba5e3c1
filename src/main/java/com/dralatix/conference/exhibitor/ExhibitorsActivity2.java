/*
 * Lists exhibitors grouped under headers, building an in-memory list of exhibitors and header rows
 * from the cursor and opening an exhibitor's details on tap. Its listener replaces the parent's
 * listener before binding and finds the tapped row by position in that list instead of using the
 * row id.
 */
package com.dralatix.conference.exhibitor;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowHeaderAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class ExhibitorsActivity2 extends ParentActivity {
	
	private ExhibitorRowHeaderAdapter mAdapter;
	private ArrayList<Exhibitor> mExhibitors;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitors);
        
        // Assigned after super.onCreate has set the parent's listener, so this one replaces it; it
        // must come before bindListViewContents, which attaches onListClick.
        onListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The position indexes mExhibitors, the same list the adapter displays, and the
				// record id is taken from that item, narrowed to int and widened back to long.
				Exhibitor ex = mExhibitors.get(position);
				Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, ex._id.intValue());
				launchDetailsActivity(bundle, "ExhibitorDetails");
			}
		};
		
        setupActivity();
        bindListViewContents(R.layout.exhibitor_row);
	}
	
	 @Override
	protected void bindListViewContents(int layout){
		super.setRowLayout(layout);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		
		Cursor theCursor = myDbHelper.getExhibitors();
		
		
		super.showCursorCount(theCursor, "Exhibitors");
		
		// If building the list throws NoSuchFieldException, the exception is only printed, and the
		// list view gets no adapter or listener and stays empty.
		try {
			mExhibitors = Exhibitor.getExhibitorsAndHeaders(theCursor, "company", 1);
			mAdapter = new ExhibitorRowHeaderAdapter(this, layout, R.layout.header_row, mExhibitors, true, Exhibitor.class, mListView);
			mListView.setAdapter(mAdapter);
	        mListView.setOnItemClickListener(onListClick);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
			        
		// The search button is optional in the layout; the null check lets layouts without it bind
		// normally.
		Button searchButton = (Button) this.findViewById(R.id.searchButton);
		if(searchButton != null) {
		    searchButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		            launchSearchView();
		        }
		    });	
		}
	}
}
