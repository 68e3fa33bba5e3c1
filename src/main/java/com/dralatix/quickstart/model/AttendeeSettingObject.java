/*
 * Holds one attendee-settings record: attendeeId plus the allowEmail, allowPhone, allowMessage and
 * qmActive flags. It moves this record between JSON, the AttendeeSettings table and a Bundle,
 * following the same pattern as the attendee record. init(JSONObject) fills fields, and
 * updateInsertRecord then updates the row for that attendeeId or inserts one. init(Cursor) reads a
 * row back by position, and toBundle/initFromBundle copy the fields under their names.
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

public class AttendeeSettingObject extends  SQLRecordObject{

	private static final String TAG = AttendeeSettingObject.class.getSimpleName();

	/**
	 * Set only by init(Cursor) and initFromBundle; updateInsertRecord never writes it to the
	 * table.
	 */
	public Integer _id;
	public String attendeeId;
	public Integer allowEmail;
	public Integer allowPhone;
	public Integer allowMessage;
	public Integer qmActive;

	/**
	 * init(Cursor) reads these positions, so the cursor must return _id, attendeeId, allowEmail,
	 * allowPhone, allowMessage and qmActive in that order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_ATTENDEEID = 1;
	public static final int COLUMN_ALLOWEMAIL = 2;
	public static final int COLUMN_ALLOWPHONE = 3;
	public static final int COLUMN_ALLOWMESSAGE = 4;
	public static final int COLUMN_QMACTIVE = 5;

	@Override
	public AttendeeSettingObject init(JSONObject obj) throws Exception {
		Iterator<?> key = obj.keys();
		while (key.hasNext()) {
			String jsonKey = (String) key.next();
			Object value = obj.get(jsonKey);
			String sqlKey = mapJSONKeyToSQLColumnNameUnderscore(jsonKey);
			if (sqlKey.compareTo("attendeeId") == 0) {

				this.attendeeId = value.toString();

			} else if (sqlKey.compareTo("allowEmail") == 0) {

				this.allowEmail = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("allowPhone") == 0) {

				this.allowPhone = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("allowMessage") == 0) {

				this.allowMessage = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("qmActive") == 0) {

				this.qmActive = Integer.parseInt(value.toString());

			}

		}
		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues values = new ContentValues();
		values.put("attendeeId", attendeeId);
		values.put("allowEmail", allowEmail);
		values.put("allowPhone", allowPhone);
		values.put("allowMessage", allowMessage);
		values.put("qmActive", qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);

		if (doesRowExist()) {
			myDbHelper.update(tablename(), values, keyColumnName() + "=?",
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, values);
		}

	}

	@Override
	protected String keyColumnName() {
		return "attendeeId";
	}

	@Override
	protected String tablename() {
		return "AttendeeSettings";
	}

	/**
	 * The cursor must already be on a row. A SQLException is printed and the partly filled object
	 * is returned.
	 */
	public AttendeeSettingObject init(Cursor cursor) {
		try {
			_id = cursor.getInt(COLUMN_ID);
			attendeeId = cursor.getString(COLUMN_ATTENDEEID);
			allowEmail = cursor.getInt(COLUMN_ALLOWEMAIL);
			allowPhone = cursor.getInt(COLUMN_ALLOWPHONE);
			allowMessage = cursor.getInt(COLUMN_ALLOWMESSAGE);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException sqle) {
			System.out.println("Error retrieving object from Row:"
					+ sqle.getMessage());
		}
		return this;
	}

	/**
	 * putInt unboxes every Integer field, so each must be non-null, as it is after init(Cursor).
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt("_id", this._id);

		b.putString("attendeeId", this.attendeeId);
		b.putInt("allowEmail", this.allowEmail);
		b.putInt("allowPhone", this.allowPhone);
		b.putInt("allowMessage", this.allowMessage);
		b.putInt("qmActive", this.qmActive);

		return b;
	}

	public AttendeeSettingObject initFromBundle(Bundle b) {
		_id = b.getInt("_id");
		attendeeId = b.getString("attendeeId");
		allowEmail = b.getInt("allowEmail");
		allowPhone = b.getInt("allowPhone");
		allowMessage = b.getInt("allowMessage");
		qmActive = b.getInt("qmActive");
		return this;
	}

	@Override
	protected String keyColumnValue() {
		return attendeeId;
	}

	@Override
	protected boolean isActive() {
		return qmActive != 0;
	}

}
