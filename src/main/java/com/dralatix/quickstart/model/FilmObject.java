package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Row model for the Films table. It is filled from a server JSON object or from a cursor row, and
 * saved by update-or-insert keyed on filmId, which is also the value that FilmImageObject and
 * FilmTypeFilmLinkObject carry as filmId.
 */
public class FilmObject extends SQLRecordObject {
	private static final String TAG = "FilmObject";
	
	public String filmId;
	public String englishTitle;
	public String originalTitle;
	public String displayTitle;
	public Integer yearOfProduction;
	public Integer runningTime;
	public String language;
	public String color;
	public String synopsis;
	public String shortSynopsis;
	public String productionCompany;
	public String distributionCompany;
	public String country;
	public Integer sortOrder;
	public Integer qmActive;
	
	
	/**
	 * Predefined indexes for each column in the table Films. Readonly.
	 * NOTE: Changing any of these values will likely break this entire class. MODIFY AT YOUR OWN RISK.
	 */
	public static final int COLUMN_FILMID = 1;
	public static final int COLUMN_ENGLISHTITLE = 2;
	public static final int COLUMN_ORIGINALTITLE = 3;
	public static final int COLUMN_DISPLAYTITLE = 4;
	public static final int COLUMN_YEAROFPRODUCTION = 5;
	public static final int COLUMN_RUNNINGTIME = 6;
	public static final int COLUMN_LANGUAGE = 7;
	public static final int COLUMN_COLOR = 8;
	public static final int COLUMN_SYNOPSIS = 9;
	public static final int COLUMN_SHORTSYNOPSIS = 10;
	public static final int COLUMN_PRODUCTIONCOMPANY = 11;
	public static final int COLUMN_DISTRIBUTIONCOMPANY = 12;
	public static final int COLUMN_COUNTRY = 13;
	public static final int COLUMN_SORTORDER = 14;
	public static final int COLUMN_QMACTIVE = 15;
	
	public FilmObject(){
	}
	
	/**
	 * Creates a new Film with all the expected attributes from the response
	 * @param objects - JSON object obtained from the server for this object
	 */
	@Override
	public FilmObject init(JSONObject objects) throws Exception{
		Iterator it = objects.keys();
		String key = "";
		Object value = 0;
		String key_underscore = "";
		while (it.hasNext()) {
	        key = (String)it.next(); // get key
	        value = objects.get(key); // get value
	        // Each key is first mapped to a column name and then compared exactly against the
	        // names below. Unknown keys are skipped, and missing keys leave the field as it was,
	        // which is null on a fresh object.
	        key_underscore = mapJSONKeyToSQLColumnNameUnderscore(key);
	        if(key_underscore.compareTo("filmId")==0){
	        	// Each value is cast to String, so numeric fields must also arrive as JSON
	        	// strings. A JSON number here would fail the cast.
	        	filmId = (String)value;
	        }else if(key_underscore.compareTo("englishTitle")==0){
	        	englishTitle = (String)value;
	        }else if(key_underscore.compareTo("originalTitle")==0){
	        	originalTitle = (String)value;
	        }else if(key_underscore.compareTo("displayTitle")==0){
	        	displayTitle = (String)value;
	        }else if(key_underscore.compareTo("yearOfProduction")==0){
	        	// yearOfProduction, runningTime, sortOrder and qmActive go through
	        	// Integer.parseInt, so "1999" becomes 1999. A blank or non-numeric string throws
	        	// and stops the whole init.
	        	yearOfProduction = Integer.parseInt((String)value);
	        }else if(key_underscore.compareTo("runningTime")==0){
	        	runningTime = Integer.parseInt((String)value);
	        }else if(key_underscore.compareTo("language")==0){
	        	language = (String)value;
	        }else if(key_underscore.compareTo("color")==0){
	        	color = (String)value;
	        }else if(key_underscore.compareTo("synopsis")==0){
	        	synopsis = (String)value;
	        }else if(key_underscore.compareTo("shortSynopsis")==0){
	        	shortSynopsis = (String)value;
	        }else if(key_underscore.compareTo("productionCompany")==0){
	        	productionCompany = (String)value;
	        }else if(key_underscore.compareTo("distributionCompany")==0){
	        	distributionCompany = (String)value;
	        }else if(key_underscore.compareTo("country")==0){
	        	country = (String)value;
	        }else if(key_underscore.compareTo("sortOrder")==0){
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
		// The keys put here are the SQL column names and must match those tested in
		// init(JSONObject). A field still null is written as null.
		ContentValues initialValues = new ContentValues();
		initialValues.put("filmId", filmId);
		initialValues.put("englishTitle", englishTitle);
		initialValues.put("originalTitle", originalTitle);
		initialValues.put("displayTitle", displayTitle);
		initialValues.put("yearOfProduction", yearOfProduction);
		initialValues.put("runningTime", runningTime);
		initialValues.put("language", language);
		initialValues.put("color", color);
		initialValues.put("synopsis", synopsis);
		initialValues.put("shortSynopsis", shortSynopsis);
		initialValues.put("productionCompany", productionCompany);
		initialValues.put("distributionCompany", distributionCompany);
		initialValues.put("country", country);
		initialValues.put("sortOrder", sortOrder);
		initialValues.put("qmActive", qmActive);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// The where clause binds filmId as an argument, so every row with that filmId is updated.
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
		return "Films";
	}
	
	/**
	 * Getter for the key value for this record in Sqlite (ID number)
	 */
	protected String keyColumnValue(){
		return filmId;
	}
	
	/**
	 * Getter for the key column name for this object's table
	 */
	protected String keyColumnName(){
		return "filmId";
	}
	
	/**
	 *Parses the current row of the Cursor and copies its information
	 *into this object.
	 * 
	 * @param cursor
	 * @return this instance of FilmObject
	 */
	public FilmObject init(Cursor cursor) {
		// Reads the cursor's current row without moving it. Column 0 is skipped, and indices 1 to
		// 15 must match the COLUMN_ constants in both order and type. Only SQLException is caught,
		// so other failures reach the caller.
		try{
			//Populating this instance values from provided cursor row
			
			this.filmId = cursor.getString(1);
			this.englishTitle = cursor.getString(2);
			this.originalTitle = cursor.getString(3);
			this.displayTitle = cursor.getString(4);
			this.yearOfProduction = cursor.getInt(5);
			this.runningTime = cursor.getInt(6);
			this.language = cursor.getString(7);
			this.color = cursor.getString(8);
			this.synopsis = cursor.getString(9);
			this.shortSynopsis = cursor.getString(10);
			this.productionCompany = cursor.getString(11);
			this.distributionCompany = cursor.getString(12);
			this.country = cursor.getString(13);
			this.sortOrder = cursor.getInt(14);
			this.qmActive = cursor.getInt(15);
			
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
		// Non-zero qmActive means active. 0 means inactive.
		return this.qmActive != null && this.qmActive != 0;
	}
	
	
	
	
}
