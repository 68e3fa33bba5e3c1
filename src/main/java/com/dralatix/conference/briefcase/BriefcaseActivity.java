/*
 * Shows the logged-in attendee's briefcase as a list. It sets the list layout, runs the shared
 * setup, and then binds briefcase rows through the parent's cursor binding.
 */
package com.dralatix.conference.briefcase;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class BriefcaseActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_view);
        setupActivity();
        bindListViewContents(R.layout.briefcase_row);
    }

    @Override
    protected void bindContents() {
    }

    @Override
    protected void styleViews() {

    }

}
