/*
 * Maps one row of the SurveyCompletes table, which links a completion to its event, template,
 * question, template-event link and attendee, to public fields. Each record converts to and from a
 * JSON object, a cursor row and an Android Bundle. The SQLRecordObject base drives persistence
 * using the table name, key column and insert-or-update step supplied here, and a qmActive value
 * of zero marks the record inactive.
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

public class SurveyCompleteObject extends SQLRecordObject{
	private static final String TAG = "SurveyCompleteObject";
	
	public Integer _id;
	public String surveyCompleteId;
	public String eventId;
	public String surveyTemplateId;
	public String surveyQuestionId;
	public String surveyTemplateEventLinkId;
	public String attendeeId;
	public Integer qmActive;
	
	/**
	 * Positions read by init(Cursor); the query must return columns in this order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SURVEYCOMPLETEID = 1;
	public static final int COLUMN_EVENTID = 2;
	public static final int COLUMN_SURVEYTEMPLATEID = 3;
	public static final int COLUMN_SURVEYQUESTIONID = 4;
	public static final int COLUMN_SURVEYTEMPLATEEVENTLINKID = 5;
	public static final int COLUMN_ATTENDEEID = 6;
	public static final int COLUMN_QMACTIVE = 7;


	@Override
	protected boolean isActive() {
		// Nonzero means active; qmActive is unboxed, so it must be set first.
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "surveyCompleteId";
	}

	@Override
	protected String keyColumnValue() {
		// Used as the bind argument for the update's WHERE clause.
		return surveyCompleteId;	
	}
	
	@Override
	public SurveyCompleteObject init(JSONObject obj) throws Exception{
		// Copies each recognised key into its field and ignores the rest. All fields except
		// qmActive are stored as the value's text; qmActive is parsed with Integer.parseInt, so
		// non-numeric text throws NumberFormatException out of this method.
		Iterator<?> iter = obj.keys();
		while(iter.hasNext()){
			String key = (String)iter.next();
			Object value = obj.get(key);
			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			
			if(sqlColumnName.compareTo("surveyCompleteId")==0){
				this.surveyCompleteId=value.toString();
			}else if(sqlColumnName.compareTo("eventId")==0){
				this.eventId=value.toString();
			}else if(sqlColumnName.compareTo("surveyTemplateId")==0){
				this.surveyTemplateId=value.toString();
			}else if(sqlColumnName.compareTo("surveyQuestionId")==0){
				this.surveyQuestionId=value.toString();
			}else if(sqlColumnName.compareTo("surveyTemplateEventLinkId")==0){
				this.surveyTemplateEventLinkId=value.toString();
			}else if(sqlColumnName.compareTo("attendeeId")==0){
				this.attendeeId=value.toString();
			}else if(sqlColumnName.compareTo("qmActive")==0){
		       this.qmActive=Integer.parseInt(value.toString());
			}
		}

		return this;
	}	
	
	@Override
	protected void updateInsertRecord() throws Exception{
		// _id is not included, so the database assigns it on insert and leaves it alone on update.
		ContentValues values = new ContentValues();

		values.put("surveyCompleteId", this.surveyCompleteId);
		values.put("eventId", this.eventId);
		values.put("surveyTemplateId", this.surveyTemplateId);
		values.put("surveyQuestionId", this.surveyQuestionId);
		values.put("surveyTemplateEventLinkId", this.surveyTemplateEventLinkId);
		values.put("attendeeId", this.attendeeId);
		values.put("qmActive", this.qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		
		// When a row with this surveyCompleteId exists it is updated in place; otherwise a new row
		// is inserted.
		if(doesRowExist()){

			myDbHelper.update(tablename(), values, keyColumnName() + "=?", new String[]{String.valueOf(keyColumnValue())});
		}else{
			myDbHelper.insert(tablename(), null, values);
		}    
		
	}

	/**
	 * Reads the cursor's current row, so the caller positions it first. A SQLException is printed,
	 * and fields read before it stay set.
	 */
	public SurveyCompleteObject init(Cursor cursor){  
		try{
			this._id = cursor.getInt(COLUMN_ID);
			this.surveyCompleteId = cursor.getString(COLUMN_SURVEYCOMPLETEID);
			this.eventId = cursor.getString(COLUMN_EVENTID);
			this.surveyTemplateId = cursor.getString(COLUMN_SURVEYTEMPLATEID);
			this.surveyQuestionId = cursor.getString(COLUMN_SURVEYQUESTIONID);
			this.surveyTemplateEventLinkId = cursor.getString(COLUMN_SURVEYTEMPLATEEVENTLINKID);
			this.attendeeId = cursor.getString(COLUMN_ATTENDEEID);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);

		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		
		return this;
	}
	
	/**
	 * putInt needs a primitive, so _id and qmActive must be non-null.
	 */
	public Bundle toBundle(){
		Bundle b = new Bundle();

		b.putInt("_id", this._id);
		b.putString("surveyCompleteId", this.surveyCompleteId);
		b.putString("eventId", this.eventId);
		b.putString("surveyTemplateId", this.surveyTemplateId);
		b.putString("surveyQuestionId", this.surveyQuestionId);
		b.putString("surveyTemplateEventLinkId", this.surveyTemplateEventLinkId);
		b.putString("attendeeId", this.attendeeId);
		b.putInt("qmActive", this.qmActive);

		return b;	}
	
	/**
	 * Absent int keys come back as 0 and absent string keys as null.
	 */
	public SurveyCompleteObject initFromBundle(Bundle b){

		this._id = b.getInt("_id");
		this.surveyCompleteId = b.getString("surveyCompleteId");
		this.eventId = b.getString("eventId");
		this.surveyTemplateId = b.getString("surveyTemplateId");
		this.surveyQuestionId = b.getString("surveyQuestionId");
		this.surveyTemplateEventLinkId = b.getString("surveyTemplateEventLinkId");
		this.attendeeId = b.getString("attendeeId");
		this.qmActive = b.getInt("qmActive");

		return this;	}

	@Override
	protected String tablename() {
		return "SurveyCompletes";
	}	

}
