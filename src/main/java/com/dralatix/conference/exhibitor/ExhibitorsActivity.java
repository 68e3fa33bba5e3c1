/*
 * Shows the exhibitor list with ParentActivity's adapter, listener and search behaviour, using the
 * plain exhibitor row layout.
 */
package com.dralatix.conference.exhibitor;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class ExhibitorsActivity extends ParentActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitors);
        setupActivity();
        bindListViewContents(R.layout.exhibitor_row);
	}
}
