/*
 * Loads survey template event links from the local database, one by row id or link id, or as lists
 * from a cursor the caller passes in. The list builders move through every row, fill a new object
 * per row with init(Cursor), and close the cursor afterwards.
 * getSurveyTemplateEventLinksAndHeaders reads a named public field by reflection to split the
 * records into runs of equal upper-cased values, each introduced by a header entry. Its character
 * limit lives in a static field that, once set, applies to every later call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class SurveyTemplateEventLink extends SurveyTemplateEventLinkObject {
    /**
     * -1 means header values are not cut. setNumberOfCharactersForHeader writes this field only
     * while it is still negative.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    /**
     * Auto-filled in when calling 'getSurveyTemplateEventLinksAndHeaders' Function
     */
    public boolean isHeader = false;

    public SurveyTemplateEventLink() {
        super();
    }

    public SurveyTemplateEventLink(long _id) {
        super();
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyTemplateEventLinkDetailsById(_id);

        if (c.getCount() > 0) {
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    /**
     * Looks up by the link's own id rather than the row id. With no matching row, the object stays
     * at its defaults.
     */
    public SurveyTemplateEventLink(String objId) {
        super();
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getSurveyTemplateEventLinkDetailsBySurveyTemplateEventLinkId(objId);

        if (c.getCount() > 0) {
            c.moveToFirst();
            init(c);
        }
        c.close();
    }

    /**
     * Returns an empty list for an empty cursor. The cursor is closed in both cases, so it cannot
     * be read again.
     */
    public static ArrayList<SurveyTemplateEventLink> getSurveyTemplateEventLinks(Cursor cursor) {
        ArrayList<SurveyTemplateEventLink> surveyTemplateEventLinks = new ArrayList<SurveyTemplateEventLink>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyTemplateEventLink surveyTemplateEventLink = new SurveyTemplateEventLink();
                surveyTemplateEventLink.init(cursor);
                surveyTemplateEventLinks.add(surveyTemplateEventLink);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return surveyTemplateEventLinks;
    }

    /**
     * Builds a list from the cursor in which each new value of the named field
     * (upper-cased, optionally cut to numOfCharactersForHeader characters)
     * starts a header entry, followed by a non-header copy of the same record.
     *
     * @throws NoSuchFieldException
     */
    public static ArrayList<SurveyTemplateEventLink> getSurveyTemplateEventLinksAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader)
            throws NoSuchFieldException {
        ArrayList<SurveyTemplateEventLink> surveyTemplateEventLinks = new ArrayList<SurveyTemplateEventLink>();
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String currentHeaderName = "";
        try {
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // A new value adds two entries, a header and a plain copy, and a repeated value adds
            // one. Example with three rows whose field reads x, X, y: X header, x, X, Y header, y,
            // which is five entries, because upper-casing makes x and X the same value.
            for (int i = 0; i < cursor.getCount(); i++) {
                SurveyTemplateEventLink surveyTemplateEventLink = new SurveyTemplateEventLink();
                surveyTemplateEventLink.init(cursor);
                // headerName must name a public field of this class or one of its parents.
                // Otherwise NoSuchFieldException leaves the method after the finally block closes
                // the cursor.
                Field field = surveyTemplateEventLink.getClass().getField(headerName);
                String headerValue;
                try {
                    headerValue = field.get(surveyTemplateEventLink).toString().toUpperCase();
                    if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0) {
                        if (headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
                            headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                        }
                    }
                    // currentHeaderName starts empty, and the length check keeps empty values from
                    // ever matching it or each other.
                    if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
                        surveyTemplateEventLink.isHeader = false;
                        surveyTemplateEventLinks.add(surveyTemplateEventLink);
                    } else {
                        currentHeaderName = headerValue;
                        surveyTemplateEventLink.isHeader = true;
                        surveyTemplateEventLinks.add(
                                surveyTemplateEventLink
                        );
                        // the header entry is followed by a regular copy of the same record
                        SurveyTemplateEventLink nextObject = new SurveyTemplateEventLink().init(cursor);
                        nextObject.isHeader = false;
                        surveyTemplateEventLinks.add(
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
        return surveyTemplateEventLinks;
    }

    /**
     * Returns null instead of throwing when the parent init fails. Values parsed before the
     * failure remain on this object.
     */
    public SurveyTemplateEventLink init(JSONObject obj) {
        SurveyTemplateEventLink result = null;
        try {
            super.init(obj);
            result = this;
        } catch (Exception E) {
        }
        return result;
    }

    public SurveyTemplateEventLink init(Cursor cursor) {
        super.init(cursor);
        return this;
    }

    public SurveyTemplateEventLink initFromBundle(Bundle b) {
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

    /**
     * The first positive argument wins: with a stored -1, passing 5 stores 5, and a later call
     * passing 2 leaves 5. Zero or negative arguments are ignored.
     */
    private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
        if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
        }
    }
}
