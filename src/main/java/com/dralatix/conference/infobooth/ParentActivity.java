/*
 * Base list screen for info booth data: onCreate builds the row click handler, and
 * bindListViewContents loads the info booth cursor into an InfoBoothRowCursorAdapter on mListView.
 * InfoBoothsActivity and ConferenceMapActivity call bindListViewContents after setContentView and
 * setupActivity. A subclass may override it to swap the query while keeping the same click
 * handler.
 */
package com.dralatix.conference.infobooth;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

public class ParentActivity extends QMListActivity
{
	private InfoBoothRowCursorAdapter mInfoBoothAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses call bindListViewContents only after this super call returns, so onListClick
        // is already assigned when the list takes it.
        super.onCreate(savedInstanceState);

        //Click listener handles behavior when a row in the listview is clicked.
        //onListClick is located in QMListActivity
        onListClick = new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked row's cursor id is passed as RECORD_ID to the screen launched under
                // the name InfoBoothDetails.
                final Bundle bundle = new Bundle();
                bundle.putLong(QMBundleKeys.RECORD_ID, id);
                launchDetailsActivity(bundle, "InfoBoothDetails");
            }
        };
    }

    @Override
    protected void bindListViewContents(int layout){
        super.setRowLayout(layout);
        final ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
        Cursor cursor = myDbHelper.getInfoBoothsList();
        startManagingCursor(cursor);

        mInfoBoothAdapter= new InfoBoothRowCursorAdapter(this, cursor, layout);


        mListView.setAdapter(mInfoBoothAdapter);
        mListView.setOnItemClickListener(onListClick);
    }

    /**
     * Left empty; list content is bound through bindListViewContents instead.
     */
    @Override
    protected void bindContents() {
    }

    @Override
    protected void styleViews() {
    }
}
