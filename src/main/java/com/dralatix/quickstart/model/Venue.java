/*
 * Extends the venue record with loaders that fill Venue objects from database cursors. The
 * constructors taking an _id or a venue id query ConferenceDBAccessLayer and copy the first
 * matching row. getVenues turns every cursor row into a Venue. getVenuesAndHeaders also adds a
 * header entry, flagged by isHeader, before each run of rows whose chosen field starts with a new
 * prefix. The prefix length is kept in a static field that the first positive value sets.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Venue extends VenueObject {

	/**
	 * Prefix length used for header grouping; -1 means unset, and while it is not positive the
	 * whole field value is compared.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

    /**
	 * Construct the Venue
	 */
	public Venue() {
		super();
	}

	/**
	 * Construct the Venue
	 */
	public Venue(long _id) {
		super();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getVenueDetailsById(_id);
		// With no matching row the object keeps the state left by super().
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	/**
	 * Construct the Venue
	 */
	public Venue(String objId) {
		super();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getVenueDetailsByVenueId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

    /**
     * True only for the extra entries that getVenuesAndHeaders inserts to mark a new group.
     */
    public boolean isHeader = false;
    /*
	 * Retrieve the List of Venue Objects based on the cursor
	 */
	public static ArrayList<Venue> getVenues(Cursor cursor) {
		ArrayList<Venue> venues = new ArrayList<Venue>();
		Venue venue = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			// Walks every row once; the cursor is closed afterwards, so callers must not reuse it.
			for (int i = 0; i < cursor.getCount(); i++) {
				venue = new Venue();
				venue.init(cursor);
				venues.add(venue);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return venues;

	}

    /*
     * Retrieve the List of Venue Objects based on the cursor
     */
    public static ArrayList<Venue> getVenuesAndHeaders(Cursor cursor, String fieldName, int numOfCharactersForHeader) throws NoSuchFieldException {
        ArrayList<Venue> venues = new ArrayList<Venue>();
        Venue venue = null;
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String lastHeaderTitle = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                venue = new Venue();
                venue.init(cursor);

                // Looks up a public field by name, which may be inherited; an unknown name throws
                // NoSuchFieldException to the caller.
                Field declaredField = venue.getClass().getField(fieldName);
                String currentHeaderName = "";
                try {
                    // Upper-casing makes grouping case-insensitive.
                    currentHeaderName = declaredField.get(venue).toString().toUpperCase();
                    // With a prefix length of 1, "Apple" becomes "A".
                    if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && currentHeaderName.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
                        currentHeaderName = currentHeaderName.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
                    }
                    // An empty name never matches, so each row with an empty value gets its own
                    // header.
                    if (currentHeaderName.equals(lastHeaderTitle) && currentHeaderName.length() > 0) {
                        venue.isHeader = false;
                        venues.add(venue);
                    } else {
                        // On a new prefix the same row is added twice: first as the header, then
                        // as a fresh non-header copy. For "Apple", "Avocado" and "Banana" with a
                        // length of 1, this yields header A, Apple, Avocado, header B, Banana.
                        lastHeaderTitle = currentHeaderName;
                        venue.isHeader = true;
                        venues.add(venue);

                        venue = new Venue();
                        venue.init(cursor);
                        venue.isHeader = false;
                        venues.add(venue);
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
        return venues;

    }

	/*
	 * Construct the Venue based on a data from JSON
	 */
    @Override
	public Venue init(JSONObject object) {
		// Returns null rather than throwing when the superclass fails to parse the JSON.
		Venue venue = null;
		try {
			super.init(object);
			venue = this;
		} catch (Exception e) {

		}
		return venue;
	}

	/*
	 * Construct the Venue based on a data from Cursor
	 */
    @Override
	public Venue init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	/*
	 * Construct the Venue based on a data from Bundle
	 */
    @Override
	public Venue initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	/*
	 * Adds our data to a Bundle for exchange between activities.
	 */
    @Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();

		return b;
	}

    public static int getNumberOfCharactersForHeader() {
        return NUMBER_OF_CHARARCTERS_FOR_HEADER;
    }

    /**
     * Sets the number of characters for the venue header title
     * @param numberOfCharactersForHeader
     */
    private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader){
        // Once set to a positive value, the length stays fixed for later calls.
        if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0){
            NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
        }
    }
}
