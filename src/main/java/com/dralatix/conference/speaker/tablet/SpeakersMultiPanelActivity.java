/*
 * Shows the speakers_multi_panel layout titled Speakers. The bind and style hooks are left empty,
 * so this activity adds no content beyond that layout.
 */
package com.dralatix.conference.speaker.tablet;

import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.youtube.R;

public class SpeakersMultiPanelActivity extends QMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // set the content view for this activity instance.
        setContentView(R.layout.speakers_multi_panel);
        setupActivity();
        setTitle("Speakers");
     }

    @Override
    protected void bindContents() {
        // do nothing
    }

    @Override
    protected void styleViews() {
        
    }
 
}
