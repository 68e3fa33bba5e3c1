/*
 * Builds a tabbed speakers screen from the configured component's tab list. Each tab hosts a
 * SpeakersTabFragment activity, told through extras which component and which tab index it shows.
 * setupActivity must run before setTabs, because it stores the mTabHost that setTabs fills.
 * setupActivity also shows or hides the export button from the component's "ExportNotes" argument,
 * and the button opens an email composer with the prepared notes. The tab whose argument equals
 * today's date string is selected at start.
 */
package com.dralatix.conference.speaker;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.conference.search.SpeakerSearchActivity;
import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.quickstart.model.MyNote;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class ParentTabActivity extends QMTabActivity implements
		TabHost.OnTabChangeListener {

	private TabHost mTabHost;
	private TabWidget mTabWidget;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	protected void setTabs() {
		int numOfTabs = qComponent.tabs.size();
		int currentTabIndex = 0;
		for (int i = 0; i < numOfTabs; i++) {
			QMTab aTab = (QMTab) qComponent.tabs.get(i);
			TabHost.TabSpec aSpec = mTabHost.newTabSpec("tag" + i);
			// getIdentifier returns 0 when no drawable has the tab's icon name.
			int resourceIndex = getResources().getIdentifier(aTab.icon,
					"drawable", getPackageName());
			// If the icon lookup throws, the tab falls back to an indicator with resource id 0.
			try {
				aSpec.setIndicator(buildIndicator(aTab.title, resourceIndex));				
			} catch (Resources.NotFoundException e) {
				aSpec.setIndicator(buildIndicator(aTab.title, 0));				
			}

			Intent intent = new Intent(ParentTabActivity.this,
					SpeakersTabFragment.class);
			Bundle b = new Bundle();
			b.putInt("component_index", getComponentIndex());
			// SpeakersTabFragment reads this index to pick this tab's argument and query.
			b.putInt("tab_order", i);
			intent.putExtras(b);

			aSpec.setContent(intent);
			mTabHost.addTab(aSpec);

			// If several tabs match the date, the last one wins; if none match, tab 0 is selected.
			if (DateTimeExtensions.getCurrentDateString().equals(aTab.argument)) {
				currentTabIndex = i;
			} else {
				mTabHost.setSelected(false);
			}
		}
		mTabHost.setCurrentTab(currentTabIndex);
		mTabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	protected void setupActivity() {
		super.setupActivity();
		boolean shouldExportNotes;
		mTabHost = super.getTabHost();
		mTabWidget = super.getTabWidget();

		Button mExportButton = (Button) findViewById(R.id.rightBarButton);
		String exportList = qComponent.getArgument("ExportNotes");
		// The comparison is case-sensitive, so "true" shows the button and "True" hides it; a null
		// argument would throw here.
		if (exportList.equals("true")) {
			shouldExportNotes = true;
		} else {
			shouldExportNotes = false;
		}
		if (shouldExportNotes) {
			mExportButton.setVisibility(View.VISIBLE);
		} else {
			mExportButton.setVisibility(View.GONE);
		}
		// The listener is attached even when the button is hidden, so it only fires once the
		// button is shown.
		mExportButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityUtility.showEmailComposer(ParentTabActivity.this, User.getUserEmail(),
						getString(R.string.MyNotes_exportSubjectLine), MyNote.prepareNotes(ParentTabActivity.this, null));
			}
		});
	}

	@Override
	public void launchSearchView() {
		Intent i = new Intent(ParentTabActivity.this,
				SpeakerSearchActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
	}

}
