/*
 * Shows an event's details in the event_details layout; setupActivity and then bindContents run
 * after the layout is set.
 */
package com.dralatix.conference.event.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class EventDetailsActivity extends ParentDetailsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_details);

        setupActivity();
        bindContents();
    }

}
