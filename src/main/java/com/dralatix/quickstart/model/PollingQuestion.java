package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PollingQuestion extends PollingQuestionObject { 

    public boolean isHeader;

    /**
     * This static method will return an ArrayList of PollingQuestion populated
     * from a SQLite Cursor Object
     *
     * @param cursor
     * @return ArrayList<PollingQuestion>
     */
    public static ArrayList<PollingQuestion> getPollingQuestions(Cursor cursor) {
        // Reads all rows from the first one and closes the cursor before returning, so the cursor
        // cannot be reused. An empty cursor gives an empty list.
        ArrayList<PollingQuestion> pollingQuestions = new ArrayList<PollingQuestion>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                PollingQuestion pollingQuestion = new PollingQuestion();
                pollingQuestion = pollingQuestion.init(cursor);
                pollingQuestions.add(pollingQuestion);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return pollingQuestions;
    }
    
    /**
     * Method will separate the PollingQuestions into groups based off of values for headerName.
     * The first row of each group is added twice: once flagged as header and once
     * as a regular row, so the header view can properly display.
     * 
     * ex.  Call if PollingQuestions are grouped by pollId.
     * PollingQuestion.getPollingQuestionsAndHeaders(cursor, "pollId");
     * 
     * @param cursor
     * @param headerName
     */
    public static ArrayList<PollingQuestion> getPollingQuestionsAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        ArrayList<PollingQuestion> pollingQuestions = new ArrayList<PollingQuestion>();
        String currentHeaderName = "";//storage to keep track of row groupings
        
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                PollingQuestion pollingQuestion = new PollingQuestion();
                pollingQuestion = pollingQuestion.init(cursor);
                
                Field field = pollingQuestion.getClass().getField(headerName);
                Object rawHeaderValue = field.get(pollingQuestion);
                String headerValue = rawHeaderValue == null ? "" : rawHeaderValue.toString();
                
                // Because of the length check, rows with an empty value are never merged; each one
                // starts a new header. Example: pollId values "7", "7", "9" give header 7, 7, 7,
                // header 9, 9.
                if(headerValue.equals(currentHeaderName) && headerValue.length()>0){
                    pollingQuestion.isHeader = false;
                    pollingQuestions.add(pollingQuestion);
                }else{
                    currentHeaderName = headerValue;
                    pollingQuestion.isHeader = true;
                    pollingQuestions.add(pollingQuestion);
                    
                    //the header row is followed by a regular copy of the same row
                    PollingQuestion nextObject = new PollingQuestion().init(cursor);
                    nextObject.isHeader = false;
                    pollingQuestions.add(nextObject);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return pollingQuestions;
    }

    @Override
    public PollingQuestion init(Cursor cursor) {
        // Returns this typed as PollingQuestion for the list builders.
        super.init(cursor);
        return this;
    }

    public Bundle toBundle() {
    	Bundle b = new Bundle();
    	b.putString("pollingQuestionId", pollingQuestionId);
    	b.putString("pollId", pollId);
    	b.putString("question", question);
    	// numberOfAnswers is stored as a string, not an int.
    	b.putString("numberOfAnswers", numberOfAnswers);
    	b.putString("type", type);
    	// The Integer fields are unboxed here, so each must be non-null.
    	b.putInt("multipleAnswersAllowed", multipleAnswersAllowed);
    	b.putInt("sortOrder", sortOrder);
    	b.putInt("qmActive", qmActive);
    	b.putInt("completed", completed);
    	return b;
    }
    /**
     * isHeader is not restored and stays false. Missing int keys read back as 0.
     */
    public static PollingQuestion fromBundle(Bundle b) {
    	PollingQuestion obj = new PollingQuestion();
    	obj.pollingQuestionId = b.getString("pollingQuestionId");
    	obj.pollId = b.getString("pollId");
    	obj.question = b.getString("question");
    	obj.numberOfAnswers = b.getString("numberOfAnswers");
    	obj.type = b.getString("type");
    	obj.multipleAnswersAllowed = b.getInt("multipleAnswersAllowed");
    	obj.sortOrder = b.getInt("sortOrder");
    	obj.qmActive = b.getInt("qmActive");
    	obj.completed = b.getInt("completed");
    	return obj;
    }
}
