/*
 * Base for article detail screens: onCreate loads the Article whose id arrives under RECORD_ID.
 * Subclasses then run three steps: setupActivity finds the title and date views and makes the
 * title a link to the article, bindContents writes the title and a "Posted on" date, and
 * styleViews colours both views. The steps must come after setContentView and in that order, since
 * the later two use the views that setupActivity finds.
 */
package com.dralatix.conference.article.details;

import android.os.Bundle;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Article;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentDetailsActivity extends QMActivity {
	protected Article mArticle;
	
	protected TextView mArticleTitleTextView;
	protected TextView mArticlesPubDateTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Get the selected record's Id
	    Bundle b = getIntent().getExtras();
	    // getLong returns 0 when the extras lack this key.
	    long _id = b.getLong(QMBundleKeys.RECORD_ID);

	    // Initialize the article from the DB using the passed in ID
		mArticle = new Article(_id);
	}
	
	protected void setupActivity() {
	    super.setupActivity();
		mArticleTitleTextView = (TextView) findViewById(R.id.textView1);
		mArticlesPubDateTextView = (TextView) findViewById(R.id.textView2);
		TextUtility.setClickableTextViewToURL(mArticleTitleTextView, mArticle.title, mArticle.link, QMDefaultStyleSheet.getArticleDetailTitleColor(), this, true);		
	}
	
	protected void bindContents() {
		TextUtility.setText(mArticleTitleTextView, mArticle.title);
		
	    // pubDate goes through FormattedTime with a pattern of abbreviated month, two-digit day
	    // and four-digit year.
	    Long articlePubDate = new Long(mArticle.pubDate);
	    String pubDate = DateTimeExtensions.FormattedTime(articlePubDate.longValue(),"MMM dd, yyyy");
	    TextUtility.setText(mArticlesPubDateTextView,"Posted on " + pubDate);	
	}
 
	protected void styleViews() {
		TextUtility.setTextColor(mArticleTitleTextView, QMDefaultStyleSheet.getArticleDetailTitleColor());
		TextUtility.setTextColor(mArticlesPubDateTextView, QMDefaultStyleSheet.getArticleDetailPubDateColor());	
	}
}
