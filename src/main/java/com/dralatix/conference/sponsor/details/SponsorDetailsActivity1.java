/*
 * Sponsor detail screen that shows the description as HTML in a WebView rather than in the plain
 * text view. setupActivity adds the WebView lookup to the base lookups. bindContents runs the base
 * binding, loads the HTML, sends tapped links to the device browser and hides the text
 * description.
 */
package com.dralatix.conference.sponsor.details;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class SponsorDetailsActivity1 extends ParentDetailsActivity {

    private WebView mDescriptionWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sponsor_details1);
        setupActivity();
        // bindContents runs before styleViews here; it needs only the views from setupActivity,
        // and styling afterwards only sets text colors.
        bindContents();
        styleViews();
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();
        mDescriptionWebView = (WebView) this
                .findViewById(R.id.sponsorDetailsDescriptionWebView);

        // A fully transparent background lets the layout's background show behind the HTML.
        mDescriptionWebView.setBackgroundColor(0x00000000);
        mDescriptionWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindContents() {
        super.bindContents();
        mDescriptionWebView.loadDataWithBaseURL("www.fake.com",
                mSponsor.description, "text/html", "utf-8", "www.fake.com");
        // Returning true keeps the WebView from loading the link itself, so every tapped URL opens
        // in the device browser.
        mDescriptionWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                ActivityUtility.openInDeviceBrowser(
                        SponsorDetailsActivity1.this, url);
                return true;
            }
        });

        descriptionTextView.setVisibility(View.GONE);
    }
}
