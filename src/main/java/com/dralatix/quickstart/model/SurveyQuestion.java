/*
 * Loads survey questions from the local database, singly by row id or question id, or as lists
 * read from a cursor the caller supplies. The list builders fill each object through init(Cursor)
 * and close the cursor afterwards, so the caller must not reuse it. getSurveyQuestionsAndHeaders
 * reads a public field by reflection and marks the first record of each run of equal values as a
 * header. The character limit for that comparison lives in one static field shared by all calls.
 * completeSurveyQuestion writes a SurveyComplete record for this question.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class SurveyQuestion extends SurveyQuestionObject {
    /**
     * Starts at -1, meaning no cut. The first positive limit passed to
     * getSurveyQuestionsAndHeaders is kept for every later call of this class, because the setter
     * only writes while the value is still negative.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    /**
     * Auto-filled in when calling 'getSurveyQuestionsAndHeaders' Function
     */
    public boolean isHeader = false;

    public SurveyQuestion() {
        super();
    }

    /**
     * If the query returns no row, the fields keep their defaults and nothing marks the object as
     * empty; the cursor is closed either way.
     */
    public SurveyQuestion(long _id) {
        super();
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyQuestionDetailsById(_id);

        if (c.getCount() > 0) {
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    public SurveyQuestion(String objId) {
        super();
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyQuestionDetailsBySurveyQuestionId(objId);

        if (c.getCount() > 0) {
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    /**
     * Consumes and closes the cursor, and an empty cursor gives an empty list. Each row gets a new
     * object, since init(Cursor) fills the object it is called on.
     */
    public static ArrayList<SurveyQuestion> getSurveyQuestions(Cursor cursor) {
        ArrayList<SurveyQuestion> surveyQuestions = new ArrayList<SurveyQuestion>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyQuestion surveyQuestion = new SurveyQuestion();
                surveyQuestion.init(cursor);
                surveyQuestions.add(surveyQuestion);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return surveyQuestions;
    }

    /**
     * Builds a list from the cursor in which each new value of the named field
     * (upper-cased, optionally cut to numOfCharactersForHeader characters)
     * starts a header entry, followed by a non-header copy of the same record.
     *
     * @throws NoSuchFieldException
     */
    public static ArrayList<SurveyQuestion> getSurveyQuestionsAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader)
            throws NoSuchFieldException {
        ArrayList<SurveyQuestion> surveyQuestions = new ArrayList<SurveyQuestion>();
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String currentHeaderName = "";
        try {
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Each row is compared only with the last header value, so rows must arrive ordered by
            // the header field; equal values separated by another value get a second header.
            // Example with field question and a limit of 1: apple, Avocado, banana give A
            // header(apple), apple, Avocado, B header(banana), banana, which is five entries.
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyQuestion surveyQuestion = new SurveyQuestion();
                surveyQuestion.init(cursor);
                // getField only finds public fields, declared here or inherited. An unknown name
                // throws NoSuchFieldException out of the method after the finally block closes the
                // cursor.
                Field field = surveyQuestion.getClass().getField(headerName);
                String headerValue;
                try {
                    headerValue = field.get(surveyQuestion).toString().toUpperCase();
                    if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0) {
                        if (headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
                            headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                        }
                    }
                    // An empty value never counts as a match, so each record with an empty value
                    // starts its own header pair.
                    if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
                        surveyQuestion.isHeader = false;
                        surveyQuestions.add(surveyQuestion);
                    } else {
                        currentHeaderName = headerValue;
                        surveyQuestion.isHeader = true;
                        surveyQuestions.add(
                                surveyQuestion
                        );
                        // the header entry is followed by a regular copy of the same record
                        SurveyQuestion nextObject = new SurveyQuestion().init(cursor);
                        nextObject.isHeader = false;
                        surveyQuestions.add(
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
        return surveyQuestions;
    }

    /**
     * Returns null instead of throwing when the parent init fails, for example when an integer key
     * holds text that Integer.parseInt cannot read. Fields set before the failure keep their
     * values.
     */
    public SurveyQuestion init(JSONObject obj) {
        SurveyQuestion result = null;
        try {
            super.init(obj);
            result = this;
        } catch (Exception E) {
        }
        return result;
    }

    public SurveyQuestion init(Cursor cursor) {
        super.init(cursor);
        return this;
    }

    public SurveyQuestion initFromBundle(Bundle b) {
        super.initFromBundle(b);
        return this;
    }

    public Bundle toBundle() {
        Bundle b = super.toBundle();
        return b;
    }

    public static int getNumberOfCharactersForHeader() {
        return NUMBER_OF_CHARARCTERS_FOR_HEADER;
    }

    private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
        if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
        }
    }

    /**
     * Builds one SurveyComplete for this question, the given attendee and the given link, using
     * the question id as its surveyCompleteId too, then commits it. Any failure from commitToDB
     * propagates to the caller.
     */
    public void completeSurveyQuestion(String _attendeeId, String surveyTemplateEventLinkId) throws Exception {
        SurveyComplete surveyComplete = new SurveyComplete();
        surveyComplete.surveyTemplateEventLinkId = surveyTemplateEventLinkId;
        surveyComplete.surveyCompleteId = surveyQuestionId;
        surveyComplete.surveyTemplateId = surveyTemplateId;
        surveyComplete.surveyQuestionId = surveyQuestionId;
        surveyComplete.attendeeId = _attendeeId;
        surveyComplete.qmActive = 1;
        surveyComplete.commitToDB();
    }
}
