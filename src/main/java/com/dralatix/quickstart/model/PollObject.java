/*
 * Maps one Poll table row to public fields and back. init(JSONObject) fills the fields from a
 * parsed record and init(Cursor) fills them from a query row. updateInsertRecord then writes them
 * through ConferenceDBAccessLayer, updating the row whose pollId matches or inserting a new one.
 * The overridden hooks at the end give SQLRecordObject the key, table name and active flag.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class PollObject extends SQLRecordObject {
    private static final String TAG = "PollObject";
    
    /**
     * Positions read by init(Cursor); index 0 is never read here.
     */
    public static final int COLUMN_POLLID = 1;
    public static final int COLUMN_EVENTID = 2;
    public static final int COLUMN_COMPLETED = 3;
    public static final int COLUMN_SORTORDER = 4;
    public static final int COLUMN_QMACTIVE = 5;

    public String pollId;
    public String eventId;
    public Integer completed;
    public Integer sortOrder;
    public Integer qmActive;


    @Override
    public PollObject init(JSONObject obj) throws Exception {
        // Each key is mapped to a column name and compared exactly; unmatched keys are skipped,
        // and fields with no key keep their prior values.
        Iterator<?> myIterator = obj.keys();
        while (myIterator.hasNext()) {
            String key = (String) myIterator.next();
            Object value = obj.get(key);

              String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
              if(sqlColumnName.compareTo("pollId") == 0){
                  pollId = (String)value;
              }else if(sqlColumnName.compareTo("eventId") == 0){
                  eventId = (String)value;
              }else if(sqlColumnName.compareTo("completed") == 0){
                  // Numeric fields expect string values, e.g. "3" gives 3; a JSON number fails the
                  // cast and non-digit text throws NumberFormatException.
                  completed = Integer.parseInt((String)value);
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
        values.put("pollId", pollId);
        values.put("eventId", eventId);
        values.put("completed", completed);
        values.put("sortOrder", sortOrder);
        values.put("qmActive", qmActive);

        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

        // pollId is bound as the ? argument, so only the row with that key is updated.
        if(doesRowExist()){
        	myDbHelper.update(this.tablename(), values, this.keyColumnName()+"=?", new String[]{this.keyColumnValue()});
        }else{
        	myDbHelper.insert(this.tablename(), null, values);
        }
	}

    public PollObject init(Cursor cursor) {
        try {
            // Indexes must match the COLUMN_ constants; a SQLException is printed and the partly
            // filled object is still returned.
            this.pollId = cursor.getString(1);
            this.eventId = cursor.getString(2);
            this.completed = cursor.getInt(3);
            this.sortOrder = cursor.getInt(4);
            this.qmActive = cursor.getInt(5);
        } catch (SQLException e) {
            System.out.println("Error retrieving object from Row:" + e.getMessage());
        }
        return this;
    }
	
	@Override
	protected boolean isActive() {
		// Unboxes qmActive, so it must be set first; any nonzero value counts as active.
		return this.qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "pollId";
	}

	@Override
	protected String keyColumnValue() {
		return this.pollId;
	}

	@Override
	protected String tablename() {
		return "Poll";
	}
}
