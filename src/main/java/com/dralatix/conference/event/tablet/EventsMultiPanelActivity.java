package com.dralatix.conference.event.tablet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.youtube.R;

/**
 * Hosts the event list and details panes laid out by events_multi_panel.
 */
public class EventsMultiPanelActivity extends QMActivity {

	private Button mSearchButton;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_multi_panel);
        setupActivity();
        setTitle("Events");
        
    	// Only makes the right bar button visible; no click handler is attached here.
    	mSearchButton = (Button) findViewById(R.id.rightBarButton);
    	mSearchButton.setVisibility(View.VISIBLE);
    }

	@Override
	protected void bindContents() {
		
	}
	@Override
	protected void styleViews() {
		
	}
}
