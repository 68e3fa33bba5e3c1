package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

public class ExhibitorRowCursorAdapter extends ParentRowCursorAdapter {
			
	public ExhibitorRowCursorAdapter(Context context, Cursor c, int layout, int showType, boolean allowItemClick) {
		super(context, c, layout, showType, allowItemClick);
	}

	/**
	 * Filtering runs on a background thread. A filter provider set on the adapter takes
	 * precedence; otherwise exhibitors are matched by name in the database.
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence cs) {
		Cursor c;
		if(getFilterQueryProvider() != null){
        	c = getFilterQueryProvider().runQuery(cs);
        }else{
        	ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getContext());
        	c = myDbHelper.getExhibitorsListFilterByName(cs);
        }
		return c;
	}

}
