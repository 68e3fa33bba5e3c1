/*
 * Shows one article: its title and date, its HTML description in a WebView, and a button that
 * opens the article link in a browser. ParentDetailsActivity loads mArticle from the RECORD_ID
 * extra in onCreate. This class then sets its layout, calls setupActivity, finds its own views,
 * reports an analytics event and runs bindContents and styleViews. bindContents extends the
 * parent's version with the button handler and the WebView content.
 */
package com.dralatix.conference.article.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.Hashtable;

public class ArticleDetailsView extends ParentDetailsActivity {
	private WebView mWebView;
	private Button mViewOnlineButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_details);
		// Must follow setContentView: the parent's version looks up textView1 and textView2 in
		// this layout.
		setupActivity(); // defined in ParentDetailsActivity
		
		mWebView = (WebView) findViewById(R.id.qmWebViewWebView);
		mViewOnlineButton = (Button)findViewById(R.id.articleViewOnlineButton);

		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("articleId",mArticle.articleId);
		QuickAnalytics.reportEvent("ArticleDetailsView","");
		// Runs after both findViewById calls because bindContents uses mWebView and
		// mViewOnlineButton.
		bindContents();
		styleViews();
	}
	
	@Override
	protected void bindContents(){
	    super.bindContents();

		mViewOnlineButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			

				// An explicit component, so the link opens in this browser activity when it is
				// installed; otherwise any app that can view the link is used.
				String packageName = "com.android.browser";
				String className = "com.android.browser.BrowserActivity";
				Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mArticle.link));
				internetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				internetIntent.setClassName(packageName, className);
				try {
					startActivity( internetIntent );
				} catch (ActivityNotFoundException e) {
					// Retries with a plain view intent, without the fixed class and launcher
					// category, so the system picks any app that handles the link.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mArticle.link)));
				}
			}
		});
		
	    // Each right single quotation mark becomes the HTML apostrophe entity before the text is
	    // wrapped as HTML.
	    String mcontents = mArticle.description.replace("\u2019", "&#39;");

		String htmlContent = TextUtility.getHTMLStringContentForWebView(mcontents, Globals.PRIMARY_RGB_COLOR);
		// With a null base URL the content is loaded as UTF-8 HTML with no origin to resolve
		// relative links against.
		mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
		// Transparent, so the layout behind the WebView shows through.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
	}
}
