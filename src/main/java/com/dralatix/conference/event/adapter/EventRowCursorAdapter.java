/*
 * Binds event rows from a cursor and adds each event's speakers through a second database query
 * per row. bindView turns the row into an Event and writes the title and time range. It then fills
 * the third text view with the comma-joined speaker names, or with the event date after
 * setShowEventSpeaker(false). setShowDate adds the date above the time range. Filtering uses a
 * FilterQueryProvider when one is present; otherwise it uses a title search that runs only in
 * SEARCH_STATE_ALL.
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
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.youtube.R;

public class EventRowCursorAdapter extends CursorAdapter {
    private Cursor cursor;
    private final LayoutInflater mInflater;
    /**
     * These are reassigned on every bindView call, so they point to the views of the row bound
     * most recently.
     */
    protected TextView mTitleTextView, mTimeTextView, mLocationTextView;
    private int currentlySelectedPosition;
    /**
     * Starts at 0, which equals SEARCH_STATE_DAY_ONE rather than SEARCH_STATE_ALL.
     */
    private int searchState = 0;
    private boolean mShowDate = false;
    private boolean showEventSpeaker = true;
    private Context context;
    private int layout;

    // search states
    public static final int SEARCH_STATE_ALL = -1;
    public static final int SEARCH_STATE_DAY_ONE = 0;
    public static final int SEARCH_STATE_DAY_TWO = 1;
    public static final int SEARCH_STATE_DAY_THREE = 2;
    public static final int SEARCH_STATE_DAY_FOUR = 3;
    public static final int SEARCH_STATE_DAY_FIVE = 4;

    public EventRowCursorAdapter(Context context, Cursor c, int layout) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        this.currentlySelectedPosition = 0;
        this.context = context;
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

        // CursorAdapter moves the cursor to this row before calling bindView, so the Event is
        // built from the current row.
        Event qEvent = new Event().init(cursor);

        mTitleTextView = (TextView) view.findViewById(R.id.eventRowTitle);
        mTimeTextView = (TextView) view.findViewById(R.id.eventRowScheduledTime);
        mLocationTextView = (TextView) view.findViewById(R.id.eventRowLocation);

        mTitleTextView.setTextColor(QMDefaultStyleSheet.getEventRowTitleColor());
        mTimeTextView.setTextColor(QMDefaultStyleSheet.getEventRowTimeColor());
        mLocationTextView.setTextColor(QMDefaultStyleSheet.getEventRowLocationColor());
        // set event title
        String eventTitle = qEvent.title;
        mTitleTextView.setText(eventTitle);

        // get date and time information for event

        String startTime = DateTimeExtensions.FormattedTime(qEvent.startTime.intValue());
        String endTime = DateTimeExtensions.FormattedTime(qEvent.endTime.intValue());
        if (mShowDate == true) {
            String date = DateTimeExtensions.formatDateString(qEvent.eventDate, "EEEEE MMMMM dd");

            // With mShowDate set, the date goes on its own line, as in "<date>\n<start> - <end>".
            mTimeTextView.setText(date + "\n" + startTime + " - " + endTime);
        } else {
            mTimeTextView.setText(startTime + " - " + endTime);
        }

        // GET SPEAKERS
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSpeakersByEventId(qEvent.eventId);
        // check to make sure there are some
        String speakerName = "";
        // For two speakers the loop builds "first1 last1, first2 last2". The separator is added
        // only once the string is non-empty, so there is no leading comma.
        if (c.getCount() > 0 && c.moveToFirst()) {
            // iterate through the cursor until there are no more
            for (int i = 0; i < c.getCount(); i++) {
                Speaker speaker = new Speaker().init(c);
                if (speakerName.length() > 0) {
                    speakerName += ", ";
                }
                speakerName += speaker.firstName + " " + speaker.lastName;
                c.moveToNext();
            }
        }
        // This adapter opened the speaker cursor itself, so it closes it once the names are read.
        c.close();
        String location = qEvent.location;
        // With showEventSpeaker true, which is the default, an event without speakers shows an
        // empty string here.
        if(showEventSpeaker){
            mLocationTextView.setText(speakerName);
        }else{
            String date = DateTimeExtensions.formatDateString(qEvent.eventDate, "EEEEE MMMMM dd");
            mLocationTextView.setText(date);
        }
        view.setBackgroundResource(R.drawable.list_row_selector);
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    public void setShowDate(boolean flag) {
        mShowDate= flag;
    }

    public void setSearchState(int newSearchState) {
        searchState = newSearchState;
    }

    public int getSearchState() {
        return searchState;
    }

    public void setShowEventSpeaker(boolean flag){
        showEventSpeaker = flag;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = null;
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(context);

            // In any other search state, the default included, no query runs and null is returned.
            if (searchState == SEARCH_STATE_ALL) {
                cursor = myDbHelper.getEventsListFilterByTitle(constraint);
            }
        }
        return cursor;
    }

    public void setCurrentlySelectedPosition(int currentlySelectedPosition) {
        this.currentlySelectedPosition = currentlySelectedPosition;
        // notifyDataSetChanged makes the list rebind its visible rows after the selection changes.
        notifyDataSetChanged();
    }

}
