/*
 * Binds exhibitor rows from a database cursor. Each row is read into an Exhibitor, and the static
 * bindViews fills the title and booth views according to the adapter's show type. The header array
 * adapter also calls bindViews with SHOW_NAME, so it works from a plain Exhibitor and needs no
 * cursor.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentRowCursorAdapter extends QMCursorAdapter {

	/**
	 * SHOW_NAME hides the booth line. Any show type other than these two constants is handled the
	 * same way as SHOW_NAME.
	 */
	public static final int SHOW_NAME = 0;
	public static final int SHOW_NAME_WITH_BOOTH_NUMBER = 1;

	
	public ParentRowCursorAdapter(Context context, Cursor c, int layout, int showType,
			boolean allowItemClick) {
		super(context, c, layout, allowItemClick);
		setShowType(showType);
	}

	@Override
	protected void styleContents() {

	}

	@Override
	protected void bindContents(View view, Context context, Cursor cursor) {
		Exhibitor exhibitor = new Exhibitor().init(cursor);
		ParentRowCursorAdapter.bindViews(context, getShowType(), view, exhibitor);
	}
	
	static void bindViews(Context context, int showType, View view, Exhibitor exhibitor){
		TextView titleTV = (TextView)view.findViewById(R.id.exhibitorTitleTextView);
		TextView boothTV = (TextView)view.findViewById(R.id.boothNumberTextView);
		try {
			switch (showType) {
			case SHOW_NAME:
				TextUtility.setText(titleTV, exhibitor.company);
				boothTV.setVisibility(View.GONE);
				break;
			case SHOW_NAME_WITH_BOOTH_NUMBER:
				// With boothNumber "B14", the second line reads "Booth number: B14". It is made
				// visible again because a recycled row may have had it hidden.
				TextUtility.setText(boothTV,"Booth number: "+exhibitor.boothNumber);
				TextUtility.setText(titleTV, exhibitor.company);
				boothTV.setVisibility(View.VISIBLE);
				break;
			default:
				TextUtility.setText(titleTV, exhibitor.company);
				boothTV.setVisibility(View.GONE);
				break;
			}
			TextUtility.setTextColor(titleTV, QMDefaultStyleSheet.getExhibitorRowTitleColor());
			TextUtility.setTextColor(boothTV, QMDefaultStyleSheet.getExhibitorRowBoothNumberColor());
		} catch (NullPointerException e) {
			Globals.showDebugMessage(context, e.getMessage());
		}
	}
	

}
