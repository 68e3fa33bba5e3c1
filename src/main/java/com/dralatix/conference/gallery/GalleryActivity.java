package com.dralatix.conference.gallery;

import android.os.Bundle;

import com.dralatix.youtube.R;

/**
 * The list of galleries; a tap opens one, and the contribute button uploads a photo.
 */
public class GalleryActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		setupActivity();
		bindListViewContents(R.layout.list_subtitle_row);
		bindContents();
	}
}
