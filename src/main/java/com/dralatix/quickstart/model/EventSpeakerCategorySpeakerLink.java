/*
 * Wraps rows that link an event, a speaker and a speaker category as list-ready objects, either
 * one per cursor row or interleaved with section-header entries. The two constructors fetch a
 * single row by _id or by link id through ConferenceDBAccessLayer. The static builders consume a
 * caller-supplied cursor from its first row, fill each object through the inherited positional
 * init(Cursor) and close the cursor at the end. The header prefix length is static, set once by
 * the first build given a positive value, and kept apart from Event's own copy.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventSpeakerCategorySpeakerLink extends EventSpeakerCategorySpeakerLinkObject {
	/**
	 * Starts at -1, meaning no truncation. setNumberOfCharactersForHeader only replaces it while
	 * it is still negative, so later calls with a different length are ignored.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	public boolean isHeader = false;

	public EventSpeakerCategorySpeakerLink() {
	}

	public EventSpeakerCategorySpeakerLink(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getEventSpeakerCategorySpeakerLinkDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	public EventSpeakerCategorySpeakerLink(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getEventSpeakerCategorySpeakerLinkDetailsByEventSpeakerCategorySpeakerLinkId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	public static ArrayList<EventSpeakerCategorySpeakerLink> getEventSpeakerCategorySpeakerLinks(Cursor cursor) {
		ArrayList<EventSpeakerCategorySpeakerLink> eventSpeakerCategorySpeakerLinks = new ArrayList<EventSpeakerCategorySpeakerLink>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				EventSpeakerCategorySpeakerLink eventSpeakerCategorySpeakerLink = new EventSpeakerCategorySpeakerLink();
				eventSpeakerCategorySpeakerLink.init(cursor);
				eventSpeakerCategorySpeakerLinks.add(eventSpeakerCategorySpeakerLink);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return eventSpeakerCategorySpeakerLinks;
	}

	/**
	 * headerName must name a public field, inherited ones included, or getField throws
	 * NoSuchFieldException. The value is upper-cased and cut to the prefix length when it is at
	 * least that long. For example, with prefix 2 and speakerCategory values chair, chair, panel
	 * the list holds header(row 1), row 1, row 2, header(row 3), row 3.
	 */
	public static ArrayList<EventSpeakerCategorySpeakerLink> getEventSpeakerCategorySpeakerLinksAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<EventSpeakerCategorySpeakerLink> eventSpeakerCategorySpeakerLinks = new ArrayList<EventSpeakerCategorySpeakerLink>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				EventSpeakerCategorySpeakerLink eventSpeakerCategorySpeakerLink = new EventSpeakerCategorySpeakerLink();
				eventSpeakerCategorySpeakerLink.init(cursor);
				Field field = eventSpeakerCategorySpeakerLink.getClass().getField(headerName);
				try {
					String headerValue = field.get(eventSpeakerCategorySpeakerLink).toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER>0){
						if (headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)
							headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}if (headerValue.equals(currentHeaderName) && headerValue.length()>0) {
						eventSpeakerCategorySpeakerLink.isHeader = false;
						eventSpeakerCategorySpeakerLinks.add(eventSpeakerCategorySpeakerLink);
					} else {
						currentHeaderName = headerValue;
						eventSpeakerCategorySpeakerLink.isHeader = true;
						eventSpeakerCategorySpeakerLinks.add(eventSpeakerCategorySpeakerLink);
						// A second object is built from the same cursor row, so the header entry
						// and the normal entry are separate instances.
						EventSpeakerCategorySpeakerLink nextObject = new EventSpeakerCategorySpeakerLink().init(cursor);
						nextObject.isHeader = false;
						eventSpeakerCategorySpeakerLinks.add(nextObject);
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
		return eventSpeakerCategorySpeakerLinks;
	}

	/**
	 * Any exception from the parent parse, such as a non-numeric order value, is swallowed and
	 * null is returned.
	 */
	public EventSpeakerCategorySpeakerLink init(JSONObject obj) {
		EventSpeakerCategorySpeakerLink eventSpeakerCategorySpeakerLink = null;
		try {
			eventSpeakerCategorySpeakerLink = (EventSpeakerCategorySpeakerLink) super.init(obj);
		} catch (Exception e) {
		}
		return eventSpeakerCategorySpeakerLink;
	}

	public EventSpeakerCategorySpeakerLink init(Cursor cursor) {
		return (EventSpeakerCategorySpeakerLink) super.init(cursor);

	}

	public EventSpeakerCategorySpeakerLink initFromBundle(Bundle b) {
		return (EventSpeakerCategorySpeakerLink) super.initFromBundle(b);
	}

	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}

	/**
	 * Returns -1 until a header build has set a positive length.
	 */
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}
}
