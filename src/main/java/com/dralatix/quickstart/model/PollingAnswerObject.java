/*
 * Holds one PollingAnswer row as public fields and moves it between a JSON record, a cursor row
 * and the database. init(JSONObject) and init(Cursor) each fill the same five fields.
 * updateInsertRecord writes all five back, keyed by pollingAnswerId, choosing update or insert by
 * whether that row already exists. The hooks at the end give SQLRecordObject the table, key
 * column, key value and active test.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class PollingAnswerObject extends SQLRecordObject {
    private static final String TAG = "PollingAnswerObject";
    
    /**
     * Cursor positions used by init(Cursor), starting at 1 because index 0 is not read.
     */
    public static final int COLUMN_POLLINGANSWERID = 1;
    public static final int COLUMN_POLLINGQUESTIONID = 2;
    public static final int COLUMN_TITLE = 3;
    public static final int COLUMN_SORTORDER = 4;
    public static final int COLUMN_QMACTIVE = 5;

    public String pollingAnswerId;
    public String pollingQuestionId;
    public String title;
    public Integer sortOrder;
    public Integer qmActive;


    @Override
    public PollingAnswerObject init(JSONObject obj) throws Exception {
        // Keys are matched after mapping to column names; keys outside the five names are ignored,
        // and missing keys leave fields unchanged.
        Iterator<?> myIterator = obj.keys();
        while (myIterator.hasNext()) {
            String key = (String) myIterator.next();
            Object value = obj.get(key);

              String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
              if(sqlColumnName.compareTo("pollingAnswerId") == 0){
                  pollingAnswerId = (String)value;
              }else if(sqlColumnName.compareTo("pollingQuestionId") == 0){
                  pollingQuestionId = (String)value;
              }else if(sqlColumnName.compareTo("title") == 0){
                  // title is stored as given, while sortOrder and qmActive must arrive as numeric
                  // strings such as "2", or parsing throws.
                  title = (String)value;
              }else if(sqlColumnName.compareTo("sortOrder") == 0){
                  sortOrder = Integer.parseInt((String)value);
              }else if(sqlColumnName.compareTo("qmActive") == 0){
                  qmActive = Integer.parseInt((String)value);
              }
        }

        return this;
    }

	@Override
	protected void updateInsertRecord() throws Exception {
        ContentValues values = new ContentValues();
        // Every field is put even when null, so an update also overwrites columns with any unset
        // values.
        values.put("pollingAnswerId", pollingAnswerId);
        values.put("pollingQuestionId", pollingQuestionId);
        values.put("title", title);
        values.put("sortOrder", sortOrder);
        values.put("qmActive", qmActive);

        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

        // The key value is passed as a bind argument to the "pollingAnswerId=?" clause, limiting
        // the update to that one row.
        if(doesRowExist()){
        	myDbHelper.update(this.tablename(), values, this.keyColumnName()+"=?", new String[]{this.keyColumnValue()});
        }else{
        	myDbHelper.insert(this.tablename(), null, values);
        }
	}

    public PollingAnswerObject init(Cursor cursor) {
        try {
            // A SQLException stops reading at the failing column, is printed, and the object is
            // returned with earlier fields set.
            this.pollingAnswerId = cursor.getString(1);
            this.pollingQuestionId = cursor.getString(2);
            this.title = cursor.getString(3);
            this.sortOrder = cursor.getInt(4);
            this.qmActive = cursor.getInt(5);
        } catch (SQLException e) {
            System.out.println("Error retrieving object from Row:" + e.getMessage());
        }
        return this;
    }
	
	@Override
	protected boolean isActive() {
		// qmActive is unboxed, so it must be non-null; 0 means inactive, any other value active.
		return this.qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "pollingAnswerId";
	}

	@Override
	protected String keyColumnValue() {
		return this.pollingAnswerId;
	}

	@Override
	protected String tablename() {
		return "PollingAnswer";
	}
}
