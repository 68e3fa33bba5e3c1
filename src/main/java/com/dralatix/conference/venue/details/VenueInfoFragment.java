/*
 * Web screen that shows a venue's HTML description, with the standard contents header hidden. The
 * venue comes from the RECORD_ID extra, and bindContents loads its description into the web view.
 */
package com.dralatix.conference.venue.details;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.youtube.R;

public class VenueInfoFragment extends QMWebActivity {

    private Venue venue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	Bundle bundle = getIntent().getExtras();
	long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
	venue = new Venue(_id);
	// venue is assigned before this call, so anything the superclass invokes while creating finds
	// it set.
	super.onCreate(savedInstanceState);
	
	ViewGroup headerView = (ViewGroup) findViewById(R.id.contentsHeaderView);
	headerView.setVisibility(View.GONE);
    }
    
    @Override
    protected void bindContents() {
	String data = venue.description;

	// The background is white unless the HTML sets its own background-color or the component has a
	// configured background; in either of those cases it is transparent.
	if (!data.contains("background-color") && TextUtils.isEmpty(qComponent.background)) {
	    webView.setBackgroundColor(0xFFFFFFFF);
	} else {
	    webView.setBackgroundColor(Color.TRANSPARENT);
	}

	webView.loadDataWithBaseURL("www.fake.com", data, "text/html", "utf-8", "www.fake.com");
    }

}
