/*
 * Maps one row of the MyNotes table to public fields and converts it to and from JSON, a
 * positional Cursor row and a Bundle. updateInsertRecord saves the fields, updating the row whose
 * myNoteId matches when doesRowExist reports one and inserting a new row otherwise. _id is loaded
 * from cursors and bundles but is not part of the written values.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

// Sql Table >> MyNotes
public class MyNoteObject extends SQLRecordObject {
	
	private static final String TAG = "MyNoteObject";
	
	
	// Data Fields
	public Integer _id;
	public String myNoteId;
	public String eventId;
	public String attendeeId;
	public Integer time;
	public String note;
	public Integer sortOrder;
	public Integer qmActive;
	
		
	// Fields count & index
	static public final int COLUMN_ID = 0;
	/**
	 * Positional indices for init(Cursor); a cursor with a different column order fills the wrong
	 * fields.
	 */
	static public final int COLUMN_MYNOTEID = 1;
	static public final int COLUMN_EVENTID = 2;
	static public final int COLUMN_ATTENDEEID = 3;
	static public final int COLUMN_TIME = 4;
	static public final int COLUMN_NOTE = 5;
	static public final int COLUMN_SORTORDER = 6;
	static public final int COLUMN_QMACTIVE = 7;
	

	public MyNoteObject(){
		super();
	}
	
	/**
	 * time, sortOrder and qmActive go through Integer.parseInt, so a non-integer value throws and
	 * stops parsing. Keys that match no column are skipped.
	 */
	public MyNoteObject init(JSONObject obj) throws Exception{
		Iterator<?> keys = obj.keys();
		while( keys.hasNext() ){
			String key = (String)keys.next();
	        Object value = obj.get(key);
	        String mappedKey = mapJSONKeyToSQLColumnNameUnderscore(key);
	        
	        // Method to handle JSON values based on key
	        if (mappedKey.compareTo("myNoteId") == 0) 
				myNoteId = value.toString();
			else if (mappedKey.compareTo("eventId") == 0) 
				eventId = value.toString();
			else if (mappedKey.compareTo("attendeeId") == 0) 
				attendeeId = value.toString();
			else if (mappedKey.compareTo("time") == 0) 
				time = Integer.parseInt(value.toString());
			else if (mappedKey.compareTo("note") == 0) 
				note = value.toString();
			else if (mappedKey.compareTo("sortOrder") == 0) 
				sortOrder = Integer.parseInt(value.toString());
			else if (mappedKey.compareTo("qmActive") == 0) 
				qmActive = Integer.parseInt(value.toString());
		}	
		
		return this;
	}

	
	// updates the Database for this Object
	protected void updateInsertRecord() throws Exception {
		// Create our own container for records
		ContentValues values = new ContentValues();
		values.put("myNoteId", this.myNoteId);
		values.put("eventId", this.eventId);
		values.put("attendeeId", this.attendeeId);
		values.put("time", this.time);
		values.put("note", this.note);
		values.put("sortOrder", this.sortOrder);
		values.put("qmActive", this.qmActive);
		
		//Conference SQL Database
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);
		
		// Rows are matched by myNoteId, so two objects with the same myNoteId write to the same
		// row.
		if (this.doesRowExist())
			myDbHelper.update(tablename(), values, keyColumnName() + "=?", new String[] { this.keyColumnValue() });
		else
			myDbHelper.insert(tablename(), null, values);
	}
	
	public MyNoteObject init(Cursor c) {
		// Catches only SQLException; fields after the failing read keep their earlier values.
		try {
			_id = c.getInt(COLUMN_ID);
			myNoteId = c.getString(COLUMN_MYNOTEID);
			eventId = c.getString(COLUMN_EVENTID);
			attendeeId = c.getString(COLUMN_ATTENDEEID);
			time = c.getInt(COLUMN_TIME);
			note = c.getString(COLUMN_NOTE);
			sortOrder = c.getInt(COLUMN_SORTORDER);
			qmActive = c.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		return this;
	}
	
	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes _id, time, sortOrder and qmActive, so each must be non-null.
		b.putInt("_id", _id);
		b.putString("myNoteId", myNoteId);
		b.putString("eventId", eventId);
		b.putString("attendeeId", attendeeId);
		b.putInt("time", time);
		b.putString("note", note);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public MyNoteObject initFromBundle(Bundle b) {
		// Absent int keys come back as 0 and absent strings as null.
		_id = b.getInt("_id");
		myNoteId = b.getString("myNoteId");
		eventId = b.getString("eventId");
		attendeeId = b.getString("attendeeId");
		time = b.getInt("time");
		note = b.getString("note");
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");
		return this;
	}
	
	@Override
	protected boolean isActive() {
		// A qmActive of 0, as set by MyNote.inactivate, makes the record inactive; a null value
		// would fail on unboxing.
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "myNoteId";
	}

	@Override
	protected String keyColumnValue() {
		return myNoteId;
	}
	
	@Override
	protected String tablename() {
		return "MyNotes";
	}
}
