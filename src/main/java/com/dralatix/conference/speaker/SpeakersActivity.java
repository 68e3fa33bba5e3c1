/*
 * Lists every speaker sorted by name, setting the speakers layout before wiring search and binding
 * the list.
 */
package com.dralatix.conference.speaker;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class SpeakersActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakers);
		setupActivity();
		bindListViewContents(R.layout.speakers_row);
	}

	


}
