/*
 * Shows the splash layout and starts ApplicationStart when its button is tapped. The splash is not
 * finished, so it stays beneath the new screen and Back returns to it.
 */
package com.dralatix.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.youtube.R;

public class SplashActivity extends Activity {
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splashscreen);
		
		ImageButton conferenceButton = (ImageButton) findViewById(R.id.splashscreenButton);
		conferenceButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Each tap starts another ApplicationStart, because no flags limit it to one
				// instance.
				Intent myIntent = new Intent(getApplicationContext(), ApplicationStart.class);
	            startActivity(myIntent);
			}
		});
	}
}
