/*
 * Shows speaker details with the bio rendered as HTML in a WebView instead of the plain bio
 * TextView, which is hidden once the page is loaded.
 */
package com.dralatix.conference.speaker.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class SpeakerDetailsActivity2 extends ParentDetailsActivity {
	
	private WebView mBioWebView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.speaker_details2);
		setupActivity();
		bindContents();
		
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mBioWebView = (WebView) findViewById(R.id.speakerDetailsBioWebView);
		// A transparent background lets the layout behind the web view show through.
		mBioWebView.setBackgroundColor(Color.TRANSPARENT);
		mBioWebView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void bindContents() {
		super.bindContents();
		mBioWebView.loadDataWithBaseURL("www.fake.com", mSpeaker.bio, "text/html", "utf-8", "www.fake.com");
		mBioWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from navigating itself, so each tapped link
				// opens in the device browser instead.
				ActivityUtility.openInDeviceBrowser(SpeakerDetailsActivity2.this, url);		
				return true;
			}
			
		});
		mBioTextView.setVisibility(View.GONE);
		
	}
}
