/*
 * Shows the list of videos from the conference database and opens a player for the tapped one.
 * onCreate loads a cursor of all videos, gives it to a row adapter and attaches onListClick. The
 * listener reads the tapped row again by its id, builds a Video from it and passes its androidPath
 * to VideoPlayActivity, but only when Globals.isOnline reports a connection.
 */
package com.dralatix.conference;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dralatix.adapter.VideoRowCursorAdapter;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.common.VideoPlayActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Video;
import com.dralatix.youtube.R;

public class VideosActivity extends Activity {
	private VideoRowCursorAdapter cursorAdapter;
	private ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		listView = (ListView)findViewById(R.id.listView);

		ConferenceDBAccessLayer myDbHelper;
		myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());

		Cursor cursor = myDbHelper.getVideosList();
		// The activity manages this cursor's lifecycle, so it is not closed in this class even
		// though the adapter keeps reading from it.
		startManagingCursor(cursor);

		cursorAdapter = new VideoRowCursorAdapter(this, cursor, R.layout.video_row, listView);
		listView.setAdapter(cursorAdapter);

		listView.setOnItemClickListener(onListClick);
		
		Globals.showDebugMessage(this,cursor.getCount() + " records",Toast.LENGTH_SHORT);

	}

	private AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			ConferenceDBAccessLayer myDbHelper;
			myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
			
			// id is the row id the list reports for the tapped item, so the details query looks up
			// that same video record.
			Cursor cursor = myDbHelper.getVideoDetailsById(id);
			cursor.moveToFirst();

			Video givenVideo  = new Video().init(cursor);
			// This cursor is not managed by the activity, so it is closed here once the Video has
			// copied its values.
			cursor.close();
			
			Intent myIntent = new Intent(VideosActivity.this, VideoPlayActivity.class);

			Bundle b = new Bundle();
			// The player receives the video's androidPath.
			b.putString(QMBundleKeys.VIDEOS_URI, givenVideo.androidPath);

			myIntent.putExtras(b);
			
			// The intent is built before the check, but it is only started when online; offline
			// taps show the toast and nothing else.
			if (Globals.isOnline(VideosActivity.this)) {
				startActivity(myIntent);
			} else {
				Toast.makeText(VideosActivity.this, "WiFi or Cellular Network connection is required to view the article.", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
