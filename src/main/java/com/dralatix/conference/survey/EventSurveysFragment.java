/*
 * Lists the surveys linked to one event, where the event is found from a record id in the
 * launching intent's extras. The parent's onCreate runs first and installs the click listener that
 * opens "SurveyDetails" for a tapped row. This class then resolves the event id and binds the
 * list. Its own bindListViewContents override queries survey links by that id and shows an
 * empty-list message when there are none.
 */
package com.dralatix.conference.survey;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.youtube.R;

public class EventSurveysFragment extends ParentActivity {

    private SurveyRowCursorAdapter cursorAdapter;
    private String eventId = "";
    

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.survey);
        
        Bundle b = getIntent().getExtras();      
        // The event id must be resolved before binding, because the query below reads the eventId
        // field. It stays at its default when no extras are present.
        if(b != null){
            long eventRecordId = b.getLong(QMBundleKeys.RECORD_ID);
            Event lEvent = new Event(eventRecordId);
            eventId = lEvent.eventId;
        }
        
        setupActivity();
        // The list is bound only after eventId is set. onListClick was already assigned by
        // ParentActivity.onCreate, so it can be attached here.
        bindListViewContents(R.layout.list_subtitle_row);
        
        //Hide contents headerView
        ViewGroup contentsHeaderView = (ViewGroup) findViewById(R.id.contentsHeaderView);
        contentsHeaderView.setVisibility(View.GONE);
        
    }  
           
    @Override
    protected void bindListViewContents(int layout) {
    	ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
        Cursor cursor = myDbHelper.getSurveyLinksByEventId(eventId);
        super.showCursorCount(cursor, "Surveys");
        
        // With no rows, the list is hidden and the empty-list text is shown instead. The adapter
        // is still created and attached below.
        if(cursor.getCount() == 0){
        	mListView.setVisibility(View.GONE);
        	findViewById(R.id.emptylistTextView).setVisibility(View.VISIBLE);
		} 
        // The activity takes over the cursor's lifecycle, so it is not closed here.
        startManagingCursor(cursor);
        cursorAdapter = new SurveyRowCursorAdapter(this, cursor, layout);
    	mListView.setOnItemClickListener(onListClick);
        mListView.setAdapter(cursorAdapter);
    }
      
    
	@Override
	protected void bindContents() {
		super.bindContents();
	}

	@Override
	protected void styleViews() {
		super.styleViews();
	}
}
