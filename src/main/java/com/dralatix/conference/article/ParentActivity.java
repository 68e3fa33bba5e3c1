/*
 * Base list activity for articles. onCreate installs a click listener that puts the tapped row's
 * id under RECORD_ID and launches the "ArticleDetails" details component. bindListViewContents
 * fills mListView from the sorted article cursor and attaches that listener, so it must run after
 * this onCreate.
 */
package com.dralatix.conference.article;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

public class ParentActivity extends QMListActivity {

	private ArticleRowCursorAdapter mArticleAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.onListClick = new AdapterView.OnItemClickListener() {
	    		@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			//launch the details activity
	    	        Bundle b = new Bundle();
	    	        b.putLong(QMBundleKeys.RECORD_ID, id);
	    			launchDetailsActivity(b, "ArticleDetails");
			}
	    };
	}
	
	@Override
	protected void bindListViewContents(int layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		Cursor cursor = myDbHelper.getArticlesListSorted();
		startManagingCursor(cursor);

		mArticleAdapter = new ArticleRowCursorAdapter(this, cursor, layout); 
		mListView.setAdapter(mArticleAdapter);
		// Uses the listener created in onCreate; called before onCreate, this would attach
		// whatever onListClick held then.
		mListView.setOnItemClickListener(this.onListClick);
	}
	
	/**
	 * Do nothing: all list content is bound in bindListViewContents.
	 */
	@Override
	protected void bindContents() {
		
	}

	@Override
	protected void styleViews() {
		
	}
}
