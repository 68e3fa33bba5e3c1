/*
 * Tab-based details base class that holds an Attendee field for subclasses and overrides setTabs
 * with an empty body, so it adds no tabs itself.
 */
package com.dralatix.conference.attendee.details;

import android.widget.TabHost;
import android.widget.TabWidget;

import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.quickstart.model.Attendee;

public class ParentTabDetailsActivity extends QMTabActivity{

    private TabHost mTabHost;
    private TabWidget mTabWidget;

    protected Attendee mAttendee;

    @Override
    protected void setTabs() {
    }
   
}
