package com.dralatix.conference.survey;

import android.os.Bundle;
import android.widget.CursorAdapter;

import com.dralatix.youtube.R;

/**
 * 
 * Surveys Activity will display a list of available Surveys for the user to participate in. The data will be retrieved from the cursor constructor with a fetch query to retrieve Surveys from the Conference DB.
 * 
 */

public class SurveysActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.survey);
        setupActivity();
        // False selects surveys; without an EVENT_ID extra all surveys are listed, and an empty
        // result shows the no-survey background.
        bindListViewContents(R.layout.list_subtitle_row, false);
    }  
   /**
    * Need to update the adapter
    */
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rebinds visible rows on return, so the enabled state and check background are worked out
    	// again.
    	CursorAdapter adapter = (CursorAdapter) mListView.getAdapter();
    	adapter.notifyDataSetChanged();
    	
    }
}
