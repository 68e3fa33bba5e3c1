/*
 * Shows one exhibitor's details. After the base class loads the record, it sets the layout, then
 * looks up, styles and fills the views in that order.
 */
package com.dralatix.conference.exhibitor.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class ExhibitorDetailsActivity extends ParentDetailsActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.exhibitor_details);
		setupActivity();
		styleViews();
		bindContents();		
	}
}
