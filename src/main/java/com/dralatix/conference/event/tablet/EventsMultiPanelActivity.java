/*
 * Hosts the tablet events screen: it sets the multi-panel layout, titles it "Events" and shows the
 * right bar button, which opens the event search screen. EventsFragment looks up its day tabs in
 * the configuration component keyed by this class.
 */
package com.dralatix.conference.event.tablet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralatix.conference.search.EventSearchActivity;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.youtube.R;

public class EventsMultiPanelActivity extends QMActivity {

	private Button mSearchButton;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_multi_panel);
        setupActivity();
        setTitle("Events");
        
    	// The right bar button searches the events.
    	mSearchButton = (Button) findViewById(R.id.rightBarButton);
    	// The button lives in the layout set above, so findViewById only finds it after
    	// setContentView has run.
    	mSearchButton.setVisibility(View.VISIBLE);
    	mSearchButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			startActivity(new Intent(EventsMultiPanelActivity.this, EventSearchActivity.class));
    		}
    	});
    }

	@Override
	protected void bindContents() {
		
	}
	@Override
	protected void styleViews() {
		
	}
}
