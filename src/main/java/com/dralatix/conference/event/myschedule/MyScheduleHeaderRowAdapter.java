/*
 * Turns the mixed list of header and entry MySchedule objects from the schedule screen into list
 * rows. isHeader tells the base adapter which of its two row layouts a position needs, and
 * bindViews fills it: headers show a formatted date, while entries load their Event each time they
 * are bound to show title, time span and location. getItemId gives an entry its record _id and a
 * header its position.
 */
package com.dralatix.conference.event.myschedule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.common.DateTimeExtensions;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class MyScheduleHeaderRowAdapter extends QMHeaderRowArrayAdapter
{
	protected String TAG = MyScheduleHeaderRowAdapter.class.getSimpleName();
	
	public MyScheduleHeaderRowAdapter(Context context, int rowResourceId,
			int rowHeaderResourceId, ArrayList<?> list, boolean displayHeader,
			Class className, ListView lv)
	{
		super(context, rowResourceId, rowHeaderResourceId, list, displayHeader, className, lv);
	}
	
	@Override
	protected boolean isHeader(int position)
	{
		// Every element of qList is cast to MySchedule, so the list must hold only MySchedule
		// objects.
		MySchedule aMySchedule = (MySchedule)qList.get(position);
		return aMySchedule.isHeader;
	}

	@Override
	protected void bindViews(View v, int position)
	{
		MySchedule aMySchedule = (MySchedule)qList.get(position);
		
		if(aMySchedule.isHeader)
		{
			TextView headerTextView = (TextView)v.findViewById(R.id.headerTextView);
			headerTextView.setBackgroundColor(QMDefaultStyleSheet.getEventRowHeaderBackgroundColor());
			headerTextView.setTextColor(QMDefaultStyleSheet.getEventRowHeaderTextColor());
			// The header date is formatted as full weekday name, full month name and two-digit
			// day.
			headerTextView.setText(DateTimeExtensions.formatDateString(aMySchedule.date, "EEEEE MMMMM dd"));
		}
		else
		{
			// The Event is loaded anew every time a row view is bound, including when a recycled
			// view scrolls back into view.
			Event qEvent = new Event(aMySchedule.eventId);
			
			TextView title = (TextView) v.findViewById(R.id.eventRowTitle);
		    TextView time = (TextView) v.findViewById(R.id.eventRowScheduledTime);
		    TextView location = (TextView) v.findViewById(R.id.eventRowLocation);
		    
		    title.setTextColor(QMDefaultStyleSheet.getEventRowTitleColor());
		    time.setTextColor(QMDefaultStyleSheet.getEventRowTimeColor());
		    location.setTextColor(QMDefaultStyleSheet.getEventRowLocationColor());
		    
			String eventTitle = qEvent.title;
			title.setText(eventTitle);
			
			// The one-argument FormattedTime uses its default time format, not the "h:mm a"
			// pattern passed on the details screens.
			String startTime = DateTimeExtensions.FormattedTime(qEvent.startTime.intValue());
			String endTime = DateTimeExtensions.FormattedTime(qEvent.endTime.intValue());
			time.setText(startTime + " - " + endTime);
			String eventLocation = qEvent.location;
			location.setText(eventLocation);
		}
	}
	
	@Override
	public long getItemId(int position)
	{
		MySchedule s = (MySchedule)qList.get(position);
		// A header's id is its position, so it can equal an entry's _id; the debug log is written
		// each time a header id is requested.
		if(s.isHeader)
		{
			Log.d(TAG, "Header should not be clickable");
			return position;
		}
		else
		{
			// The record _id is narrowed to int and then widened back to the long return type.
			return s._id.intValue();
		}
	}
}
