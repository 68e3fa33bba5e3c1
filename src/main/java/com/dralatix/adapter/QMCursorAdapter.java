/*
 * Abstract cursor-backed list adapter that inflates one fixed layout for every row and splits
 * binding into two subclass hooks: bindView calls bindContents to fill the row, then styleContents
 * to style it. isEnabled returns the same constructor flag for every position, so either all rows
 * are clickable or none are. The show and search types are only stored and handed back to callers.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class QMCursorAdapter extends CursorAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private int mShowType , mSearchType;
	private int mLayout;
	private boolean mAllowListItemClick = true;

	public QMCursorAdapter(Context context, Cursor c, int layout, boolean autoRequery, boolean allowListItemClick) {
		super(context, c, autoRequery);
		mContext = context;
		mLayout = layout;
		mInflater = LayoutInflater.from(context);
		mAllowListItemClick = allowListItemClick;		
	}
	
	public QMCursorAdapter(Context context, Cursor c, int layout, boolean allowListItemClick) {
		// Passes autoRequery as true, so the CursorAdapter base requeries when the cursor's
		// content changes.
		this(context, c, layout, true, allowListItemClick);
	}

	public void bindView(View view, Context context, Cursor cursor) {
		bindContents(view, context, cursor);
		styleContents();
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the ListView attaches the row itself; bindView fills it in
		// afterwards.
		final View v = mInflater.inflate(mLayout, parent, false);				
		return v;
	}	

	protected abstract void bindContents(View view, Context context, Cursor cursor);	
	
	protected abstract void styleContents();
	
	public boolean isEnabled(int position) {
		return mAllowListItemClick;
	}
	
	public int getShowType() {
		return mShowType;
	}

	public void setShowType(int mShowType) {
		this.mShowType = mShowType;
	}

	public int getSearchType() {
		return mSearchType;
	}

	public void setSearchType(int mSearchType) {
		this.mSearchType = mSearchType;
	}
	
	public Context getContext(){
		return mContext;
	}
}
