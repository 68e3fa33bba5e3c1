/*
 * Maps one row of the SurveyTemplates table between JSON, SQLite rows and Android Bundles.
 * init(JSONObject) fills fields from server data, and updateInsertRecord then writes them. That
 * method updates the row keyed by surveyTemplateId when doesRowExist reports a match, and inserts
 * otherwise. init(Cursor) reloads a row by fixed column positions. toBundle and initFromBundle
 * carry the same five fields between activities.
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

public class SurveyTemplateObject extends SQLRecordObject {

	private static final String TAG = "SurveyTemplateObject";

	/**
	 * Column order expected in any cursor passed to init(Cursor): _id first, then the three data
	 * columns, then qmActive.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SURVEYTEMPLATEID = 1;
	public static final int COLUMN_NUMBEROFQUESTIONS = 2;
	public static final int COLUMN_ISPOLL = 3;
	public static final int COLUMN_QMACTIVE = 4;

	public Integer _id;
	public String surveyTemplateId;
	public Integer numberOfQuestions;
	public Integer isPoll;
	public Integer qmActive;

	@Override
	public SurveyTemplateObject init(JSONObject object) throws Exception {

		Iterator i = object.keys();

		String field = "";
		String jsonField = "";
		Object value = null;
		while (i.hasNext()) {

			jsonField = (String) i.next();
			value = object.get(jsonField);

			// JSON keys go through the inherited mapper before being matched; unmatched keys are
			// skipped.
			field = mapJSONKeyToSQLColumnNameUnderscore(jsonField);

			if (field.compareTo("surveyTemplateId") == 0) {
				this.surveyTemplateId = value.toString();
			} else if (field.compareTo("numberOfQuestions") == 0) {
				// Numeric fields are parsed from text, so a JSON value of "3" or 3 both yield 3;
				// non-numeric text throws.
				this.numberOfQuestions = Integer.parseInt(value.toString());
			} else if (field.compareTo("isPoll") == 0) {
				this.isPoll = Integer.parseInt(value.toString());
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
		// Column names here must match the table; _id is omitted and left to the database.
		contentValues.put("surveyTemplateId", this.surveyTemplateId);
		contentValues.put("numberOfQuestions", this.numberOfQuestions);
		contentValues.put("isPoll", this.isPoll);
		contentValues.put("qmActive", this.qmActive);

		// Get our database access layer
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);

		// Update or insert based on whether it already exists
		if (doesRowExist()) {
			// The where clause binds keyColumnValue, so only the row with this surveyTemplateId is
			// updated.
			String whereClause = keyColumnName() + "=?";
			myDbHelper.update(this.tablename(), contentValues, whereClause,
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(this.tablename(), null, contentValues);
		}

	}

	@Override
	protected String tablename() {
		return "SurveyTemplates";
	}

	@Override
	protected String keyColumnName() {
		return "surveyTemplateId";
	}

	@Override
	protected String keyColumnValue() {
		return this.surveyTemplateId;
	}

	@Override
	protected boolean isActive() {
		// Any nonzero qmActive counts as active.
		return this.qmActive != 0;
	}

	public SurveyTemplateObject init(Cursor cursor) {

		try {

			// Reads the row the cursor currently points at, using the fixed column positions
			// above.
			this._id = cursor.getInt(COLUMN_ID);
			this.surveyTemplateId = cursor.getString(COLUMN_SURVEYTEMPLATEID);
			this.numberOfQuestions = cursor.getInt(COLUMN_NUMBEROFQUESTIONS);
			this.isPoll = cursor.getInt(COLUMN_ISPOLL);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);

		} catch (SQLException e) {
			// On a read error the message is printed and the object is returned with whatever
			// fields were already set.
			System.out
					.println("Error retrieving object from Row:" + e.getMessage());
		}

		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();

		// Keys written here are the ones initFromBundle reads.
		b.putInt("_id", this._id);
		b.putString("surveyTemplateId", surveyTemplateId);
		b.putInt("numberOfQuestions", numberOfQuestions);
		b.putInt("isPoll", isPoll);
		b.putInt("qmActive", qmActive);

		return b;
	}

	public SurveyTemplateObject initFromBundle(Bundle b) {

		// Absent int keys come back as 0 and absent strings as null.
		this._id = b.getInt("_id");
		surveyTemplateId = b.getString("surveyTemplateId");
		numberOfQuestions = b.getInt("numberOfQuestions");
		isPoll = b.getInt("isPoll");
		qmActive = b.getInt("qmActive");

		return this;
	}
}
