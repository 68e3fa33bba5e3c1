/*
 * Wraps event records read from the database as list-ready objects, either one per cursor row or
 * interleaved with section-header entries for a grouped list. The constructors look up a single
 * row through ConferenceDBAccessLayer. The static builders walk a caller-supplied cursor, fill
 * each object through the inherited init(Cursor) and close the cursor when done. The header prefix
 * length is class-wide state, set by the first header build that passes a positive length.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Event extends EventObject {
	/**
	 * Prefix length used to cut header values; -1 means unset, and once it holds a positive value
	 * it is never changed again.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	public boolean isHeader = false;

	public Event() {
	}

	public Event(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getEventDetailsById(_id);
		// When no row matches, the object keeps its default null fields, and the cursor is still
		// closed.
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	public Event(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getEventDetailsByEventId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	public static ArrayList<Event> getEvents(Cursor cursor) {
		ArrayList<Event> events = new ArrayList<Event>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Event event = new Event();
				event.init(cursor);
				events.add(event);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}

	/**
	 * Each new header value yields two entries from the same row, the row object marked as header
	 * and then a fresh copy marked as normal. For example, with prefix 1 and titles apple,
	 * avocado, banana the list holds header(apple), apple, avocado, header(banana), banana, so 3
	 * rows give 5 entries.
	 */
	public static ArrayList<Event> getEventsAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<Event> events = new ArrayList<Event>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Event event = new Event();
				event.init(cursor);
				Field field = event.getClass().getField(headerName);
				try {
					String headerValue = field.get(event).toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER>0){
						if (headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)
							headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// An empty value never counts as a match, so every row whose value is empty
					// starts its own header pair.
					if (headerValue.equals(currentHeaderName) && headerValue.length()>0) {
						event.isHeader = false;
						events.add(event);
					} else {
						currentHeaderName = headerValue;
						event.isHeader = true;
						events.add(event);
						Event nextObject = new Event().init(cursor);
						nextObject.isHeader = false;
						events.add(nextObject);
					}
					cursor.moveToNext();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();
		return events;
	}

	public Event init(JSONObject obj) {
		Event event = null;
		try {
			event = (Event) super.init(obj);
		} catch (Exception e) {
		}
		return event;
	}

	public Event init(Cursor cursor) {
		return (Event) super.init(cursor);

	}

	public Event initFromBundle(Bundle b) {
		return (Event) super.initFromBundle(b);
	}

	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}

	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}
}
