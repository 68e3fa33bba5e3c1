/*
 * Attendee rows are loaded from the database by numeric id or attendee id, or turned into lists
 * from a caller's cursor. A list variant adds header entries wherever the prefix of a chosen field
 * changes. The list builders start at the first row, map each row through the inherited cursor
 * mapping, and close the cursor at the end. The static header length is separate from Article's
 * and, like it, is fixed by the first positive value passed.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Attendee extends AttendeeObject{

	/**
	 * -1 means values are not truncated; once a positive length is stored, later values are
	 * ignored.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public boolean isHeader = false;
	
	public AttendeeSetting setting;
	
	public Attendee() {
		super();
	}
	
	/**
	 * If the id matches no row, the object keeps its default field values; the cursor is closed in
	 * both cases.
	 */
	public Attendee(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getAttendeeDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public Attendee(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getAttendeeDetailsByAttendeeId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	public static ArrayList<Attendee> getAttendees(Cursor cursor) {
		ArrayList<Attendee> attendees = new ArrayList<Attendee>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Attendee attendee = new Attendee();
				attendee.init(cursor);
				attendees.add(attendee);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return attendees;
	}
	
	/**
	 * With a length of 2 and header values Smith, Smyth, Snow, the prefixes are SM, SM, SN, so the
	 * list is SM-header Smith, Smith, Smyth, SN-header Snow, Snow. The header field must be
	 * public. A length of 0 or less on the first call leaves values untruncated.
	 */
	public static ArrayList<Attendee> getAttendeesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<Attendee> attendees = new ArrayList<Attendee>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Attendee attendee = new Attendee();
				attendee.init(cursor);
				Field field = attendee.getClass().getField(headerName);
				try {
					String headerValue = field.get(attendee).toString().toUpperCase();
					
					// Values shorter than the stored length are used whole, for example "AB" with
					// a length of 3.
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					
					if(!headerValue.equals(currentHeaderName) || headerValue.length() <= 0){
						currentHeaderName = headerValue;
						
						attendee.isHeader = true;
						attendees.add(attendee);
						
						// The header entry and the normal entry that follows it are separate
						// objects built from the same row.
						attendee = new Attendee().init(cursor);
						attendee.isHeader = false;
					}else{
						attendee.isHeader = false;
					}
					
					attendees.add(attendee);
					cursor.moveToNext();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();
		return attendees;
	}
	
	/**
	 * Returns null rather than throwing if the inherited JSON mapping fails.
	 */
	@Override
	public Attendee init(JSONObject obj) {
		try {
			super.init(obj);
			return this;
		} catch (Exception e) {
			return null;
		}		
	}
	
	@Override
	public Attendee init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	@Override
	public Attendee initFromBundle(Bundle b) {
	    super.initFromBundle(b);
	    return this;
	}
	
	@Override
	public Bundle toBundle() {
	    Bundle b = super.toBundle();
	    return b;
	}
	
	public static int getNumberOfCharactersForHeader(){
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader){
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0)
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
	}
}
