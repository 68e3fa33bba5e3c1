/*
 * Displays only the event info layout as an activity, running setupActivity and then bindContents
 * to fill it.
 */
package com.dralatix.conference.event.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class EventInfoFragment extends ParentDetailsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_detail_info);
        setupActivity();
        bindContents();
    }
}
