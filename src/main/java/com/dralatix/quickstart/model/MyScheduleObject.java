/*
 * Maps one MySchedules row between four forms: a SQLite cursor row, a JSON object, an Android
 * Bundle and the ContentValues written by updateInsertRecord. Each form is copied field by field
 * through the public fields, which are the only state the conversions share. Updates locate the
 * row by eventId, while _id, the first cursor column, is read from cursors and bundles and never
 * written to the table. init(Cursor) reads by position, so the query behind a cursor must return
 * the columns in the order the COLUMN_ constants give.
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

public class MyScheduleObject extends SQLRecordObject {
    private static final String TAG = "MyScheduleObject";
    /**
     * updateInsertRecord builds its update from this table name and the key column and value
     * below.
     */
    protected String tablename() {
        return "MySchedules";
    }
    protected String keyColumnName() {
        return "eventId";
    }
    protected String keyColumnValue() {
        return eventId;
    }
    /**
     * Any nonzero qmActive counts as active; inactivate and the remove helpers in MySchedule set
     * it to 0.
     */
    protected boolean isActive() {
        return qmActive != 0;
    }

    /**
     * Filled only from a cursor or a bundle; the JSON and ContentValues paths skip it.
     */
    public Integer _id;
    public String myScheduleId;
    public String eventId;
    public String title;
    public String date;
    public Integer userAdded;
    public Integer startTime;
    public Integer endTime;
    public String attendeeId;
    public String additional1;
    public Integer qmActive;

    /**
     * Zero-based positions in the cursor; they must follow the column order of the queries that
     * produce it.
     */
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_MYSCHEDULEID = 1;
    public static final int COLUMN_EVENTID = 2;
    public static final int COLUMN_TITLE = 3;
    public static final int COLUMN_DATE = 4;
    public static final int COLUMN_USERADDED = 5;
    public static final int COLUMN_STARTTIME = 6;
    public static final int COLUMN_ENDTIME = 7;
    public static final int COLUMN_ATTENDEEID = 8;
    public static final int COLUMN_ADDITIONAL1 = 9;
    public static final int COLUMN_QMACTIVE = 10;

    /**
     * Each key is mapped to a column name and copied into the matching field; keys that match no
     * field are ignored, and _id has no branch. The four Integer fields go through
     * Integer.parseInt on the value's text, so "30" becomes 30 but "30.5" throws
     * NumberFormatException, leaving the fields set from earlier keys already changed.
     */
    @Override
    public MyScheduleObject init(JSONObject obj) throws Exception {
        @SuppressWarnings("unchecked")
        Iterator<String> keyIter = obj.keys();
        String key; Object value;
        while(keyIter.hasNext()) {
            key = (String) keyIter.next();
            value = obj.get(key);
            String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
            if ( sqlColumnName.compareTo("myScheduleId") == 0 ) {
                this.myScheduleId = value.toString();
            } else if ( sqlColumnName.compareTo("eventId") == 0 ) {
                this.eventId = value.toString();
            } else if ( sqlColumnName.compareTo("title") == 0 ) {
                this.title = value.toString();
            } else if ( sqlColumnName.compareTo("date") == 0 ) {
                this.date = value.toString();
            } else if ( sqlColumnName.compareTo("userAdded") == 0 ) {
                this.userAdded = Integer.parseInt(value.toString());
            } else if ( sqlColumnName.compareTo("startTime") == 0 ) {
                this.startTime = Integer.parseInt(value.toString());
            } else if ( sqlColumnName.compareTo("endTime") == 0 ) {
                this.endTime = Integer.parseInt(value.toString());
            } else if ( sqlColumnName.compareTo("attendeeId") == 0 ) {
                this.attendeeId = value.toString();
            } else if ( sqlColumnName.compareTo("additional1") == 0 ) {
                this.additional1 = value.toString();
            } else if ( sqlColumnName.compareTo("qmActive") == 0 ) {
                this.qmActive = Integer.parseInt(value.toString());
            }
        }
        return this;
    }
    /**
     * Writes every field except _id. When doesRowExist is true the update matches rows by eventId
     * alone, so each row with that eventId receives these values, whatever its attendeeId;
     * otherwise a new row is inserted.
     */
    @Override
    protected void updateInsertRecord() throws Exception {
        ContentValues values = new ContentValues();
        values.put("myScheduleId", this.myScheduleId);
        values.put("eventId", this.eventId);
        values.put("title", this.title);
        values.put("date", this.date);
        values.put("userAdded", this.userAdded);
        values.put("startTime", this.startTime);
        values.put("endTime", this.endTime);
        values.put("attendeeId", this.attendeeId);
        values.put("additional1", this.additional1);
        values.put("qmActive", this.qmActive);
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
        // Update the existing row, or insert a new one
        if ( doesRowExist() ) {
            myDbHelper.update(this.tablename(), values, this.keyColumnName()+"=?", new String[] { String.valueOf(this.keyColumnValue()) });
        } else {
            myDbHelper.insert(this.tablename(), null, values);
        }
    }
    /**
     * On an android.database.SQLException the message is printed and the object is still returned,
     * with the fields read before the failing column already set.
     */
    public MyScheduleObject init(Cursor cursor) {
        try {
            this._id = cursor.getInt(COLUMN_ID);
            this.myScheduleId = cursor.getString(COLUMN_MYSCHEDULEID);
            this.eventId = cursor.getString(COLUMN_EVENTID);
            this.title = cursor.getString(COLUMN_TITLE);
            this.date = cursor.getString(COLUMN_DATE);
            this.userAdded = cursor.getInt(COLUMN_USERADDED);
            this.startTime = cursor.getInt(COLUMN_STARTTIME);
            this.endTime = cursor.getInt(COLUMN_ENDTIME);
            this.attendeeId = cursor.getString(COLUMN_ATTENDEEID);
            this.additional1 = cursor.getString(COLUMN_ADDITIONAL1);
            this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
        } catch (SQLException e) {
            System.out.println("Error retrieving object from Row:"+e.getMessage());
        }
        return this;
    }
    /**
     * putInt unboxes the Integer fields, so _id, userAdded, startTime, endTime and qmActive must
     * be non-null, as they are after a full init(Cursor).
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("_id", this._id);
        b.putString("myScheduleId", this.myScheduleId);
        b.putString("eventId", this.eventId);
        b.putString("title", this.title);
        b.putString("date", this.date);
        b.putInt("userAdded", this.userAdded);
        b.putInt("startTime", this.startTime);
        b.putInt("endTime", this.endTime);
        b.putString("attendeeId", this.attendeeId);
        b.putString("additional1", this.additional1);
        b.putInt("qmActive", this.qmActive);
        return b;
    }
    /**
     * Missing int keys read back as 0 and missing string keys as null, so a bundle without
     * qmActive yields an inactive object.
     */
    public MyScheduleObject initFromBundle(Bundle b) {
        this._id = b.getInt("_id");
        this.myScheduleId = b.getString("myScheduleId");
        this.eventId = b.getString("eventId");
        this.title = b.getString("title");
        this.date = b.getString("date");
        this.userAdded = b.getInt("userAdded");
        this.startTime = b.getInt("startTime");
        this.endTime = b.getInt("endTime");
        this.attendeeId = b.getString("attendeeId");
        this.additional1 = b.getString("additional1");
        this.qmActive = b.getInt("qmActive");
        return this;
    }
}
