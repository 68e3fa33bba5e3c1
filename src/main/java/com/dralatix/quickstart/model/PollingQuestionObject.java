/*
 * Represents one PollingQuestion row with nine public fields and converts it between JSON, a
 * cursor row and the database. The fields are filled either from a JSON record or from a query
 * row, and updateInsertRecord stores them again. That write updates the row with the same
 * pollingQuestionId when doesRowExist reports one, and inserts otherwise. The overrides at the end
 * supply SQLRecordObject with the table name, key and active flag.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class PollingQuestionObject extends SQLRecordObject {
    private static final String TAG = "PollingQuestionObject";
    
    /**
     * Cursor indexes for the nine columns, 1 through 9; index 0 is skipped by init(Cursor), which
     * must read these same positions.
     */
    public static final int COLUMN_POLLINGQUESTIONID = 1;
    public static final int COLUMN_POLLID = 2;
    public static final int COLUMN_QUESTION = 3;
    public static final int COLUMN_NUMBEROFANSWERS = 4;
    public static final int COLUMN_TYPE = 5;
    public static final int COLUMN_MULTIPLEANSWERSALLOWED = 6;
    public static final int COLUMN_SORTORDER = 7;
    public static final int COLUMN_QMACTIVE = 8;
    public static final int COLUMN_COMPLETED = 9;

    /**
     * numberOfAnswers and type are kept as text; multipleAnswersAllowed, sortOrder, qmActive and
     * completed are integers.
     */
    public String pollingQuestionId;
    public String pollId;
    public String question;
    public String numberOfAnswers;
    public String type;
    public Integer multipleAnswersAllowed;
    public Integer sortOrder;
    public Integer qmActive;
    public Integer completed;


    @Override
    public PollingQuestionObject init(JSONObject obj) throws Exception {
        // Each JSON key is turned into a column name and compared against the nine names; unknown
        // keys are ignored and absent ones leave fields as they were.
        Iterator<?> myIterator = obj.keys();
        while (myIterator.hasNext()) {
            String key = (String) myIterator.next();
            Object value = obj.get(key);

              String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
              if(sqlColumnName.compareTo("pollingQuestionId") == 0){
                  pollingQuestionId = (String)value;
              }else if(sqlColumnName.compareTo("pollId") == 0){
                  pollId = (String)value;
              }else if(sqlColumnName.compareTo("question") == 0){
                  question = (String)value;
              }else if(sqlColumnName.compareTo("numberOfAnswers") == 0){
                  // numberOfAnswers is copied as a string with no parsing, so a value like "4"
                  // stays "4".
                  numberOfAnswers = (String)value;
              }else if(sqlColumnName.compareTo("type") == 0){
                  type = (String)value;
              }else if(sqlColumnName.compareTo("multipleAnswersAllowed") == 0){
                  // The four integer fields require string values; "1" parses to 1, while a JSON
                  // number fails the String cast and non-numeric text throws
                  // NumberFormatException.
                  multipleAnswersAllowed = Integer.parseInt((String)value);
              }else if(sqlColumnName.compareTo("sortOrder") == 0){
                  sortOrder = Integer.parseInt((String)value);
              }else if(sqlColumnName.compareTo("qmActive") == 0){
                  qmActive = Integer.parseInt((String)value);
              }else if(sqlColumnName.compareTo("completed") == 0){
                  completed = Integer.parseInt((String)value);
              }
        }

        return this;
    }

	@Override
	protected void updateInsertRecord() throws Exception {
        ContentValues values = new ContentValues();
        // All nine fields are written, including nulls, so each stored column reflects the
        // object's current state.
        values.put("pollingQuestionId", pollingQuestionId);
        values.put("pollId", pollId);
        values.put("question", question);
        values.put("numberOfAnswers", numberOfAnswers);
        values.put("type", type);
        values.put("multipleAnswersAllowed", multipleAnswersAllowed);
        values.put("sortOrder", sortOrder);
        values.put("qmActive", qmActive);
        values.put("completed", completed);

        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

        // The update binds pollingQuestionId to the ? in the where clause, touching just that
        // question's row; otherwise a new row is inserted.
        if(doesRowExist()){
        	myDbHelper.update(this.tablename(), values, this.keyColumnName()+"=?", new String[]{this.keyColumnValue()});
        }else{
        	myDbHelper.insert(this.tablename(), null, values);
        }
	}

    public PollingQuestionObject init(Cursor cursor) {
        try {
            // Reading stops at the first column raising SQLException, which is printed; the object
            // is returned with the fields read so far.
            this.pollingQuestionId = cursor.getString(1);
            this.pollId = cursor.getString(2);
            this.question = cursor.getString(3);
            this.numberOfAnswers = cursor.getString(4);
            this.type = cursor.getString(5);
            this.multipleAnswersAllowed = cursor.getInt(6);
            this.sortOrder = cursor.getInt(7);
            this.qmActive = cursor.getInt(8);
            this.completed = cursor.getInt(9);
        } catch (SQLException e) {
            System.out.println("Error retrieving object from Row:" + e.getMessage());
        }
        return this;
    }
	
	@Override
	protected boolean isActive() {
		// Requires qmActive to be non-null because it is unboxed; a value of 0 means inactive.
		return this.qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "pollingQuestionId";
	}

	@Override
	protected String keyColumnValue() {
		return this.pollingQuestionId;
	}

	@Override
	protected String tablename() {
		return "PollingQuestion";
	}
}
