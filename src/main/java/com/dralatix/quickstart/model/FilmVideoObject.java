/*
 * Maps one FilmVideos row between a JSON object, a cursor row and the ContentValues used to save
 * it. The public fields hold the column values: init(JSONObject) and init(Cursor) fill them, and
 * updateInsertRecord reads them back out. The protected overrides tell the SQLRecordObject base
 * which table and key column to use and when the record counts as active.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class FilmVideoObject extends SQLRecordObject {
	private static final String TAG = "FilmVideoObject";
	
	
	//***************************************************
	// Columns
	//***************************************************
	public String filmVideoId;	
	public String filmId;	
	public String title;	
	public String description;	
	public String type;	
	public String format;	
	public Integer duration;	
	public String videoImage;	
	public String wifiPath;	
	public String cellPath;	
	public Integer sortOrder;	
	public Integer qmActive;	


	//***************************************************
	// Cursor Indices
	//***************************************************
	public static final int COLUMN_FILMVIDEOID = 1;
	/**
	 * These are fixed cursor column positions starting at 1, and column 0 is never read. Any query
	 * whose cursor reaches init(Cursor) must select its columns in exactly this order.
	 */
	public static final int COLUMN_FILMID = 2;
	public static final int COLUMN_TITLE = 3;
	public static final int COLUMN_DESCRIPTION = 4;
	public static final int COLUMN_TYPE = 5;
	public static final int COLUMN_FORMAT = 6;
	public static final int COLUMN_DURATION = 7;
	public static final int COLUMN_VIDEOIMAGE = 8;
	public static final int COLUMN_WIFIPATH = 9;
	public static final int COLUMN_CELLPATH = 10;
	public static final int COLUMN_SORTORDER = 11;
	public static final int COLUMN_QMACTIVE = 12;


	public FilmVideoObject() {}
	//***************************************************
	// JSON Processing
	//***************************************************
	
	@Override
	public FilmVideoObject init(JSONObject jsonObject) throws Exception {		
		// Each key is first turned into a column name by the inherited
		// mapJSONKeyToSQLColumnNameUnderscore, then matched against the camelCase names below.
		// Keys that match none of them are ignored.
		Iterator<?> i = jsonObject.keys();
		while(i.hasNext()) {
			String key = (String)i.next();
			Object valueObj = jsonObject.get(key);
			String columnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			
			if(columnName.compareTo("filmVideoId")==0){
				// Every value is cast to String, so a non-string JSON value makes the cast fail
				// and the exception leaves this method. The number columns are parsed from that
				// string: for example, "95" gives a duration of 95.
				this.filmVideoId = (String) valueObj;						
			}else if(columnName.compareTo("filmId")==0){
				this.filmId = (String) valueObj;						
			}else if(columnName.compareTo("title")==0){
				this.title = (String) valueObj;						
			}else if(columnName.compareTo("description")==0){
				this.description = (String) valueObj;						
			}else if(columnName.compareTo("type")==0){
				this.type = (String) valueObj;						
			}else if(columnName.compareTo("format")==0){
				this.format = (String) valueObj;						
			}else if(columnName.compareTo("duration")==0){
				this.duration = Integer.parseInt((String) valueObj);						
			}else if(columnName.compareTo("videoImage")==0){
				this.videoImage = (String) valueObj;						
			}else if(columnName.compareTo("wifiPath")==0){
				this.wifiPath = (String) valueObj;						
			}else if(columnName.compareTo("cellPath")==0){
				this.cellPath = (String) valueObj;						
			}else if(columnName.compareTo("sortOrder")==0){
				this.sortOrder = Integer.parseInt((String) valueObj);						
			}else if(columnName.compareTo("qmActive")==0){
				this.qmActive = Integer.parseInt((String) valueObj);						
			}
		}
		return this;	
	}
	
	//***************************************************
	// SQL Processing
	//***************************************************
	
	@Override
	protected void updateInsertRecord() throws Exception{
		ContentValues cv = new ContentValues();		
		cv.put("filmVideoId", filmVideoId);		
		cv.put("filmId", filmId);		
		cv.put("title", title);		
		cv.put("description", description);		
		cv.put("type", type);		
		cv.put("format", format);		
		cv.put("duration", duration);		
		cv.put("videoImage", videoImage);		
		cv.put("wifiPath", wifiPath);		
		cv.put("cellPath", cellPath);		
		cv.put("sortOrder", sortOrder);		
		cv.put("qmActive", qmActive);		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);		
		
		// When the inherited doesRowExist check is true, the row whose filmVideoId equals this
		// object's id is updated; otherwise a new row is inserted, so filmVideoId is the key that
		// decides between update and insert.
		if(doesRowExist()) {
			myDbHelper.update(tablename(), cv, keyColumnName()+"=?", new String[] { String.valueOf(keyColumnValue()) });

		}else{
			myDbHelper.insert(tablename(), null, cv);
		}
	}

	@Override
	protected boolean isActive() {
		// Any nonzero qmActive counts as active; only 0 is inactive.
		return (qmActive != 0);
	}
	
	@Override
	protected String tablename() {
		return "FilmVideos";
	}

	@Override
	protected String keyColumnName() {
		return "filmVideoId";
	}
	
	@Override
	protected String keyColumnValue() {
		return filmVideoId;
	}
	
	//***************************************************
	// Cursor Processing
	//***************************************************
	public FilmVideoObject init(Cursor cursor) {
		// The cursor must already sit on the wanted row, because this method never moves it. Only
		// SQLException is caught and printed; fields read before it keep their values, and the
		// partly filled object is still returned.
		try {

				this.filmVideoId = cursor.getString(COLUMN_FILMVIDEOID);
				
				this.filmId = cursor.getString(COLUMN_FILMID);
				
				this.title = cursor.getString(COLUMN_TITLE);
				
				this.description = cursor.getString(COLUMN_DESCRIPTION);
				
				this.type = cursor.getString(COLUMN_TYPE);
				
				this.format = cursor.getString(COLUMN_FORMAT);
				
				this.duration = cursor.getInt(COLUMN_DURATION);
				
				this.videoImage = cursor.getString(COLUMN_VIDEOIMAGE);
				
				this.wifiPath = cursor.getString(COLUMN_WIFIPATH);
				
				this.cellPath = cursor.getString(COLUMN_CELLPATH);
				
				this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
				
				this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
				

		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"+e.getMessage());
		}
		return this;
	}
}
