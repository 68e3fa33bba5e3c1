/*
 * Shows one attendee's details: it sets the layout before setupActivity looks up the views, then
 * binds the attendee and applies the stylesheet colors.
 */
package com.dralatix.conference.attendee.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class AttendeeDetailsActivity extends ParentDetailsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendee_details);

        setupActivity();
        bindContents();
        styleViews();
    }

}
