/*
 * Shows one event's title, date, time range, description and location in a detail pane, reading
 * the record whose id travels in the fragment's argument bundle. newInstance stores the id,
 * getEvent_id reads it back, and onCreateView builds an Event from that id, fills each text view
 * and then applies the style sheet's colours. The events list compares getEvent_id with a clicked
 * row's id to decide whether to swap in a new instance.
 */
package com.dralatix.conference.event.tablet;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Event;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class EventDetailsFragment extends Fragment {
	
	private Event 		mEvent;
	private ViewGroup 	mRootView;
	
	protected TextView 	mTimeTextView;
	protected TextView	mDateTextView;
	protected TextView 	mTitleTextView;
	protected TextView 	mDescriptionTextView;
	protected TextView 	mLocationTextView;
	protected TextView 	mEmptyListTextView;
	protected Button 	mRightBarButton;
	
	
	/**
	 * The id goes into the arguments bundle rather than a constructor parameter, so the framework
	 * keeps it when it recreates the fragment.
	 */
	public static EventDetailsFragment newInstance (long idOfEvent){
		EventDetailsFragment f = new EventDetailsFragment();
		Bundle args = new Bundle();
		args.putLong(QMBundleKeys.RECORD_ID, idOfEvent);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Reads back the id stored by newInstance, so the fragment must be created through newInstance
	 * for the arguments bundle to exist.
	 */
	public long getEvent_id(){
		return getArguments().getLong(QMBundleKeys.RECORD_ID);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.
            
        	return null;
        }
        
        // The Event is rebuilt from the stored id each time the view is created, and its fields
        // feed every text view below.
        mEvent = new Event(getEvent_id()); 
        
        // Inflated without a parent; the returned root is attached to the container by the
        // framework.
        mRootView = (ViewGroup) inflater.inflate(R.layout.event_details, null);
        
        mTitleTextView = (TextView) mRootView.findViewById(R.id.eventDetailsTitle);
        mTimeTextView = (TextView) mRootView.findViewById(R.id.eventDetailsTime);
        mDateTextView = (TextView) mRootView.findViewById(R.id.eventDetailsDate);
        mDescriptionTextView = (TextView) mRootView.findViewById(R.id.eventDetailsDescription);
        mLocationTextView = (TextView) mRootView.findViewById(R.id.eventDetailsLocation);
        mEmptyListTextView = (TextView) mRootView.findViewById(R.id.empty);
        
		// The start time is narrowed to int and formatted as weekday, month name, day and year.
		TextUtility.setText(
				mDateTextView,
				DateTimeExtensions.FormattedTime(
						mEvent.startTime.intValue(),
						"EEEE, MMMM d yyyy"));
		TextUtility.setText(
				mDescriptionTextView,
				mEvent.description);
		TextUtility.setText(
				mLocationTextView,
				mEvent.location);
		TextUtility.setText(
				mTitleTextView,
				mEvent.title);
		// Start and end are each formatted as "h:mm a" and joined with " - ", giving for example
		// "9:00 AM - 10:30 AM".
		TextUtility.setText(
				mTimeTextView,
				new StringBuilder(String.valueOf(DateTimeExtensions.FormattedTime(
						mEvent.startTime.intValue(),
						"h:mm a"))).
						append(" - ").
						append(DateTimeExtensions.FormattedTime(
								mEvent.endTime.intValue(),
								"h:mm a")).toString());
		
		// Colours come from the default style sheet, one getter per view, and are applied after
		// all the text is set.
		TextUtility.setTextColor(
				mTitleTextView,
				QMDefaultStyleSheet.getEventDetailsTitleColor());
		TextUtility.setTextColor(
				mDescriptionTextView,
				QMDefaultStyleSheet.getEventDetailsDescriptionColor());
		TextUtility.setTextColor(
				mLocationTextView,
				QMDefaultStyleSheet.getEventDetailsLocationColor());
		TextUtility.setTextColor(
				mTimeTextView,
				QMDefaultStyleSheet.getEventDetailsTimeColor());
		TextUtility.setTextColor(
				mDateTextView,
				QMDefaultStyleSheet.getEventDetailsDateColor());
		
        return mRootView;
    }

}
