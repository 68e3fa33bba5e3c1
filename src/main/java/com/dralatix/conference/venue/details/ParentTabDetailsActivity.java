/*
 * Tab host screen for a venue. It reads the venue id from the launching intent and fills the name,
 * address, city and phone views. It then builds one tab per entry in qComponent.tabs, and each tab
 * launches the activity class named in the entry's argument with the detail key and venue id.
 * Entries whose class cannot be loaded are skipped, and tab ids are "tag" plus the entry's index.
 */
package com.dralatix.conference.venue.details;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public abstract class ParentTabDetailsActivity extends QMTabActivity implements TabHost.OnTabChangeListener {

	private static final String TAG = ParentTabDetailsActivity.class.getSimpleName();

	private TabHost mTabHost;
	private TabWidget mTabWidget;

	// Views
	protected TextView mName;
	protected TextView mAddress;
	protected TextView mCityState;
	protected TextView mPhone;
	protected Venue mVenue;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
		mVenue = new Venue(_id);
	}

	@Override
	protected void setupActivity() {

		super.setupActivity();

		// setTabs reads mTabHost, so setupActivity must have run before tabs are built.
		mTabHost = super.getTabHost();

		mTabWidget = super.getTabWidget();

		// Hook up various data fields
		mName = (TextView) findViewById(R.id.venueDetailsName);

		mAddress = (TextView) findViewById(R.id.venueDetailsAddress);

		mCityState = (TextView) findViewById(R.id.venueDetailsCityState);

		mPhone = (TextView) findViewById(R.id.venueDetailsPhone);

	}

	protected void styleViews() {
		mName.setTextColor(QMDefaultStyleSheet.getVenueDetailsNameColor());
		mAddress.setTextColor(QMDefaultStyleSheet.getVenueDetailsAddressColor());
		mCityState.setTextColor(QMDefaultStyleSheet.getVenueDetailsCityStateColor());
		// The phone color is set here and is also passed again in bindContents.
		mPhone.setTextColor(QMDefaultStyleSheet.getVenueDetailsPhoneColor());
	}

	protected void bindContents() {
		mName.setText(mVenue.name);
		mAddress.setText(mVenue.address);

		mCityState.setText(mVenue.city);

		TextUtility.setClickeablePhoneNumberTextView(mPhone, mVenue.phone, QMDefaultStyleSheet.getVenueDetailsPhoneColor(), this, false);

	}

	@Override
	protected void setTabs() {

		int count = qComponent.tabs.size();
		for (int i = 0; i < count; i++) {
			QMTab aTab = qComponent.tabs.get(i);

			// ATTEMPT TO LOAD THE CLASS INDICATED IN THE XML
			// If it fails just skip it and move on to the next
			TabHost.TabSpec aSpec = mTabHost.newTabSpec("tag" + i);

			// Get the resource ID
			int icon = getResources().getIdentifier(aTab.icon, "drawable", getPackageName());

			// getIdentifier returns 0 when no drawable has that name. If building the indicator
			// throws NotFoundException, the tab is built again with icon 0.
			try {
				aSpec.setIndicator(buildIndicator(aTab.title, icon));
			} catch (Resources.NotFoundException nfe) {
				// Icon many not be available, left empty so it doesnt crash
				aSpec.setIndicator(buildIndicator(aTab.title, 0));
			}

			try {
				// The argument must be a fully qualified class name; otherwise
				// ClassNotFoundException shows a debug message and no tab is added for this entry.
				Class classToLoad = Class.forName(aTab.argument);
				Intent childActivity = new Intent(this, classToLoad);

				// Pass along the detail key
				Bundle setupIntent = new Bundle();
				// Each child receives the detail key and the venue id.
				setupIntent.putString(QMBundleKeys.DETAIL_KEY, getIntent().getStringExtra(QMBundleKeys.DETAIL_KEY));
				// The id goes through intValue before being stored as a long.
				setupIntent.putLong(QMBundleKeys.RECORD_ID, mVenue._id.intValue());

				childActivity.putExtras(setupIntent);
				aSpec.setContent(childActivity);
				mTabHost.addTab(aSpec);
			} catch (ClassNotFoundException e) {
				Globals.showDebugMessage(this, "ClassNotFoundException - " + aTab.argument + "Failed to load class from xml");
			}

		}

		// Registered only after every tab has been added.
		mTabHost.setOnTabChangedListener(this);

	}

	@Override
	public void onTabChanged(String tabId) {

		if (tabId.equals("tag" + 1)) {

		} else if (tabId.equals("tag" + 2)) {

		} else {



		}

	}

}
