/*
 * Shows one day's events as the content of a tab. The day value comes from the intent extra
 * "argument", and the header and title bar are hidden so only the list shows inside the tab host.
 */
package com.dralatix.conference.event;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.youtube.R;

public class EventTabFragment extends ParentActivity {

    private String mArgument;
    private int mTabOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.events);

        // mArgument must be set before bindListViewContents. getCurrentDate is overridden to
        // return it, and the parent queries events by that value.
        mArgument = getIntent().getExtras().getString("argument");

        setupActivity();

        mTabOrder = getIntent().getExtras().getInt("tab_order");

        bindListViewContents(R.layout.events_row);

        ViewGroup g = (ViewGroup) findViewById(R.id.header);
        g.setVisibility(View.GONE);

        ViewGroup vg = (ViewGroup) findViewById(R.id.titleBar);
        vg.setVisibility(View.GONE);
    }

    @Override
    protected String getCurrentDate() {
        return mArgument;
    }

}
