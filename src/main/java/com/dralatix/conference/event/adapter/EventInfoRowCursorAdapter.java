/*
 * Shows event rows straight from a database cursor, reading columns by index, and filters them by
 * description. newView inflates the layout given to the constructor. bindView fills title, time
 * range and location from the current row. runQueryOnBackgroundThread supplies the cursor for a
 * filter constraint.
 */
package com.dralatix.conference.event.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class EventInfoRowCursorAdapter extends CursorAdapter {
    /**
     * Separate copy of the cursor, returned by getCursor. It only changes through the constructor
     * or setCursor, so code that swaps the adapter's cursor must call setCursor as well to keep
     * getCursor in step.
     */
    private Cursor cursor;
    private final LayoutInflater mInflater;
    private int layout;

    public EventInfoRowCursorAdapter(Context context, Cursor c, int layout) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        this.layout = layout;
        setCursor(c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(layout, parent, false);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView titleTextView = (TextView) view
                .findViewById(R.id.eventRowTitle);
        try {
            // set event title
            String eventTitle = cursor.getString(1); // TITLE COLUMN
            titleTextView.setText(eventTitle);

            // get date and time information for event
            TextView timeTextView = (TextView) view
                    .findViewById(R.id.eventRowScheduledTime);
            String startTime = DateTimeExtensions.FormattedTime(cursor.getLong(2));
            String endTime = DateTimeExtensions.FormattedTime(cursor.getLong(3));

            String scheduledTime = startTime + " - " + endTime;

            timeTextView.setText(scheduledTime);

            TextView locationTextView = (TextView) view
                    .findViewById(R.id.eventRowLocation);
            // get location information for event
            String location = cursor.getString(4) + " - " + cursor.getString(5);
            locationTextView.setText(location);
        } catch (Exception e) {
            // do nothing
        }
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor;
        // A FilterQueryProvider set on the adapter takes precedence, and the description search
        // runs only when none is set.
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

            cursor = myDbHelper.getEventsListFilterByDescription(constraint);
        }

        return cursor;
    }
}
