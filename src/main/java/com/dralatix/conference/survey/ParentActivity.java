package com.dralatix.conference.survey;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

/**
 * 
 * Base list activity for Polls and Surveys. The data will be retrieved from the Conference DB and shown through a SurveyRowCursorAdapter.
 * 
 */

public class ParentActivity extends QMListActivity {

    private SurveyRowCursorAdapter mSurveyAdapter;
    /**
     * Picks polls over surveys in bindListViewContents; set through the two-argument overload.
     */
    public boolean isPolling = false;
    /**
     * Null means no event filter, so every survey is listed.
     */
    private String eventId = null;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setupActivity();
        
        eventId = getIntent().getExtras().getString(QMBundleKeys.EVENT_ID);
        
        // For a CursorAdapter the id is the row's _id, passed on as RECORD_ID to the details
        // screen.
        onListClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putLong(QMBundleKeys.RECORD_ID, id);
                launchDetailsActivity(b, "SurveyDetails");
            }
        };
    }

    /** Binds a new cursor to the list adapter.
     * Pass isPolling as true to list Polls instead of Surveys.
     */
    protected void bindListViewContents(int layout, boolean isPolling) {
        // Store the flag first, because the one-argument overload, which subclasses may override,
        // reads it.
        this.isPolling = isPolling;
        bindListViewContents(layout);
    }
    
    /**
     * Loads Polls or Surveys depending on isPolling and binds them to the list.
     */
    @Override
    protected void bindListViewContents(int layout) {

		// -1 means no empty-list background; only the unfiltered survey list sets one.
		int noCommentsImage = -1;
    	ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
        String screenTag;
        Cursor cursor;
        if (isPolling) {
        	screenTag = "Polling";
        	cursor = myDbHelper.getPollingList();
        } else {
        	screenTag = "Surveys";
        	
        	if(eventId == null){
				noCommentsImage = R.drawable.bg_no_survey;
				cursor = myDbHelper.getSurveyList();
        	} else
        		cursor = myDbHelper.getSurveyLinksByEventId(eventId);
        }


        super.showCursorCount(cursor, screenTag);

		// Polls and event-filtered lists keep their normal background when empty.
		if(cursor.getCount() == 0){
			if(noCommentsImage != -1){
				RelativeLayout rl = (RelativeLayout)findViewById(R.id.layout);
				rl.setBackgroundResource(noCommentsImage);
			}
		}
        // Hands the cursor to the activity, which manages and closes it with its own lifecycle.
        startManagingCursor(cursor);
        mSurveyAdapter = new SurveyRowCursorAdapter(this, cursor, layout);
        mListView.setOnItemClickListener(onListClick);
        mListView.setAdapter(mSurveyAdapter);
    }

	/**
	 * Left empty here; subclasses may add their own binding.
	 */
	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}

}
