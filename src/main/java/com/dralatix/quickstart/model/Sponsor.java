package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A sponsor that a sectioned list can show twice: once as a section header and once as an item.
 */
public class Sponsor extends SponsorObject {

    /**
     * This attribute only exists for sectional listing. When you see this,
     * the object is actually a section
     */
    public boolean isHeader = false;

    /**
     * Create a new empty sponsor
     */
    public Sponsor() {}

    /**
     * Create a new Sponsor by retrieving the sponsor details from sqlite by id
     * @param id - the id of the sponsor to retrieve
     */
    public Sponsor(long id) {
        // If no row matches, every field stays null. The cursor is closed either way.
        ConferenceDBAccessLayer dbHelper = ConferenceDBAccessLayer.getInstance();
        Cursor cursor = dbHelper.getSponsorDetailsById(id);
        if (cursor.getCount() > 0) {
            
            cursor.moveToFirst();
            init(cursor);
        }
        cursor.close();
    }

    /**
     * Create a new Sponsor by retrieving the sponsor details from sqlite by id
     * @param objId - the id of the sponsor to retrieve
     */
    public Sponsor(String objId) {
        ConferenceDBAccessLayer dbHelper = ConferenceDBAccessLayer.getInstance();
        Cursor cursor = dbHelper.getSponsorDetailsBySponsorId(objId);
        if (cursor.getCount() > 0) {
            
            cursor.moveToFirst();
            init(cursor);
        }
        cursor.close();
    }
    
    /**
     * Return an ArrayList of Sponsors from a Cursor
     * @param oCursor The cursor with entries to load into Sponsors
     * @return ArrayList of Sponsors
     */
    public static ArrayList<Sponsor> getSponsors(Cursor oCursor) {
        // Reading starts from the first row whatever the cursor's position. The cursor is closed
        // here, so the caller must not use it afterwards.
        ArrayList<Sponsor> arData = new ArrayList<Sponsor>();
        
        if (oCursor.getCount() > 0)
        {
            oCursor.moveToFirst();
            Sponsor nextObject;
            for (int i = 0; i < oCursor.getCount(); i++) {
                nextObject = new Sponsor();
                nextObject.init(oCursor);
                arData.add(nextObject);
                oCursor.moveToNext();
            }
        }      
        oCursor.close();

        return arData;
    }
    
    /**
     * Static and set once per process. The first positive count passed to getSponsorsAndHeaders
     * wins, and later counts are ignored. -1 means headers are not shortened.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    /**
     * Return an ArrayList of sections and Sponsors from a Cursor
     * @param oCursor The cursor with entries to load into sections and Sponsors
     * @param sectionFieldName the name of the key that is sorting the data
     * @return ArrayList of Sponsors, sectioned by headers
     */
    public static ArrayList<Sponsor> getSponsorsAndHeaders(Cursor oCursor, String sectionFieldName,int numOfCharactersForHeader) throws NoSuchFieldException {
        // sectionFieldName must name a public field, or getField throws NoSuchFieldException. A
        // null value in that field throws NullPointerException. Each new header adds two objects
        // built from the same row. With one header character and companies "Acme", "apex", "Beta"
        // the result is: A header, Acme, apex, B header, Beta.
        ArrayList<Sponsor> arData = new ArrayList<Sponsor>();
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String curHeader = "";
        
        try {
        if (oCursor.getCount() > 0){
            
            oCursor.moveToFirst();
            
            Sponsor nextObject;
            for (int i = 0; i < oCursor.getCount(); i++) {

                nextObject = new Sponsor();
                nextObject.init(oCursor);
                Class<?> cls = nextObject.getClass();
                Field sectionField = cls.getField(sectionFieldName);
                try {
                    Object sectionValue = sectionField.get(nextObject);
                    String newHeader = sectionValue == null ? "" : sectionValue.toString().toUpperCase();
                    // Only values at least that long are cut. With 1, "acme" gives "A"; with 3,
                    // "ab" stays "AB".
                    if( NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && newHeader.length()  >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
                        newHeader = newHeader.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                    }
                    // An empty header never joins the previous one, so every row with an empty
                    // value gets its own header.
                    if (!newHeader.equals(curHeader) || newHeader.length() <= 0) {
                        curHeader = newHeader; // initial creation of header
                        nextObject.isHeader = true;
                        arData.add(nextObject);
                        // A second object is loaded from the same row, so the header entry and the
                        // item entry are separate instances.
                        Sponsor fillerObject = new Sponsor();
                        nextObject = fillerObject.init(oCursor);
                        nextObject.isHeader = false;
                        arData.add(nextObject);
                    } else {
                        nextObject.isHeader = false;
                        arData.add(nextObject);
                    }
                    oCursor.moveToNext();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        } finally {
            oCursor.close();
        }
        return arData;
    }
    
    /**
     * Initiate the Sponsor object with details from the sponsor JSONObject
     */
    public Sponsor init(JSONObject jsonData) {
        // Any failure returns null instead of throwing. Fields set before the failure remain on
        // this object.
        Sponsor sponsor = null;
        try {
            super.init(jsonData);
            sponsor = this;
        } catch (Exception x) {
            sponsor = null;
        }
        return sponsor;
    }
    
    /**
     * Initiate the Sponsor object with details from the sponsor Cursor
     */
    @Override
    public Sponsor init(Cursor data) {
        super.init(data);
        return this;
    }
    
    /**
     * Initiate the Sponsor object with details from the Bundle
     */
    @Override
    public Sponsor initFromBundle(Bundle b) {
        super.initFromBundle(b);
        return this;
    }
    
    /**
     * Convert Sponsor object to a Bundle
     */
    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        return b;
    }
    
    //This is a getter and setter to keep track of the number of characters supposed to show up in the headers for fast scroll
    public static int getNumberOfCharactersForHeader(){
        return NUMBER_OF_CHARARCTERS_FOR_HEADER;
    }
    
    private static void setNumberOfCharactersForHeader(int numberOfCharacters){
        // Once the value is positive the first test always fails, so it can never be changed
        // again.
        if( NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharacters > 0){
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharacters;
        }
    }
}
