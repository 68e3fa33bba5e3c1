/*
 * Base adapter for attendee rows that fills each row's name, title and company views and runs
 * filter queries against the conference database. A show type chooses what bindContents writes,
 * and a separate search type chooses which query runQueryOnBackgroundThread runs; both start as
 * SHOW_NAME. The three text views are shared fields reassigned on each bind, and styleContents
 * styles whichever row was bound last.
 */
package com.dralatix.conference.attendee.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public abstract class ParentRowCursorAdapter extends QMCursorAdapter {

    /**
     * These codes serve as both show type and search type; SHOW_CITY has no search query of its
     * own.
     */
    public static final int SHOW_NAME = 0;
    public static final int SHOW_COMPANY = 1;
    public static final int SHOW_CITY  = 2;
    public static final int SHOW_STATE = 3;

    protected TextView mNameTextView;
    protected TextView mTitleTextView;
    protected TextView mCompanyTextView;

    public ParentRowCursorAdapter(Context context, Cursor c, int layout, boolean autoRequery,boolean allowItemClick) {
        super(context, c, layout, autoRequery,allowItemClick);
        setShowType(SHOW_NAME);
        setSearchType(SHOW_NAME);
    }

    /**
     * Must follow a bindContents call, because before that the three view fields are still null.
     */
    protected void styleContents(){
        TextUtility.setTextColor(mNameTextView, QMDefaultStyleSheet.getAttendeeRowNameColor());
        TextUtility.setTextSize(mNameTextView, QMDefaultStyleSheet.getAttendeeRowNameTextSize());
        TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getAttendeeRowTitleColor());
        TextUtility.setTextSize(mTitleTextView, QMDefaultStyleSheet.getAtendeeRowTitleTextSize());
        TextUtility.setTextColor(mCompanyTextView, QMDefaultStyleSheet.getAttendeeRowCompanyColor());
        TextUtility.setTextSize(mCompanyTextView, QMDefaultStyleSheet.getAtendeeRowCompanyTextSize());
    }

    protected void bindContents(View view, Context context, Cursor cursor) {
        Attendee attendee = new Attendee().init(cursor);
        mNameTextView = (TextView) view.findViewById(R.id.attendeeRowName);
        mTitleTextView = (TextView) view.findViewById(R.id.attendeeRowTitle);
        mCompanyTextView = (TextView) view.findViewById(R.id.attendeeRowCompany);

        // All three views are made visible on every bind, so a row never keeps a visibility that
        // was set elsewhere.
        mNameTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mCompanyTextView.setVisibility(View.VISIBLE);

        switch (getShowType()){
            case SHOW_NAME:
                // For example, first name Ada and last name Lee show as "Ada Lee".
                TextUtility.setText(mNameTextView, attendee.firstName + " " + attendee.lastName);
                TextUtility.setText(mTitleTextView, attendee.title);
                TextUtility.setText(mCompanyTextView, attendee.company);
                break;

            // The company, city and state modes write no text, so the views keep whatever text
            // they already held.
            case SHOW_COMPANY:
                break;

            case SHOW_CITY:
                break;

            case SHOW_STATE:
                break;

            default:
                TextUtility.setText(mNameTextView, attendee.firstName + " " + attendee.lastName);
                TextUtility.setText(mTitleTextView, attendee.title);
                TextUtility.setText(mCompanyTextView, attendee.company);
                break;
        }
    }

    /**
     * A filter query provider takes precedence when set. Otherwise the search type picks the
     * query, and a code with no case of its own, such as SHOW_CITY (2), falls back to the name
     * filter.
     */
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        Cursor cursor = null;
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getContext()) ;

            switch (getSearchType()){
                case SHOW_NAME:
                    cursor = myDbHelper.getAttendeesListFilterByName(constraint);
                    break;

                case SHOW_COMPANY:
                    cursor = myDbHelper.getAttendeesListFilterByCompany(constraint);
                    break;

                case SHOW_STATE:
                    cursor = myDbHelper.getAttendeesLlistFilterByState(constraint);
                    break;

                default:
                    cursor = myDbHelper.getAttendeesListFilterByName(constraint);
                    break;
            }
        }
        return cursor;
    }
}
