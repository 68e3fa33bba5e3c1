/*
 * Abstract array adapter for a list that mixes header rows and data rows, each kind inflated from
 * its own layout. The row kind is found by reflection: isHeader reads a public boolean field named
 * isHeader on the list element, and getItemId reads a public _id field when that flag is false.
 * Headers are disabled so they can't be clicked. Subclasses fill each row through bindViews, and
 * setList swaps the backing list and tells the ListView to redraw.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;

import com.dralatix.common.SQLRecordObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class QMHeaderRowArrayAdapter extends ArrayAdapter {

	private static String TAG = QMHeaderRowArrayAdapter.class.getSimpleName();
	protected ArrayList<?> qList = null;
	protected boolean qDisplayHeader;
	private int qLayout;
	private int qRowHeaderLayout;
	protected ListView qListView;
	private Filter arrayRowFilter;
	protected Class qObjectClass;
	private ArrayList<SQLRecordObject> originalListOfSQLRecordObjects = new ArrayList<SQLRecordObject>();

	public QMHeaderRowArrayAdapter(Context context,int rowResourceId, int rowHeaderResourceId,
	        ArrayList<?> list, boolean displayHeader, Class className, ListView lv) {
	    super(context, rowResourceId, list);
		qList = list;
		qDisplayHeader = displayHeader;
		qListView = lv;
		qObjectClass = className;
		qRowHeaderLayout = rowHeaderResourceId;
		qLayout = rowResourceId;
	}
	
	protected abstract void bindViews(View view, int position);

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		
		// A fresh view is inflated on every call and the recycled row is ignored, so a header view
		// is never rebound as a data row or the other way round.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view;

		if (isHeader(position)) {
			view = inflater.inflate(qRowHeaderLayout, parent, false);
		} else {
			view = inflater.inflate(qLayout, parent, false);
		}
		
		bindViews(view, position);

		return view;
	}

	@Override
	public int getCount() {
		// The count comes from qList, so setList is what changes how many rows are shown.
		return qList.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(position);
	}

	/**
	 * Returns false when the element has no public isHeader field or the read fails; each such
	 * failure is only logged, so those elements act as data rows.
	 */
	protected boolean isHeader(int position) {
		Object obj = (Object) qList.get(position);
		boolean isHeader = false;
		try {
			Field objField = obj.getClass().getField("isHeader");		
			isHeader = objField.getBoolean(obj);
		} catch (SecurityException e) {
			Log.d(TAG, e.getMessage());
		} catch (NoSuchFieldException e) {
			Log.d(TAG, qObjectClass.getSimpleName() + "does not have field: isHeader");
		} catch (IllegalArgumentException e) {
			Log.d(TAG, e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d(TAG, e.getMessage());
		}
		return isHeader;
	}
	
	@Override
	public long getItemId (int position) {
		
			try {
				final Object obj = (Object) qList.get(position);		
				final Field objField = obj.getClass().getField("isHeader");		
				boolean isHeader = objField.getBoolean(obj);
				if (!isHeader) {
					final Field field = obj.getClass().getField("_id");		
					// The id is read through its string form, so any field whose toString parses
					// as an int works, e.g. an Integer 42 or a String "42" both give 42.
					long _id = Integer.parseInt(field.get(obj).toString());
					return _id;
				}
				else {
					Log.d(TAG, "Header should not be clickable");
				}	
			} catch (SecurityException e) {
				Log.d(TAG, e.getMessage());
			} catch (NoSuchFieldException e) {
				Log.d(TAG, qObjectClass.getSimpleName() + "does not have field: isHeader");
			} catch (IllegalArgumentException e) {
				Log.d(TAG, e.getMessage());
			} catch (IllegalAccessException e) {
				Log.d(TAG, e.getMessage());
			}
			// Headers and elements where a caught reflection error occurs all fall through to an
			// id of 0.
			return 0;
	}
	
	public ArrayList<?> getList() {
		return qList;
	}
	
	public void setList(ArrayList<?> list) {
		this.qList = list;
		// Without this notification the ListView keeps showing the rows of the previous list.
		notifyDataSetChanged();
	}
	
}
