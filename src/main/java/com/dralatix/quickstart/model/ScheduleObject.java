/*
 * Maps one row of the Schedules table to public fields and moves it between four forms: a cursor
 * row, a JSON object, a Bundle and a database write. init(Cursor) reads by fixed column index, and
 * init(JSONObject) matches mapped key names. updateInsertRecord updates the row whose scheduleId
 * matches, or inserts a new one. toBundle and initFromBundle use the field names as keys, so a
 * record can be passed between Android components and rebuilt on the other side.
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

public class ScheduleObject extends SQLRecordObject {
	private static final String TAG = "ScheduleObject";
	/**
	 * These indexes must match the column order of the query passed to init(Cursor). _id at index
	 * 0 is read but never written by updateInsertRecord, which leaves that value to the database.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SCHEDULEID = 1;
	public static final int COLUMN_PARENTSCHEDULEID = 2;
	public static final int COLUMN_FILMID = 3;
	public static final int COLUMN_SCHEDULEDATE = 4;
	public static final int COLUMN_VENUENAME = 5;
	public static final int COLUMN_TIMEZONE = 6;
	public static final int COLUMN_SCHEDULETIME = 7;
	public static final int COLUMN_PRICE = 8;
	public static final int COLUMN_VENUEID = 9;
	public static final int COLUMN_RUNNINGTIME = 10;
	public static final int COLUMN_HASCHILDREN = 11;
	public static final int COLUMN_SORTORDER = 12;
	public static final int COLUMN_QMACTIVE = 13;

	/**
	 * Database row id, used by the Schedule(long) lookup. It is separate from the key column,
	 * which is scheduleId.
	 */
	public Integer _id;
	public String scheduleId;
	public String parentScheduleId;
	public String filmId;
	public String scheduleDate;
	public String venueName;
	public String timeZone;
	public Integer scheduleTime;
	public String price;
	public String venueId;
	public Integer runningTime;
	public Integer hasChildren;
	public Integer sortOrder;
	public Integer qmActive;

	public ScheduleObject() {
	}
	
	@Override
	protected boolean isActive() {
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "scheduleId";
	}

	@Override
	protected String keyColumnValue() {
		return this.scheduleId;
	}

	@Override
	protected String tablename() {
		return "Schedules";
	}

	/**
	 * Reads the row the cursor points at now; the cursor is neither moved nor closed. A
	 * SQLException is printed and swallowed, so fields read before the failure keep their new
	 * values, and the same object is returned.
	 */
	public ScheduleObject init(Cursor cursor) {
		try {
			this._id = (Integer) cursor.getInt(COLUMN_ID);
			this.scheduleId = (String) cursor.getString(COLUMN_SCHEDULEID);
			this.parentScheduleId = (String) cursor
					.getString(COLUMN_PARENTSCHEDULEID);
			this.filmId = (String) cursor.getString(COLUMN_FILMID);
			this.scheduleDate = (String) cursor.getString(COLUMN_SCHEDULEDATE);
			this.venueName = (String) cursor.getString(COLUMN_VENUENAME);
			this.timeZone = (String) cursor.getString(COLUMN_TIMEZONE);
			this.scheduleTime = (Integer) cursor.getInt(COLUMN_SCHEDULETIME);
			this.price = (String) cursor.getString(COLUMN_PRICE);
			this.venueId = (String) cursor.getString(COLUMN_VENUEID);
			this.runningTime = (Integer) cursor.getInt(COLUMN_RUNNINGTIME);
			this.hasChildren = (Integer) cursor.getInt(COLUMN_HASCHILDREN);
			this.sortOrder = (Integer) cursor.getInt(COLUMN_SORTORDER);
			this.qmActive = (Integer) cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());
		}
		return this;
	}

	/**
	 * Unlike the profile parser, every value goes through toString. A JSON number such as 42
	 * therefore becomes "42" in string fields and parses to 42 in integer fields. A non-numeric
	 * string in an integer field throws NumberFormatException out of the method, with earlier
	 * fields already set. Keys that match no column are ignored, and absent keys leave their
	 * fields unchanged.
	 */
	@Override
	public ScheduleObject init(JSONObject obj) throws Exception {
		String sqlKey;
		Object objValue;
		Iterator<?> i = obj.keys();
		String jsonKey;

		while (i.hasNext()) {
			jsonKey = (String) i.next();
			objValue = obj.get(jsonKey);

			sqlKey = mapJSONKeyToSQLColumnNameUnderscore(jsonKey);
			if (sqlKey.compareTo("scheduleId") == 0) {
				// A JSON null arrives as JSONObject.NULL, whose toString is "null", so a string
				// field receives the four-letter text rather than a Java null.
				this.scheduleId = objValue.toString();
			} else if (sqlKey.compareTo("parentScheduleId") == 0) {
				this.parentScheduleId = objValue.toString();
			} else if (sqlKey.compareTo("filmId") == 0) {
				this.filmId = objValue.toString();
			} else if (sqlKey.compareTo("scheduleDate") == 0) {
				this.scheduleDate = objValue.toString();
			} else if (sqlKey.compareTo("venueName") == 0) {
				this.venueName = objValue.toString();
			} else if (sqlKey.compareTo("timeZone") == 0) {
				this.timeZone = objValue.toString();
			} else if (sqlKey.compareTo("scheduleTime") == 0) {
				this.scheduleTime = Integer.parseInt(objValue.toString());
			} else if (sqlKey.compareTo("price") == 0) {
				this.price = objValue.toString();
			} else if (sqlKey.compareTo("venueId") == 0) {
				this.venueId = objValue.toString();
			} else if (sqlKey.compareTo("runningTime") == 0) {
				this.runningTime = Integer.parseInt(objValue.toString());
			} else if (sqlKey.compareTo("hasChildren") == 0) {
				this.hasChildren = Integer.parseInt(objValue.toString());
			} else if (sqlKey.compareTo("sortOrder") == 0) {
				this.sortOrder = Integer.parseInt(objValue.toString());
			} else if (sqlKey.compareTo("qmActive") == 0) {
				this.qmActive = Integer.parseInt(objValue.toString());
			}
		}
		return this;
	}

	/**
	 * Every column except _id is written, nulls included, so an update overwrites all of them.
	 */
	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues recordVales = new ContentValues();

		recordVales.put("scheduleId", scheduleId);
		recordVales.put("parentScheduleId", parentScheduleId);
		recordVales.put("filmId", filmId);
		recordVales.put("scheduleDate", scheduleDate);
		recordVales.put("venueName", venueName);
		recordVales.put("timeZone", timeZone);
		recordVales.put("scheduleTime", scheduleTime);
		recordVales.put("price", price);
		recordVales.put("venueId", venueId);
		recordVales.put("runningTime", runningTime);
		recordVales.put("hasChildren", hasChildren);
		recordVales.put("sortOrder", sortOrder);
		recordVales.put("qmActive", qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);

		// Matches the existing row on scheduleId through a bound "=?" argument. When no row
		// exists, the same values are inserted as a new row.
		if (doesRowExist()) {
			myDbHelper.update(tablename(), recordVales, keyColumnName() + "=?",
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, recordVales);
		}
	}

	/**
	 * Bundle.getInt returns 0 for a missing key and getString returns null. A key absent from the
	 * bundle therefore yields 0 in an integer field and null in a string field, with no error.
	 */
	public ScheduleObject initFromBundle(Bundle b) {
		this._id = (Integer) b.getInt("_id");
		this.scheduleId = (String) b.getString("scheduleId");
		this.parentScheduleId = (String) b.getString("parentScheduleId");
		this.filmId = (String) b.getString("filmId");
		this.scheduleDate = (String) b.getString("scheduleDate");
		this.venueName = (String) b.getString("venueName");
		this.timeZone = (String) b.getString("timeZone");
		this.scheduleTime = (Integer) b.getInt("scheduleTime");
		this.price = (String) b.getString("price");
		this.venueId = (String) b.getString("venueId");
		this.runningTime = (Integer) b.getInt("runningTime");
		this.hasChildren = (Integer) b.getInt("hasChildren");
		this.sortOrder = (Integer) b.getInt("sortOrder");
		this.qmActive = (Integer) b.getInt("qmActive");
		return this;
	}

	/**
	 * String fields are always put, even when null. Integer fields go through the inherited
	 * putIntIfSet helper instead of a direct putInt.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		putIntIfSet(b, "_id", this._id);
		b.putString("scheduleId", this.scheduleId);
		b.putString("parentScheduleId", this.parentScheduleId);
		b.putString("filmId", this.filmId);
		b.putString("scheduleDate", this.scheduleDate);
		b.putString("venueName", this.venueName);
		b.putString("timeZone", this.timeZone);
		putIntIfSet(b, "scheduleTime", this.scheduleTime);
		b.putString("price", this.price);
		b.putString("venueId", this.venueId);
		putIntIfSet(b, "runningTime", this.runningTime);
		putIntIfSet(b, "hasChildren", this.hasChildren);
		putIntIfSet(b, "sortOrder", this.sortOrder);
		putIntIfSet(b, "qmActive", this.qmActive);
		return b;
	}

}
