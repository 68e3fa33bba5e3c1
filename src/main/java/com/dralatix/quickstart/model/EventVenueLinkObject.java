/*
 * Maps one row of the EventVenueLinks table, which pairs an event id with a venue id, to and from
 * JSON, a database cursor and an Android Bundle. init(JSONObject) fills only the four data
 * columns. init(Cursor) and initFromBundle also fill the local _id, so toBundle needs one of those
 * two to run first. updateInsertRecord writes the fields back: it updates the row keyed by
 * eventVenueLinkId when doesRowExist reports one, and inserts a new row otherwise.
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

public class EventVenueLinkObject extends SQLRecordObject
{

	//region Members
	private static final String TAG = "EventVenueLinkObject";

	/**
	 * Positions of the columns in a table row. init(Cursor) reads these same positions with
	 * literal indexes, so the constants and that method must change together.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_EVENTVENUELINKID = 1;
	public static final int COLUMN_EVENTID = 2;
	public static final int COLUMN_VENUEID = 3;
	public static final int COLUMN_QMACTIVE = 4;


	public String eventVenueLinkId;
	public String eventId;
	public String venueId;
	public Integer qmActive;
	
	/**
	 * Local row id, set only from a cursor or a Bundle; JSON input never fills it.
	 */
	public Integer _id;
	//endregion

	//region Inheritance Methods
	@Override
	public EventVenueLinkObject init(JSONObject obj) throws Exception {
		//
		// Load this class from JSONObject
		//
		Iterator<?> keys = obj.keys();
		String key;
		String sqlColumnName;
		Object value;
		//
		// Loop through all keys, which are really column names,
		// and initialize the matching fields of this class
		//
		while (keys.hasNext())
		{
			key = (String) keys.next();
			value = obj.get(key);
			sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			
			// Matching is exact and case-sensitive, keys that match no column are skipped, and a
			// repeated key leaves its last value. qmActive goes through Integer.parseInt, so a
			// non-numeric value throws NumberFormatException out of init.
			if(sqlColumnName.compareTo("eventVenueLinkId")==0)
				eventVenueLinkId = value.toString();
			else if(sqlColumnName.compareTo("eventId")==0)
				eventId = value.toString();
			else if(sqlColumnName.compareTo("venueId")==0)
				venueId = value.toString();
			else if(sqlColumnName.compareTo("qmActive")==0)
				qmActive = Integer.parseInt(value.toString());
			
		}
		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues values = new ContentValues();
		values.put("eventVenueLinkId", eventVenueLinkId);
		values.put("eventId", eventId);
		values.put("venueId", venueId);
		values.put("qmActive", qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// With an existing row, every column of the row whose eventVenueLinkId equals this key is
		// overwritten, and unset fields are written as nulls. Otherwise a new row is inserted.
		if (doesRowExist()) {
			String[] whereArgs = { String.valueOf(keyColumnValue()) };
			myDbHelper.update(tablename(), values, keyColumnName() + "=?", whereArgs);
		} else {
			myDbHelper.insert(tablename(), null, values);
		}
	}

	@Override
	protected boolean isActive() {
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "eventVenueLinkId";
	}

	@Override
	protected String keyColumnValue() {
		return eventVenueLinkId;
	}

	@Override
	protected String tablename() {
		return "EventVenueLinks";
	}

	public EventVenueLinkObject init(Cursor cursor) {
		try {  
			// The cursor must already sit on a row. An SQLException is printed, and any fields
			// read before it keep their new values.
			_id = cursor.getInt(0);
			eventVenueLinkId = cursor.getString(1);
			eventId = cursor.getString(2);
			venueId = cursor.getString(3);
			qmActive = cursor.getInt(4);
		} catch (SQLException e1) {
			System.out.println("Error retrieving object from Row:"+e1.getMessage());
		}
		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes _id and qmActive, so both must be non-null here; that holds after
		// init(Cursor) or initFromBundle.
		b.putInt("_id", _id);
		b.putString("eventVenueLinkId", eventVenueLinkId);
		b.putString("eventId", eventId);
		b.putString("venueId", venueId);
		b.putInt("qmActive", qmActive);
		return b;
	}  

	public EventVenueLinkObject initFromBundle(Bundle b) {
		// getInt gives 0 for a missing key and getString gives null, so a Bundle from toBundle
		// restores every field unchanged.
		_id = b.getInt("_id");
		eventVenueLinkId = b.getString("eventVenueLinkId");
		eventId = b.getString("eventId");
		venueId = b.getString("venueId");
		qmActive = b.getInt("qmActive");

		return this;
	}
	//endregion Inheritance Methods
}
