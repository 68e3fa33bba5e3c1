/*
 * Attendee list adapter for e-mail lookup that always filters by name and reports empty results
 * with the inherited "No Results" toast. A filter query provider, when one is set, takes
 * precedence. Otherwise it queries by name, shows the toast on zero rows (creating it again if the
 * field is null), and cancels the toast when rows come back.
 */
package com.dralatix.conference.attendee.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

public class AttendeesEmailLookupCursorAdapter extends AttendeeRowCursorAdapter {
    
	public AttendeesEmailLookupCursorAdapter(Context context, Cursor c, int layout, ListView lv) {
        super(context, c, layout, lv, true);
	}

	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Cursor cursor = null;

		if (getFilterQueryProvider() != null) {
			cursor = getFilterQueryProvider().runQuery(constraint);
		} else {

			ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getContext());
			cursor = myDbHelper.getAttendeesListFilterByName(constraint);
						
			if (cursor.getCount() == 0) {
				if (toast != null) {
					toast.show();
				} else {
					toast = Toast.makeText(getContext(), "No Results", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			} else {
				if (toast != null) {
					toast.cancel();
				}
			}
			return cursor;
		}
		return cursor;
	}	
}
