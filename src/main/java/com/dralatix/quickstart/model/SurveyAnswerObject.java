/*
 * Maps one row of the SurveyAnswers table to public fields and converts it to and from a JSON
 * object, a cursor row and an Android Bundle. Persistence goes through the SQLRecordObject base:
 * this class supplies the table name, the key column surveyAnswerId and the insert-or-update step.
 * A qmActive value of zero marks the record inactive.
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

public class SurveyAnswerObject extends SQLRecordObject{
	private static final String TAG = "SurveyAnswerObject";
	
	public Integer _id;
	public String surveyAnswerId;
	public String surveyQuestionId;
	public String title;
	public Integer sortOrder;
	public Integer qmActive;
	
	/**
	 * Fixed positions used by init(Cursor); the query that feeds it must return columns in exactly
	 * this order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SURVEYANSWERID = 1;
	public static final int COLUMN_SURVEYQUESTIONID = 2;
	public static final int COLUMN_TITLE = 3;
	public static final int COLUMN_SORTORDER = 4;
	public static final int COLUMN_QMACTIVE = 5;


	@Override
	protected boolean isActive() {
		// Any nonzero qmActive counts as active; the Integer is unboxed, so it must be set before
		// this is called.
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "surveyAnswerId";
	}

	@Override
	protected String keyColumnValue() {
		return surveyAnswerId;	
	}
	
	@Override
	public SurveyAnswerObject init(JSONObject obj) throws Exception{
		// Each JSON key is mapped to a column name and copied into the matching field; keys that
		// match nothing are ignored. sortOrder and qmActive go through Integer.parseInt on the
		// value's text, so non-numeric text throws NumberFormatException to the caller.
		Iterator<?> iter = obj.keys();
		while(iter.hasNext()){
			String key = (String)iter.next();
			Object value = obj.get(key);
			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			
			if(sqlColumnName.compareTo("surveyAnswerId")==0){
				this.surveyAnswerId=value.toString();
			}else if(sqlColumnName.compareTo("surveyQuestionId")==0){
				this.surveyQuestionId=value.toString();
			}else if(sqlColumnName.compareTo("title")==0){
				this.title=value.toString();
			}else if(sqlColumnName.compareTo("sortOrder")==0){
                this.sortOrder=Integer.parseInt(value.toString());
			}else if(sqlColumnName.compareTo("qmActive")==0){
		       this.qmActive=Integer.parseInt(value.toString());
			}
		}

		return this;
	}	
	
	@Override
	protected void updateInsertRecord() throws Exception{
		// _id is not written, so the database assigns it on insert and leaves it unchanged on
		// update.
		ContentValues values = new ContentValues();

		values.put("surveyAnswerId", this.surveyAnswerId);
		values.put("surveyQuestionId", this.surveyQuestionId);
		values.put("title", this.title);
		values.put("sortOrder", this.sortOrder);
		values.put("qmActive", this.qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		
		// Updates the row whose surveyAnswerId equals this key when doesRowExist reports one,
		// otherwise inserts a new row.
		if(doesRowExist()){

			myDbHelper.update(tablename(), values, keyColumnName() + "=?", new String[]{String.valueOf(keyColumnValue())});
		}else{
			myDbHelper.insert(tablename(), null, values);
		}    
		
	}

	/**
	 * Reads the cursor's current row, so the caller must position it first. On SQLException the
	 * message is printed and the fields already read stay set.
	 */
	public SurveyAnswerObject init(Cursor cursor){  
		try{
			this._id = cursor.getInt(COLUMN_ID);
			this.surveyAnswerId = cursor.getString(COLUMN_SURVEYANSWERID);
			this.surveyQuestionId = cursor.getString(COLUMN_SURVEYQUESTIONID);
			this.title = cursor.getString(COLUMN_TITLE);
			this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);

		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		
		return this;
	}
	
	/**
	 * putInt takes a primitive int, so _id, sortOrder and qmActive must be non-null here.
	 */
	public Bundle toBundle(){
		Bundle b = new Bundle();

		b.putInt("_id", this._id);
		b.putString("surveyAnswerId", this.surveyAnswerId);
		b.putString("surveyQuestionId", this.surveyQuestionId);
		b.putString("title", this.title);
		b.putInt("sortOrder", this.sortOrder);
		b.putInt("qmActive", this.qmActive);

		return b;	}
	
	/**
	 * Missing int keys read back as 0 and missing string keys as null.
	 */
	public SurveyAnswerObject initFromBundle(Bundle b){

		this._id = b.getInt("_id");
		this.surveyAnswerId = b.getString("surveyAnswerId");
		this.surveyQuestionId = b.getString("surveyQuestionId");
		this.title = b.getString("title");
		this.sortOrder = b.getInt("sortOrder");
		this.qmActive = b.getInt("qmActive");

		return this;	}

	@Override
	protected String tablename() {
		return "SurveyAnswers";
	}	

}
