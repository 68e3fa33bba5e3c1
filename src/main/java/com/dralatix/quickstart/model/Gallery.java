/*
 * Builds Gallery objects from database rows: a single one through ConferenceDBAccessLayer by row
 * id or by galleryId, or a list from a cursor, optionally grouped into sections by a chosen field.
 * Section keys are the field's text, upper-cased and cut to a prefix length. That length is held
 * in a static that the first positive numOfChars fixes for every later call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Gallery extends GalleryObject {

	/**
	 * Stays -1 until a caller passes a positive numOfChars; while it is negative, header keys are
	 * compared whole.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	/**
	 * Marks an entry that starts a new header section, as produced by
	 * getGallerysAndHeaders(cursor, headerName, numOfChars)
	 */
	public boolean isHeader = false;

	public Gallery() {
		super();
	}

	public Gallery(long _id) {
		super();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getGalleryDetailsById(_id);
		// With no matching row the fields stay null. Only the first row is used, and the cursor is
		// closed either way.
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	public Gallery(String objId) {
		super();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getGalleryDetailsByGalleryId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	// Use this method if there is not a need for headers 
	public static ArrayList<Gallery> getGallerys(Cursor cursor) {
		ArrayList<Gallery> retval = new ArrayList<Gallery>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Gallery instance = new Gallery();
				instance.init(cursor);
				retval.add(instance);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return retval;
	}
	
	// This is the method that should be used if a field is going to contain
	// a header section name. This method will define headers for each new 
	// instance of the field
	public static ArrayList<Gallery> getGallerysAndHeaders(Cursor cursor, String field, int numOfChars) throws NoSuchFieldException {
		ArrayList<Gallery> retval = new ArrayList<Gallery>();
		setNumberOfCharactersForHeader(numOfChars);
		String previousHeader = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Gallery gallery = new Gallery();
				gallery.init(cursor);
				Field f = gallery.getClass().getField(field);
				try {
					Object headerValue = f.get(gallery);
					// A null value becomes an empty key. With a length of 1, titles "apple" and
					// "Avocado" both give "A" and share one section, while a value shorter than
					// the length is kept whole.
					String headerField = headerValue == null ? "" : headerValue.toString().toUpperCase();
					if(getNumberOfCharactersForHeader() > 0 && headerField.length()>= getNumberOfCharactersForHeader()) {
						headerField = headerField.substring(0, getNumberOfCharactersForHeader());
					}
					// An empty key always opens a new section. A new section adds the row twice:
					// first as a flagged header entry, then as an unflagged copy built from the
					// same row.
					if (headerField.equals(previousHeader) && headerField.length() > 0) {
						gallery.isHeader = false;
						retval.add(gallery);
					} else {
						previousHeader = headerField;
						gallery.isHeader = true;
						retval.add(gallery);
	
						Gallery tmpGallery = new Gallery();
						tmpGallery.init(cursor);
						tmpGallery.isHeader = false;
						retval.add(tmpGallery);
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
		return retval;
	}

	@Override
	public Gallery init(JSONObject jsonObject) {
		try {
			super.init(jsonObject);
		} catch (Exception e) {
			// Any failure in the parent parse returns null instead of a half-filled gallery, so
			// callers must check the result.
			return null;
		}
		return this;
	}

	@Override
	public Gallery init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	@Override
	public Gallery initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}
	
	public static int getNumberOfCharactersForHeader () {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	// Only the first positive value is kept
	private static void setNumberOfCharactersForHeader(int numOfChars) {
		// Later positive values are ignored, so a caller asking for a different prefix length
		// still gets the first one.
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numOfChars >0) {
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numOfChars;
		}
	}

}
