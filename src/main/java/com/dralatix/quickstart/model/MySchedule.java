/*
 * Loads, lists and changes rows of the MySchedules table as MySchedule objects, with the column
 * mapping, bundle and JSON conversion inherited from MyScheduleObject. Each constructor runs one
 * ConferenceDBAccessLayer lookup and fills the object from the first row found, while the static
 * list builders walk a whole cursor and close it. getMySchedulesAndHeaders also inserts header
 * entries for a sectioned list, using a class-wide character limit that the first call passing a
 * positive value fixes for the rest of the process. The add and remove helpers set qmActive and
 * persist through commitToDB.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class MySchedule extends MyScheduleObject {
	/**
	 * Shared by every call in the process; -1 means no limit has been set yet, and header values
	 * are then not truncated.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	/**
	 * Set true only on the extra entries that getMySchedulesAndHeaders adds at the start of each
	 * group.
	 */
	public boolean isHeader = false;
	public MySchedule() {}
	/**
	 * When no row matches, every field stays null; the cursor is closed in both cases.
	 */
	public MySchedule(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMyScheduleDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}
    public MySchedule(String objId) {
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getMyScheduleDetailsByMyScheduleId(objId);
        if (c.getCount() > 0) {
            c.moveToFirst();
            this.init(c);
        }
        c.close();
    }
    public MySchedule(String eventId, String attendeeId) {
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getMyScheduleDetailsByEventIdAttendeeId(eventId, attendeeId);
        if (c.getCount() > 0) {
            c.moveToFirst();
            this.init(c);
        }
        c.close();
    }
	public static ArrayList<MySchedule> getMySchedules(Cursor cursor) {
		ArrayList<MySchedule> mySchedules = new ArrayList<MySchedule>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				MySchedule mySchedule = new MySchedule();
				mySchedule.init(cursor);
				mySchedules.add(mySchedule);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return mySchedules;
	}
	/**
	 * Reads the public field named headerName, uppercases it (null counts as empty), cuts it to
	 * the shared limit, and starts a new group whenever the value differs from the previous one:
	 * that row is then added twice, first flagged as header, then as a plain item. With headerName
	 * title, limit 1 and titles Alpha, Apple, Beta, the values are A, A, B and the list holds
	 * Alpha as header, Alpha, Apple, Beta as header, Beta. Empty values never match, so each such
	 * row gets its own header pair.
	 */
	public static ArrayList<MySchedule> getMySchedulesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<MySchedule> mySchedules = new ArrayList<MySchedule>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				MySchedule mySchedule = new MySchedule();
				mySchedule.init(cursor);
				// getField only finds public fields, so a headerName that is not one throws
				// NoSuchFieldException to the caller.
				Field field = mySchedule.getClass().getField(headerName);
				try {
					Object fieldValue = field.get(mySchedule);
					String headerValue = fieldValue == null ? "" : fieldValue.toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER>0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
						mySchedule.isHeader = false;
						mySchedules.add(mySchedule);	
					}
					else {
						currentHeaderName = headerValue;
						mySchedule.isHeader = true;
						mySchedules.add(mySchedule);
						MySchedule nextObject = new MySchedule().init(cursor);
						nextObject.isHeader = false;
						mySchedules.add(nextObject);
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
		return mySchedules;
	}
	/**
	 * Returns null instead of throwing when parsing fails, for example on a non-integer value in a
	 * numeric key, so callers must check the result.
	 */
	@Override 
	public MySchedule init(JSONObject obj) {
		MySchedule mySchedule = null;
		try {
			mySchedule = (MySchedule) super.init(obj);
		} catch (Exception e) {
			mySchedule = null;
		} 
		return mySchedule; 
	}
	@Override
	public MySchedule init(Cursor cursor) {
		MySchedule mySchedule = (MySchedule) super.init(cursor);
		return mySchedule;
	}
	@Override
	public MySchedule initFromBundle(Bundle b) {
		MySchedule mySchedule = (MySchedule) super.initFromBundle(b);
		return mySchedule;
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
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}
	
	/**
	 * Keeps the row and only clears its active flag; isActive reads qmActive != 0.
	 */
	public void inactivate() throws Exception {
		qmActive =0;
		commitToDB();
	}
	/*
	 * 
	 * Static shorthand methods for adding and removing MySchedule records.
	 * 
	 */
	
	public static void addToMySchedule(Event mEvent, String attendeeId) 
	throws Exception {
		// _id and myScheduleId are left unset; the remaining fields are copied from the event, and
		// qmActive and userAdded are both set to 1.
		MySchedule aSchedule = new MySchedule();
		aSchedule.eventId = mEvent.eventId;
		aSchedule.date = mEvent.eventDate;
		aSchedule.additional1 = mEvent.additional1;
		aSchedule.startTime = mEvent.startTime;
		aSchedule.endTime = mEvent.endTime;
		aSchedule.qmActive = 1;
		aSchedule.userAdded = 1;
		aSchedule.attendeeId = attendeeId;
		aSchedule.title = mEvent.title;
		aSchedule.commitToDB();
	}
	
	public static void removeFromMySchedule(long _id) 
	throws Exception {
		// Loads by local row id, then saves the same row back with qmActive 0.
		MySchedule mySchedule  = new MySchedule(_id);
		mySchedule.qmActive = 0;
		mySchedule.commitToDB();
	}
    public static void removeFromMySchedule(String eventId, String attendeeId) 
    throws Exception {
        // Looks the row up by the event and attendee pair instead of by row id.
        MySchedule mySchedule  = new MySchedule(eventId,attendeeId);
        mySchedule.qmActive = 0;
        mySchedule.commitToDB();
    }

}
