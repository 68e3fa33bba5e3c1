/*
 * Maps one row of the Events table between three forms: a JSON object, a positional database
 * cursor row and an Android Bundle. Each init variant fills the public fields and returns this for
 * chaining. updateInsertRecord writes the fields back, choosing update or insert by whether a row
 * for the eventId key already exists. The inherited record logic is steered through tablename,
 * keyColumnName, keyColumnValue and isActive.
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

public class EventObject extends SQLRecordObject {
	/**
	 * Positional column indexes used by init(Cursor); the query feeding it must return the columns
	 * in exactly this order, 0 through 13.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_EVENTID = 1;
	public static final int COLUMN_TITLE = 2;
	public static final int COLUMN_DESCRIPTION = 3;
	public static final int COLUMN_EVENTDATE = 4;
	public static final int COLUMN_STARTTIME = 5;
	public static final int COLUMN_ENDTIME = 6;
	public static final int COLUMN_QMACTIVE = 7;
	public static final int COLUMN_LENGTH = 8;
	public static final int COLUMN_SORTORDER = 9;
	public static final int COLUMN_LOCATION = 10;
	public static final int COLUMN_ADDITIONAL1 = 11;
	public static final int COLUMN_ADDITIONAL2 = 12;
	public static final int COLUMN_ADDITIONAL3 = 13;
	private static final String TAG = "EventObject";

	/**
	 * Fields are public, so Event can look them up reflectively by name when building headers,
	 * because getField only finds public fields.
	 */
	public Integer _id;
	public String eventId;
	public String title;
	public String description;
	public String eventDate;
	public Integer startTime;
	public Integer endTime;
	public Integer qmActive;
	public String length;
	public Integer sortOrder;
	public String location;
	public String additional1;
	public String additional2;
	public String additional3;

	@Override
	public EventObject init(JSONObject obj) throws Exception {
		Iterator<?> keys = obj.keys();

		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = obj.get(key);

			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);

			// compareTo(...) == 0 is a plain equality test, so matching is case-sensitive.
			if (sqlColumnName.compareTo("eventId") == 0) {
				eventId = value.toString();
			} else if (sqlColumnName.compareTo("title") == 0) {
				title = value.toString();
			} else if (sqlColumnName.compareTo("description") == 0) {
				description = value.toString();
			} else if (sqlColumnName.compareTo("eventDate") == 0) {
				eventDate = value.toString();
			} else if (sqlColumnName.compareTo("startTime") == 0) {
				// Integer columns parse the value's string form, so a non-numeric value throws
				// NumberFormatException out of init.
				startTime = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("endTime") == 0) {
				endTime = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("qmActive") == 0) {
				qmActive = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("length") == 0) {
				length = value.toString();
			} else if (sqlColumnName.compareTo("sortOrder") == 0) {
				sortOrder = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("location") == 0) {
				location = value.toString();
			} else if (sqlColumnName.compareTo("additional1") == 0) {
				additional1 = value.toString();
			} else if (sqlColumnName.compareTo("additional2") == 0) {
				additional2 = value.toString();
			} else if (sqlColumnName.compareTo("additional3") == 0) {
				additional3 = value.toString();
			}

		}
		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		// _id is left out of the values, so an update keyed on eventId does not touch it.
		ContentValues values = new ContentValues();
		values.put("eventId", this.eventId);
		values.put("title", this.title);
		values.put("description", this.description);
		values.put("eventDate", this.eventDate);
		values.put("startTime", this.startTime);
		values.put("endTime", this.endTime);
		values.put("qmActive", this.qmActive);
		values.put("length", this.length);
		values.put("sortOrder", this.sortOrder);
		values.put("location", this.location);
		values.put("additional1", this.additional1);
		values.put("additional2", this.additional2);
		values.put("additional3", this.additional3);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// doesRowExist picks between rewriting the row whose eventId equals keyColumnValue and
		// adding a new row.
		if (this.doesRowExist()) {
			// need to update the sqlite row
			myDbHelper.update(this.tablename(), values, this.keyColumnName() + "=?", new String[] { String.valueOf(this.keyColumnValue()) });
		} else {
			// need to insert the sqlite row
			myDbHelper.insert(this.tablename(), null, values);
		}
	}

	public EventObject init(Cursor cursor) {
		try {
			// getInt and getString read by index, so a cursor whose columns are ordered
			// differently fills fields with the wrong values.
			this._id = cursor.getInt(COLUMN_ID);
			this.eventId = cursor.getString(COLUMN_EVENTID);
			this.title = cursor.getString(COLUMN_TITLE);
			this.description = cursor.getString(COLUMN_DESCRIPTION);
			this.eventDate = cursor.getString(COLUMN_EVENTDATE);
			this.startTime = cursor.getInt(COLUMN_STARTTIME);
			this.endTime = cursor.getInt(COLUMN_ENDTIME);
			this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
			this.length = cursor.getString(COLUMN_LENGTH);
			this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
			this.location = cursor.getString(COLUMN_LOCATION);
			this.additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			this.additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			this.additional3 = cursor.getString(COLUMN_ADDITIONAL3);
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

		// Keys match the field names, so initFromBundle can read them back one to one.
		b.putInt("_id", this._id);
		b.putString("eventId", this.eventId);
		b.putString("title", this.title);
		b.putString("description", this.description);
		b.putString("eventDate", this.eventDate);
		b.putInt("startTime", this.startTime);
		b.putInt("endTime", this.endTime);
		b.putInt("qmActive", this.qmActive);
		b.putString("length", this.length);
		b.putInt("sortOrder", this.sortOrder);
		b.putString("location", this.location);
		b.putString("additional1", this.additional1);
		b.putString("additional2", this.additional2);
		b.putString("additional3", this.additional3);
		return b;
	}

	public EventObject initFromBundle(Bundle b) {
		// Missing int keys read back as 0 and missing string keys as null, per Bundle defaults.
		this._id = b.getInt("_id");
		this.eventId = b.getString("eventId");
		this.title = b.getString("title");
		this.description = b.getString("description");
		this.eventDate = b.getString("eventDate");
		this.startTime = b.getInt("startTime");
		this.endTime = b.getInt("endTime");
		this.qmActive = b.getInt("qmActive");
		this.length = b.getString("length");
		this.sortOrder = b.getInt("sortOrder");
		this.location = b.getString("location");
		this.additional1 = b.getString("additional1");
		this.additional2 = b.getString("additional2");
		this.additional3 = b.getString("additional3");

		return this;
	}

	@Override
	protected boolean isActive() {
		// Any nonzero qmActive counts as active.
		return this.qmActive != 0;
	}

	@Override
	protected String tablename() {
		return "Events";
	}

	@Override
	protected String keyColumnName() {
		// eventId, not _id, is the key used to match rows on update.
		return "eventId";
	}

	@Override
	protected String keyColumnValue() {
		return this.eventId;
	}

}
