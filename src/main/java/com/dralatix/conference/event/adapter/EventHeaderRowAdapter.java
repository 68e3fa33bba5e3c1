/*
 * Binds a mixed list of Event objects, where some entries are date headers and the rest are
 * events. bindViews picks the header branch or the event-row branch from each Event's isHeader
 * flag. isHeader reports that same flag to the superclass. getItemId gives headers their list
 * position and events their _id. Event rows show the date before the time range unless the hosting
 * context is an EventsTabActivity.
 */
package com.dralatix.conference.event.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.common.DateTimeExtensions;
import com.dralatix.conference.event.EventsTabActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Event;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class EventHeaderRowAdapter extends QMHeaderRowArrayAdapter {
    /**
     * Kept so bindViews can test whether the host is an EventsTabActivity when it formats event
     * times.
     */
    private Context context;
    protected String TAG = EventHeaderRowAdapter.class.getSimpleName();

    public EventHeaderRowAdapter(Context context, int id, int headerLayoutId,
                                 ArrayList<?> objects, boolean jumpList,
                                 Class qClass, ListView lv) {
        super(context, id, headerLayoutId, objects, jumpList, qClass, lv);
        this.context = context;
    }


    @Override
    protected void bindViews(View view, int position) {
        // Every qList entry is cast to Event, so every item passed in objects must be an Event.
        Event event = (Event) qList.get(position);

        if (event.isHeader) {
            TextView header = (TextView) view.findViewById(R.id.headerTextView);
            header.setBackgroundColor(QMDefaultStyleSheet.getEventRowHeaderBackgroundColor());
            header.setTextColor(QMDefaultStyleSheet.getEventRowHeaderTextColor());
            // Header text is the event date in a long weekday, month and day pattern.
            header.setText(DateTimeExtensions.formatDateString(event.eventDate, "EEEEE MMMMM dd"));

        } else {

            TextView titleTextView = (TextView) view.findViewById(R.id.eventRowTitle);
            TextView timeTextView = (TextView) view.findViewById(R.id.eventRowScheduledTime);
            TextView locationTextView = (TextView) view.findViewById(R.id.eventRowLocation);

            titleTextView.setTextColor(QMDefaultStyleSheet.getEventRowTitleColor());
            timeTextView.setTextColor(QMDefaultStyleSheet.getEventRowTimeColor());
            locationTextView.setTextColor(QMDefaultStyleSheet.getEventRowLocationColor());

            // format the time and date
            String startTime = DateTimeExtensions.FormattedTime(event.startTime.intValue());
            String endTime = DateTimeExtensions.FormattedTime(event.endTime.intValue());
            String scheduledTime;
            // Inside the tab activity the date is left out. Elsewhere it comes before the range,
            // as in "<date>, <start> - <end>".
            if (context instanceof EventsTabActivity) {
                scheduledTime = startTime + " - " + endTime;
            } else {
                String date = DateTimeExtensions.formatDateString(event.eventDate, "EEEEE MMMMM dd");
                scheduledTime = date + ", " + startTime + " - " + endTime;
            }

            // set event title, time and location
            titleTextView.setText(event.title);
            timeTextView.setText(scheduledTime);
            locationTextView.setText(event.location);
        }
    }

    @Override
    public long getItemId(int position) {
        long id;
        Event event = (Event) qList.get(position);
        if (event.isHeader) {
            Log.d(TAG, "Header should not be clickable");
            // A header at position 3 gets id 3, while an event whose _id is 42 gets id 42.
            id = position;
        } else {
            id = event._id.intValue();
        }
        return id;
    }

    @Override
    protected boolean isHeader(int position) {
        boolean isHeader;
        Event event = (Event) qList.get(position);
        // The superclass uses this answer to tell header rows from event rows, so it must match
        // the branch bindViews takes for the same position.
        isHeader = event.isHeader;
        return isHeader;
    }

}
