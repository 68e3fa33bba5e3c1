/*
 * Extends the exhibitor record with loading by row id or exhibitor id, list building from a
 * cursor, and a grouped list for sectioned display. getExhibitorsAndHeaders reads a public field
 * named by the caller through reflection, upper-cases its value and cuts it to a prefix length. It
 * then puts a header entry before each row whose prefix differs from the one before it. The prefix
 * length is a static value, set once and shared by every later call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Exhibitor extends ExhibitorObject{

    //region Variables
	public boolean isHeader = false;
	/**
	 * -1 means unset. setNumberOfCharactersForHeader writes it at most once, on the first call
	 * that passes a positive count, and later counts are ignored.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	//endregion

    //region Constructors
	public Exhibitor() {

	}
	/**
	 * When no row matches, the fields stay null; the cursor is closed in either case.
	 */
	public Exhibitor(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getExhibitorDetailsById(_id);

		if (c.getCount() > 0)
		{
			c.moveToFirst();
			init(c);
		}

		c.close();
	}

    public Exhibitor(String objId) {
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getExhibitorDetailsByExhibitorId(objId);

        if (c.getCount() > 0)
        {
            c.moveToFirst();
            init(c);
        }

        c.close();
    }
	//endregion

    //region Static Methods
	public static ArrayList<Exhibitor> getExhibitors(Cursor cursor) {		
		// Walks every row from the first and closes the cursor at the end, so the caller must not
		// use the cursor afterwards.
		ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();

		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			for (int i=0; i<cursor.getCount(); i++) {
				Exhibitor exhibitor = new Exhibitor();
				exhibitor.init(cursor);
				exhibitors.add(exhibitor);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return exhibitors;
	}

	public static ArrayList<Exhibitor> getExhibitorsAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException
	{
		ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);

		String currentHeaderName = "";
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			for (int i=0; i<cursor.getCount(); i++) {
				Exhibitor exhibitor = new Exhibitor();
				exhibitor.init(cursor);
				
				// getField finds public fields only, inherited ones such as company included. An
				// unknown name throws NoSuchFieldException out of the method.
				Field field = exhibitor.getClass().getField(headerName);
				try {
					Object fieldValue = field.get(exhibitor);
					String headerValue = (fieldValue == null ? "" : fieldValue.toString()).toUpperCase();
					
					// Example with a prefix of 1 over company values Acme, apex, Beta: the
					// prefixes are A, A, B, so the list becomes Acme as header, Acme, apex, Beta
					// as header, Beta. A value shorter than the prefix stays whole.
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)
					{
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// An empty value never matches the current group, so each row with an empty
					// field gets its own header entry.
					if (headerValue.equals(currentHeaderName) && headerValue.length() > 0)
					{
						exhibitor.isHeader = false;
						exhibitors.add(exhibitor);
					}
					else
					{
						// A new group starts: add a header entry followed by the row itself
						currentHeaderName = headerValue;
						exhibitor.isHeader = true;
						exhibitors.add(exhibitor);
						// The header entry is the row itself flagged isHeader. A second object is
						// read from the same cursor row to stand as the ordinary entry beneath it.
						Exhibitor nextObject = new Exhibitor().init(cursor);
						nextObject.isHeader = false;
						exhibitors.add(nextObject);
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
		return exhibitors;
	}
    //endregion

    //region Inheritance Methods
	@Override
	public Exhibitor init(JSONObject obj) {

		// Returns null when the superclass load throws, and the exception is swallowed; any fields
		// set before the failure stay on this object.
		Exhibitor exhibitor = null;

		try
		{
			super.init(obj);
			exhibitor = this;
		}
		catch (Exception exception)
		{

		}
		return exhibitor;
	}

	@Override
	public Exhibitor init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	@Override
	public Exhibitor initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}
    //endregion Inheritance Methods

    //region Getters and Setters
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	private static void setNumberOfCharactersForHeader(
			int numberOfCharactersForHeader) {
		if (NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0)
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
	}
    //endregion
}
