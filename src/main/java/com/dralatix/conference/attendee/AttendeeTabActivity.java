/*
 * Attendee tab screen: picks the list layout that matches the number of tabs, from two to five,
 * then sets up the activity and builds the tabs through ParentTabActivity.setTabs.
 */
package com.dralatix.conference.attendee;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class AttendeeTabActivity extends ParentTabActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other tab count sets no layout, so setupActivity and setTabs run without a content
		// view from this method.
		switch (getNumberOfTabs()){
	        case 2:  setContentView(R.layout.list_view_two_tabs);
	                 break;
	        case 3:  setContentView(R.layout.list_view_three_tabs);
	                 break;
	        case 4:  setContentView(R.layout.list_view_four_tabs);
	                 break;
	        case 5:  setContentView(R.layout.list_view_five_tabs);
	                 break;
	     }

		setupActivity();
		setTabs();
	}


}
