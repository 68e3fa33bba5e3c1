/*
 * Shows an event's title, date, time and location above a tab host whose tabs come from the
 * component's tab list, each tab hosting an activity named by class in that tab's argument.
 * onCreate loads mEvent from the record id in the launching intent. setupActivity stores the tab
 * host and finds the views, so setTabs, styleViews and bindContents depend on it running first.
 * Each tab's activity receives the same detail key and the event's id so it can load the same
 * event. The tab-change callback is registered but does nothing.
 */
package com.dralatix.conference.event.details;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentTabDetailsActivity extends QMTabActivity implements
		TabHost.OnTabChangeListener {

	protected TextView mTitleTextView;
	protected TextView mTimeTextView;
	protected TextView mDateTextView;
	protected TextView mDateLabelTextView;
	protected TextView mTimeLabelTextView;
	protected TextView mLocationTextView;
	protected TextView mLocationLabelTextView;
	protected Button mMyNotesButton;
	
	protected Event mEvent;

	private TabHost mTabHost;
	private TabWidget mTabWidget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		long eventId = bundle.getLong(QMBundleKeys.RECORD_ID);

		mEvent = new Event(eventId);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		// The tab host is kept in a field because setTabs adds every tab to it.
		mTabHost = super.getTabHost();
		mTabWidget = super.getTabWidget();

		mTitleTextView = (TextView) findViewById(R.id.eventDetailsTitle);
		mDateTextView = (TextView) findViewById(R.id.eventDetailsDate);
		mDateLabelTextView = (TextView) findViewById(R.id.eventDetailsDateLabel);
		mTimeTextView = (TextView) findViewById(R.id.eventDetailsTime);
		mTimeLabelTextView = (TextView) findViewById(R.id.eventDetailsTimeLabel);
		
		mLocationLabelTextView = (TextView) findViewById(R.id.eventDetailsLocationLabel);
		mLocationTextView = (TextView) findViewById(R.id.eventDetailsLocation);
		
		mMyNotesButton = (Button) findViewById(R.id.myNotesButton);
	}

	/**
	 * setTextColor is called directly on each view, so every one of these views must exist in the
	 * layout; the location label uses the same colour as the location value.
	 */
	protected void styleViews() {

		mTitleTextView.setTextColor(QMDefaultStyleSheet
				.getEventDetailsTitleColor());
		mTimeTextView.setTextColor(QMDefaultStyleSheet
				.getEventDetailsTimeColor());
		mTimeLabelTextView.setTextColor(QMDefaultStyleSheet
				.getEventDetailsTimeLabelColor());
		mDateTextView.setTextColor(QMDefaultStyleSheet
				.getEventDetailsDateColor());
		mDateLabelTextView.setTextColor(QMDefaultStyleSheet
				.getEventDetailsDateLabelColor());
		
		mLocationLabelTextView.setTextColor(QMDefaultStyleSheet.getEventDetailsLocationColor());
		mLocationTextView.setTextColor(QMDefaultStyleSheet.getEventDetailsLocationColor());
	}

	/**
	 * Unlike the single-page details screen, this bind does not call styleViews, and the date
	 * pattern uses the short month name ("MMM").
	 */
	protected void bindContents() {

		String startTimeString = DateTimeExtensions.FormattedTime(
				mEvent.startTime.intValue(), "h:mm a");
		String endTimeString = DateTimeExtensions.FormattedTime(mEvent.endTime.intValue(),
				"h:mm a");

		TextUtility.setText(mTitleTextView, mEvent.title);
		TextUtility.setText(mDateTextView, DateTimeExtensions.FormattedTime(
				mEvent.startTime.intValue(), "EEEE, MMM d yyyy"));
		TextUtility.setText(mTimeTextView, startTimeString + " - " + endTimeString);
		TextUtility.setText(mLocationTextView, mEvent.location);

	}

	@Override
	protected void setTabs() {

		// One tab is built per configured entry, in list order, tagged "tag0", "tag1" and so on by
		// index.
		int size = qComponent.tabs.size();

		for (int i = 0; i < size; i++) {
			QMTab aTab = qComponent.tabs.get(i);

			TabHost.TabSpec aSpec = mTabHost.newTabSpec("tag" + i);

			// getIdentifier returns 0 when no drawable with the tab's icon name exists.
			int drawable = this.getResources().getIdentifier(aTab.icon,
					"drawable", this.getPackageName());
			try {
				aSpec.setIndicator(buildIndicator(aTab.title, drawable));
			} catch (Resources.NotFoundException nfe) {
				// If the indicator cannot be built with the resolved icon, it is retried with
				// resource id 0.
				aSpec.setIndicator(buildIndicator(aTab.title, 0));
			}

			try {
				// The tab argument must be a fully qualified class name; when it is not found, the
				// tab is skipped with a debug message and later tabs keep their index-based tags,
				// leaving a gap.
				Class<?> classToLoad = Class.forName(aTab.argument);

				Intent intent = new Intent(this, classToLoad);

				Bundle b = new Bundle();
				// Passes the detail key so the tab activity reads the same detail component.
				b.putString(QMBundleKeys.DETAIL_KEY, getIntent().getStringExtra(QMBundleKeys.DETAIL_KEY));

				// send the event id down to the tab so the details page can be
				// populated
				b.putLong(QMBundleKeys.RECORD_ID, mEvent._id.intValue());

				intent.putExtras(b);

				aSpec.setContent(intent);

				mTabHost.addTab(aSpec);

			} catch (ClassNotFoundException e) {
				Globals.showDebugMessage(this,
						"ClassNotFoundException - " + aTab.argument
								+ "Failed to load class from xml");
			}

		}

		// The listener is attached only after all tabs have been added.
		mTabHost.setOnTabChangedListener(this);

	}

	/**
	 * Required by TabHost.OnTabChangeListener; switching tabs triggers no extra work here.
	 */
	@Override
	public void onTabChanged(String tabId) {

	}

	/**
	 * Adds the current event to the user's schedule. A failed commit is only shown and logged, not
	 * rethrown.
	 */
	protected void addToMySchedule() {
		try {
			MySchedule.addToMySchedule(mEvent, User.getUserAttendeeId());
		} catch (Exception e) {
			// The message is shown to the user and also logged at error level.
			Globals.showDebugMessage(this, e.getMessage(), 0);
			Log.e("Failed to add to MySchedule: ", e.getMessage());
		}
	}

}
