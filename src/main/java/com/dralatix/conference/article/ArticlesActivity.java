/*
 * Article list screen: sets the list layout, then lets ParentActivity set up the activity and bind
 * the articles with the subtitle row layout.
 */
package com.dralatix.conference.article;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class ArticlesActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		bindListViewContents(R.layout.list_subtitle_row);
	}
}
