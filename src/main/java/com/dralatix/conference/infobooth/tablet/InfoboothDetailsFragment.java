/*
 * Tablet detail pane that shows one info booth record in a WebView. newInstance stores the record
 * id in the fragment arguments, getInfobooth_id reads it back, and the list fragment uses that id
 * to decide whether the pane must be replaced. onCreateView loads the record, attaches a client
 * that sends tapped links out of the app, and then loads either a bundled asset page or the
 * record's own HTML.
 */
package com.dralatix.conference.infobooth.tablet;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.model.InfoBooth;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class InfoboothDetailsFragment extends Fragment {

	private ViewGroup mRootView;
	protected WebView mWebView;
	private InfoBooth mInfobooth;

	/**
	 * The id is kept in the arguments bundle rather than a field, so it is still there when the
	 * system recreates the fragment.
	 */
	public static InfoboothDetailsFragment newInstance(long id) {
		InfoboothDetailsFragment f = new InfoboothDetailsFragment();

		Bundle bundle = new Bundle();
		bundle.putLong(QMBundleKeys.RECORD_ID, id);
		f.setArguments(bundle);

		return f;
	}

	public long getInfobooth_id() {
		return getArguments().getLong(QMBundleKeys.RECORD_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container, no view is built and the record is never loaded.
		if(container == null){
			return null;
		}
		mInfobooth = new InfoBooth(getInfobooth_id());
		mRootView = (ViewGroup) inflater.inflate(R.layout.qmwebview, null);
		mWebView = (WebView) mRootView.findViewById(R.id.qmWebViewWebView);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only navigations caused by a tapped element are taken over. Returning false lets
				// the web view load every other navigation in place.
				boolean returnValue = false;

				final WebView.HitTestResult hitTestResult = view.getHitTestResult();

				if (hitTestResult.getType() > 0) {
					returnValue = true;

					// Links that are not http or https go to whichever app handles ACTION_VIEW for
					// that scheme, and web links go to the device browser.
					if (!url.startsWith("http:") && !url.startsWith("https:")) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(browserIntent);
					} else {
						ActivityUtility.openInDeviceBrowser(getActivity(), url);
					}
				}

				return returnValue;
			}
		});

		String dataContent = "";

		// The match ignores case, so "Shuttle Schedule" loads the bundled asset page instead of
		// the stored content, while "Shuttle Schedules" does not.
		if (mInfobooth.title.equalsIgnoreCase("shuttle schedule")) {
			dataContent = "file:///android_asset/shuttle_schedule.html";
			mWebView.setBackgroundColor(Color.WHITE);
			mWebView.loadUrl(dataContent);
		} else {
			dataContent = mInfobooth.content;
			// The background is always white here, with no transparency check on the content.
			mWebView.setBackgroundColor(android.graphics.Color.WHITE);
			mWebView.loadDataWithBaseURL("www.fake.com", dataContent, "text/html", "utf-8", "www.fake.com");
		}

		return mRootView;
	}
}
