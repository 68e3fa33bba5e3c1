/*
 * Wraps MyNoteObject rows from the MyNotes table with the same lookup constructors, cursor-to-list
 * builders and header grouping as the briefcase model, plus a text export. prepareNotes picks the
 * current attendee's notes, either all of them or only those for one event, and renders each
 * cursor row as a framed text block. inactivate clears qmActive and commits, passing any failure
 * on to the caller.
 */
package com.dralatix.quickstart.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyNote extends MyNoteObject {

	/**
	 * Class-wide value; -1 means no truncation until the first positive length arrives through
	 * getMyNotesAndHeaders.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	public boolean isHeader = false;

	public MyNote() {
	}
	
	/**
	 * With no matching row the fields keep their defaults; the cursor is closed in both cases.
	 */
	public MyNote(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMyNoteDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public MyNote(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMyNoteDetailsByMyNoteId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	
	public static ArrayList<MyNote> getMyNotes(Cursor cursor){
		ArrayList<MyNote> myNotes = new ArrayList<MyNote>();
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++){
				MyNote myNote = new MyNote();
				myNote.init(cursor);
				myNotes.add(myNote);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return myNotes;
	}
	/**
	 * Example with headerName "note", length 1 and notes ant, ape, bee: the prefixes A, A, B
	 * produce A-header(ant), ant, ape, B-header(bee), bee. An empty prefix always starts a new
	 * header.
	 */
	public static ArrayList<MyNote> getMyNotesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<MyNote> myNotes = new ArrayList<MyNote>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++){
				MyNote myNote = new MyNote();
				myNote.init(cursor);
				Field field = myNote.getClass().getField(headerName);
				try {
					Object fieldValue = field.get(myNote);
					String headerValue = fieldValue == null ? "" : fieldValue.toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					if(headerValue.equals(currentHeaderName) && headerValue.length() > 0){
						myNote.isHeader = false;
						myNotes.add(myNote);
					}else{
						currentHeaderName = headerValue;
						myNote.isHeader = true;
						myNotes.add(myNote);
						// Each new group adds the same row twice, first marked as a header and
						// then as a regular item.
						MyNote nextObject = new MyNote().init(cursor);
						nextObject.isHeader = false;
						myNotes.add(nextObject);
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
		return myNotes;
	}
	
	
	/**
	 * Returns null when MyNoteObject parsing throws, for example on a non-integer time.
	 */
	public MyNote init(JSONObject obj){
		try {
			super.init(obj);
		} catch (Exception e) {
			return null;
		}
		return this;
	}

	public MyNote init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	public MyNote initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}

	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	/**
	 * Keeps only the first positive length; later values and non-positive values are ignored.
	 */
	private static void setNumberOfCharactersForHeader(
			int NUMBER_OF_CHARARCTERS_FOR_HEADER) {
		if(MyNote.NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 &&
				NUMBER_OF_CHARARCTERS_FOR_HEADER > 0){
			MyNote.NUMBER_OF_CHARARCTERS_FOR_HEADER = NUMBER_OF_CHARARCTERS_FOR_HEADER;
		}
	}
	
	/**
	 * Reads columns by position: column 4 must be the time as a long, column 5 the note text and
	 * column 6 the event title, in the results of both attendee queries. Each row yields a title
	 * framed by two separator lines, followed by Notes:, Date: and Note: lines and a blank line.
	 * No rows give an empty string.
	 */
	public static String prepareNotes(Context ctx, String eventId) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(ctx);
		String attendeeId = User.getUserAttendeeId();
		Cursor cursor = null;
		
		//without an eventId, take all notes of the attendee
		if (TextUtils.isEmpty(eventId))
			cursor = myDbHelper.getMyNotesWithAttendeeId(attendeeId);
		else
			cursor = myDbHelper.getMyNotesWithAttendeeIdAndEventId(attendeeId, eventId);
			
		/*----------
		 *  Design
		 *  =========================
		 *  Event Title (or General)
		 *  =========================
		 *  Notes:
		 *  Date: 
		 *  Note: 
		 * (one block per note)
		 */ 

		String notes = "";
		int size = cursor.getCount();
		for (int i = 0; i < size; i++) {
			cursor.moveToPosition(i);
			String time = DateTimeExtensions.FormattedTime(cursor.getLong(4), "yyyy MMM dd h:mm a");
			String note = cursor.getString(5);
			
			String eventTitle = cursor.getString(6);
			notes += "=========================\n";
			
			// A note without an event is headed "General".
			if (TextUtils.isEmpty(eventTitle))
				notes += "General" + "\n";
			else
				notes += eventTitle+ "\n";			
			
			notes += "=========================\n";
			notes += "Notes:" + "\n";
			
			notes += "Date: "+time+ "\n";			
			notes += "Note: "+note+ "\n\n";		
		}
		
		cursor.close();
		
		return notes;
	}
	
	
    /**
     * Errors from commitToDB propagate to the caller after qmActive has already been set to 0 in
     * memory.
     */
    public void inactivate() throws Exception
    {
        qmActive = 0;
        commitToDB();
    }
    
}// End Class
