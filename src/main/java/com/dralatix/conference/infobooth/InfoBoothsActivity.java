/*
 * Shows the info booth list and relies on ParentActivity for the query, the adapter and row
 * clicks.
 */
package com.dralatix.conference.infobooth;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class InfoBoothsActivity extends ParentActivity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.info_booths);

        setupActivity();

        this.bindListViewContents(R.layout.info_booth_row);
    }

}
