/*
 * Concrete venue map screen: it inflates the venue details layout, then runs setup, binding and
 * styling in that order. The layout must be set first, because setupActivity looks up views in it.
 * Without a network connection, the map is hidden and a notice is shown. A right bar button, when
 * the layout has one, opens the venue's web map path in a web activity, and it is hidden when that
 * path is empty.
 */
package com.dralatix.conference.venue.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

public class VenueDetailsActivity extends ParentDetailsActivity {
	protected Button mapButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_details);
		setupActivity();
		bindContents();
		styleViews();
		
		// Only the map view is hidden; the text fields stay visible.
		if(!Globals.isOnline(this) ){
			Toast.makeText(this, "Network connectivity is required to load maps.", Toast.LENGTH_SHORT).show();
			mapView.setVisibility(View.GONE);
		}
		mapButton = (Button) findViewById(R.id.rightBarButton);
		if(mapButton != null)
		{
			// TextUtils.isEmpty treats null as empty, so the click handler is only attached when
			// there is a path to open.
			if(TextUtils.isEmpty(mVenue.androidPath)){
				mapButton.setVisibility(View.GONE);
			}else{
				mapButton.setVisibility(View.VISIBLE);
				mapButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(VenueDetailsActivity.this, QMWebActivity.class);
						Bundle myBundle = new Bundle();
						myBundle.putString("title", "Map");
						myBundle.putString(QMBundleKeys.QM_WEBVIEW_URL,mVenue.androidPath);
						myBundle.putBoolean("load_from_web", true);
						myIntent.putExtras(myBundle);
						startActivity(myIntent);
					}
				});
			}
		}
	}
	


}
