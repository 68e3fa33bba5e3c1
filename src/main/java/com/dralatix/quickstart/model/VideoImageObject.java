/*
 * Holds one image record linked to a video by videoId and converts it between the public fields, a
 * JSON object, a row of the VideoImages table and an Android Bundle. init(JSONObject) copies
 * recognised keys into fields, and updateInsertRecord writes them back, updating the row whose
 * videoImageId matches or inserting a new one. init(Cursor) reads by the positional COLUMN_
 * constants, so it relies on the cursor's column order. The Bundle path uses the same key names in
 * both directions.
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

public class VideoImageObject extends SQLRecordObject {

	private static final String TAG = "VideoImageObject";

	/**
	 * _id is filled only by init(Cursor) and initFromBundle, never from JSON.
	 */
	public Integer _id; // COLUMN_ID;
	public String videoImageId; //COLUMN_VIDEOIMAGEID;
	public String videoId; //COLUMN_VIDEOID;
	public String title; //COLUMN_TITLE;
	public String mediumImage; //COLUMN_MEDIUMIMAGE;
	public String smallImage; //COLUMN_SMALLIMAGE;
	public String description; // COLUMN_DESCRIPTION;
	public Integer sortOrder; //COLUMN_SORTORDER;
	public Integer qmActive; //COLUMN_QMACTIVE;

	//Column Indexes
	public static final int COLUMN_ID = 0;
	/**
	 * Positions 0 to 8 are read by init(Cursor) and must match the query's column order; an offset
	 * of one would load each later field from its neighbouring column.
	 */
	public static final int COLUMN_VIDEOIMAGEID = 1;
	public static final int COLUMN_VIDEOID = 2;
	public static final int COLUMN_TITLE = 3;
	public static final int COLUMN_MEDIUMIMAGE = 4;
	public static final int COLUMN_SMALLIMAGE = 5;
	public static final int COLUMN_DESCRIPTION = 6;
	public static final int COLUMN_SORTORDER = 7;
	public static final int COLUMN_QMACTIVE = 8;


	public VideoImageObject(){}

	/**
	 * Keys that map to no listed column are ignored, so a partial JSON object changes only the
	 * fields it names. String fields take value.toString(), so JSONObject.NULL becomes the text
	 * "null".
	 */
	@Override
	public VideoImageObject init(JSONObject json_object)  throws Exception {

		Iterator<?> keys = json_object.keys();
		while(keys.hasNext()){
			String key = (String)keys.next();
			Object value = json_object.get(key);
			String sql_column = mapJSONKeyToSQLColumnNameUnderscore(key);

			if (sql_column.compareTo("videoImageId") == 0){
				this.videoImageId = value.toString();
			} else if (sql_column.compareTo("videoId") == 0){
				this.videoId = value.toString();
			} else if (sql_column.compareTo("title") == 0){
				this.title = value.toString();
			} else if (sql_column.compareTo("mediumImage") == 0){
				this.mediumImage = value.toString();
			} else if (sql_column.compareTo("smallImage") == 0){
				this.smallImage = value.toString();
			} else if (sql_column.compareTo("description") == 0){
				this.description = value.toString();
			} else if (sql_column.compareTo("sortOrder") == 0){
				// A non-numeric or null value throws NumberFormatException out of init, and fields
				// set by earlier keys keep their values.
				this.sortOrder = Integer.parseInt(value.toString());
			} else if (sql_column.compareTo("qmActive") == 0){
				this.qmActive = Integer.parseInt(value.toString());
			}
		}
		return this;
	}


	/**
	 * Saves the fields as an update-or-insert keyed on videoImageId; _id is not written, so an
	 * update never changes it.
	 */
	@Override
	protected void updateInsertRecord() throws Exception {

		ContentValues initialValues = new ContentValues();
		initialValues.put("videoImageId", this.videoImageId);
		initialValues.put("videoId", this.videoId);
		initialValues.put("title", this.title);
		initialValues.put("mediumImage", this.mediumImage);
		initialValues.put("smallImage", this.smallImage);
		initialValues.put("description", this.description);
		initialValues.put("sortOrder", this.sortOrder);
		initialValues.put("qmActive", this.qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// doesRowExist is inherited; on a match the existing row is updated, otherwise a new row
		// is inserted. String.valueOf turns a null key into the text "null".
		if (doesRowExist()) {
			myDbHelper.update(tablename(), initialValues, keyColumnName() + "=?", new String[] { String.valueOf(keyColumnValue()) });
		} else {
			myDbHelper.insert(tablename(), null, initialValues);
		}
	}

	/**
	 * The caller must position the cursor on a row first; this method neither moves nor closes it.
	 * getInt results are boxed, so sortOrder and qmActive are non-null afterwards.
	 */
	public VideoImageObject init(Cursor cursor){
		try {
			this._id = cursor.getInt(COLUMN_ID);
			this.videoImageId = cursor.getString(COLUMN_VIDEOIMAGEID);
			this.videoId = cursor.getString(COLUMN_VIDEOID);
			this.title = cursor.getString(COLUMN_TITLE);
			this.mediumImage = cursor.getString(COLUMN_MEDIUMIMAGE);
			this.smallImage = cursor.getString(COLUMN_SMALLIMAGE);
			this.description = cursor.getString(COLUMN_DESCRIPTION);
			this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		return this;
	}

	/**
	 * Used to pass object to other activities.
	 */
	public Bundle toBundle(){
		// putInt unboxes _id, sortOrder and qmActive, so each must be non-null; an object filled
		// only from JSON has a null _id and would throw NullPointerException here.
		Bundle result = new Bundle();
		result.putInt("_id", this._id);
		result.putString("videoImageId", this.videoImageId);
		result.putString("videoId", this.videoId);
		result.putString("title", this.title);
		result.putString("mediumImage", this.mediumImage);
		result.putString("smallImage", this.smallImage);
		result.putString("description", this.description);
		result.putInt("sortOrder", this.sortOrder);
		result.putInt("qmActive", this.qmActive);
		return result;
	}

	/**
	 * Mirrors toBundle; a missing key gives 0 from getInt and null from getString.
	 */
	public VideoImageObject initFromBundle(Bundle b){
		this._id = b.getInt("_id");
		this.videoImageId = b.getString("videoImageId");
		this.videoId = b.getString("videoId");
		this.title = b.getString("title");
		this.mediumImage = b.getString("mediumImage");
		this.smallImage = b.getString("smallImage");
		this.description = b.getString("description");
		this.sortOrder = b.getInt("sortOrder");
		this.qmActive = b.getInt("qmActive");
		return this;
	}

	/**
	 * Any nonzero qmActive counts as active; qmActive is unboxed, so it must be set.
	 */
	@Override
	protected boolean isActive() {
		return (this.qmActive != 0);
	}

	/**
	 * videoImageId, not _id, identifies the row in updateInsertRecord.
	 */
	@Override
	protected String keyColumnName() {
		return "videoImageId";
	}

	@Override
	protected String keyColumnValue() {
		return this.videoImageId;
	}

	/**
	 * Table used by updateInsertRecord for both update and insert.
	 */
	@Override
	protected String tablename() {
		return "VideoImages";
	}
}
