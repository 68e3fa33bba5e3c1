/*
 * Shows one speaker's details in an activity. onCreate builds a Speaker from the RECORD_ID extra,
 * setupActivity looks up the views, styleViews colors the text, and bindContents fills the fields
 * and lists the speaker's events. The class never calls setContentView, so each subclass must
 * first set a layout that holds these view ids. It must then call setupActivity before
 * bindContents, because both use the looked-up fields. Tapping an event opens EventDetails with
 * that event's id.
 */
package com.dralatix.conference.speaker.details;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentDetailsActivity extends QMActivity {

	/**
	 * Set in onCreate and read by bindContents and by subclasses; it is the only data source for
	 * the views.
	 */
	protected Speaker mSpeaker;
	protected TextView mNameTextView;
	protected TextView mTitleTextView;
	protected TextView mCompanyTextView;
	protected TextView mEmailTextView;
	protected TextView mBioTextView;
	protected ImageView mProfileImageView;
	protected ListView mEventsListView;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		Bundle data = this.getIntent().getExtras();		
		// Bundle.getLong returns 0 when RECORD_ID is absent, so a missing key gives a Speaker
		// built from id 0. The intent must still carry extras, because data is used without a null
		// check.
		long speakerId = data.getLong(QMBundleKeys.RECORD_ID);
		mSpeaker = new Speaker(speakerId);
		
	}
	
	@Override
	protected void setupActivity() {
		super.setupActivity();
		mNameTextView = (TextView) findViewById(R.id.speakerDetailsName);
		mTitleTextView = (TextView)  findViewById(R.id.speakerDetailsTitle);
		mCompanyTextView = (TextView) findViewById(R.id.speakerDetailsCompany);
		mEmailTextView = (TextView) findViewById(R.id.speakerDetailsEmail); 
		mBioTextView = (TextView) findViewById(R.id.speakerDetailsBio);
		mProfileImageView = (ImageView) findViewById(R.id.speakerDetailsImage);
		mEventsListView = (ListView) findViewById(R.id.speakerEventListView);
	}
	
	@Override
	protected void styleViews() {
		mNameTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsNameColor());
		mTitleTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsTitleColor());
		mCompanyTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsCompanyColor());
		mEmailTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsEmailColor());
		mBioTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsBioColor());
	}
	
	@Override
	protected void bindContents() {
		// A null first or last name is concatenated as the text null.
		TextUtility.setText(mNameTextView, mSpeaker.firstName + " " + mSpeaker.lastName);
		TextUtility.setText(mTitleTextView, mSpeaker.title);
		TextUtility.setText(mCompanyTextView, mSpeaker.company);
		TextUtility.setText(mEmailTextView, mSpeaker.email);
		TextUtility.setText(mBioTextView, mSpeaker.bio);
		
		// With no large image URL, the image view keeps whatever its layout sets.
		if (!TextUtils.isEmpty(mSpeaker.largeImage)) {
			ImageDrawableLoader.getInstance(this).displayImage(mSpeaker.largeImage, mProfileImageView, R.drawable.image_speaker_default);
		}
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(this);
		
		Cursor cCursor = db.getEventsListBySpeakerId(mSpeaker.speakerId);
		EventRowCursorAdapter cAdapter = new EventRowCursorAdapter(this, cCursor, R.layout.events_row); 		
		// The header bar is added only when there are events, and before setAdapter, which older
		// ListView versions require for header views.
		if(cCursor.getCount() > 0) {
			ImageView imgV = new ImageView(this);
			imgV.setBackgroundResource(R.drawable.bar_events);
			mEventsListView.addHeaderView(imgV);
		}
		Globals.showDebugMessage(this, cCursor.getCount() + " events found");
		mEventsListView.setAdapter(cAdapter);
		mEventsListView.setOnItemClickListener(onListClick);
		// Reapplies the text colors after the fields are filled; styleViews needs setupActivity to
		// have run first.
		styleViews();
		

		 
	}

		protected AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> av, View v, int position, long id) { 
				Bundle data = new Bundle();
				// Passes the row id rather than the position, so the header bar shifting list
				// positions by one does not change which event opens.
				data.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(data, "EventDetails");
			} 
	};		
}
