/*
 * Maps one EventSpeakerCategorySpeakerLinks row between JSON, a positional database cursor row and
 * an Android Bundle, with each init variant filling the public fields and returning this.
 * updateInsertRecord writes the fields back. It updates the row whose
 * eventSpeakerCategorySpeakerLinkId matches, or inserts a new one when doesRowExist reports none.
 * tablename, keyColumnName, keyColumnValue and isActive supply the table details the inherited
 * record logic needs.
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

public class EventSpeakerCategorySpeakerLinkObject extends SQLRecordObject {
	/**
	 * Column positions read by init(Cursor); a query must return these eight columns in this
	 * order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_EVENTSPEAKERCATEGORYSPEAKERLINKID = 1;
	public static final int COLUMN_EVENTSPEAKERLINKID = 2;
	public static final int COLUMN_EVENTID = 3;
	public static final int COLUMN_SPEAKERID = 4;
	public static final int COLUMN_SPEAKERCATEGORY = 5;
	public static final int COLUMN_SPEAKERCATEGORYORDER = 6;
	public static final int COLUMN_QMACTIVE = 7;
	private static final String TAG = "EventSpeakerCategorySpeakerLinkObject";

	public Integer _id;
	/**
	 * Fields are public, so the reflective header builder can read a field by name.
	 */
	public String eventSpeakerCategorySpeakerLinkId;
	public String eventSpeakerLinkId;
	public String eventId;
	public String speakerId;
	public String speakerCategory;
	public Integer speakerCategoryOrder;
	public Integer qmActive;

	@Override
	public EventSpeakerCategorySpeakerLinkObject init(JSONObject obj)
			throws Exception {
		// Each key goes through mapJSONKeyToSQLColumnNameUnderscore and is compared exactly to a
		// column name. Unmatched keys are skipped, and _id is never read from JSON.
		Iterator<?> keys = obj.keys();

		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = obj.get(key);

			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);

			if (sqlColumnName.compareTo("eventSpeakerCategorySpeakerLinkId") == 0) {
				eventSpeakerCategorySpeakerLinkId = value.toString();
			} else if (sqlColumnName.compareTo("eventSpeakerLinkId") == 0) {
				eventSpeakerLinkId = value.toString();
			} else if (sqlColumnName.compareTo("eventId") == 0) {
				eventId = value.toString();
			} else if (sqlColumnName.compareTo("speakerId") == 0) {
				speakerId = value.toString();
			} else if (sqlColumnName.compareTo("speakerCategory") == 0) {
				speakerCategory = value.toString();
			} else if (sqlColumnName.compareTo("speakerCategoryOrder") == 0) {
				// Numeric fields parse the value's string form; text such as "abc" throws
				// NumberFormatException out of init.
				speakerCategoryOrder = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("qmActive") == 0) {
				qmActive = Integer.parseInt(value.toString());
			}

		}
		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues values = new ContentValues();
		// _id is omitted, so updates never rewrite it.
		values.put("eventSpeakerCategorySpeakerLinkId", this.eventSpeakerCategorySpeakerLinkId);
		values.put("eventSpeakerLinkId", this.eventSpeakerLinkId);
		values.put("eventId", this.eventId);
		values.put("speakerId", this.speakerId);
		values.put("speakerCategory", this.speakerCategory);
		values.put("speakerCategoryOrder", this.speakerCategoryOrder);
		values.put("qmActive", this.qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// The match value comes from keyColumnValue, so eventSpeakerCategorySpeakerLinkId must be
		// set before saving for an update to reach the intended row.
		if (this.doesRowExist()) {
			// need to update the sqlite row
			myDbHelper.update(this.tablename(), values, this.keyColumnName() + "=?", new String[] { String.valueOf(this.keyColumnValue()) });
		} else {
			// need to insert the sqlite row
			myDbHelper.insert(this.tablename(), null, values);
		}
	}

	public EventSpeakerCategorySpeakerLinkObject init(Cursor cursor) {
		try {
			// Reads by fixed index, so columns out of order would put values into the wrong
			// fields.
			this._id = cursor.getInt(COLUMN_ID);
			this.eventSpeakerCategorySpeakerLinkId = cursor.getString(COLUMN_EVENTSPEAKERCATEGORYSPEAKERLINKID);
			this.eventSpeakerLinkId = cursor.getString(COLUMN_EVENTSPEAKERLINKID);
			this.eventId = cursor.getString(COLUMN_EVENTID);
			this.speakerId = cursor.getString(COLUMN_SPEAKERID);
			this.speakerCategory = cursor.getString(COLUMN_SPEAKERCATEGORY);
			this.speakerCategoryOrder = cursor.getInt(COLUMN_SPEAKERCATEGORYORDER);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}

		return this;
	}

	/**
	 * Dumps all the object values into a bundle object
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();

		// Keys equal the field names, so initFromBundle restores each field under the same key.
		b.putInt("_id", this._id);
		b.putString("eventSpeakerCategorySpeakerLinkId", this.eventSpeakerCategorySpeakerLinkId);
		b.putString("eventSpeakerLinkId", this.eventSpeakerLinkId);
		b.putString("eventId", this.eventId);
		b.putString("speakerId", this.speakerId);
		b.putString("speakerCategory", this.speakerCategory);
		b.putInt("speakerCategoryOrder", this.speakerCategoryOrder);
		b.putInt("qmActive", this.qmActive);
		return b;
	}

	public EventSpeakerCategorySpeakerLinkObject initFromBundle(Bundle b) {
		// Absent int keys come back as 0 and absent strings as null, per Bundle defaults.
		this._id = b.getInt("_id");
		this.eventSpeakerCategorySpeakerLinkId = b.getString("eventSpeakerCategorySpeakerLinkId");
		this.eventSpeakerLinkId = b.getString("eventSpeakerLinkId");
		this.eventId = b.getString("eventId");
		this.speakerId = b.getString("speakerId");
		this.speakerCategory = b.getString("speakerCategory");
		this.speakerCategoryOrder = b.getInt("speakerCategoryOrder");
		this.qmActive = b.getInt("qmActive");

		return this;
	}

	@Override
	protected boolean isActive() {
		// Any nonzero qmActive is treated as active.
		return this.qmActive != 0;
	}

	@Override
	protected String tablename() {
		return "EventSpeakerCategorySpeakerLinks";
	}

	@Override
	protected String keyColumnName() {
		return "eventSpeakerCategorySpeakerLinkId";
	}

	@Override
	protected String keyColumnValue() {
		return this.eventSpeakerCategorySpeakerLinkId;
	}

}
