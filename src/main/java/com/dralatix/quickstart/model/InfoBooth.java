/*
 * Builds InfoBooth objects from database rows: a single one through ConferenceDBAccessLayer by row
 * id or by an id string, or a list from a cursor, optionally split into sections by a chosen
 * field. Section keys are upper-cased and cut to a prefix length. That length is held in this
 * class's own static, separate from Gallery's, and the first positive numOfChars fixes it.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class InfoBooth extends InfoBoothObject {

	/**
	 * -1 means keys are compared whole; the value changes at most once.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

	/**
	 * Marks an entry that starts a new header section, as produced by
	 * getInfoBoothsAndHeaders(cursor, headerName, numOfChars)
	 */
	public boolean isHeader = false;

	public InfoBooth() {
		super();
	}

	public InfoBooth(long _id) {
		super();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getInfoBoothDetailsById(_id);
		// The booth stays empty when no row matches; the cursor is closed in both cases.
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	public InfoBooth(String objId) {
		super();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getInfoBoothDetailsByInfoBoothId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	// Use this method if there is not a need for headers 
	public static ArrayList<InfoBooth> getInfoBooths(Cursor cursor) {
		ArrayList<InfoBooth> retval = new ArrayList<InfoBooth>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				InfoBooth instance = new InfoBooth();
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
	public static ArrayList<InfoBooth> getInfoBoothsAndHeaders(Cursor cursor, String field, int numOfChars) throws NoSuchFieldException {
		ArrayList<InfoBooth> retval = new ArrayList<InfoBooth>();
		setNumberOfCharactersForHeader(numOfChars);
		String previousHeader = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				InfoBooth infoBooth = new InfoBooth();
				infoBooth.init(cursor);
				// getField sees only public fields, inherited ones included; a wrong name throws
				// NoSuchFieldException to the caller.
				Field f = infoBooth.getClass().getField(field);
				try {
					Object headerValue = f.get(infoBooth);
					String headerField = headerValue == null ? "" : headerValue.toString().toUpperCase();
					// Values shorter than the prefix length are kept whole: with a length of 2,
					// "Hall A" becomes "HA" but "h" stays "H".
					if(getNumberOfCharactersForHeader() > 0 && headerField.length()>= getNumberOfCharactersForHeader()) {
						headerField = headerField.substring(0, getNumberOfCharactersForHeader());
					}
					// A row whose key equals the previous key joins the current section. Otherwise
					// the row is added once flagged as a header and once more as a plain entry, so
					// each section start takes two list slots.
					if (headerField.equals(previousHeader) && headerField.length() > 0) {
						infoBooth.isHeader = false;
						retval.add(infoBooth);
					} else {
						previousHeader = headerField;
						infoBooth.isHeader = true;
						retval.add(infoBooth);
	
						InfoBooth tmpInfoBooth = new InfoBooth();
						tmpInfoBooth.init(cursor);
						tmpInfoBooth.isHeader = false;
						retval.add(tmpInfoBooth);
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
	public InfoBooth init(JSONObject jsonObject) {
		try {
			super.init(jsonObject);
		} catch (Exception e) {
			// A failed parse returns null rather than a partly filled booth.
			return null;
		}
		return this;
	}

	@Override
	public InfoBooth init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	@Override
	public InfoBooth initFromBundle(Bundle b) {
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
		// Only the first positive value is kept; zero or negative arguments leave the current
		// setting alone.
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numOfChars >0) {
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numOfChars;
		}
	}

}
