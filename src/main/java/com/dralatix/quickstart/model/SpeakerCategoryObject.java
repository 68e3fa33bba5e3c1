/*
 * Holds one row of the SpeakerCategories table and converts it between JSON, a cursor row, an
 * Android Bundle and a database write. updateInsertRecord asks the base class whether a row with
 * the same speakerCategoryId exists and then updates or inserts. speakerCategoryId therefore acts
 * as the key and must be set before writing.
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

public class SpeakerCategoryObject extends SQLRecordObject{
	private static final String TAG = "SpeakerCategoryObject";
	public Integer _id;
	public String speakerCategoryId;
	public String name;
	public String description;
	public Integer qmActive;
	
	/**
	 * Positions must match the column order of the cursor given to init(Cursor), with _id first at
	 * 0.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SPEAKERCATEGORYID = 1;
	public static final int COLUMN_NAME = 2;
	public static final int COLUMN_DESCRIPTION = 3;
	public static final int COLUMN_QMACTIVE = 4;
		
	/**
	 * Keys are mapped by the base class's mapJSONKeyToSQLColumnNameUnderscore before comparison.
	 * Unknown keys are skipped, and keys missing from the JSON leave their fields unchanged. A
	 * non-numeric qmActive throws NumberFormatException to the caller, after earlier keys have
	 * been stored.
	 */
	public SpeakerCategoryObject init(JSONObject jSpeaker) throws Exception{
		
		
		Iterator<?> keys = (Iterator<?>) jSpeaker.keys();
        while( keys.hasNext() ){
            String key = (String)keys.next();
            Object value = jSpeaker.get(key);
            key = this.mapJSONKeyToSQLColumnNameUnderscore(key);
            if (key.compareTo("speakerCategoryId") == 0) {
            	
            	speakerCategoryId = value.toString();
            }else if (key.compareTo("name") == 0) {       	
            	name = value.toString();
            }else if (key.compareTo("description") == 0) {
            	
            	description = value.toString();
            }else if (key.compareTo("qmActive") == 0) {
            	
            	qmActive = Integer.parseInt(value.toString());
            }
            
        }
		return this;
	}
	
	protected void updateInsertRecord() throws Exception{
		
    	// _id is left out, so updates never change it and inserts do not set it.
    	ContentValues values = new ContentValues();
    	values.put("speakerCategoryId", speakerCategoryId);
    	values.put("name", name);
        values.put("description", description);
        values.put("qmActive", qmActive);

        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
    
        if (doesRowExist()) {
        	// Updates only rows whose speakerCategoryId equals this object's key, passed as a
        	// bound argument rather than joined into the clause.
        	myDbHelper.update(tablename(), values, keyColumnName()+ "=?", new String[] { keyColumnValue() });
        }else{
        	myDbHelper.insert(tablename(), null, values);
        }

	
	}
	
	public SpeakerCategoryObject init(Cursor cursor){
		
		// On SQLException the message is printed and the partly filled object is still returned.
		try {
			_id = cursor.getInt(COLUMN_ID);
			speakerCategoryId = cursor.getString(COLUMN_SPEAKERCATEGORYID);
			name = cursor.getString(COLUMN_NAME);
			description = cursor.getString(COLUMN_DESCRIPTION);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
				
		} catch (SQLException ex) {
			System.out.println("Error retrieving object from Row:"+ ex.getMessage()); 
		}
		return this;
			
	}
	
	/**
	 * These keys must match those read by initFromBundle so that a round trip restores each field.
	 */
	public Bundle toBundle ()
	{
		Bundle b = new Bundle();
		b.putInt("_id", _id);
		b.putString("speakerCategoryId",speakerCategoryId );
		b.putString("name", name);	
		b.putString("description", description);
		b.putInt("qmActive", qmActive);
		
		return b;
	}
	
	public SpeakerCategoryObject initFromBundle(Bundle b)
	{
		_id = b.getInt("_id") ;
		speakerCategoryId =  b.getString("speakerCategoryId") ;
		name = b.getString("name") ;	
		description	= b.getString("description");
		qmActive = b.getInt("qmActive");
		return this;
	}

	@Override
	protected boolean isActive() {
		// Zero means inactive; any other value, such as 1, means active.
		return qmActive == 0 ? false : true;
	}

	@Override
	protected String tablename() {
		return "SpeakerCategories";
	}

	@Override
	protected String keyColumnName() {
		return "speakerCategoryId";
	}

	@Override
	protected String keyColumnValue() {
		return speakerCategoryId;
	}
	
	
	
}
