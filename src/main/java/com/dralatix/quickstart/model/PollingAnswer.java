package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PollingAnswer extends PollingAnswerObject { 

    public boolean isHeader;

    /**
     * This static method will return an ArrayList of PollingAnswer populated
     * from a SQLite Cursor Object
     *
     * @param cursor
     * @return ArrayList<PollingAnswer>
     */
    public static ArrayList<PollingAnswer> getPollingAnswers(Cursor cursor) {
        ArrayList<PollingAnswer> pollingAnswers = new ArrayList<PollingAnswer>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                PollingAnswer pollingAnswer = new PollingAnswer();
                pollingAnswer = pollingAnswer.init(cursor);
                pollingAnswers.add(pollingAnswer);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return pollingAnswers;
    }
    
    /**
     * Method will separate the PollingAnswers into groups based off of values for headerName.
     * The first row of each group is added twice: once flagged as header and once
     * as a regular row, so the header view can properly display.
     * 
     * ex.  Call if PollingAnswers are grouped by pollingQuestionId.
     * PollingAnswer.getPollingAnswersAndHeaders(cursor, "pollingQuestionId");
     * 
     * @param cursor
     * @param headerName
     */
    public static ArrayList<PollingAnswer> getPollingAnswersAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        ArrayList<PollingAnswer> pollingAnswers = new ArrayList<PollingAnswer>();
        String currentHeaderName = "";//storage to keep track of row groupings
        try {
        
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                PollingAnswer pollingAnswer = new PollingAnswer();
                pollingAnswer = pollingAnswer.init(cursor);
                
                Field field = pollingAnswer.getClass().getField(headerName);
                String headerValue = field.get(pollingAnswer).toString();
                
                // An empty value never joins the previous group, so every row with an empty value
                // gets its own header. Example: values "A", "A", "B" give five entries: header A,
                // A, A, header B, B.
                if(headerValue.equals(currentHeaderName) && headerValue.length()>0){
                    pollingAnswer.isHeader = false;
                    pollingAnswers.add(pollingAnswer);
                }else{
                    currentHeaderName = headerValue;
                    pollingAnswer.isHeader = true;
                    pollingAnswers.add(pollingAnswer);
                    
                    //the header row is followed by a regular copy of the same row
                    PollingAnswer nextObject = new PollingAnswer().init(cursor);
                    nextObject.isHeader = false;
                    pollingAnswers.add(nextObject);
                }
                cursor.moveToNext();
            }
        }
        } finally {
            cursor.close();
        }
        return pollingAnswers;
    }

    @Override
    public PollingAnswer init(Cursor cursor) {
        // Returns this as a PollingAnswer so the list builders need no cast.
        super.init(cursor);
        return this;
    }

    public Bundle toBundle() {
    	Bundle b = new Bundle();
    	b.putString("pollingAnswerId", pollingAnswerId);
    	b.putString("pollingQuestionId", pollingQuestionId);
    	b.putString("title", title);
    	// sortOrder and qmActive must not be null here, because putInt unboxes them.
    	b.putInt("sortOrder", sortOrder);
    	b.putInt("qmActive", qmActive);
    	return b;
    }
    /**
     * isHeader is not carried in the bundle, so it comes back false. Int keys missing from the
     * bundle come back as 0.
     */
    public static PollingAnswer fromBundle(Bundle b) {
    	PollingAnswer obj = new PollingAnswer();
    	obj.pollingAnswerId = b.getString("pollingAnswerId");
    	obj.pollingQuestionId = b.getString("pollingQuestionId");
    	obj.title = b.getString("title");
    	obj.sortOrder = b.getInt("sortOrder");
    	obj.qmActive = b.getInt("qmActive");
    	return obj;
    }
}
