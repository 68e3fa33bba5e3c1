/*
 * Loads survey completion rows from the conference database into objects that carry an isHeader
 * flag for list display. A cursor can be turned into a flat list or into a list where header
 * entries mark each change in the leading characters of a chosen field. Row reading, JSON parsing
 * and bundle conversion are forwarded to the parent class. The header prefix length is one static
 * shared by every grouping call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class SurveyComplete extends SurveyCompleteObject {

    public boolean isHeader = false;
    /**
     * Header prefix length: -1 until a positive value is first supplied, after which it never
     * changes.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    public SurveyComplete() {

    }

    /**
     * Looks the row up by numeric row id; with no match the fields stay null, and the cursor is
     * closed in both cases.
     */
    public SurveyComplete(long _id) {
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyCompleteDetailsById(_id);
        if(c.getCount() > 0){
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    /**
     * Same lookup, but by the string completion id.
     */
    public SurveyComplete(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSurveyCompleteDetailsBySurveyCompleteId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
    }


    //-------------     Class Methods for getting arrays of SurveyCompletes
    public static ArrayList<SurveyComplete> getSurveyCompletes(Cursor cursor) {
        // Walks every row from the first and closes the cursor afterwards; an empty cursor yields
        // an empty list.
        ArrayList<SurveyComplete> surveyCompletes = new ArrayList<SurveyComplete>();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyComplete surveyComplete = new SurveyComplete();
                surveyComplete.init(cursor);
                surveyCompletes.add(surveyComplete);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return surveyCompletes;
    }

    /**
     * Each row whose key differs from the previous key is added as a header object followed by a
     * plain copy; matching rows are added once. The key is the public field named headerName, read
     * by reflection, upper-cased and trimmed to the prefix length. With prefix 2 and
     * surveyTemplateId values ab1, AB2, cd the keys are AB, AB, CD, giving ab1(header), ab1, AB2,
     * cd(header), cd.
     */
    public static ArrayList<SurveyComplete> getSurveyCompletesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
        ArrayList<SurveyComplete> surveyCompletes = new ArrayList<SurveyComplete>();
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String currentHeaderName = "";
        SurveyComplete nextObject;

        // The finally block closes the cursor even when getField throws NoSuchFieldException.
        try {
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyComplete surveyComplete = new SurveyComplete();
                surveyComplete.init(cursor);

                Class cls = surveyComplete.getClass();
                // Only public fields are found, inherited ones such as attendeeId included.
                Field field = cls.getField(headerName);

                try {
                    String headerValue = field.get(surveyComplete).toString();
                    headerValue = headerValue.toUpperCase();

                    // Values shorter than the prefix are compared whole.
                    if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
                        headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                    }

                    // An empty key never counts as a match, so each row with an empty value
                    // produces its own header pair.
                    if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
                        surveyComplete.isHeader = false;
                        surveyCompletes.add(surveyComplete);
                    } else {
                        // A new header starts: the row is added once as header and once as a normal item
                        currentHeaderName = headerValue;
                        surveyComplete.isHeader = true;
                        surveyCompletes.add(surveyComplete);

                        // Built separately from the same row so that the header and item entries
                        // keep different isHeader values.
                        nextObject = new SurveyComplete();
                        nextObject = nextObject.init(cursor);
                        nextObject.isHeader = false;
                        surveyCompletes.add(nextObject);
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
        return surveyCompletes;
    }

    @Override
    public SurveyComplete init(JSONObject obj) {
        SurveyComplete obj_obj = null;
        try {
            super.init(obj);

            obj_obj = (SurveyComplete) this;
        } catch (Exception e) {
        }
        return obj_obj;
    }

    public SurveyComplete init(Cursor cursor) {
        super.init(cursor);

        return this;
    }

    public SurveyComplete initFromBundle(Bundle b) {
        super.initFromBundle(b);

        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle b = super.toBundle();

        return b;
    }
    
    public static int getNumberOfCharactersForHeader() {
        return NUMBER_OF_CHARARCTERS_FOR_HEADER;
    }

    /**
     * Only a positive value is accepted, and only while the static is still negative.
     */
    private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
        if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0){
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
        }
    }

    
}
