/*
 * Holds one row of the EventSpeakerLinks table and moves it between a JSON object, a cursor row,
 * an Android Bundle and a stored database record. The overridden hooks give the SQLRecordObject
 * parent the table name, the key column and the active test. updateInsertRecord uses these to
 * update the row whose eventSpeakerLinkId matches, or to insert a new one. Cursor reading uses
 * fixed column positions, so a query must return its columns in the order of the COLUMN_
 * constants.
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

public class EventSpeakerLinkObject extends SQLRecordObject {
	
	private final static String TAG = "EventSpeakerLinkObject";
	
	public Integer _id;
	public String eventSpeakerLinkId;
	public String eventId;
	public String speakerId;
	public String speakerCategory;
	public Integer speakerCategoryOrder;
	public Integer sortOrder;
	public Integer qmActive;
	
	@Override
	protected boolean isActive(){
		// A row counts as active when qmActive holds any nonzero value.
		return qmActive != 0;
	}
	
	@Override
	protected String tablename(){
		return "EventSpeakerLinks";
	}
	@Override
	protected String keyColumnName(){
		return "eventSpeakerLinkId";
	}
	@Override
	protected String keyColumnValue(){
		return eventSpeakerLinkId;
	}
	
	@Override
	public EventSpeakerLinkObject init(JSONObject obj)throws Exception {
		// Each JSON key is mapped to a column name and matched exactly. Unrecognized keys are
		// ignored, fields absent from the JSON keep their prior values, and a non-numeric value
		// for an integer column throws NumberFormatException out of this method.
		@SuppressWarnings("rawtypes")
		Iterator keys = obj.keys();
		while( keys.hasNext() ){
		    String key = (String)keys.next();
		    Object val = obj.get(key);
		    String updateColumn = mapJSONKeyToSQLColumnNameUnderscore(key);
		    if(updateColumn.compareTo("eventSpeakerLinkId")==0){
		    	this.eventSpeakerLinkId = val.toString();
		    }else if(updateColumn.compareTo("eventId")==0){
		    	this.eventId = val.toString();
		    }else if(updateColumn.compareTo("speakerId")==0){
		    	this.speakerId = val.toString();
		    }else if(updateColumn.compareTo("speakerCategory")==0){
		    	this.speakerCategory = val.toString();
		    }else if(updateColumn.compareTo("speakerCategoryOrder")==0){
		    	this.speakerCategoryOrder = Integer.parseInt(val.toString());
		    }else if(updateColumn.compareTo("sortOrder")==0){
		    	this.sortOrder = Integer.parseInt(val.toString());
		    }else if(updateColumn.compareTo("qmActive")==0){
		    	this.qmActive = Integer.parseInt(val.toString());
		    }
		}
		return this;
	}
	
	@Override
	protected void updateInsertRecord()throws Exception{
		
		ContentValues values = new ContentValues();
		values.put("eventSpeakerLinkId", eventSpeakerLinkId);
		values.put("eventId", eventId);
		values.put("speakerId", speakerId);
		values.put("speakerCategory", speakerCategory);
		values.put("speakerCategoryOrder", speakerCategoryOrder);
		values.put("sortOrder", sortOrder);
		values.put("qmActive", qmActive);
		
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
			
		// doesRowExist decides the path. The update matches on the key column, so saving the same
		// link id replaces its earlier row instead of adding a duplicate.
		if(this.doesRowExist()){
			
			myDbHelper.update(this.tablename(), values, this.keyColumnName() + "=?", new String[] { String.valueOf(this.keyColumnValue()) });
			
		}else{
			myDbHelper.insert(this.tablename(), null, values);
		}
		
	}
	
	/**
	 * Zero-based positions read by init(Cursor). If the query's column order changes and these do
	 * not, fields load from the wrong columns.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_EVENTSPEAKERLINKID = 1;
	public static final int COLUMN_EVENTID = 2;
	public static final int COLUMN_SPEAKERID = 3;
	public static final int COLUMN_SPEAKERCATEGORY = 4;
	public static final int COLUMN_SPEAKERCATEGORYORDER = 5;
	public static final int COLUMN_SORTORDER = 6;
	public static final int COLUMN_QMACTIVE = 7;
	
	public EventSpeakerLinkObject init(Cursor cursor){
		try {
			_id=cursor.getInt(COLUMN_ID);
			eventSpeakerLinkId=cursor.getString(COLUMN_EVENTSPEAKERLINKID);
			eventId=cursor.getString(COLUMN_EVENTID);
			speakerId=cursor.getString(COLUMN_SPEAKERID);
			speakerCategory=cursor.getString(COLUMN_SPEAKERCATEGORY);
			speakerCategoryOrder=cursor.getInt(COLUMN_SPEAKERCATEGORYORDER);
			sortOrder=cursor.getInt(COLUMN_SORTORDER);
			qmActive=cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());

		}
		return this;
	}
	
	public Bundle toBundle() {
		Bundle b = new Bundle();
		// _id goes through the inherited putIntIfSet helper rather than putInt. The other integer
		// fields are unboxed by putInt, so they must hold values before this is called.
		putIntIfSet(b, "_id", _id);
		b.putString("eventSpeakerLinkId", eventSpeakerLinkId);
		b.putString("eventId", eventId);
		b.putString("speakerId", speakerId);
		b.putString("speakerCategory", speakerCategory);
		b.putInt("speakerCategoryOrder", speakerCategoryOrder);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public EventSpeakerLinkObject initFromBundle(Bundle bundle) {
		// Bundle.getInt returns 0 for a missing key, so absent integers load as 0 rather than
		// null.
		_id=bundle.getInt("_id");
		eventSpeakerLinkId=bundle.getString("eventSpeakerLinkId");
		eventId=bundle.getString("eventId");
		speakerId=bundle.getString("speakerId");
		speakerCategory=bundle.getString("speakerCategory");
		speakerCategoryOrder=bundle.getInt("speakerCategoryOrder");
		sortOrder=bundle.getInt("sortOrder");
		qmActive=bundle.getInt("qmActive");
		return this;
	}

}
