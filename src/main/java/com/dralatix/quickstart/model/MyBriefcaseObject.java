/*
 * Maps one row of the MyBriefcases table to public fields and converts it to and from JSON, a
 * positional Cursor row and a Bundle. updateInsertRecord writes the fields back, updating the row
 * whose myBriefcaseId matches or inserting a new one, as decided by doesRowExist from
 * SQLRecordObject. The key for writes is myBriefcaseId, not _id, which is read from cursors and
 * bundles but never written.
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

// Sql Table >> MyBriefcases
public class MyBriefcaseObject extends SQLRecordObject {
	
	private static final String TAG = "MyBriefcaseObject";
	
	
	// Data Fields
	public Integer _id;
	public String myBriefcaseId;
	public String documentId;
	public String attendeeId;
	public String type;
	public String additional1;
	public String additional2;
	public String additional3;
	public Integer qmActive;
	
		
	// Fields count & index
	static public final int COLUMN_ID = 0;
	/**
	 * Positional indices used by init(Cursor); the cursor's columns must come in this order, with
	 * _id first and qmActive last.
	 */
	static public final int COLUMN_MYBRIEFCASEID = 1;
	static public final int COLUMN_DOCUMENTID = 2;
	static public final int COLUMN_ATTENDEEID = 3;
	static public final int COLUMN_TYPE = 4;
	static public final int COLUMN_ADDITIONAL1 = 5;
	static public final int COLUMN_ADDITIONAL2 = 6;
	static public final int COLUMN_ADDITIONAL3 = 7;
	static public final int COLUMN_QMACTIVE = 8;
	
	public MyBriefcaseObject(){
		super();
	}
	
	/**
	 * Keys are mapped with mapJSONKeyToSQLColumnNameUnderscore and matched exactly against column
	 * names; unmatched keys are ignored and _id is never set here. A qmActive value that is not an
	 * integer makes Integer.parseInt throw, which ends parsing with only the fields set so far.
	 */
	public MyBriefcaseObject init(JSONObject obj) throws Exception{
		Iterator<?> keys = obj.keys();
		while( keys.hasNext() ){
			String key = (String)keys.next();
	        Object value = obj.get(key);
	        String mappedKey = mapJSONKeyToSQLColumnNameUnderscore(key);
	        
	        // Method to handle JSON values based on key
	        if (mappedKey.compareTo("myBriefcaseId") == 0) 
				myBriefcaseId = value.toString();
			else if (mappedKey.compareTo("documentId") == 0) 
				documentId = value.toString();
			else if (mappedKey.compareTo("attendeeId") == 0) 
				attendeeId = value.toString();
			else if (mappedKey.compareTo("type") == 0) 
				type = value.toString();
			else if (mappedKey.compareTo("additional1") == 0) 
				additional1 = value.toString();
			else if (mappedKey.compareTo("additional2") == 0) 
				additional2 = value.toString();
			else if (mappedKey.compareTo("additional3") == 0) 
				additional3 = value.toString();
			else if (mappedKey.compareTo("qmActive") == 0) 
				qmActive = Integer.parseInt(value.toString());
		}	
		
		return this;
	}

	
	// updates the Database for this Object
	protected void updateInsertRecord() throws Exception {
		// Create our own container for records
		ContentValues values = new ContentValues();
		values.put("myBriefcaseId", this.myBriefcaseId);
		values.put("documentId", this.documentId);
		values.put("attendeeId", this.attendeeId);
		values.put("type", this.type);
		values.put("additional1", this.additional1);
		values.put("additional2", this.additional2);
		values.put("additional3", this.additional3);
		values.put("qmActive", this.qmActive);
		
		//Conference SQL Database
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);
		
		// An existing row with the same myBriefcaseId is updated in place; otherwise a new row is
		// inserted.
		if (this.doesRowExist())
			myDbHelper.update(tablename(), values, keyColumnName() + "=?", new String[] { this.keyColumnValue() });
		else
			myDbHelper.insert(tablename(), null, values);
	}
	
	public MyBriefcaseObject init(Cursor c) {
		try {
			// Only SQLException is caught; when it is thrown, the remaining fields keep their
			// earlier values and this is still returned.
			_id = c.getInt(COLUMN_ID);
			myBriefcaseId = c.getString(COLUMN_MYBRIEFCASEID);
			documentId = c.getString(COLUMN_DOCUMENTID);
			attendeeId = c.getString(COLUMN_ATTENDEEID);
			type = c.getString(COLUMN_TYPE);
			additional1 = c.getString(COLUMN_ADDITIONAL1);
			additional2 = c.getString(COLUMN_ADDITIONAL2);
			additional3 = c.getString(COLUMN_ADDITIONAL3);
			qmActive = c.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		return this;
	}
	
	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes _id and qmActive, so both must be non-null or a NullPointerException is
		// thrown.
		b.putInt("_id", _id);
		b.putString("myBriefcaseId", myBriefcaseId);
		b.putString("documentId", documentId);
		b.putString("attendeeId", attendeeId);
		b.putString("type", type);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		b.putInt("qmActive", qmActive);
		return b;
	}

	/**
	 * Missing int keys read as 0, so a bundle without qmActive yields an inactive object; missing
	 * strings read as null.
	 */
	public MyBriefcaseObject initFromBundle(Bundle b) {
		_id = b.getInt("_id");
		myBriefcaseId = b.getString("myBriefcaseId");
		documentId = b.getString("documentId");
		attendeeId = b.getString("attendeeId");
		type = b.getString("type");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		qmActive = b.getInt("qmActive");
		return this;
	}
	
	@Override
	protected boolean isActive() {
		// Unboxes qmActive, so it must be set; any non-zero value counts as active.
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "myBriefcaseId";
	}

	@Override
	protected String keyColumnValue() {
		return myBriefcaseId;
	}
	
	@Override
	protected String tablename() {
		return "MyBriefcases";
	}
}
