/*
 * Adds a photo and a highlighted row to the parent's speaker rows. After the parent fills in the
 * text, bindContents treats the speaker's additional1 value as an image URL and loads it through
 * ImageDrawableLoader, or shows the default attendee image when it is empty. The row at
 * currentlySelectedPosition gets a selected background. Filtering trims the search text, then runs
 * the same three queries as the parent.
 */
package com.dralatix.conference.speaker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.youtube.R;

public class SpeakerRowCursorAdapter extends ParentRowCursorAdapter {

	/**
	 * Starts at 0, so the first row is highlighted until setCurrentlySelectedPosition changes it.
	 */
	private int currentlySelectedPosition = 0;

	public SpeakerRowCursorAdapter(Context context, Cursor c, int rowLayout,
			ListView vw) {
		super(context, c, rowLayout, vw, true);
	}

	@Override
	protected void bindContents(View view, Context context, Cursor cursor) {
		super.bindContents(view, context, cursor);

		Speaker speaker = new Speaker().init(cursor);

		String imageUrl = speaker.additional1;

		if (TextUtils.isEmpty(imageUrl)) {
		
			// Clears any image left from an earlier row bound to this reused view before showing
			// the default.
			mSpeakerImageView.setImageDrawable(null);
			mSpeakerImageView.setImageResource(R.drawable.image_attendee_default);
		} else {
			
			final ImageDrawableLoader imageDrawableLoader = ImageDrawableLoader
					.getInstance(context);
			imageDrawableLoader.displayImage(imageUrl, mSpeakerImageView,
					R.drawable.image_attendee_default);
		}
				
		// The background is reset first because a reused view may come from the highlighted row;
		// without the reset, that highlight would repeat on other rows.
		view.setBackgroundResource(R.drawable.list_row_selector);		
		int position = cursor.getPosition();
		if (position == currentlySelectedPosition) {
			view.setBackgroundResource(R.drawable.bg_list_row_gradient_selected);
		}
	}

	public void setCurrentlySelectedPosition(int position) {
		currentlySelectedPosition = position;
		// Rebinds the rows so the old highlight is cleared and the new one drawn.
		notifyDataSetChanged();
	}
	
	 @Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			Cursor cursor = null;
			if (getFilterQueryProvider() != null) {
				cursor = getFilterQueryProvider().runQuery(constraint);
			} else {
				ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
						.getInstance(null);
				// constraint must be non-null here; the trim turns "  Lee " into "Lee" before the
				// query runs.
				String searchText = constraint.toString();
				searchText = searchText.trim();
		    	switch (getSearchType()) {
				case SHOW_NAME:
					cursor = myDbHelper.getSpeakersListFilterByNames(searchText);
					break;

				case 1:
					cursor = myDbHelper.getSpeakersListFilterByCompany(searchText);
					break;

				default:
					cursor = myDbHelper.getSpeakersListFilterByNameAndCompany(searchText);
					break;
				}
			}
			return cursor;
		} 
}
