/*
 * Draws each stored note as a row holding a formatted time and the note text. newView inflates the
 * row layout given to the constructor. bindView turns the cursor's current row into a MyNote and
 * fills that row's two text views.
 */
package com.dralatix.conference.mynotes;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.MyNote;
import com.dralatix.youtube.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyNotesCursorAdapter extends CursorAdapter{
	private final LayoutInflater mInflater;
	/**
	 * Resource id of the row layout that newView inflates for every row.
	 */
	private int layout;
	private Context context;

	public MyNotesCursorAdapter(Context context, Cursor c, int layout) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		this.layout = layout;
		this.context = context;
	}
	
	@Override
	public void bindView(View view, Context arg1, Cursor cursor) {
		MyNote note = new MyNote().init(cursor);
					
		TextView timeTextView = (TextView) view.findViewById(R.id.myNotesTimeTextView);
		
		TextView noteTextView = (TextView) view.findViewById(R.id.myNotesTextView);

		// Resetting and then setting the default time zone before the formatter is built makes the
		// formatter use the zone Calendar reports at bind time.
		TimeZone.setDefault(null);
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		TimeZone.setDefault(tz);
		// The pattern gives year, short month name, day, then a 12-hour clock with AM or PM.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy MMM dd h:mm a");
		
		long tempTime = note.time.intValue();
		// note.time is stored in seconds since the epoch
		Date resultDate = new Date(1000L*tempTime);
		String time = sdf.format(resultDate);
		
		
		
		timeTextView.setText(time);
		
		noteTextView.setText(note.note);
		// Text colour comes from the shared style sheet, applied on every bind because row views
		// are reused.
		noteTextView.setTextColor(QMDefaultStyleSheet.getMyNotesRowTextColor());

		return;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(layout, parent, false);
        return v;
	}
}
