/*
 * Binds info booth and map rows from a database cursor, putting the title from the cursor's third
 * column into the row text and choosing an icon by matching fixed title strings. One row at a time
 * gets a highlighted background, tracked by currentlySelectedPosition;
 * setCurrentlySelectedPosition moves the highlight and redraws the list.
 */
package com.dralatix.conference.infobooth;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.youtube.R;

public class InfoBoothRowCursorAdapter extends CursorAdapter 
{
	/**
	 * Overwritten on each bindView call, so it holds only the title view of the row bound last.
	 */
	protected TextView qTitleTextView;
	private final LayoutInflater mInflater;
	private int layout;
	
	/**
	 * Cursor row drawn with the selected background; it starts at 0, so the first row is
	 * highlighted until this is changed.
	 */
	private int currentlySelectedPosition = 0;

	public InfoBoothRowCursorAdapter(Context context, Cursor c, int layout)
	{
			super(context, c);
			mInflater = LayoutInflater.from(context);
			this.layout=layout;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
				// attachToRoot is false because the list adds the row itself; the parent is still
				// passed so the layout's own size params apply.
				final View v = mInflater.inflate(layout, parent,
						false);

		return v;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
				qTitleTextView = (TextView)view.findViewById(R.id.infoBoothRowTitle);
				// Column index 2 is read by position, so the query must keep the title as its
				// third column.
				String title = cursor.getString(2);
				qTitleTextView.setText(title);
				qTitleTextView.setTextColor(QMDefaultStyleSheet.getInfoBoothRowTitleColor());
				
				ImageView rowIconImage =  (ImageView)view.findViewById(R.id.infoBoothRowIcon);
				// Titles with no match below get their image cleared.
				rowIconImage.setVisibility(View.VISIBLE);
				
				// The match is on the whole title, ignoring case. Any other wording gets no icon.
				if(title.equalsIgnoreCase("shuttle schedule"))
				{
					rowIconImage.setImageResource(R.drawable.shuttle_schedule);
				}
				else if(title.equalsIgnoreCase("shuttles"))
				{
					rowIconImage.setImageResource(R.drawable.shuttle);
				}
				else if(title.equalsIgnoreCase("wireless connectivity"))
				{
					rowIconImage.setImageResource(R.drawable.wi_fi);
				}
				else if(title.equalsIgnoreCase("coat check"))
				{
					rowIconImage.setImageResource(R.drawable.coat_check);
				}
				else if(title.equalsIgnoreCase("hospitality desk"))
				{
					rowIconImage.setImageResource(R.drawable.hospitality);					
				}
				else
				{
					rowIconImage.setImageDrawable(null);
				}
				
				// Reset to the normal selector first, because a recycled view may still carry the
				// highlight from another row.
				view.setBackgroundResource(R.drawable.list_row_selector);
				int position = cursor.getPosition();
				if(position == currentlySelectedPosition)
				{
					view.setBackgroundResource(R.drawable.bg_list_row_gradient_selected);
				}
	}
	
	public void setCurrentlySelectedPosition(int currentlySelectedPosition) {
		this.currentlySelectedPosition = currentlySelectedPosition;
		notifyDataSetChanged();
	}
	

	

}
