/*
 * Builds lists of Poll rows from a cursor, optionally interleaving header entries, and copies five
 * fields to and from a Bundle. getPollsAndHeaders groups rows on the exact string value of the
 * named public field, with no case change or truncation, and lets every reflection exception reach
 * the caller.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Poll extends PollObject { 
	public boolean isHeader;
	public static ArrayList<Poll> getPolls(Cursor cursor) {
		ArrayList<Poll> polls = new ArrayList<Poll>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Poll poll = new Poll();
				poll.init(cursor);
				polls.add(poll);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return polls;
	}
	/**
	 * Each new value adds the row twice, first as header and then as a plain item, so sortOrder
	 * values 1, 1, 2 give five entries. An empty value always starts a new group.
	 */
	public static ArrayList<Poll> getPollsAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		ArrayList<Poll> polls = new ArrayList<Poll>();
		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Poll poll = new Poll();
				poll.init(cursor);
				Field field = poll.getClass().getField(headerName);
				String headerValue = field.get(poll).toString();
				if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
					poll.isHeader = false;
					polls.add(poll);	
				}
				else {
					currentHeaderName = headerValue;
					poll.isHeader = true;
					polls.add(poll);
					Poll nextObject = new Poll().init(cursor);
					nextObject.isHeader = false;
					polls.add(nextObject);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return polls;
	}
	@Override
	public Poll init(Cursor cursor) {
		Poll poll = (Poll) super.init(cursor);
		return poll;
	}
	/**
	 * Writes only pollId, eventId, completed, sortOrder and qmActive; fromBundle reads the same
	 * five keys back into a new Poll.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putString("pollId", pollId);
		b.putString("eventId", eventId);
		b.putInt("completed", completed);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	} 
	public static Poll fromBundle(Bundle b) {
		Poll obj = new Poll();
		obj.pollId = b.getString("pollId");
		obj.eventId = b.getString("eventId");
		obj.completed = b.getInt("completed");
		obj.sortOrder = b.getInt("sortOrder");
		obj.qmActive = b.getInt("qmActive");
		return obj; 
	}
}
