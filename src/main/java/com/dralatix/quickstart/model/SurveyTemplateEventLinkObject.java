/*
 * Maps one row of the SurveyTemplateEventLinks table, which links a survey template to an event,
 * between JSON, SQLite rows and Android Bundles. Data from JSON arrives through init(JSONObject)
 * and is saved by updateInsertRecord. That method updates the row whose surveyTemplateEventLinkId
 * matches, or inserts a new row if none matches. init(Cursor) reads a stored row back by fixed
 * column positions. toBundle and initFromBundle copy the same fields under the same keys, so an
 * object can be passed between activities.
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

public class SurveyTemplateEventLinkObject extends SQLRecordObject {

	private static final String TAG = "SurveyTemplateEventLinkObject";

	/**
	 * Zero-based positions in the cursor's projection that init(Cursor) reads; the query must
	 * return columns in exactly this order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SURVEYTEMPLATEEVENTLINKID = 1;
	public static final int COLUMN_EVENTID = 2;
	public static final int COLUMN_SURVEYTEMPLATEID = 3;
	public static final int COLUMN_COMPLETED = 4;
	public static final int COLUMN_TITLE = 5;
	public static final int COLUMN_SORTORDER = 6;
	public static final int COLUMN_QMACTIVE = 7;

	public Integer _id;
	public String surveyTemplateEventLinkId;
	public String eventId;
	public String surveyTemplateId;
	public Integer completed;
	public String title;
	public Integer sortOrder;
	public Integer qmActive;

	@Override
	public SurveyTemplateEventLinkObject init(JSONObject object)
			throws Exception {

		// Visits each key the JSON object has; fields whose keys are absent keep their previous
		// values.
		Iterator i = object.keys();

		String field = "";
		String jsonField = "";
		Object value = null;
		while (i.hasNext()) {

			jsonField = (String) i.next();
			value = object.get(jsonField);

			// Keys are converted by the inherited mapper before comparison, and keys that match
			// none of the names below are ignored.
			field = mapJSONKeyToSQLColumnNameUnderscore(jsonField);

			if (field.compareTo("surveyTemplateEventLinkId") == 0) {
				this.surveyTemplateEventLinkId = value.toString();
			} else if (field.compareTo("eventId") == 0) {
				this.eventId = value.toString();
			} else if (field.compareTo("surveyTemplateId") == 0) {
				this.surveyTemplateId = value.toString();
			} else if (field.compareTo("completed") == 0) {
				// Integer fields are parsed from the value's text; a non-numeric value throws
				// NumberFormatException out of init.
				this.completed = Integer.parseInt(value.toString());
			} else if (field.compareTo("title") == 0) {
				this.title = value.toString();
			} else if (field.compareTo("sortOrder") == 0) {
				this.sortOrder = Integer.parseInt(value.toString());
			} else if (field.compareTo("qmActive") == 0) {
				this.qmActive = Integer.parseInt(value.toString());
			}
		}

		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {

		// Setup the values we want to insert.
		ContentValues contentValues = new ContentValues();
		// The ContentValues keys must equal the table's column names; _id is left out so the
		// database keeps its own value.
		contentValues.put("surveyTemplateEventLinkId",
				this.surveyTemplateEventLinkId);
		contentValues.put("eventId", this.eventId);
		contentValues.put("surveyTemplateId", this.surveyTemplateId);
		contentValues.put("completed", this.completed);
		contentValues.put("title", this.title);
		contentValues.put("sortOrder", this.sortOrder);
		contentValues.put("qmActive", this.qmActive);

		// Get our database access layer
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);

		// Update or insert based on whether it already exists
		if (doesRowExist()) {
			// Matches on the key column with a bound parameter, so the update replaces the row
			// whose surveyTemplateEventLinkId equals this object's.
			String whereClause = keyColumnName() + "=?";
			myDbHelper.update(this.tablename(), contentValues, whereClause,
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(this.tablename(), null, contentValues);
		}

	}

	@Override
	protected String tablename() {
		return "SurveyTemplateEventLinks";
	}

	@Override
	protected String keyColumnName() {
		return "surveyTemplateEventLinkId";
	}

	@Override
	protected String keyColumnValue() {
		return this.surveyTemplateEventLinkId;
	}

	@Override
	protected boolean isActive() {
		// A stored qmActive of 1 gives true and 0 gives false.
		return this.qmActive != 0;
	}

	public SurveyTemplateEventLinkObject init(Cursor cursor) {
		try {

			// The cursor must already be positioned on a row; each column is read by the fixed
			// index constants.
			this._id = cursor.getInt(COLUMN_ID);
			this.surveyTemplateEventLinkId = cursor
					.getString(COLUMN_SURVEYTEMPLATEEVENTLINKID);

			this.eventId = cursor.getString(COLUMN_EVENTID);
			this.surveyTemplateId = cursor.getString(COLUMN_SURVEYTEMPLATEID);
			this.completed = cursor.getInt(COLUMN_COMPLETED);
			this.title = cursor.getString(COLUMN_TITLE);

			this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);

		} catch (SQLException e) {
			// A read error is printed and the partly filled object is still returned.
			System.out
					.println("Error retrieving object from Row:" + e.getMessage());
		}

		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();

		// Each field is stored under its own name; initFromBundle reads back exactly these keys.
		b.putInt("_id", this._id);
		b.putString("surveyTemplateEventLinkId", surveyTemplateEventLinkId);
		b.putString("eventId", eventId);
		b.putString("surveyTemplateId", surveyTemplateId);
		b.putInt("completed", completed);
		b.putString("title", title);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public SurveyTemplateEventLinkObject initFromBundle(Bundle b) {

		// A missing int key reads as 0 and a missing string key as null.
		this._id = b.getInt("_id");
		surveyTemplateEventLinkId = b.getString("surveyTemplateEventLinkId");
		eventId = b.getString("eventId");
		surveyTemplateId = b.getString("surveyTemplateId");
		completed = b.getInt("completed");
		title = b.getString("title");
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");
		return this;
	}

}
