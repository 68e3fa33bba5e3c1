/*
 * Shows one info booth record's HTML in the web view inherited from QMWebActivity and decides
 * where links in it go. onCreate loads the record from the id extra before the base class creates
 * the screen, so the record is in place for any base hooks that run during creation. setupActivity
 * installs a client that sends tapped links to an outside handler or the device browser. Any other
 * navigation closes this screen and reopens the URL in a new QMWebActivity.
 */
package com.dralatix.conference.infobooth.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.quickstart.model.InfoBooth;
import com.dralatix.utility.ActivityUtility;

public class InfoBoothDetailsActivity extends QMWebActivity {

	private InfoBooth infobooth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final Bundle extras = this.getIntent().getExtras();
		// Bundle.getLong returns 0 when the record id key is absent.
		this.infobooth = new InfoBooth(extras.getLong(QMBundleKeys.RECORD_ID));

		// The record has to be assigned before this call, because base-class creation may reach
		// bindContents, which reads infobooth.content.
		super.onCreate(savedInstanceState);
		this.goHome.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				final WebView.HitTestResult hitTestResult = view.getHitTestResult();

				// HitTestResult.UNKNOWN_TYPE exists (== 0) so this should be > 0
				if (hitTestResult.getType() > 0) {
					// Only http: and https: links go to the device browser; any other scheme, such
					// as mailto: or tel:, is handed to whichever app handles ACTION_VIEW for it.
					if (!url.startsWith("http:") && !url.startsWith("https:")) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							startActivity(browserIntent);
						} catch (ActivityNotFoundException e) {
							// No installed app handles this link
						}
					} else {
						ActivityUtility.openInDeviceBrowser(InfoBoothDetailsActivity.this,
								url);
					}

				} else {
					// A hit-test type of 0 means no tapped element started the load. This screen
					// is closed before the new web activity starts, so the URL replaces it rather
					// than being stacked on top of it.
					finish();
					Intent intent = new Intent(InfoBoothDetailsActivity.this,
							QMWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(QMBundleKeys.QM_WEBVIEW_URL, url);
					bundle.putBoolean(QMBundleKeys.QM_WEBVIEW_ENABLE_ZOOMING, true);
					bundle.putBoolean(QMBundleKeys.QM_WEBVIEW_LOAD_FROM_WEB, true);
					bundle.putBoolean(QMBundleKeys.QM_WEBVIEW_ENABLE_JAVASCRIPT, true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
				// Returning true in every branch means this web view never loads a navigation
				// itself.
				return true;
			}
		});
	}

	@Override
	protected void bindContents() {
		String content = this.infobooth.content;
		// The substring test matches "background-color" anywhere in the markup. When it matches,
		// or the component has a background, the web view is made transparent so that background
		// shows through; otherwise it is painted white.
		if ((content.contains("background-color") || !TextUtils
				.isEmpty(qComponent.background))) {
			this.webView.setBackgroundColor(0x00000000);
		} else {
			this.webView.setBackgroundColor(Color.WHITE);
		}
		this.webView.loadDataWithBaseURL("www.fake.com", content, "text/html",
				"utf-8", "www.fake.com");
	}
}
