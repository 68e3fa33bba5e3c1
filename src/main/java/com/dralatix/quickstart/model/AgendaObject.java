/*
 * Maps one row of the Agendas table between a JSON object, a database cursor row and a
 * ContentValues record for writing back. Fields are filled either by init(JSONObject), which
 * matches each JSON key against column names, or by init(Cursor), which reads fixed column
 * positions. updateInsertRecord then stores the current field values, choosing update or insert
 * through the inherited doesRowExist check, with agendaId as the key. isActive, keyColumnName,
 * keyColumnValue and tablename give the superclass SQLRecordObject the answers specific to this
 * table.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class AgendaObject extends SQLRecordObject {

	private static final String TAG = "AgendaObject";
	/**
	 * Column positions in the cursor, starting at 1; position 0 is never read here. They must
	 * match the column order of the query that produced the cursor, or fields receive the wrong
	 * values.
	 */
	public static final int COLUMN_AGENDAID = 1;
	public static final int COLUMN_EVENTID = 2;
	public static final int COLUMN_TITLE = 3;
	public static final int COLUMN_EVENTDATE = 4;
	public static final int COLUMN_ADDITIONAL1 = 5;
	public static final int COLUMN_SESSIONID = 6;
	public static final int COLUMN_ADDITIONAL2 = 7;
	public static final int COLUMN_STARTTIME = 8;
	public static final int COLUMN_ENDTIME = 9;
	public static final int COLUMN_AGENDATYPE = 10;
	public static final int COLUMN_SESSIONTYPE = 11;
	public static final int COLUMN_SUBJECT = 12;
	public static final int COLUMN_BODY = 13;
	public static final int COLUMN_PLACENAME = 14;
	public static final int COLUMN_ROOMNAME = 15;
	public static final int COLUMN_SPEAKER = 16;
	public static final int COLUMN_SIGNUPSTATE = 17;
	public static final int COLUMN_PARALLELDESC = 18;
	public static final int COLUMN_QMACTIVE = 19;
	public static final int COLUMN_ISOVERLAPPING = 20;

	public String agendaId;
	public String eventId;
	public String title;
	public String eventDate;
	public String additional1;
	public String sessionId;
	public String additional2;
	public Integer startTime;
	public Integer endTime;
	public String agendaType;
	public String sessionType;
	public String subject;
	public String body;
	public String placeName;
	public String roomName;
	public String speaker;
	public String signupState;
	public String parallelDesc;
	public Integer qmActive;
	public Integer isOverlapping;

	/**
	 * Each key is passed through the inherited mapping and compared with the column names; keys
	 * that match none are skipped, and fields with no key keep their old values. String fields
	 * take the value by cast, so a JSON value that is not a string throws ClassCastException out
	 * of this method.
	 */
	@Override
	public AgendaObject init(JSONObject obj) throws Exception {
		Iterator<?> keys = obj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = obj.get(key);
			String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			if (sqlColumnName.compareTo("agendaId") == 0) {
				agendaId = (String) value;
			} else if (sqlColumnName.compareTo("eventId") == 0) {
				eventId = (String) value;
			} else if (sqlColumnName.compareTo("title") == 0) {
				title = (String) value;
			} else if (sqlColumnName.compareTo("eventDate") == 0) {
				eventDate = (String) value;
			} else if (sqlColumnName.compareTo("additional1") == 0) {
				additional1 = (String) value;
			} else if (sqlColumnName.compareTo("sessionId") == 0) {
				sessionId = (String) value;
			} else if (sqlColumnName.compareTo("additional2") == 0) {
				additional2 = (String) value;
			} else if (sqlColumnName.compareTo("startTime") == 0) {
				// Numeric fields also arrive as strings and are parsed, so "540" becomes 540; a
				// non-numeric string throws NumberFormatException.
				startTime = Integer.parseInt((String) value);
			} else if (sqlColumnName.compareTo("endTime") == 0) {
				endTime = Integer.parseInt((String) value);
			} else if (sqlColumnName.compareTo("agendaType") == 0) {
				agendaType = (String) value;
			} else if (sqlColumnName.compareTo("sessionType") == 0) {
				sessionType = (String) value;
			} else if (sqlColumnName.compareTo("subject") == 0) {
				subject = (String) value;
			} else if (sqlColumnName.compareTo("body") == 0) {
				body = (String) value;
			} else if (sqlColumnName.compareTo("placeName") == 0) {
				placeName = (String) value;
			} else if (sqlColumnName.compareTo("roomName") == 0) {
				roomName = (String) value;
			} else if (sqlColumnName.compareTo("speaker") == 0) {
				speaker = (String) value;
			} else if (sqlColumnName.compareTo("signupState") == 0) {
				signupState = (String) value;
			} else if (sqlColumnName.compareTo("parallelDesc") == 0) {
				parallelDesc = (String) value;
			} else if (sqlColumnName.compareTo("qmActive") == 0) {
				qmActive = Integer.parseInt((String) value);
			} else if (sqlColumnName.compareTo("isOverlapping") == 0) {
				isOverlapping = Integer.parseInt((String) value);
			}
		}

		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		// Every field, nulls included, goes into one ContentValues keyed by column name.
		ContentValues values = new ContentValues();
		values.put("agendaId", agendaId);
		values.put("eventId", eventId);
		values.put("title", title);
		values.put("eventDate", eventDate);
		values.put("additional1", additional1);
		values.put("sessionId", sessionId);
		values.put("additional2", additional2);
		values.put("startTime", startTime);
		values.put("endTime", endTime);
		values.put("agendaType", agendaType);
		values.put("sessionType", sessionType);
		values.put("subject", subject);
		values.put("body", body);
		values.put("placeName", placeName);
		values.put("roomName", roomName);
		values.put("speaker", speaker);
		values.put("signupState", signupState);
		values.put("parallelDesc", parallelDesc);
		values.put("qmActive", qmActive);
		values.put("isOverlapping", isOverlapping);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);
		// An existing row is updated in place, matched on agendaId through a bound "=?" argument;
		// otherwise a new row is inserted.
		if (doesRowExist()) {
			myDbHelper.update(tablename(), values, keyColumnName() + "=?",
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, values);
		}
	}

	/**
	 * Reads fields by position from the cursor's current row, so the caller must already have
	 * moved the cursor onto a row. A SQLException stops reading at the failing column, leaves the
	 * later fields unchanged and is printed, and the object is still returned.
	 */
	public AgendaObject init(Cursor cursor) {
		try {
			agendaId = cursor.getString(COLUMN_AGENDAID);

			eventId = cursor.getString(COLUMN_EVENTID);
			title = cursor.getString(COLUMN_TITLE);
			eventDate = cursor.getString(COLUMN_EVENTDATE);
			additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			sessionId = cursor.getString(COLUMN_SESSIONID);
			additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			startTime = cursor.getInt(COLUMN_STARTTIME);
			endTime = cursor.getInt(COLUMN_ENDTIME);
			agendaType = cursor.getString(COLUMN_AGENDATYPE);
			sessionType = cursor.getString(COLUMN_SESSIONTYPE);
			subject = cursor.getString(COLUMN_SUBJECT);
			body = cursor.getString(COLUMN_BODY);
			placeName = cursor.getString(COLUMN_PLACENAME);
			roomName = cursor.getString(COLUMN_ROOMNAME);
			speaker = cursor.getString(COLUMN_SPEAKER);
			signupState = cursor.getString(COLUMN_SIGNUPSTATE);
			parallelDesc = cursor.getString(COLUMN_PARALLELDESC);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
			isOverlapping = cursor.getInt(COLUMN_ISOVERLAPPING);

		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());
		}
		return this;
	}

	/**
	 * Any non-zero qmActive, such as 1 or 2, counts as active; 0 counts as inactive.
	 */
	@Override
	protected boolean isActive() {
		return (qmActive != 0);
	}

	@Override
	protected String keyColumnName() {
		return "agendaId";
	}

	@Override
	protected String keyColumnValue() {
		return agendaId;
	}

	@Override
	protected String tablename() {
		return "Agendas";
	}

}
