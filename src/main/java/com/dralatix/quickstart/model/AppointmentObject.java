/*
 * Maps one row of the Appointments table between a JSON object, a cursor row, an Android Bundle
 * and a ContentValues record for writing. init(JSONObject) and init(Cursor) fill the fields,
 * toBundle and initFromBundle carry them under matching key names, and updateInsertRecord stores
 * them, updating the row keyed by appointmentId when doesRowExist reports one and inserting
 * otherwise. The remaining overrides give SQLRecordObject the table name, key column and active
 * flag.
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

public class AppointmentObject extends SQLRecordObject {

	private static final String TAG = "AppointmentObject";

	/**
	 * Cursor positions, with the local row id at 0; they must follow the column order of the query
	 * that produced the cursor.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_APPOINTMENTID = 1;
	public static final int COLUMN_ATTENDEEID = 2;
	public static final int COLUMN_APPOINTMENTDATE = 3;
	public static final int COLUMN_APPOINTMENTTYPE = 4;
	public static final int COLUMN_CONTACTNAME = 5;
	public static final int COLUMN_CONTACTCOMPANY = 6;
	public static final int COLUMN_DESCRIPTION = 7;
	public static final int COLUMN_STARTTIME = 8;
	public static final int COLUMN_ENDTIME = 9;
	public static final int COLUMN_LOCATION = 10;
	public static final int COLUMN_ADDITIONAL1 = 11;
	public static final int COLUMN_ADDITIONAL2 = 12;
	public static final int COLUMN_ADDITIONAL3 = 13;
	public static final int COLUMN_QMACTIVE = 14;

	/**
	 * Filled only from a cursor or a Bundle; JSON input never sets it and updateInsertRecord never
	 * writes it.
	 */
	public Integer _id;
	public String appointmentId;
	public String attendeeId;
	public String appointmentDate;
	public String appointmentType;
	public String contactName;
	public String contactCompany;
	public String description;
	public Integer startTime;
	public Integer endTime;
	public String location;
	public String additional1;
	public String additional2;
	public String additional3;
	public Integer qmActive;

	/**
	 * Values are turned into strings with toString rather than cast, so JSON numbers are accepted
	 * too: a numeric 540 for startTime becomes "540" and then 540. Keys matching no column are
	 * ignored, and fields without a key keep their old values.
	 */
	@Override
	public AppointmentObject init(JSONObject obj) throws Exception {
		Iterator<?> keys = obj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = obj.get(key);
			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			if (sqlColumnName.compareTo("appointmentId") == 0) {
				appointmentId = value.toString();
			} else if (sqlColumnName.compareTo("attendeeId") == 0) {
				attendeeId = value.toString();
			} else if (sqlColumnName.compareTo("appointmentDate") == 0) {
				appointmentDate = value.toString();
			} else if (sqlColumnName.compareTo("appointmentType") == 0) {
				appointmentType = value.toString();
			} else if (sqlColumnName.compareTo("contactName") == 0) {
				contactName = value.toString();
			} else if (sqlColumnName.compareTo("contactCompany") == 0) {
				contactCompany = value.toString();
			} else if (sqlColumnName.compareTo("description") == 0) {
				description = value.toString();
			} else if (sqlColumnName.compareTo("startTime") == 0) {
				// A value that is not a whole number, such as "9.5", throws NumberFormatException
				// out of this method.
				startTime = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("endTime") == 0) {
				endTime = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("location") == 0) {
				location = value.toString();
			} else if (sqlColumnName.compareTo("additional1") == 0) {
				additional1 = value.toString();
			} else if (sqlColumnName.compareTo("additional2") == 0) {
				additional2 = value.toString();
			} else if (sqlColumnName.compareTo("additional3") == 0) {
				additional3 = value.toString();
			} else if (sqlColumnName.compareTo("qmActive") == 0) {
				qmActive = Integer.parseInt(value.toString());
			}
		}
		return this;
	}

	/**
	 * Writes every field except _id; an existing appointmentId row is updated through a bound "=?"
	 * argument, otherwise a row is inserted.
	 */
	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues values = new ContentValues();
		values.put("appointmentId", appointmentId);
		values.put("attendeeId", attendeeId);
		values.put("appointmentDate", appointmentDate);
		values.put("appointmentType", appointmentType);
		values.put("contactName", contactName);
		values.put("contactCompany", contactCompany);
		values.put("description", description);
		values.put("startTime", startTime);
		values.put("endTime", endTime);
		values.put("location", location);
		values.put("additional1", additional1);
		values.put("additional2", additional2);
		values.put("additional3", additional3);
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

	/**
	 * Reads the cursor's current row, so it must already be positioned. A SQLException stops
	 * reading at the failing column, leaves later fields unchanged and is printed, and the object
	 * is still returned.
	 */
	public AppointmentObject init(Cursor cursor) {
		try {
			_id = cursor.getInt(COLUMN_ID);
			appointmentId = cursor.getString(COLUMN_APPOINTMENTID);
			attendeeId = cursor.getString(COLUMN_ATTENDEEID);
			appointmentDate = cursor.getString(COLUMN_APPOINTMENTDATE);
			appointmentType = cursor.getString(COLUMN_APPOINTMENTTYPE);
			contactName = cursor.getString(COLUMN_CONTACTNAME);
			contactCompany = cursor.getString(COLUMN_CONTACTCOMPANY);
			description = cursor.getString(COLUMN_DESCRIPTION);
			startTime = cursor.getInt(COLUMN_STARTTIME);
			endTime = cursor.getInt(COLUMN_ENDTIME);
			location = cursor.getString(COLUMN_LOCATION);
			additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			additional3 = cursor.getString(COLUMN_ADDITIONAL3);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());
		}
		return this;
	}

	/**
	 * _id and the three Integer fields are stored with putInt, and initFromBundle reads them back
	 * with getInt under the same keys.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt("_id", _id);
		b.putString("appointmentId", appointmentId);
		b.putString("attendeeId", attendeeId);
		b.putString("appointmentDate", appointmentDate);
		b.putString("appointmentType", appointmentType);
		b.putString("contactName", contactName);
		b.putString("contactCompany", contactCompany);
		b.putString("description", description);
		b.putInt("startTime", startTime);
		b.putInt("endTime", endTime);
		b.putString("location", location);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		b.putInt("qmActive", qmActive);
		return b;
	}

	/**
	 * Keys missing from the Bundle give null for strings and 0 for ints.
	 */
	public AppointmentObject initFromBundle(Bundle b) {
		_id = b.getInt("_id");
		appointmentId = b.getString("appointmentId");
		attendeeId = b.getString("attendeeId");
		appointmentDate = b.getString("appointmentDate");
		appointmentType = b.getString("appointmentType");
		contactName = b.getString("contactName");
		contactCompany = b.getString("contactCompany");
		description = b.getString("description");
		startTime = b.getInt("startTime");
		endTime = b.getInt("endTime");
		location = b.getString("location");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		qmActive = b.getInt("qmActive");
		return this;
	}

	/**
	 * Any non-zero qmActive counts as active; 0 counts as inactive.
	 */
	@Override
	protected boolean isActive() {
		return (qmActive != 0);
	}

	@Override
	protected String keyColumnName() {
		return "appointmentId";
	}

	@Override
	protected String keyColumnValue() {
		return appointmentId;
	}

	@Override
	protected String tablename() {
		return "Appointments";
	}

}
