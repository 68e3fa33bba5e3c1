/*
 * Loads survey templates from the local database, singly by row id or template id, or as lists
 * read from a caller's cursor. Each object is filled through the parent's init(Cursor), and both
 * list builders close the cursor they are given. getSurveyTemplatesAndHeaders groups consecutive
 * records by the upper-cased value of a named public field. For each new value it emits a header
 * entry followed by a plain copy of the record. The character limit is held in a static field
 * shared by all calls of this class.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class SurveyTemplate extends SurveyTemplateObject {
    /**
     * Stays -1 (no cut) until a positive limit is passed. After that, the first such limit is used
     * for every later call, whatever the caller passes.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    /**
     * Auto-filled in when calling 'getSurveyTemplatesAndHeaders' Function
     */
    public boolean isHeader = false;

    public SurveyTemplate() {
        super();
    }

    /**
     * Leaves the default field values when no row matches; the cursor is closed in both cases.
     */
    public SurveyTemplate(long _id) {
        super();
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyTemplateDetailsById(_id);

        if (c.getCount() > 0) {
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    public SurveyTemplate(String objId) {
        super();
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyTemplateDetailsBySurveyTemplateId(objId);

        if (c.getCount() > 0) {
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    public static ArrayList<SurveyTemplate> getSurveyTemplates(Cursor cursor) {
        ArrayList<SurveyTemplate> surveyTemplates = new ArrayList<SurveyTemplate>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyTemplate surveyTemplate = new SurveyTemplate();
                surveyTemplate.init(cursor);
                surveyTemplates.add(surveyTemplate);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return surveyTemplates;
    }

    /**
     * Builds a list from the cursor in which each new value of the named field
     * (upper-cased, optionally cut to numOfCharactersForHeader characters)
     * starts a header entry, followed by a non-header copy of the same record.
     *
     * @throws NoSuchFieldException
     */
    public static ArrayList<SurveyTemplate> getSurveyTemplatesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader)
            throws NoSuchFieldException {
        ArrayList<SurveyTemplate> surveyTemplates = new ArrayList<SurveyTemplate>();
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String currentHeaderName = "";
        try {
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // A header value is cut only when it is at least as long as the limit: with a limit of
            // 3, ALPHA becomes ALP and AB stays AB. Rows should be sorted by the header field,
            // since each row is compared only with the previous header value.
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyTemplate surveyTemplate = new SurveyTemplate();
                surveyTemplate.init(cursor);
                Field field = surveyTemplate.getClass().getField(headerName);
                String headerValue;
                try {
                    headerValue = field.get(surveyTemplate).toString().toUpperCase();
                    if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0) {
                        if (headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
                            headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                        }
                    }
                    if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
                        surveyTemplate.isHeader = false;
                        surveyTemplates.add(surveyTemplate);
                    } else {
                        currentHeaderName = headerValue;
                        surveyTemplate.isHeader = true;
                        surveyTemplates.add(
                                surveyTemplate
                        );
                        // the header entry is followed by a regular copy of the same record
                        SurveyTemplate nextObject = new SurveyTemplate().init(cursor);
                        nextObject.isHeader = false;
                        surveyTemplates.add(
                                nextObject
                        );
                    }
                    cursor.moveToNext();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        } finally {
            cursor.close();
        }
        return surveyTemplates;
    }

    /**
     * Swallows any failure from the parent and returns null, so callers must check the result.
     * Fields parsed before the failure stay set on this object.
     */
    public SurveyTemplate init(JSONObject obj) {
        SurveyTemplate result = null;
        try {
            super.init(obj);
            result = this;
        } catch (Exception E) {
        }
        return result;
    }

    public SurveyTemplate init(Cursor cursor) {
        super.init(cursor);
        return this;
    }

    public SurveyTemplate initFromBundle(Bundle b) {
        super.initFromBundle(b);
        return this;
    }

    public Bundle toBundle() {
        Bundle b = super.toBundle();
        return b;
    }

    /**
     * Returns -1 until getSurveyTemplatesAndHeaders has set a positive limit.
     */
    public static int getNumberOfCharactersForHeader() {
        return NUMBER_OF_CHARARCTERS_FOR_HEADER;
    }

    private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
        if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
        }
    }
}
