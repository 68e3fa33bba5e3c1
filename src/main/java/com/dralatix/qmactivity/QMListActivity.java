/*
 * Adds list handling to QMActivity. Subclasses call setupActivity to find the list view, then bind
 * an adapter through bindListViewContents and record the row layout with setRowLayout, so that
 * refresh can rebind later.
 */
package com.dralatix.qmactivity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

public abstract class QMListActivity extends QMActivity {
	protected ListView mListView;
	protected AdapterView.OnItemClickListener onListClick;

	private int mLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reports the cursor's row count as a debug message, or a none-found message when the cursor
	 * is empty.
	 */
	public final void showCursorCount(Cursor cursor, String tag) {
		if (cursor.getCount() == 0) {
			Globals.showDebugMessage(this, "No " + tag + "found in the database");
		} else {
			Globals.showDebugMessage(this, cursor.getCount() + tag + " found");
		}
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mListView = (ListView) findViewById(R.id.listView);
	}

    abstract protected void bindListViewContents(int layout);

    /**
     * Reuses the layout last given to setRowLayout; before any such call it passes 0.
     */
    public void refresh() {
        bindListViewContents(mLayout);
    }

    public void setRowLayout(int layout) {
        mLayout = layout;
    }

    public int getRowLayout() {
        return mLayout;
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return onListClick;
    }
}
