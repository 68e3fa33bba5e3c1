/*
 * Extends the speaker record with constructors that load one row by numeric id or by speaker id, a
 * helper that turns a cursor into a list, and a builder that groups rows under headers. The
 * builder reads a named public field by reflection, upper-cases it and cuts it to a shared
 * character count that can be set only once.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Speaker extends SpeakerObject {

	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

	public boolean isHeader = false;

	public Speaker() {

	}

	/**
	 * When the lookup returns no rows, the fields keep their defaults; the cursor is closed in
	 * both cases.
	 */
	public Speaker(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSpeakerDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	public Speaker(String objId) {

		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSpeakerDetailsBySpeakerId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	/**
	 * Reads every row starting from the first, then closes the cursor, so the caller must not use
	 * it afterwards; an empty cursor gives an empty list.
	 */
	public static ArrayList<Speaker> getSpeakers(Cursor cursor) {
		ArrayList<Speaker> speakers = new ArrayList<Speaker>();

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int ndx = 0; ndx < cursor.getCount(); ndx++) {
				Speaker speaker = new Speaker();
				speaker.init(cursor);
				speakers.add(speaker);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return speakers;
	}

	// headerName must be a public field of the object, filled from the cursor
	public static ArrayList<Speaker> getSpeakersAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<Speaker> speakers = new ArrayList<Speaker>();
		// The count is static and set only once. After the first positive value, later values are
		// ignored: 1 and then 3 keeps 1.
		Speaker.setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int ndx = 0; ndx < cursor.getCount(); ndx++) {

				Speaker speaker = new Speaker();
				speaker.init(cursor);

				Field field = speaker.getClass().getField(headerName);

				try {
					Object fieldValue = field.get(speaker);
					// A null field becomes the empty string, which cannot pass the length test
					// below, so every such row starts a new group.
					String headerValue = fieldValue == null ? "" : fieldValue.toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length()>=NUMBER_OF_CHARARCTERS_FOR_HEADER)
					{
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// With a count of 1 and names adams, allen and baker, the list becomes: adams
					// as header, adams again as a plain entry, allen plain, baker as header and
					// baker again plain. Each header row is added twice because it is read twice
					// from the same cursor position.
					if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
						speaker.isHeader = false;
						speakers.add(speaker);
					} else {
						currentHeaderName = headerValue;
						speaker.isHeader = true;
						speakers.add(speaker);
						
						Speaker nextObject = new Speaker().init(cursor);
						nextObject.isHeader = false;
						speakers.add(nextObject);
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
		return speakers;
	}

	/**
	 * Returns null instead of throwing when the base parse fails; fields parsed before the failure
	 * stay set on this object.
	 */
	public Speaker init(JSONObject jSpeaker) {
		Speaker s = null;
		try {
			super.init(jSpeaker);
			s = this;
		} catch (Exception e) {
		}
		return s;
	}

	public Speaker init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	@Override
	public Speaker initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}
	
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if(Speaker.NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0)
		{
			Speaker.NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}

}
