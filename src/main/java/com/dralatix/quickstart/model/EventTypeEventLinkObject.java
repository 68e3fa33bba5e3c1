/*
 * Holds one row of the EventTypeEventLinks table, converts it to and from JSON, a cursor row and
 * an Android Bundle, and writes it back to the database. The overridden hooks give the
 * SQLRecordObject parent the table name, the eventTypeEventLinkId key and the active test.
 * updateInsertRecord uses these to update the matching row or insert a new one. init(Cursor) reads
 * by fixed position, so a query must return its columns in the order of the COLUMN_ constants.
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

public class EventTypeEventLinkObject extends SQLRecordObject {
	
	private final static String TAG = "EventTypeEventLinkObject";
	
	public Integer _id;
	public String eventTypeId;
	public String eventId;
	public String eventTypeEventLinkId;
	public Integer qmActive;
	
	@Override
	protected boolean isActive(){
		// Active means qmActive is nonzero.
		return qmActive != 0;
	}
	
	@Override
	protected String tablename(){
		return "EventTypeEventLinks";
	}
	@Override
	protected String keyColumnName(){
		return "eventTypeEventLinkId";
	}
	@Override
	protected String keyColumnValue(){
		return eventTypeEventLinkId;
	}
	
	@Override
	public EventTypeEventLinkObject init(JSONObject obj)throws Exception {
		// Only the four known columns are taken from the JSON. Other keys are skipped, and a
		// non-numeric qmActive throws.
		@SuppressWarnings("rawtypes")
		Iterator keys = obj.keys();
		while( keys.hasNext() ){
		    String key = (String)keys.next();
		    Object val = obj.get(key);
		    String updateColumn = mapJSONKeyToSQLColumnNameUnderscore(key);
		    if(updateColumn.compareTo("eventTypeId")==0){
		    	this.eventTypeId = val.toString();
		    }else if(updateColumn.compareTo("eventId")==0){
		    	this.eventId = val.toString();
		    }else if(updateColumn.compareTo("eventTypeEventLinkId")==0){
		    	this.eventTypeEventLinkId = val.toString();
		    }else if(updateColumn.compareTo("qmActive")==0){
		    	this.qmActive = Integer.parseInt(val.toString());
		    }
		}
		return this;
	}
	
	@Override
	protected void updateInsertRecord()throws Exception{
		
		ContentValues values = new ContentValues();
		values.put("eventTypeId", eventTypeId);
		values.put("eventId", eventId);
		values.put("eventTypeEventLinkId", eventTypeEventLinkId);
		values.put("qmActive", qmActive);
		
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
			
		// The update is keyed on eventTypeEventLinkId, so saving a link that already exists
		// overwrites it rather than adding a second row.
		if(this.doesRowExist()){
			
			myDbHelper.update(this.tablename(), values, this.keyColumnName() + "=?", new String[] { String.valueOf(this.keyColumnValue()) });
			
		}else{
			myDbHelper.insert(this.tablename(), null, values);
		}
		
	}
	
	/**
	 * Positions read by init(Cursor): _id, eventTypeId, eventId, eventTypeEventLinkId, qmActive.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_EVENTTYPEID = 1;
	public static final int COLUMN_EVENTID = 2;
	public static final int COLUMN_EVENTTYPEEVENTLINKID = 3;
	public static final int COLUMN_QMACTIVE = 4;
	
	public EventTypeEventLinkObject init(Cursor cursor){
		try {
			_id=cursor.getInt(COLUMN_ID);
			eventTypeId=cursor.getString(COLUMN_EVENTTYPEID);
			eventId=cursor.getString(COLUMN_EVENTID);
			eventTypeEventLinkId=cursor.getString(COLUMN_EVENTTYPEEVENTLINKID);
			qmActive=cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());

		}
		return this;
	}
	
	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes _id and qmActive, so both must be non-null here.
		b.putInt("_id", _id);
		b.putString("eventTypeId", eventTypeId);
		b.putString("eventId", eventId);
		b.putString("eventTypeEventLinkId", eventTypeEventLinkId);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public EventTypeEventLinkObject initFromBundle(Bundle bundle) {
		// Missing integer keys read back as 0.
		_id=bundle.getInt("_id");
		eventTypeId=bundle.getString("eventTypeId");
		eventId=bundle.getString("eventId");
		eventTypeEventLinkId=bundle.getString("eventTypeEventLinkId");
		qmActive=bundle.getInt("qmActive");
		return this;
	}

}
