/*
 * Maps one row of the Surveys table, holding a survey id, its question count, a poll flag and an
 * active flag, to public fields. Records convert to and from a JSON object, a cursor row and an
 * Android Bundle. The SQLRecordObject base handles persistence using the table name, the key
 * column surveyId and the insert-or-update step defined here.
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

public class SurveyObject extends SQLRecordObject{
	private static final String TAG = "SurveyObject";
	
	public Integer _id;
	public String surveyId;
	public Integer numberOfQuestions;
	public Integer isPoll;
	public Integer qmActive;
	
	/**
	 * Positions read by init(Cursor); the query must return columns in this order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SURVEYID = 1;
	public static final int COLUMN_NUMBEROFQUESTIONS = 2;
	public static final int COLUMN_ISPOLL = 3;
	public static final int COLUMN_QMACTIVE = 4;


	@Override
	protected boolean isActive() {
		// Nonzero qmActive means active; the value is unboxed, so it must be set.
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "surveyId";
	}

	@Override
	protected String keyColumnValue() {
		return surveyId;	
	}
	
	@Override
	public SurveyObject init(JSONObject obj) throws Exception{
		// Unlike the other record types, this also reads _id from JSON. Numeric fields are cast to
		// String before parsing, so they must arrive as JSON strings: any other value type throws
		// ClassCastException, and non-numeric text throws NumberFormatException.
		Iterator<?> iter = obj.keys();
		while(iter.hasNext()){
			String key = (String)iter.next();
			Object value = obj.get(key);
			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			
			if(sqlColumnName.compareTo("_id")==0){
		       this._id=Integer.parseInt((String)value);
			}else if(sqlColumnName.compareTo("surveyId")==0){
				this.surveyId=value.toString();
			}else if(sqlColumnName.compareTo("numberOfQuestions")==0){
		       this.numberOfQuestions=Integer.parseInt((String)value);
			}else if(sqlColumnName.compareTo("isPoll")==0){
		       this.isPoll=Integer.parseInt((String)value);
			}else if(sqlColumnName.compareTo("qmActive")==0){
		       this.qmActive=Integer.parseInt((String)value);
			}
		}

		return this;
	}	
	
	@Override
	protected void updateInsertRecord() throws Exception{
		// _id is not written, so the database assigns it on insert.
		ContentValues values = new ContentValues();

		values.put("surveyId", this.surveyId);
		values.put("numberOfQuestions", this.numberOfQuestions);
		values.put("isPoll", this.isPoll);
		values.put("qmActive", this.qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		
		// Updates the row matching this surveyId when doesRowExist reports one, otherwise inserts.
		if(doesRowExist()){

			myDbHelper.update(tablename(), values, keyColumnName() + "=?", new String[]{String.valueOf(keyColumnValue())});
		}else{
			myDbHelper.insert(tablename(), null, values);
		}    
		
	}

	/**
	 * Reads the cursor's current row; on SQLException it prints the message and keeps whatever
	 * fields were already read.
	 */
	public SurveyObject init(Cursor cursor){  
		try{
			this._id = cursor.getInt(COLUMN_ID);
			this.surveyId = cursor.getString(COLUMN_SURVEYID);
			this.numberOfQuestions = cursor.getInt(COLUMN_NUMBEROFQUESTIONS);
			this.isPoll = cursor.getInt(COLUMN_ISPOLL);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);

		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		
		return this;
	}
	
	/**
	 * putInt takes primitives, so _id, numberOfQuestions, isPoll and qmActive must all be
	 * non-null.
	 */
	public Bundle toBundle(){
		Bundle b = new Bundle();

		b.putInt("_id", this._id);
		b.putString("surveyId", this.surveyId);
		b.putInt("numberOfQuestions", this.numberOfQuestions);
		b.putInt("isPoll", this.isPoll);
		b.putInt("qmActive", this.qmActive);

		return b;	}
	
	/**
	 * Missing int keys read back as 0 and a missing surveyId as null.
	 */
	public SurveyObject initFromBundle(Bundle b){

		this._id = b.getInt("_id");
		this.surveyId = b.getString("surveyId");
		this.numberOfQuestions = b.getInt("numberOfQuestions");
		this.isPoll = b.getInt("isPoll");
		this.qmActive = b.getInt("qmActive");

		return this;	}

	@Override
	protected String tablename() {
		return "Surveys";
	}	

}
