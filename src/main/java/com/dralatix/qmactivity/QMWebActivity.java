/*
 * Shows a web page or inline HTML in a WebView, or hands the URL to the device browser or a PDF
 * viewer and closes itself. onCreate reads the intent extras into bundle, inflates the layout,
 * reads the JavaScript flag, then calls setupActivity before bindContents. That order matters:
 * setupActivity applies the flag and installs the clients, and bindContents starts loading.
 * bindContents takes its settings from qComponent's arguments when qComponent is non-null, and
 * from bundle keys otherwise. Taps on page elements open externally, while other navigations
 * restart this activity on the new URL.
 */
package com.dralatix.qmactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dralatix.common.PDFViewer;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Setting;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class QMWebActivity extends QMActivity {
	protected WebView webView;
	private ProgressBar progressBar;
	protected Button goHome;
	private Bundle bundle;
	private boolean enableZooming = false;
	private boolean loadFromWeb = false;
	private boolean enableJavascript = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate and bindContents call methods on bundle without a null check, so the activity
		// must be started with extras.
		bundle = getIntent().getExtras();
		
		setContentView(R.layout.qmwebview);
		webView = (WebView) findViewById(R.id.qmWebViewWebView);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		progressBar.setVisibility(View.VISIBLE);
		
		// JavaScript is on when the key is absent. It is read before setupActivity, which applies
		// it and copies it into relaunch intents.
		enableJavascript = bundle.getBoolean(QMBundleKeys.QM_WEBVIEW_ENABLE_JAVASCRIPT, true);

		setupActivity();
		bindContents();
	}

	private void enableJavascriptForWebView(boolean enable) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(enable);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		goHome = (Button) findViewById(R.id.leftBarButton);

		// Every progress update shows the bar again, so a new navigation re-shows it; it hides
		// only when progress reaches 100.
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setVisibility(View.VISIBLE);
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// open link in default browser
				WebView.HitTestResult result = view.getHitTestResult();
				// A hit-test type above zero (UNKNOWN_TYPE is 0) means the user touched a link or
				// other element, so the URL goes to the device browser. Type 0 is handled as a
				// script-driven redirect.
				if (result.getType() > 0) {
					// launch native browser
					ActivityUtility.openInDeviceBrowser(QMWebActivity.this,
							url);
				} else {
					// javascript redirect
					finish();
					// The redirect target reopens in a fresh instance of this activity, with
					// zooming and web loading forced on and the current JavaScript flag carried
					// over. This instance finishes first.
					Intent i = new Intent(QMWebActivity.this,
							QMWebActivity.class);
					Bundle b = new Bundle();
					b.putString(QMBundleKeys.QM_WEBVIEW_URL, url);
					b.putBoolean(QMBundleKeys.QM_WEBVIEW_ENABLE_ZOOMING, true);
					b.putBoolean(QMBundleKeys.QM_WEBVIEW_LOAD_FROM_WEB, true);
					b.putBoolean(QMBundleKeys.QM_WEBVIEW_ENABLE_JAVASCRIPT, enableJavascript);
					i.putExtras(b);
					startActivity(i);
				}
				// Returning true in both branches stops this WebView from loading the URL itself.
				return true;
			}
			
		});
		// enable javascript by default
		enableJavascriptForWebView(enableJavascript);
	}

	@Override
	protected void bindContents() {
		if (bundle.containsKey("title")) {
			setTitle(bundle.getString("title"));
		} else {
			setTitle();
		}
		// check to see if it's from XML library
		if (qComponent != null) {
			String launchInDeviceBrowser = qComponent
					.getArgument("LaunchDeviceBrowser");
			String loadFromWeb = qComponent
					.getArgument("LoadFromWeb");
			String zooming = qComponent
					.getArgument("Zooming");
			String settingKey = qComponent
					.getArgument("SettingKey");
			// A URL from the setting named by SettingKey wins over qComponent.extra. When both are
			// empty, only a debug message is shown.
			String url = Setting.getSettingByKey(this, settingKey);
			
			// When LaunchDeviceBrowser parses as true, nothing is loaded in this WebView and the
			// Zooming and LoadFromWeb arguments are ignored.
			if (TextUtility.parseString(launchInDeviceBrowser)) {
				if (!TextUtils.isEmpty(url)) {
					launchInDeviceBrowser(url);
				} else if (!TextUtils.isEmpty(qComponent.extra)) {
					launchInDeviceBrowser(qComponent.extra);
				} else {
					Globals.showDebugMessage(this, "No URL specified in the applicatoin.xml.");
				}
			} else {
				if (TextUtility.parseString(zooming)) {
					enableZooming();
				}
				if (TextUtility.parseString(loadFromWeb)) {
					if (!TextUtils.isEmpty(url)) {
						webView.loadUrl(url);
					} else if (!TextUtils.isEmpty(qComponent.extra)) {
						webView.loadUrl(qComponent.extra);
					} else {
						Globals.showDebugMessage(this, "No URL specified in the applicatoin.xml.");
					}
				}
			}
		} else {
			// With a URL present, this hands off and returns early. Without one, it shows the
			// message and falls through to normal loading.
			if (bundle.containsKey(QMBundleKeys.QM_WEBVIEW_LAUNCH_IN_DEFAULT_BROWSER)) {
				if (bundle.containsKey(QMBundleKeys.QM_WEBVIEW_URL)) {
					String url = bundle.get(QMBundleKeys.QM_WEBVIEW_URL).toString();
					launchInDeviceBrowser(url);
					return;
				} else {
					Globals.showDebugMessage(this, "No URL found.  Require to set QM_WEBVIEW_URL in bundle");
				}
				
			}
			loadFromWeb = bundle.getBoolean(QMBundleKeys.QM_WEBVIEW_LOAD_FROM_WEB);
			if (loadFromWeb) {
				String url = bundle.getString(QMBundleKeys.QM_WEBVIEW_URL);
				webView.loadUrl(url);
			} else {

				// The transparent background lets the layout show behind inline HTML.
				webView.setBackgroundColor(0x00000000);
				String html = bundle.getString(QMBundleKeys.QM_WEBVIEW_CONTENT);
				// QM_WEBVIEW_CONTENT is loaded with a fixed base URL that also serves as the
				// history URL, so relative links in the HTML resolve against that string.
				webView.loadDataWithBaseURL("www.fake.com",html, "text/html","utf-8", "www.fake.com");
			}

			enableZooming = bundle.getBoolean(QMBundleKeys.QM_WEBVIEW_ENABLE_ZOOMING);
			if (enableZooming) {
				enableZooming();
			}
		}
	}

	@Override
	protected void styleViews() {
	}
	
	private void launchInDeviceBrowser(String url){
		// The suffix check is case-sensitive: "a.pdf" goes to PDFViewer but "a.PDF" goes to the
		// browser. Both branches finish this activity before starting the next one. url must be
		// non-null.
		if(url.endsWith("pdf")){
			finish();
			Intent i = new Intent(QMWebActivity.this, PDFViewer.class);
			Bundle b = new Bundle();
			b.putString(QMBundleKeys.PDF_VIEWER_PDF_URL, url);
			i.putExtras(b);
			startActivity(i);
		}else{
			finish();
			ActivityUtility.openInDeviceBrowser(this, url);
		}
	}

	/**
	 * Wide viewport plus overview mode makes pages open zoomed out to fit the screen width, with
	 * pinch and built-in zoom controls available.
	 */
	private void enableZooming() {
		WebSettings setting = webView.getSettings();
		setting.setBuiltInZoomControls(true);
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
	}
}
