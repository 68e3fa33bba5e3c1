/*
 * Tab host for day-based event browsing. setupActivity fetches the TabHost and wires an optional
 * search button. setTabs then adds one tab per configured day, each showing an EventTabFragment
 * started with that day's argument. The tab whose argument matches today's date is made current,
 * otherwise the first. setupActivity must run before setTabs, because mTabHost is assigned there.
 * Search opens EventSearchActivity with no transition animation.
 */
package com.dralatix.conference.event;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.conference.search.EventSearchActivity;
import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.youtube.R;

public class ParentTabActivity extends QMTabActivity implements TabHost.OnTabChangeListener {

	private TabHost mTabHost;
	private TabWidget mTabWidget;
	private Button mSearchButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds one tab per configured day, each showing that day's events,
	 * and selects the tab matching today's date.
	 */
	@Override
	protected void setTabs() {

		int numberOfTabs = qComponent.tabs.size();

		int focusTab = 0;

		for (int i = 0; i < numberOfTabs; i++) {
			TabHost.TabSpec aSpec;

			QMTab aTab = qComponent.tabs.get(i);

			// Tags follow position (tag0, tag1, …), so each is unique within the host.
			aSpec = mTabHost.newTabSpec("tag" + i);
			// If building the indicator with the looked-up drawable id throws
			// Resources.NotFoundException, the indicator is built again with 0 as the id.
			int rID = getResources().getIdentifier(aTab.icon, "drawable",
					getPackageName());
			try {

				aSpec.setIndicator(buildIndicator(aTab.title, rID));
			} catch (Resources.NotFoundException e) {

				aSpec.setIndicator(buildIndicator(aTab.title, 0));
			}

			Intent intent = new Intent(this, EventTabFragment.class);
			Bundle b = new Bundle();
			b.putString("argument", aTab.argument);
			intent.putExtras(b);
			aSpec.setContent(intent);
			mTabHost.addTab(aSpec);

			// Select the appropriate tab for the current date
			if (DateTimeExtensions.getCurrentDateString()
					.equals(aTab.argument)) {
				focusTab = i;
			} else {
				mTabHost.setSelected(false);
			}
		}

		mTabHost.setCurrentTab(focusTab);

		// The listener is registered only after the initial selection, so that selection is not
		// reported to it.
		mTabHost.setOnTabChangedListener(this);

	}

	@Override
	public void launchSearchView() {
		Intent i = new Intent(this, EventSearchActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		mTabHost = super.getTabHost();
		mTabWidget = super.getTabWidget();

		mSearchButton = (Button) findViewById(R.id.searchButton);

		// The search button is optional in the layout; without it no search handler is attached.
		if (mSearchButton != null) {
			mSearchButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ParentTabActivity.this.launchSearchView();
				}
			});
		}

	}	
	
	

}
