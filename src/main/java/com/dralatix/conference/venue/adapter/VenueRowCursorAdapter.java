/*
 * Cursor-backed list adapter for venue rows. It inflates one layout per row and fills the title,
 * subtitle and second-subtitle text views from fixed cursor columns, then colours them from the
 * style sheet. Filtering goes through a FilterQueryProvider when one is set, and otherwise through
 * a database query on the venues using the constraint text.
 */
package com.dralatix.conference.venue.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class VenueRowCursorAdapter extends CursorAdapter {
	protected TextView qAdderssNameTextView;
	protected TextView qVenueNameTextView;
	protected TextView qVenueShortNameTextView;
	protected TextView qCityNameTextView;
	private final LayoutInflater mInflater;
	private int layout;
	private Context ctx;
	
	/**
	 * variableHeight is taken as the layout resource that newView inflates for every row. The
	 * context is kept for building the database helper when filtering.
	 */
	public VenueRowCursorAdapter(Context context, Cursor c, int variableHeight,
			int NumOfSeperation, int weight) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		this.layout = variableHeight;
		ctx = context;
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mInflater.inflate(layout, parent, false);
		return v;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		qVenueNameTextView = (TextView) view.findViewById(R.id.listTwoSubtitleRowTitle);
		// The columns are read by position: 3 is the name, 2 the address and 1 the city. The
		// cursor's column order must match this.
		String name = cursor.getString(3);
		qVenueNameTextView.setText(name);
		
		qAdderssNameTextView = (TextView) view.findViewById(R.id.listTwoSubtitleRowSubtitle);
		String address = cursor.getString(2);
		qAdderssNameTextView.setText(address);
	
		qCityNameTextView = (TextView) view.findViewById(R.id.listTwoSubtitleRowSecondSubtitle);
		String city = cursor.getString(1);
		qCityNameTextView.setText(city);

		// styleViews works on the fields just set above, so it must run after they are assigned
		// for this row.
		styleViews();
	}
	
	protected void styleViews()
	{
		qVenueNameTextView.setTextColor(QMDefaultStyleSheet.getVenueRowNameColor());
		qAdderssNameTextView.setTextColor(QMDefaultStyleSheet.getVenueRowAddressNameColor());
		qCityNameTextView.setTextColor(QMDefaultStyleSheet.getVenueRowCityNameColor());
	}
	
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Cursor cursor;
		if (getFilterQueryProvider() != null) {
			cursor = getFilterQueryProvider().runQuery(constraint);
		} 
		else {
			ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(ctx);
			cursor= myDbHelper.getVenuesFilterBy(constraint.toString());
		}
		return cursor;
	}
}
