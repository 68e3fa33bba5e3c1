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
	 * precedence; otherwise exhibitors are matched in the database by the search type's field.
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence cs) {
		Cursor c;
		if(getFilterQueryProvider() != null){
        	c = getFilterQueryProvider().runQuery(cs);
        }else{
        	ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getContext());
        	// The search type follows ExhibitorSearchActivity's scopes: company, country, location.
        	switch (getSearchType()) {
        	case 1:
        		c = myDbHelper.getExhibitorsListFilterByCountry(cs);
        		break;
        	case 2:
        		c = myDbHelper.getExhibitorsListFilterByLocation(cs);
        		break;
        	default:
        		c = myDbHelper.getExhibitorsListFilterByName(cs);
        	}
        }
		return c;
	}

}
