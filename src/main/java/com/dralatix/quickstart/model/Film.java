/*
 * Turns database cursor rows into Film objects and copies them to and from Bundles. getFilms makes
 * one Film per row. getFilmsAndHeaders does the same but reads a public field named by the caller
 * and adds header entries for sectioned lists. Both read the cursor to its end and close it.
 * toBundle and fromBundle use the same fifteen keys and leave isHeader out.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Film extends FilmObject {
	/**
	 * True only on the extra header entries made by getFilmsAndHeaders; getFilms and fromBundle
	 * leave it false.
	 */
	public boolean isHeader;
	public Film() {
		
	}
	
	public static ArrayList<Film> getFilms(Cursor cursor){
		ArrayList<Film> films = new ArrayList<Film>();
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			// The loop ends on the row count fetched up front, not on moveToNext's result.
			for (int i=0; i<cursor.getCount(); i++) {
				Film object = new Film();
				object.init(cursor);
				films.add(object);
				cursor.moveToNext();
			}
		}
		// The cursor is closed even when it has no rows, so the caller must not use it afterwards.
		cursor.close();
		return films;
	}
	
	public static ArrayList<Film> getFilmsAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		ArrayList<Film> films = new ArrayList<Film>();
		String currentHeaderName = "";
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			for (int i=0; i<cursor.getCount(); i++) {
				Film object = new Film();
				object.init(cursor);
				
				// getField finds only public fields, inherited ones included. An unknown name
				// throws NoSuchFieldException to the caller, and the field's value must be
				// non-null for toString.
				Field field = object.getClass().getField(headerName);
				String header = field.get(object).toString();
				
				// With header values A, A, B the list becomes A(header), A, A, B(header), B.
				// currentHeaderName starts empty, so the first row always opens a group, and a row
				// with an empty value opens a new group every time. Equal values merge only when
				// their rows are adjacent.
				if (header.equals(currentHeaderName) && header.length() > 0){
					object.isHeader = false;
					films.add(object);
				} else {
					// A new group starts: the row is added once as header and once as a regular item
					currentHeaderName = header;
					object.isHeader = true;
					films.add(object);
					// A second Film is read from the same row so that the header and the item are
					// separate objects, each with its own isHeader flag.
					Film film = new Film();
					film.init(cursor);
					film.isHeader = false;
					films.add(film);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return films;
	}

    @Override
    public Film init(Cursor cursor) {
        super.init(cursor);
        return this;
    }

    public Bundle toBundle(){

        // putInt unboxes sortOrder and the other Integer fields, so each must be non-null here.
        Bundle b = new Bundle();
        b.putString("filmId", filmId);
        b.putString("englishTitle", englishTitle);
        b.putString("originalTitle", originalTitle);
        b.putString("displayTitle", displayTitle);
        b.putInt("yearOfProduction", yearOfProduction);
        b.putInt("runningTime", runningTime);
        b.putString("language", language);
        b.putString("color", color);
        b.putString("synopsis", synopsis);
        b.putString("shortSynopsis", shortSynopsis);
        b.putString("productionCompany", productionCompany);
        b.putString("distributionCompany", distributionCompany);
        b.putString("country", country);
        b.putInt("sortOrder", sortOrder);
        b.putInt("qmActive", qmActive);

        return b;
    }

    public static Film fromBundle(Bundle map){

        // A key missing from the Bundle reads back as null for strings and 0 for ints.
        Film obj = new Film();
        obj.filmId = map.getString("filmId");
        obj.englishTitle = map.getString("englishTitle");
        obj.originalTitle = map.getString("originalTitle");
        obj.displayTitle = map.getString("displayTitle");
        obj.yearOfProduction = map.getInt("yearOfProduction");
        obj.runningTime = map.getInt("runningTime");
        obj.language = map.getString("language");
        obj.color = map.getString("color");
        obj.synopsis = map.getString("synopsis");
        obj.shortSynopsis = map.getString("shortSynopsis");
        obj.productionCompany = map.getString("productionCompany");
        obj.distributionCompany = map.getString("distributionCompany");
        obj.country = map.getString("country");
        obj.sortOrder = map.getInt("sortOrder");
        obj.qmActive = map.getInt("qmActive");

        return obj;
    }

}
