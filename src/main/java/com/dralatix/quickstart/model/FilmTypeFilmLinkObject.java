package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Row model for the FilmTypeFilmLinks table. Each row pairs one filmId with one filmTypeId under
 * its own key, filmTypeFilmLinkId, which is the key used for upserts.
 */
public class FilmTypeFilmLinkObject extends SQLRecordObject {
	private static final String TAG = "FilmTypeFilmLinkObject";
	
	public String filmTypeFilmLinkId;
	public String filmId;
	public String filmTypeId;
	public Integer qmActive;
	
	
	/**
	 * Predefined indexes for each column in the table FilmTypeFilmLinks. Readonly.
	 * NOTE: Changing any of these values will likely break this entire class. MODIFY AT YOUR OWN RISK.
	 */
	public static final int COLUMN_FILMTYPEFILMLINKID = 1;
	public static final int COLUMN_FILMID = 2;
	public static final int COLUMN_FILMTYPEID = 3;
	public static final int COLUMN_QMACTIVE = 4;
	
	public FilmTypeFilmLinkObject(){
	}
	
	/**
	 * Creates a new FilmTypeFilmLink with all the expected attributes from the response
	 * @param objects - JSON object obtained from the server for this object
	 */
	@Override
	public FilmTypeFilmLinkObject init(JSONObject objects) throws Exception{
		Iterator it = objects.keys();
		String key = "";
		Object value = 0;
		String key_underscore = "";
		while (it.hasNext()) {
	        key = (String)it.next(); // get key
	        value = objects.get(key); // get value
	        // Names are compared exactly after mapping. Keys outside the four columns are ignored,
	        // and missing ones leave their field unchanged.
	        key_underscore = mapJSONKeyToSQLColumnNameUnderscore(key);
	        if(key_underscore.compareTo("filmTypeFilmLinkId")==0){
	        	// Values are cast to String, so every field, numbers included, must be sent as a
	        	// JSON string.
	        	filmTypeFilmLinkId = (String)value;
	        }else if(key_underscore.compareTo("filmId")==0){
	        	filmId = (String)value;
	        }else if(key_underscore.compareTo("filmTypeId")==0){
	        	filmTypeId = (String)value;
	        }else if(key_underscore.compareTo("qmActive")==0){
	        	// qmActive is parsed from decimal text, so "1" becomes 1. Non-numeric text throws
	        	// out of init.
	        	qmActive = Integer.parseInt((String)value);
	        }
		}
		return this;
		
	}
	
	/**
	 * Updates a record or, if one does not exist, inserts a new one.
	 */
	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues initialValues = new ContentValues();
		initialValues.put("filmTypeFilmLinkId", filmTypeFilmLinkId);
		initialValues.put("filmId", filmId);
		initialValues.put("filmTypeId", filmTypeId);
		initialValues.put("qmActive", qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// filmTypeFilmLinkId is bound as a "?" argument. All rows holding that id are updated.
		// Otherwise a new row is inserted.
		if(doesRowExist()){
			myDbHelper.update(tablename(), initialValues, (keyColumnName()+"=?"), new String[]{String.valueOf(keyColumnValue())});
		}else{
			myDbHelper.insert(tablename(),null, initialValues);
		}
	}
	
	/**
	 * Getter for the database table name associated with this object
	 */
	protected String tablename()
	{
		return "FilmTypeFilmLinks";
	}
	
	/**
	 * Getter for the key value for this record in Sqlite (ID number)
	 */
	protected String keyColumnValue(){
		return filmTypeFilmLinkId;
	}
	
	/**
	 * Getter for the key column name for this object's table
	 */
	protected String keyColumnName(){
		return "filmTypeFilmLinkId";
	}
	
	/**
	 *Parses the current row of the Cursor and copies its information
	 *into this object.
	 * 
	 * @param cursor
	 * @return this instance of FilmTypeFilmLinkObject
	 */
	public FilmTypeFilmLinkObject init(Cursor cursor) {
		// Reads the current cursor row without moving the cursor. Column 0 is not read, and
		// indices 1 to 4 must follow the COLUMN_ constants. Only SQLException is caught, and
		// fields set before it are kept.
		try{
			//Populating this instance values from provided cursor row
			
			this.filmTypeFilmLinkId = cursor.getString(1);
			this.filmId = cursor.getString(2);
			this.filmTypeId = cursor.getString(3);
			this.qmActive = cursor.getInt(4);
			
		}catch(SQLException e){
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		return this;
	}
	
	/**
	 *Overridden method that returns boolean value of qmActive column
	 * 
	 * @return isActive (true) or not (false)
	 */
	protected boolean isActive() {
		// Any non-zero qmActive is active.
		return this.qmActive != 0;
	}
	
	
	
	
}
