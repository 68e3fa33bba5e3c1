/*
 * Turns cursor rows into FilmCredit objects and copies them to and from Bundles. getFilmCredits
 * maps one row to one object. getFilmCreditsAndHeaders also inserts header entries where a chosen
 * public field changes value between adjacent rows. In that method the cursor is closed in a
 * finally block, so it is released even when reflection throws. The Bundle methods use eleven
 * matching keys and skip isHeader.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilmCredit extends FilmCreditObject {
	/**
	 * Marks entries that stand for a group heading. Only getFilmCreditsAndHeaders sets it true.
	 */
	public boolean isHeader;
	public FilmCredit() {
		
	}
	
	public static ArrayList<FilmCredit> getFilmCredits(Cursor cursor){
		ArrayList<FilmCredit> filmCredits = new ArrayList<FilmCredit>();
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			for (int i=0; i<cursor.getCount(); i++) {
				FilmCredit object = new FilmCredit();
				object.init(cursor);
				filmCredits.add(object);
				cursor.moveToNext();
			}
		}
		// Closed after reading, with no try/finally here, unlike the headered method below.
		cursor.close();
		return filmCredits;
	}
	
	public static ArrayList<FilmCredit> getFilmCreditsAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		ArrayList<FilmCredit> filmCredits = new ArrayList<FilmCredit>();
		String currentHeaderName = "";
		try {
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			for (int i=0; i<cursor.getCount(); i++) {
				FilmCredit object = new FilmCredit();
				object.init(cursor);
				
				// The field is looked up by name on every row. headerName must name a public field
				// such as "role", or NoSuchFieldException escapes after the finally closes the
				// cursor.
				Field field = object.getClass().getField(headerName);
				String header = field.get(object).toString();
				
				// Rows sorted by role as Actor, Actor, Director yield Actor(header), Actor, Actor,
				// Director(header), Director. Five entries come from three rows.
				if (header.equals(currentHeaderName) && header.length() > 0){
					object.isHeader = false;
					filmCredits.add(object);
				} else {
					// A new group starts: the row is added once as header and once as a regular item
					currentHeaderName = header;
					object.isHeader = true;
					filmCredits.add(object);
					FilmCredit filmCredit = new FilmCredit();
					filmCredit.init(cursor);
					filmCredit.isHeader = false;
					filmCredits.add(filmCredit);
				}
				cursor.moveToNext();
			}
		}
		} finally {
			// Runs on both normal and exceptional exit, so the cursor never stays open.
			cursor.close();
		}
		return filmCredits;
	}
	
	@Override
	public FilmCredit init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

    public Bundle toBundle(){

        // All three Integer fields, sortOrder, qmActive and roleOrder, are unboxed by putInt and
        // must be non-null.
        Bundle b = new Bundle();
        b.putString("filmCreditId", filmCreditId);
        b.putString("filmId", filmId);
        b.putString("firstName", firstName);
        b.putString("lastName", lastName);
        b.putString("bio", bio);
        b.putString("role", role);
        b.putString("photo", photo);
        b.putString("character", character);
        b.putInt("sortOrder", sortOrder);
        b.putInt("qmActive", qmActive);
        b.putInt("roleOrder", roleOrder);

        return b;
    }

    public static FilmCredit fromBundle(Bundle map){

        // isHeader is not carried in the Bundle, so a restored credit is always a plain item.
        FilmCredit obj = new FilmCredit();
        obj.filmCreditId = map.getString("filmCreditId");
        obj.filmId = map.getString("filmId");
        obj.firstName = map.getString("firstName");
        obj.lastName = map.getString("lastName");
        obj.bio = map.getString("bio");
        obj.role = map.getString("role");
        obj.photo = map.getString("photo");
        obj.character = map.getString("character");
        obj.sortOrder = map.getInt("sortOrder");
        obj.qmActive = map.getInt("qmActive");
        obj.roleOrder = map.getInt("roleOrder");

        return obj;
    }
}
