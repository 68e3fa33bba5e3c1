/*
 * Shows event details with the description rendered as HTML in a WebView. setupActivity is
 * extended to find the WebView and make its background transparent. bindContents loads
 * mEvent.description into the WebView after the parent binding.
 */
package com.dralatix.conference.event.details;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class EventDetailsActivity2 extends ParentDetailsActivity {

    private WebView mDescriptionWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_details2);

        setupActivity();
        bindContents();
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();

        mDescriptionWebView = (WebView) findViewById(R.id.eventDetailsDescriptionWebView);
        mDescriptionWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void bindContents() {
        super.bindContents();

        // The description is loaded as UTF-8 HTML, so any markup it holds is rendered.
        mDescriptionWebView.loadDataWithBaseURL("www.fake.com", mEvent.description, "text/html", "utf-8", "www.fake.com");
        mDescriptionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating by itself, so every tapped link
                // opens in the device browser instead.
                ActivityUtility.openInDeviceBrowser(EventDetailsActivity2.this, url);
                return true;
            }
        });

    }

}
