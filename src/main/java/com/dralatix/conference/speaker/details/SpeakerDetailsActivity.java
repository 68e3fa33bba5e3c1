package com.dralatix.conference.speaker.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

/**
 * Speaker details on the plain speaker_details layout, with the speaker's events.
 */
public class SpeakerDetailsActivity extends ParentDetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speaker_details);
		setupActivity();
		styleViews();
		bindContents();
	}
}
