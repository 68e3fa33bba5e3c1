/*
 * Cursor adapter that shows one gallery per list row, using a row layout the caller chooses.
 * newView only inflates that layout. bindView reads the cursor's current row into a Gallery and
 * copies its title and description into the two text views, so recycled rows are refilled on every
 * bind.
 */
package com.dralatix.conference.gallery;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dralatix.quickstart.model.Gallery;
import com.dralatix.youtube.R;

public class GalleryRowCursorAdapter extends CursorAdapter{
	
	private final LayoutInflater mInflater;
	/**
	 * Layout resource inflated for every row; it must contain the listSubtitleRowTitle and
	 * listSubtitleRowSubtitle views.
	 */
	private int layout;

	public GalleryRowCursorAdapter(Context context, Cursor c, int layout) {
		super(context, c);
		mInflater = LayoutInflater.from(context); 
		this.layout = layout;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		Gallery gallery = new Gallery().init(cursor);
		
		TextView titleTextView       = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
		TextView descriptionTextView = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
		
		//------------------------------------------------------
		//	Title
		//------------------------------------------------------
		titleTextView.setText(gallery.title);

		//------------------------------------------------------
		//	Description
		//------------------------------------------------------
		descriptionTextView.setText(gallery.description);
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list attaches the row itself; parent is still passed
		// so the row's layout params are resolved.
		final View v = mInflater.inflate(layout, parent, false);
		return v;
	}

}
