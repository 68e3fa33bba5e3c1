/*
 * Loads survey answer rows from the conference database into objects that add display state, and
 * turns a cursor into either a flat list or a list with header entries grouped by the leading
 * characters of a chosen field. Column reading, JSON parsing and bundle conversion come from the
 * parent class; the methods here forward to it and return this subclass type. The header prefix
 * length lives in one static that every grouping call shares.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class SurveyAnswer extends SurveyAnswerObject {

    public String response;
    public boolean isHeader = false;
    public boolean selected;
    /**
     * Prefix length for header grouping: -1 means unset, and while it is not positive the grouping
     * loop compares whole values. Once a positive value is stored it is kept for every later call.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    public SurveyAnswer() {

    }

    /**
     * Looks the row up by numeric row id; if nothing matches, the fields stay null. The cursor is
     * closed either way.
     */
    public SurveyAnswer(long _id) {
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyAnswerDetailsById(_id);
        if(c.getCount() > 0){
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    /**
     * Same as the row-id constructor, but matches on the string answer id.
     */
    public SurveyAnswer(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSurveyAnswerDetailsBySurveyAnswerId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
    }


    //-------------     Class Methods for getting arrays of SurveyAnswers
    public static ArrayList<SurveyAnswer> getSurveyAnswers(Cursor cursor) {
        // Reads every row starting from the first, whatever the cursor's position, then closes the
        // cursor, so the caller must not use it afterwards. An empty cursor gives an empty list.
        ArrayList<SurveyAnswer> surveyAnswers = new ArrayList<SurveyAnswer>();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                surveyAnswer.init(cursor);
                surveyAnswers.add(surveyAnswer);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return surveyAnswers;
    }

    /**
     * Builds a sectioned list: a row whose key differs from the previous row's is added twice,
     * first as a header object and then as a plain item, so the list holds the row count plus the
     * number of key changes. The key is the public field named headerName, read by reflection,
     * upper-cased and cut to the prefix length. With prefix 1 and titles Apple, apricot, Banana
     * the keys are A, A, B, giving Apple(header), Apple, apricot, Banana(header), Banana.
     */
    public static ArrayList<SurveyAnswer> getSurveyAnswersAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
        ArrayList<SurveyAnswer> surveyAnswers = new ArrayList<SurveyAnswer>();
        // Takes effect only the first time a positive length is passed; later values are ignored.
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String currentHeaderName = "";
        SurveyAnswer nextObject;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                surveyAnswer.init(cursor);

                Class cls = surveyAnswer.getClass();
                // getField finds only public fields, inherited ones included; an unknown name
                // throws NoSuchFieldException to the caller.
                Field field = cls.getField(headerName);

                try {
                    String headerValue = field.get(surveyAnswer).toString();
                    headerValue = headerValue.toUpperCase();

                    // A key shorter than the prefix is kept whole.
                    if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
                        headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                    }

                    // An empty key never matches, so each row with an empty value starts its own
                    // header pair.
                    if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
                        surveyAnswer.isHeader = false;
                        surveyAnswers.add(surveyAnswer);
                    } else {
                        // A new header starts: the row is added once as header and once as a normal item
                        currentHeaderName = headerValue;
                        surveyAnswer.isHeader = true;
                        surveyAnswers.add(surveyAnswer);

                        // A second object from the same row, so the header entry and the item
                        // entry can carry different isHeader values.
                        nextObject = new SurveyAnswer();
                        nextObject = nextObject.init(cursor);
                        nextObject.isHeader = false;
                        surveyAnswers.add(nextObject);
                    }
                    cursor.moveToNext();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        return surveyAnswers;
    }

    @Override
    public SurveyAnswer init(JSONObject obj) {
        SurveyAnswer obj_obj = null;
        try {
            super.init(obj);

            obj_obj = (SurveyAnswer) this;
        } catch (Exception e) {
        }
        return obj_obj;
    }

    public SurveyAnswer init(Cursor cursor) {
        super.init(cursor);

        return this;
    }

    public SurveyAnswer initFromBundle(Bundle b) {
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
     * Stores the value only while the static is still negative and only if the new value is
     * positive.
     */
    private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
        if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0){
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
        }
    }

    
}
