/*
 * Array adapter for the venue list that draws two kinds of rows: section headers showing a venue
 * type, and venue rows showing name, address and city in style-sheet colours. One row position is
 * marked as selected and gets a highlighted background, and changing it redraws the list. Item ids
 * come from the venue records, so the click handler in ParentActivity can reload the venue by id.
 */
package com.dralatix.conference.venue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class VenueRowHeaderAdapter extends QMHeaderRowArrayAdapter{

	private static final String TAG = VenueRowHeaderAdapter.class.getSimpleName();
	/**
	 * Starts at 0, so the first row is highlighted until setCurrentlySelectedPosition is called.
	 */
	private int currentlySelectedPosition = 0;
	
	public VenueRowHeaderAdapter(Context context, int rowResourceId,
			int rowHeaderResourceId, ArrayList<?> list, boolean displayHeader,
			Class className, ListView lv) {
		super(context, rowResourceId, rowHeaderResourceId, list, displayHeader,
				className, lv);
	}

	@Override
	protected void bindViews(View view, int position) {
		Venue v = (Venue)qList.get(position);
		
		// A header row shows only its venueType, found through the header layout's own text view.
		if(isHeader(position)){
			TextView sectionHeader = (TextView)view.findViewById(R.id.venueSectionHeaderTextView);
			sectionHeader.setText(v.venueType);
		}else{
			TextView venueNameTextView = (TextView) view.findViewById(R.id.listTwoSubtitleRowTitle);
			TextView addressNameTextView = (TextView) view.findViewById(R.id.listTwoSubtitleRowSubtitle);
			TextView cityNameTextView = (TextView) view.findViewById(R.id.listTwoSubtitleRowSecondSubtitle);

			venueNameTextView.setText(v.name);
			addressNameTextView.setText(v.address);
			cityNameTextView.setText(v.city);

			TextUtility.setText(venueNameTextView, v.name);
			TextUtility.setText(addressNameTextView, v.address);
			TextUtility.setText(cityNameTextView, v.city);
			
			venueNameTextView.setTextColor(QMDefaultStyleSheet.getVenueDetailsNameColor());
			addressNameTextView.setTextColor(QMDefaultStyleSheet.getVenueDetailsAddressColor());
			cityNameTextView.setTextColor(QMDefaultStyleSheet.getVenueDetailsCityStateColor());
		}
		
		//Set background drawable of the rows
		view.setBackgroundResource(R.drawable.list_row_selector);
		// The normal selector is set first on every bind, so a recycled view that was highlighted
		// before loses the highlight unless this position is the selected one.
		if(position == currentlySelectedPosition){
			view.setBackgroundResource(R.drawable.bg_list_row_gradient_selected);
		}
	}
	
	public void setCurrentlySelectedPosition(int position){
		currentlySelectedPosition = position;
		// Makes the list bind its visible rows again, which moves the highlight to the new
		// position.
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		Venue v = (Venue)qList.get(position);
		// A header row returns its own position because it has no database id.
		if(v.isHeader){
			Log.d(TAG, "Header should not be clickable");
			return (long)position;
		}else{
			// A venue row returns its database _id, which ParentActivity passes to new Venue(id)
			// when the row is clicked.
			return (long) v._id.intValue();
		}
	}
}
