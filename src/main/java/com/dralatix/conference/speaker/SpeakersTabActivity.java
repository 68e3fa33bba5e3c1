/*
 * Sets a layout sized for the configured tab count, from two to five tabs. It then runs
 * setupActivity before setTabs, because setTabs needs the tab host that setupActivity stores.
 */
package com.dralatix.conference.speaker;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class SpeakersTabActivity extends ParentTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// choose the proper layout
		switch (getNumberOfTabs()) {
		case (5):
			setContentView(R.layout.list_view_five_tabs);
			break;
		case (4):
			setContentView(R.layout.list_view_four_tabs);
			break;
		case (3):
			setContentView(R.layout.list_view_three_tabs);
			break;
		case (2):
			setContentView(R.layout.list_view_two_tabs);
			break;
		// Any other count leaves the content view as it is.
		default:
			break;
		}
		setupActivity();
		setTabs();
	}
}
