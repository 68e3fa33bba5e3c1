/*
 * Maps one row of the SurveyQuestions table to public fields and converts it between a JSON
 * object, a cursor row, an Android Bundle and ContentValues for writing. Cursor reads use the
 * fixed COLUMN_ indexes, so a query must return its columns in that order. Writes go through
 * updateInsertRecord, which updates the row matching surveyQuestionId when one exists and inserts
 * one otherwise. The key, table name and active flag reach the SQLRecordObject parent through the
 * small protected overrides at the end.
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

public class SurveyQuestionObject extends SQLRecordObject {
    private static final String TAG = "SurveyQuestionObject";

    // public attributes
    public Integer _id;
    public String surveyQuestionId;
    public String surveyTemplateId;
    public String question;
    public String numberOfAnswers;
    public String type;
    public Integer multipleAnswersAllowed;
    public Integer sortOrder;
    public Integer qmActive;
    public Integer completed;

    /**
     * Positions in the cursor row read by init(Cursor). They must match the column order of the
     * queries that feed it.
     */
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_SURVEYQUESTIONID = 1;
    public static final int COLUMN_SURVEYTEMPLATEID = 2;
    public static final int COLUMN_QUESTION = 3;
    public static final int COLUMN_NUMBEROFANSWERS = 4;
    public static final int COLUMN_TYPE = 5;
    public static final int COLUMN_MULTIPLEANSWERSALLOWED = 6;
    public static final int COLUMN_SORTORDER = 7;
    public static final int COLUMN_QMACTIVE = 8;
    public static final int COLUMN_COMPLETED = 9;

    @Override
    public SurveyQuestionObject init(JSONObject obj) throws Exception {

        // Each key is mapped to a column name and matched exactly. Keys that match no field are
        // ignored, and fields whose key is absent keep their previous values. The four Integer
        // fields go through Integer.parseInt, so a non-numeric value throws out of this method
        // after earlier keys have already been applied.
        Iterator<?> jsonIterator = obj.keys();
        while (jsonIterator.hasNext()) {
            String jsonKey = (String) jsonIterator.next();
            Object jsonValue = obj.get(jsonKey);
            String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(jsonKey);
            if (sqlColumnName.compareTo("surveyQuestionId") == 0) {
                this.surveyQuestionId = jsonValue.toString();
            } else if (sqlColumnName.compareTo("surveyTemplateId") == 0) {
                this.surveyTemplateId = jsonValue.toString();
            } else if (sqlColumnName.compareTo("question") == 0) {
                this.question = jsonValue.toString();
            } else if (sqlColumnName.compareTo("numberOfAnswers") == 0) {
                this.numberOfAnswers = jsonValue.toString();
            } else if (sqlColumnName.compareTo("type") == 0) {
                this.type = jsonValue.toString();
            } else if (sqlColumnName.compareTo("multipleAnswersAllowed") == 0) {
                this.multipleAnswersAllowed = Integer.parseInt(jsonValue.toString());
            } else if (sqlColumnName.compareTo("sortOrder") == 0) {
                this.sortOrder = Integer.parseInt(jsonValue.toString());
            } else if (sqlColumnName.compareTo("qmActive") == 0) {
                this.qmActive = Integer.parseInt(jsonValue.toString());
            } else if (sqlColumnName.compareTo("completed") == 0) {
                this.completed = Integer.parseInt(jsonValue.toString());
			}
        }

        return this;
    }

    protected void updateInsertRecord() throws Exception {
        ContentValues values = new ContentValues();
        // _id is left out of the values, so neither the insert nor the update writes it.
        values.put("surveyQuestionId", this.surveyQuestionId);
        values.put("surveyTemplateId", this.surveyTemplateId);
        values.put("question", this.question);
        values.put("numberOfAnswers", this.numberOfAnswers);
        values.put("type", this.type);
        values.put("multipleAnswersAllowed", this.multipleAnswersAllowed);
        values.put("sortOrder", this.sortOrder);
        values.put("qmActive", this.qmActive);
        values.put("completed", this.completed);

        ConferenceDBAccessLayer myDbHelper;
        myDbHelper = ConferenceDBAccessLayer.getInstance(null);
        // doesRowExist from the parent chooses the branch. The update matches the row whose
        // surveyQuestionId equals this object's value.
        if (this.doesRowExist()) {
            myDbHelper.update(this.tablename(), values, this.keyColumnName() + "=?",
                    new String[] {String.valueOf(this.keyColumnValue())});
        } else {
            myDbHelper.insert(this.tablename(), null, values);
        }

    }

    /**
     * Reads the cursor's current row without moving the cursor, so the caller must position it
     * first. A SQLException is printed, and the method still returns this with the fields read
     * before the error already set.
     */
    public SurveyQuestionObject init(Cursor cursor) {
        try {
            this._id = cursor.getInt(SurveyQuestionObject.COLUMN_ID);
            this.surveyQuestionId = cursor.getString(SurveyQuestionObject.COLUMN_SURVEYQUESTIONID);
            this.surveyTemplateId = cursor.getString(SurveyQuestionObject.COLUMN_SURVEYTEMPLATEID);
            this.question = cursor.getString(SurveyQuestionObject.COLUMN_QUESTION);
            this.numberOfAnswers = cursor.getString(SurveyQuestionObject.COLUMN_NUMBEROFANSWERS);
            this.type = cursor.getString(SurveyQuestionObject.COLUMN_TYPE);
            this.multipleAnswersAllowed = cursor.getInt(SurveyQuestionObject.COLUMN_MULTIPLEANSWERSALLOWED);
            this.sortOrder = cursor.getInt(SurveyQuestionObject.COLUMN_SORTORDER);
            this.qmActive = cursor.getInt(SurveyQuestionObject.COLUMN_QMACTIVE);
            this.completed = cursor.getInt(SurveyQuestionObject.COLUMN_COMPLETED);
        } catch (SQLException sqle) {
            System.out.println("Error retrieving object from Row:" + sqle.getMessage());
        }
        return this;
    }

    public Bundle toBundle() {
        // An Integer field that was never set, such as _id after init(JSONObject), is left out.
        Bundle b = new Bundle();
        putIntIfSet(b, "_id", this._id);
        b.putString("surveyQuestionId", this.surveyQuestionId);
        b.putString("surveyTemplateId", this.surveyTemplateId);
        b.putString("question", this.question);
        b.putString("numberOfAnswers", this.numberOfAnswers);
        b.putString("type", this.type);
        putIntIfSet(b, "multipleAnswersAllowed", this.multipleAnswersAllowed);
        putIntIfSet(b, "sortOrder", this.sortOrder);
        putIntIfSet(b, "qmActive", this.qmActive);
        putIntIfSet(b, "completed", this.completed);
        return b;
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so an Integer left out by toBundle comes back as
     * 0, not null. For example, a JSON-built object with no _id returns from a round trip with _id
     * 0.
     */
    public SurveyQuestionObject initFromBundle(Bundle b) {
        this._id = b.getInt("_id");
        this.surveyQuestionId = b.getString("surveyQuestionId");
        this.surveyTemplateId = b.getString("surveyTemplateId");
        this.question = b.getString("question");
        this.numberOfAnswers = b.getString("numberOfAnswers");
        this.type = b.getString("type");
        this.multipleAnswersAllowed = b.getInt("multipleAnswersAllowed");
        this.sortOrder = b.getInt("sortOrder");
        this.qmActive = b.getInt("qmActive");
        this.completed = b.getInt("completed");
        return this;
    }

    /**
     * Any nonzero qmActive counts as active, not only 1.
     */
    protected boolean isActive() {
        return (this.qmActive != 0);
    }

    /**
     * surveyQuestionId, not _id, is the key used to find an existing row.
     */
    protected String keyColumnName() {
        return "surveyQuestionId";
    }

    protected String keyColumnValue() {
        return this.surveyQuestionId;
    }

    protected String tablename() {
        return "SurveyQuestions";
    }
}
