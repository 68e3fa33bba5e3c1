package com.dralatix.conference.survey;

import android.os.Bundle;
import android.widget.CursorAdapter;

import com.dralatix.youtube.R;

/**
 * 
 * Polls Activity will display a list of available Polls for the user to participate in. The data will be retrieved from the cursor constructor with a fetch query to retrieve Polls from the Conference DB.
 * 
 */

public class PollsActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.survey);
        setupActivity();
        // True selects the polling query.
        bindListViewContents(R.layout.list_subtitle_row, true);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rebinds visible rows when the screen returns; assumes the adapter set in onCreate is a
    	// CursorAdapter.
    	CursorAdapter adapter = (CursorAdapter) mListView.getAdapter();
    	adapter.notifyDataSetChanged();
    }
}
