/*
 * Binds article rows from a cursor into a two-line row layout: the title and a formatted
 * publication date. newView only inflates the layout passed to the constructor. bindView looks up
 * both text views on every call, fills them from fixed column positions and applies colours from
 * QMDefaultStyleSheet.
 */
package com.dralatix.conference.article;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.youtube.R;

public class ArticleRowCursorAdapter extends CursorAdapter {

	private int layout;
	private final LayoutInflater mInflater;
	protected TextView qTitleTextView;
	protected TextView qSubtitleTextView;

	public ArticleRowCursorAdapter(Context context, Cursor c, int layout) { 
		super(context, c);
		mInflater = LayoutInflater.from(context);
		this.layout = layout;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the ListView adds the returned row itself.
		final View v = mInflater.inflate(layout, parent, false);
		return v;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		// These fields are overwritten on each bind, so they only ever refer to the views of the
		// row bound last.
		qTitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
		qSubtitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
		// Column 10 holds the title and column 7 the publication date as digits; a non-numeric or
		// out-of-int-range value makes parseInt throw NumberFormatException.
		String title = cursor.getString(10);
		Integer pubdate = Integer.parseInt(cursor.getString(7));
		qTitleTextView.setText(title);
		qSubtitleTextView.setText(DateTimeExtensions.FormattedTime(pubdate.longValue(),"EEEE, MMMM d yyyy"));
		qSubtitleTextView.setTextColor(QMDefaultStyleSheet.getArticleRowSubtitleColor());
		qTitleTextView.setTextColor(QMDefaultStyleSheet.getArticleRowTitleColor());
	}
}
