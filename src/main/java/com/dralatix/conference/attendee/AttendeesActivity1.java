/*
 * Attendee list that works in two modes, chosen by a string extra. In normal mode a tap opens
 * AttendeeDetailsActivity for that record id. In messaging mode a tap picks the attendee as a
 * message recipient: when their settings allow messages, the attendee's bundle goes back to the
 * caller through setResult and the activity finishes; otherwise a toast explains why not. onCreate
 * binds the list through ParentActivity, then replaces its click listener with this class's own
 * and reads the mode.
 */
package com.dralatix.conference.attendee;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.conference.attendee.details.AttendeeDetailsActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.quickstart.model.AttendeeSetting;
import com.dralatix.youtube.R;

public class AttendeesActivity1 extends ParentActivity {

	private static final String TAG = AttendeesActivity1.class.getSimpleName();
	/**
	 * Extra key callers use to choose the mode; its expected values are the two constants below.
	 */
	public static final String BUNDLE_ATTENDEE_SEARCH_SELECT_USAGE_KEY = "attendeesViewUsageState";
	public static final String ATTENDEE_SEARCH_SELECT_USAGE_STATE_NORMAL = "normal";
	public static final String ATTENDEE_SEARCH_SELECT_USAGE_STATE_FOR_MESSAGE = "messaging";
	private String usageState = ATTENDEE_SEARCH_SELECT_USAGE_STATE_NORMAL;

	protected Button searchButton;
	protected AttendeeRowCursorAdapter attendeeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.attendees);
		
		setupActivity();
				
		bindListViewContents(R.layout.attendees_row);
		
		mListView.setTextFilterEnabled(true);
		// Replaces the listener set by bindListViewContents, so taps go through the mode check
		// instead of launchDetailsActivity.
		mListView.setOnItemClickListener(onListItemClick);
		
		Bundle bundle = getIntent().getExtras();
		
		// Use the usage state passed in via the bundle, falling back to normal when it isn't set
		usageState = bundle.getString(AttendeesActivity1.BUNDLE_ATTENDEE_SEARCH_SELECT_USAGE_KEY);
		if (usageState==null || usageState.length()==0){
			usageState = AttendeesActivity1.ATTENDEE_SEARCH_SELECT_USAGE_STATE_NORMAL;
		}
		
	}
	
	private AdapterView.OnItemClickListener onListItemClick = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			// A mode value other than the two constants matches neither branch, so the tap does
			// nothing.
			if (usageState.equals(ATTENDEE_SEARCH_SELECT_USAGE_STATE_NORMAL)){
				Intent myIntent = new Intent (AttendeesActivity1.this, AttendeeDetailsActivity.class);
				Bundle attendeeBundle = new Bundle();
				attendeeBundle.putLong(QMBundleKeys.RECORD_ID, id);
				myIntent.putExtras(attendeeBundle);
				startActivity(myIntent);
			} else if (usageState.equals(ATTENDEE_SEARCH_SELECT_USAGE_STATE_FOR_MESSAGE)) {
				
				// The Attendee is loaded by the list row id, but its settings are looked up by
				// attendee.attendeeId.
				Attendee attendee = new Attendee(id);
				ConferenceDBAccessLayer mDBHelper = ConferenceDBAccessLayer.getInstance(AttendeesActivity1.this);
				Cursor attendeeSettingsCursor =mDBHelper.getAttendeeSettingsByAttendeeId(attendee.attendeeId);
				AttendeesActivity1.this.startManagingCursor(attendeeSettingsCursor);
				
				// When there is no settings row, or allowMessage is anything but 1, control falls
				// through to the toast.
				if(attendeeSettingsCursor.moveToFirst()){
					AttendeeSetting attendeeSetting = new AttendeeSetting().init(attendeeSettingsCursor);
					// Is the recipient allowing messages?
					if (attendeeSetting.allowMessage == 1){
						// The result reuses the launching intent with the attendee's extras merged
						// in; return skips the toast after finish.
						Intent originalIntent = AttendeesActivity1.this.getIntent();
						originalIntent.putExtras(attendee.toBundle());
					    AttendeesActivity1.this.setResult(RESULT_OK,originalIntent);
					    AttendeesActivity1.this.finish();
					    return;
					}
				}
				Toast.makeText(AttendeesActivity1.this, "Unable to message attendee because their messaging setting is disabled.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
}
