/*
 * Lists galleries and is the shared base for the gallery screens. onCreate installs a row click
 * listener that passes the row id under RECORD_ID to launchDetailsActivity. bindListViewContents
 * fills mListView from getGalleriesList through GalleryRowCursorAdapter and attaches that
 * listener. The bar button, when the layout has one, opens the upload dialog.
 */
package com.dralatix.conference.gallery;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class ParentActivity extends CommonActivity {
	@SuppressWarnings("unused")
	private static final String TAG = ParentActivity.class.getSimpleName();
	
	protected Button mContributeButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before bindListViewContents runs, since that method hands onListClick to the
		// list; with a CursorAdapter, the id received is the row's _id column.
		onListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				final Bundle bundle = new Bundle();
		        bundle.putLong(QMBundleKeys.RECORD_ID, id);
		        launchDetailsActivity(bundle, "GalleryDetails");
		    }
		};
	}
	
	@Override
    protected void onStart() {
		super.onStart();
	}
	
    @Override
    protected void setupActivity() {
    	super.setupActivity();
    	// This is null in layouts without rightBarButton, which is why bindContents and
    	// PhotoActivity check it.
    	mContributeButton = (Button) findViewById(R.id.rightBarButton);
    }
    
    @Override
    protected void bindListViewContents(int layout) {
        ConferenceDBAccessLayer dbAccessLayer = ConferenceDBAccessLayer.getInstance(this);
        Cursor c = dbAccessLayer.getGalleriesList();
        GalleryRowCursorAdapter adapter = new GalleryRowCursorAdapter(this, c, layout);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(onListClick);
    }

    @Override
	protected void bindContents() {
    	if(mContributeButton != null) {
    		mContributeButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				showDialog(0);
    			}
    		});
    	}
	}
    
	@Override
	protected void styleViews() {
	}
}
