package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Row model for the FilmTypes table, loaded from server JSON or a cursor row, and saved by
 * update-or-insert on filmTypeId.
 */
public class FilmTypeObject extends SQLRecordObject {
	private static final String TAG = "FilmTypeObject";
	
	public String filmTypeId;
	public String name;
	public String description;
	public Integer qmActive;
	
	
	/**
	 * Predefined indexes for each column in the table FilmTypes. Readonly.
	 * NOTE: Changing any of these values will likely break this entire class. MODIFY AT YOUR OWN RISK.
	 */
	public static final int COLUMN_FILMTYPEID = 1;
	public static final int COLUMN_NAME = 2;
	public static final int COLUMN_DESCRIPTION = 3;
	public static final int COLUMN_QMACTIVE = 4;
	
	public FilmTypeObject(){
	}
	
	/**
	 * Creates a new FilmType with all the expected attributes from the response
	 * @param objects - JSON object obtained from the server for this object
	 */
	@Override
	public FilmTypeObject init(JSONObject objects) throws Exception{
		Iterator it = objects.keys();
		String key = "";
		Object value = 0;
		String key_underscore = "";
		while (it.hasNext()) {
	        key = (String)it.next(); // get key
	        value = objects.get(key); // get value
	        // The mapped name must match one of the four column names exactly. Any other key is
	        // ignored, and an absent key leaves its field unchanged.
	        key_underscore = mapJSONKeyToSQLColumnNameUnderscore(key);
	        if(key_underscore.compareTo("filmTypeId")==0){
	        	// Each value is cast to String, so the server must send every field as a JSON
	        	// string.
	        	filmTypeId = (String)value;
	        }else if(key_underscore.compareTo("name")==0){
	        	name = (String)value;
	        }else if(key_underscore.compareTo("description")==0){
	        	description = (String)value;
	        }else if(key_underscore.compareTo("qmActive")==0){
	        	// qmActive is parsed from decimal text. "0" gives 0 and non-numeric text throws.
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
		initialValues.put("filmTypeId", filmTypeId);
		initialValues.put("name", name);
		initialValues.put("description", description);
		initialValues.put("qmActive", qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// The key is passed as a bound argument to the where clause. Rows matching filmTypeId are
		// updated. Otherwise a row is inserted.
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
		return "FilmTypes";
	}
	
	/**
	 * Getter for the key value for this record in Sqlite (ID number)
	 */
	protected String keyColumnValue(){
		return filmTypeId;
	}
	
	/**
	 * Getter for the key column name for this object's table
	 */
	protected String keyColumnName(){
		return "filmTypeId";
	}
	
	/**
	 *Parses the current row of the Cursor and copies its information
	 *into this object.
	 * 
	 * @param cursor
	 * @return this instance of FilmTypeObject
	 */
	public FilmTypeObject init(Cursor cursor) {
		// Uses the cursor's current row and leaves the cursor where it is. Column 0 is skipped,
		// and indices 1 to 4 must agree with the COLUMN_ constants. Only SQLException is caught.
		try{
			//Populating this instance values from provided cursor row
			
			this.filmTypeId = cursor.getString(1);
			this.name = cursor.getString(2);
			this.description = cursor.getString(3);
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
		// Non-zero means active and 0 means inactive.
		return this.qmActive != 0;
	}
	
	
	
	
}
