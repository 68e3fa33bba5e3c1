/*
 * Holds one row of the Settings table and moves it between a JSON object (init(JSONObject)), a
 * cursor row (init(Cursor)), an Android Bundle (toBundle and initFromBundle) and a database write
 * (updateInsertRecord). The table name, key column and active test come from overrides of the base
 * record class, and updateInsertRecord uses them to choose between update and insert. settingId is
 * the row key, so it must be set before a record is written.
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

public class SettingObject extends SQLRecordObject{
	private static final String TAG = "SettingObject";
	/**
	 * Read from cursor column 0 or the bundle; updateInsertRecord never writes it.
	 */
	public Integer _id;
	public String settingId;
	public String settingKey;
	public String additional1;
	public String additional2;
	public String additional3;
	public String bbStr;
	public String iosStr;
	public String androidStr;
	public Integer valueInt;
	public Integer qmActive;
	
	//Column position constants
	public static final int COLUMN_ID = 0;
	/**
	 * Each index must match the column order of the cursor given to init(Cursor), with _id first
	 * at 0; a query with reordered columns would read values into the wrong fields.
	 */
	public static final int COLUMN_SETTINGID = 1;
	public static final int COLUMN_SETTINGKEY = 2;
	public static final int COLUMN_ADDITIONAL1 = 3;
	public static final int COLUMN_ADDITIONAL2 = 4;
	public static final int COLUMN_ADDITIONAL3 = 5;
	public static final int COLUMN_BBSTR = 6;
	public static final int COLUMN_IOSSTR = 7;
	public static final int COLUMN_ANDROIDSTR = 8;
	public static final int COLUMN_VALUEINT = 9;
	public static final int COLUMN_QMACTIVE = 10;
	
	public SettingObject() {
		super();
	}
	
	/**
	 * Walks every key of the JSON object, passes it through the base class's
	 * mapJSONKeyToSQLColumnNameUnderscore, and stores the value as text in the field whose name
	 * equals the mapped key; keys matching no field are ignored, and fields absent from the JSON
	 * keep their prior values.
	 */
	public SettingObject init(JSONObject jSetting) throws Exception{
		
		
		Iterator<?> keys = (Iterator<?>) jSetting.keys();
        while( keys.hasNext() ){
            String key = (String)keys.next();
            Object value = jSetting.get(key);
            key = this.mapJSONKeyToSQLColumnNameUnderscore(key);
            if (key.compareTo("settingId") == 0) {
            	settingId = value.toString();
            }else if (key.compareTo("settingKey") == 0) {
            	settingKey = value.toString();
            }else if (key.compareTo("additional1") == 0) {
            	additional1 = value.toString();
            }else if (key.compareTo("additional2") == 0) {
            	additional2 = value.toString();
            }else if (key.compareTo("additional3") == 0) {
            	additional3 = value.toString();
            }else if (key.compareTo("bbStr") == 0) {
            	bbStr = value.toString();
            }else if (key.compareTo("iosStr") == 0) {
            	iosStr = value.toString();
            }else if (key.compareTo("androidStr") == 0) {
            	androidStr = value.toString();
            }else if (key.compareTo("valueInt") == 0) {
            	// A value that is not an integer string makes parseInt throw NumberFormatException
            	// to the caller, leaving the keys already read in this loop set and the rest
            	// unchanged.
            	valueInt = Integer.parseInt(value.toString());
            }else if (key.compareTo("qmActive") == 0) {
            	qmActive = Integer.parseInt(value.toString());
            }
        }
		return this;
	}
	
	/**
	 * Writes every field except _id. If doesRowExist reports a row, it updates by key: settingId
	 * "42" gives the where clause settingId=? with argument "42". Otherwise it inserts a new row.
	 */
	protected void updateInsertRecord() throws Exception{
		
    	ContentValues values = new ContentValues();
    	values.put("settingId", settingId);
        values.put("settingKey", settingKey);
        values.put("additional1", additional1);
        values.put("additional2", additional2);
        values.put("additional3", additional3);
        values.put("bbStr", bbStr);
        values.put("iosStr", iosStr);
        values.put("androidStr", androidStr);
        values.put("valueInt", valueInt);
        values.put("qmActive", qmActive);

        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
    
        if (doesRowExist()) {
        	myDbHelper.update(tablename(), values, keyColumnName()+ "=?", new String[] { keyColumnValue() });
        }else{
        	myDbHelper.insert(tablename(), null, values);
        }
	}
	
	public SettingObject init(Cursor cursor){
		
		// A SQLException stops reading at the failing column; earlier fields keep their new
		// values, later ones keep their old ones, and the object is still returned.
		try {
			_id = cursor.getInt(COLUMN_ID);
			settingId = cursor.getString(COLUMN_SETTINGID);
			settingKey = cursor.getString(COLUMN_SETTINGKEY);
			additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			additional3 = cursor.getString(COLUMN_ADDITIONAL3);
			bbStr = cursor.getString(COLUMN_BBSTR);
			iosStr = cursor.getString(COLUMN_IOSSTR);
			androidStr = cursor.getString(COLUMN_ANDROIDSTR);
			valueInt = cursor.getInt(COLUMN_VALUEINT);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException ex) {
			System.out.println("Error retrieving object from Row:" + ex.getMessage());
		}
		return this;
			
	}
	
	/**
	 * These keys must equal the ones read in initFromBundle so that a round trip restores every
	 * field.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt("_id", _id);
		b.putString("settingId", settingId);
		b.putString("settingKey", settingKey);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		b.putString("bbStr", bbStr);
		b.putString("iosStr", iosStr);
		b.putString("androidStr", androidStr);
		b.putInt("valueInt", valueInt);
		b.putInt("qmActive", qmActive);
		return b;
	}
	
	public SettingObject initFromBundle(Bundle b){
		_id = b.getInt("_id");
		settingId = b.getString("settingId");
		settingKey = b.getString("settingKey");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		bbStr = b.getString("bbStr");
		iosStr = b.getString("iosStr");
		androidStr = b.getString("androidStr");
		valueInt = b.getInt("valueInt");
		qmActive = b.getInt("qmActive");
		return this;
	}

	@Override
	protected boolean isActive() {
		// Any nonzero flag counts as active, so 1 and 2 both give true and only 0 gives false.
		return qmActive == 0 ? false : true;
	}

	@Override
	protected String tablename() {
		return "Settings";
	}

	@Override
	protected String keyColumnName() {
		return "settingId";
	}

	@Override
	protected String keyColumnValue() {
		return settingId;
	}

}
