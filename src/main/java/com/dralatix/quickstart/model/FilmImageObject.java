package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Row model for the FilmImages table. It is filled from a server JSON object or from a cursor row,
 * and written back by update-or-insert keyed on filmImageId.
 */
public class FilmImageObject extends SQLRecordObject {
	private static final String TAG = "FilmImageObject";
	
	public String filmImageId;
	public String filmId;
	public String title;
	public String description;
	public String image;
	public String smallImage;
	public Integer sortOrder;
	public Integer qmActive;
	
	
	/**
	 * Predefined indexes for each column in the table FilmImages. Readonly.
	 * NOTE: Changing any of these values will likely break this entire class. MODIFY AT YOUR OWN RISK.
	 */
	public static final int COLUMN_FILMIMAGEID = 1;
	public static final int COLUMN_FILMID = 2;
	public static final int COLUMN_TITLE = 3;
	public static final int COLUMN_DESCRIPTION = 4;
	public static final int COLUMN_IMAGE = 5;
	public static final int COLUMN_SMALLIMAGE = 6;
	public static final int COLUMN_SORTORDER = 7;
	public static final int COLUMN_QMACTIVE = 8;
	
	public FilmImageObject(){
	}
	
	/**
	 * Creates a new FilmImage with all the expected attributes from the response
	 * @param objects - JSON object obtained from the server for this object
	 */
	@Override
	public FilmImageObject init(JSONObject objects) throws Exception{
		Iterator it = objects.keys();
		String key = "";
		Object value = 0;
		String key_underscore = "";
		while (it.hasNext()) {
	        key = (String)it.next(); // get key
	        value = objects.get(key); // get value
	        // Matching is exact and case-sensitive against the mapped name. Keys that match no
	        // column are ignored, and keys that are absent leave their field unchanged.
	        key_underscore = mapJSONKeyToSQLColumnNameUnderscore(key);
	        if(key_underscore.compareTo("filmImageId")==0){
	        	// Every value is cast to String, so the server must send each field as a JSON
	        	// string, numbers included.
	        	filmImageId = (String)value;
	        }else if(key_underscore.compareTo("filmId")==0){
	        	filmId = (String)value;
	        }else if(key_underscore.compareTo("title")==0){
	        	title = (String)value;
	        }else if(key_underscore.compareTo("description")==0){
	        	description = (String)value;
	        }else if(key_underscore.compareTo("image")==0){
	        	image = (String)value;
	        }else if(key_underscore.compareTo("smallImage")==0){
	        	smallImage = (String)value;
	        }else if(key_underscore.compareTo("sortOrder")==0){
	        	// sortOrder and qmActive are parsed from decimal text, so "3" becomes 3. A
	        	// non-numeric string throws out of init.
	        	sortOrder = Integer.parseInt((String)value);
	        }else if(key_underscore.compareTo("qmActive")==0){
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
		initialValues.put("filmImageId", filmImageId);
		initialValues.put("filmId", filmId);
		initialValues.put("title", title);
		initialValues.put("description", description);
		initialValues.put("image", image);
		initialValues.put("smallImage", smallImage);
		initialValues.put("sortOrder", sortOrder);
		initialValues.put("qmActive", qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// The key value is bound as a "?" argument rather than spliced into the where clause.
		// Every row whose filmImageId equals it is updated.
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
		return "FilmImages";
	}
	
	/**
	 * Getter for the key value for this record in Sqlite (ID number)
	 */
	protected String keyColumnValue(){
		return filmImageId;
	}
	
	/**
	 * Getter for the key column name for this object's table
	 */
	protected String keyColumnName(){
		return "filmImageId";
	}
	
	/**
	 *Parses the current row of the Cursor and copies its information
	 *into this object.
	 * 
	 * @param cursor
	 * @return this instance of FilmImageObject
	 */
	public FilmImageObject init(Cursor cursor) {
		// Reads whatever row the cursor is already on and never moves it. Column 0 is never read.
		// Indices 1 to 8 must stay in step with the COLUMN_ constants. Only SQLException is
		// caught, so fields read before it keep their new values.
		try{
			//Populating this instance values from provided cursor row
			
			this.filmImageId = cursor.getString(1);
			this.filmId = cursor.getString(2);
			this.title = cursor.getString(3);
			this.description = cursor.getString(4);
			this.image = cursor.getString(5);
			this.smallImage = cursor.getString(6);
			this.sortOrder = cursor.getInt(7);
			this.qmActive = cursor.getInt(8);
			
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
		// Any non-zero qmActive counts as active and 0 as inactive.
		return this.qmActive != 0;
	}
	
	
	
	
}
