/*
 * Holds one venue record and converts it between the public fields, a JSON object, a row of the
 * Venues table and an Android Bundle. init(JSONObject) copies recognised keys into fields, and
 * updateInsertRecord writes those fields back, updating the row whose venueId matches or inserting
 * a new one. init(Cursor) reads by the positional COLUMN_ constants, so it depends on the cursor's
 * column order. The JSON, ContentValues and Bundle paths match by column name instead. The small
 * overrides at the end supply the table name, key column and active flag that the base class
 * declares.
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

public class VenueObject extends SQLRecordObject {

	private static final String TAG = "VenueObject";

	/**
	 * _id is filled only by init(Cursor) and initFromBundle; neither the JSON init nor
	 * updateInsertRecord touches it.
	 */
	public Integer _id; //COLUMN_ID;
	public String city; //COLUMN_CITY;
	public String address; //COLUMN_ADDRESS;
	public String name; // COLUMN_NAME;
	public String latitude; //COLUMN_LATITUDE;
	public String zip; // COLUMN_ZIP;
	public String iosPath; //COLUMN_IOSPATH;
	public String bbPath; //COLUMN_BBPATH;
	public String androidPath; //COLUMN_ANDROIDPATH;
	public String website; //COLUMN_WEBSITE;
	public String phone; //COLUMN_PHONE;
	public Integer publish; //COLUMN_PUBLISH;
	public String longitude;  // COLUMN_LONGITUDE
	public String description; // COLUMN_DESCRIPTION;
	public Integer qmActive; // COLUMN_QMACTIVE;
	public String state; // COLUMN_STATE;
	public String country; //COLUMN_COUNTRY;
	public String venueId; // COLUMN_VENUEID;
	public String smallImage; // COLUMN_SMALLIMAGE;
	public String mediumImage; //COLUMN_MEDIUMIMAGE;
	public String additional1; //COLUMN_ADDITIONAL1;
	public String additional2; //COLUMN_ADDITIONAL2;
	public String additional3; //COLUMN_ADDITIONAL3;
	public String venueType; //COLUMN_VENUETYPE;
	public Integer venueTypeOrder; //COLUMN_VENUETYPEORDER;
	public Integer sortOrder; //COLUMN_SORTORDER;


	//Column Indexes
	public static final int COLUMN_ID = 0;
	/**
	 * Positions 0 to 25 are read by init(Cursor) and must follow the column order of the cursor's
	 * query, since an offset of one would load each later field from its neighbouring column.
	 */
	public static final int COLUMN_CITY = 1;
	public static final int COLUMN_ADDRESS = 2;
	public static final int COLUMN_NAME = 3;
	public static final int COLUMN_LATITUDE = 4;
	public static final int COLUMN_ZIP = 5;
	public static final int COLUMN_IOSPATH = 6;
	public static final int COLUMN_BBPATH = 7;
	public static final int COLUMN_ANDROIDPATH = 8;
	public static final int COLUMN_WEBSITE = 9;
	public static final int COLUMN_PHONE = 10;
	public static final int COLUMN_PUBLISH = 11;
	public static final int COLUMN_LONGITUDE = 12;
	public static final int COLUMN_DESCRIPTION = 13;
	public static final int COLUMN_QMACTIVE = 14;
	public static final int COLUMN_STATE = 15;
	public static final int COLUMN_COUNTRY= 16;
	public static final int COLUMN_VENUEID = 17;
	public static final int COLUMN_SMALLIMAGE = 18;
	public static final int COLUMN_MEDIUMIMAGE = 19;
	public static final int COLUMN_ADDITIONAL1 = 20;
	public static final int COLUMN_ADDITIONAL2 = 21;
	public static final int COLUMN_ADDITIONAL3 = 22;
	public static final int COLUMN_VENUETYPE = 23;
	public static final int COLUMN_VENUETYPEORDER = 24;
	public static final int COLUMN_SORTORDER = 25;


	public VenueObject(){}

	/**
	 * Copies each recognised key into its field and ignores any other key, so a partial JSON
	 * object changes only the fields it names. Each key is passed through the inherited
	 * mapJSONKeyToSQLColumnNameUnderscore before being compared with the column names below.
	 */
	@Override
	public VenueObject init(JSONObject json_object)  throws Exception {

		Iterator<?> keys = json_object.keys();
		while(keys.hasNext()){
			String key = (String)keys.next();
			Object value = json_object.get(key);
			String sql_column = mapJSONKeyToSQLColumnNameUnderscore(key);

			if (sql_column.compareTo("city") == 0){
				// String fields take value.toString(), so a JSON number such as 45.5 is stored as
				// the text "45.5", and JSONObject.NULL becomes the text "null".
				this.city = value.toString();
			} else if (sql_column.compareTo("address") == 0){
				this.address = value.toString();
			} else if (sql_column.compareTo("name") == 0){
				this.name = value.toString();
			} else if (sql_column.compareTo("latitude") == 0){
				this.latitude = value.toString();
			} else if (sql_column.compareTo("zip") == 0){
				this.zip = value.toString();
			} else if (sql_column.compareTo("iosPath") == 0){
				this.iosPath = value.toString();
			} else if (sql_column.compareTo("bbPath") == 0){
				this.bbPath = value.toString();
			} else if (sql_column.compareTo("androidPath") == 0){
				this.androidPath = value.toString();
			} else if (sql_column.compareTo("website") == 0){
				this.website = value.toString();
			} else if (sql_column.compareTo("phone") == 0){
				this.phone = value.toString();
			} else if (sql_column.compareTo("publish") == 0){
				// The Integer fields are parsed from the value's text, so a non-numeric value or a
				// JSON null (text "null") throws NumberFormatException out of init, and fields set
				// by earlier keys keep their new values.
				this.publish = Integer.parseInt(value.toString());
			} else if (sql_column.compareTo("longitude") == 0){
				this.longitude = value.toString();
			} else if (sql_column.compareTo("description") == 0){
				this.description = value.toString();
			} else if (sql_column.compareTo("qmActive") == 0){
				this.qmActive = Integer.parseInt(value.toString());
			} else if (sql_column.compareTo("state") == 0){
				this.state = value.toString();
			} else if (sql_column.compareTo("country") == 0){
				this.country = value.toString();
			} else if (sql_column.compareTo("venueId") == 0){
				this.venueId = value.toString();
			} else if (sql_column.compareTo("smallImage") == 0){
				this.smallImage = value.toString();
			} else if (sql_column.compareTo("mediumImage") == 0){
				this.mediumImage = value.toString();
			} else if (sql_column.compareTo("additional1") == 0){
				this.additional1 = value.toString();
			} else if (sql_column.compareTo("additional2") == 0){
				this.additional2 = value.toString();
			} else if (sql_column.compareTo("additional3") == 0){
				this.additional3 = value.toString();
			} else if (sql_column.compareTo("venueType") == 0){
				this.venueType = value.toString();
			} else if (sql_column.compareTo("venueTypeOrder") == 0){
				this.venueTypeOrder = Integer.parseInt(value.toString());
			} else if (sql_column.compareTo("sortOrder") == 0){
				this.sortOrder = Integer.parseInt(value.toString());
			}
		}
		return this;
	}


	/**
	 * Saves the fields as an update-or-insert keyed on venueId; _id is left out of the values, so
	 * an update never rewrites it.
	 */
	@Override
	protected void updateInsertRecord() throws Exception {

		// These column names must match the table and the keys accepted by init(JSONObject); a
		// null field is put as a null value.
		ContentValues initialValues = new ContentValues();
		initialValues.put("city", this.city);
		initialValues.put("address", this.address);
		initialValues.put("name", this.name);
		initialValues.put("latitude", this.latitude);
		initialValues.put("zip", this.zip);
		initialValues.put("iosPath", this.iosPath);
		initialValues.put("bbPath", this.bbPath);
		initialValues.put("androidPath", this.androidPath);
		initialValues.put("website", this.website);
		initialValues.put("phone", this.phone);
		initialValues.put("publish", this.publish);
		initialValues.put("longitude", this.longitude);
		initialValues.put("description", this.description);
		initialValues.put("qmActive", this.qmActive);
		initialValues.put("state", this.state);
		initialValues.put("country", this.country);
		initialValues.put("venueId", this.venueId);
		initialValues.put("smallImage", this.smallImage);
		initialValues.put("mediumImage", this.mediumImage);
		initialValues.put("additional1", this.additional1);
		initialValues.put("additional2", this.additional2);
		initialValues.put("additional3", this.additional3);
		initialValues.put("venueType", this.venueType);
		initialValues.put("venueTypeOrder", this.venueTypeOrder);
		initialValues.put("sortOrder", this.sortOrder);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// doesRowExist is inherited; when it reports a match, the existing row is updated in
		// place, otherwise a new row is inserted.
		if (doesRowExist()) {
			// String.valueOf turns a null venueId into the text "null" for the bound argument.
			myDbHelper.update(tablename(), initialValues, keyColumnName() + "=?", new String[] { String.valueOf(keyColumnValue()) });
		} else {
			myDbHelper.insert(tablename(), null, initialValues);
		}
	}

	/**
	 * Loads every field, _id included, from the cursor's current row, so the caller must position
	 * the cursor on a row first; this method neither moves nor closes it.
	 */
	public VenueObject init(Cursor cursor){
		try {
			this._id = cursor.getInt(COLUMN_ID);
			this.city = cursor.getString(COLUMN_CITY);
			this.address = cursor.getString(COLUMN_ADDRESS);
			this.name = cursor.getString(COLUMN_NAME);
			this.latitude = cursor.getString(COLUMN_LATITUDE);
			this.zip = cursor.getString(COLUMN_ZIP);
			this.iosPath = cursor.getString(COLUMN_IOSPATH);
			this.bbPath = cursor.getString(COLUMN_BBPATH);
			this.androidPath = cursor.getString(COLUMN_ANDROIDPATH);
			this.website = cursor.getString(COLUMN_WEBSITE);
			this.phone = cursor.getString(COLUMN_PHONE);
			// getInt returns a primitive that is boxed into the Integer field, so after a full
			// read these fields are non-null.
			this.publish = cursor.getInt(COLUMN_PUBLISH);
			this.longitude = cursor.getString(COLUMN_LONGITUDE);
			this.description = cursor.getString(COLUMN_DESCRIPTION);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
			this.state = cursor.getString(COLUMN_STATE);
			this.country = cursor.getString(COLUMN_COUNTRY);
			this.venueId = cursor.getString(COLUMN_VENUEID);
			this.smallImage = cursor.getString(COLUMN_SMALLIMAGE);
			this.mediumImage = cursor.getString(COLUMN_MEDIUMIMAGE);
			this.additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			this.additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			this.additional3 = cursor.getString(COLUMN_ADDITIONAL3);
			this.venueType = cursor.getString(COLUMN_VENUETYPE);
			this.venueTypeOrder = cursor.getInt(COLUMN_VENUETYPEORDER);
			this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		return this;
	}

	/**
	 * Used to pass object to other activities.
	 */
	public Bundle toBundle(){
		// Keys match those read back by initFromBundle. putInt unboxes _id and the Integer fields,
		// so each must be non-null; an object filled only from JSON has a null _id and would throw
		// NullPointerException here.
		Bundle result = new Bundle();
		result.putInt("_id", this._id);
		result.putString("city", this.city);
		result.putString("address", this.address);
		result.putString("name", this.name);
		result.putString("latitude", this.latitude);
		result.putString("zip", this.zip);
		result.putString("iosPath", this.iosPath);
		result.putString("bbPath", this.bbPath);
		result.putString("androidPath", this.androidPath);
		result.putString("website", this.website);
		result.putString("phone", this.phone);
		result.putInt("publish", this.publish);
		result.putString("longitude", this.longitude);
		result.putString("description", this.description);
		result.putInt("qmActive", this.qmActive);
		result.putString("state", this.state);
		result.putString("country", this.country);
		result.putString("venueId", this.venueId);
		result.putString("smallImage", this.smallImage);
		result.putString("mediumImage", this.mediumImage);
		result.putString("additional1", this.additional1);
		result.putString("additional2", this.additional2);
		result.putString("additional3", this.additional3);
		result.putString("venueType", this.venueType);
		result.putInt("venueTypeOrder", this.venueTypeOrder);
		result.putInt("sortOrder", this.sortOrder);
		return result;
	}

	/**
	 * Mirrors toBundle key for key. A missing key gives 0 from getInt and null from getString
	 * rather than an error.
	 */
	public VenueObject initFromBundle(Bundle b){
		this._id = b.getInt("_id");
		this.city = b.getString("city");
		this.address = b.getString("address");
		this.name = b.getString("name");
		this.latitude = b.getString("latitude");
		this.zip = b.getString("zip");
		this.iosPath = b.getString("iosPath");
		this.bbPath = b.getString("bbPath");
		this.androidPath = b.getString("androidPath");
		this.website = b.getString("website");
		this.phone = b.getString("phone");
		this.publish = b.getInt("publish");
		this.longitude = b.getString("longitude");
		this.description = b.getString("description");
		this.qmActive = b.getInt("qmActive");
		this.state = b.getString("state");
		this.country = b.getString("country");
		this.venueId = b.getString("venueId");
		this.smallImage = b.getString("smallImage");
		this.mediumImage = b.getString("mediumImage");
		this.additional1 = b.getString("additional1");
		this.additional2 = b.getString("additional2");
		this.additional3 = b.getString("additional3");
		this.venueType = b.getString("venueType");
		this.venueTypeOrder = b.getInt("venueTypeOrder");
		this.sortOrder = b.getInt("sortOrder");
		return this;
	}

	/**
	 * Any nonzero qmActive counts as active, for example 1 or -1, and only 0 is inactive; qmActive
	 * is unboxed, so it must be set.
	 */
	@Override
	protected boolean isActive() {
		return (this.qmActive != 0);
	}

	/**
	 * venueId, not _id, is the record's identity in updateInsertRecord's WHERE clause.
	 */
	@Override
	protected String keyColumnName() {
		return "venueId";
	}

	@Override
	protected String keyColumnValue() {
		return this.venueId;
	}

	/**
	 * Table used by updateInsertRecord for both update and insert.
	 */
	@Override
	protected String tablename() {
		return "Venues";
	}
}
