/*
 * Shows speaker details in a layout with a sliding drawer that starts open, running the parent's
 * setup, style and bind steps in that order.
 */
package com.dralatix.conference.speaker.details;

import android.os.Bundle;
import android.widget.SlidingDrawer;

import com.dralatix.youtube.R;

public class SpeakerDetailsActivity1 extends ParentDetailsActivity {
	private static final String TAG = SpeakerDetailsActivity1.class.getSimpleName();
	private SlidingDrawer drawer;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.speaker_details1);
		setupActivity();
		
		drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		drawer.open();
		styleViews();
		bindContents();
		
	}
	

}
