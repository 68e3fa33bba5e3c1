/*
 * Wraps links between films and film types for list display: static builders turn a query cursor
 * into link objects, optionally with header entries, and Bundle methods carry one link's columns
 * between components.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilmTypeFilmLink extends FilmTypeFilmLinkObject{

	public boolean isHeader;
	
	/**
	 * Builds one object per row starting at the first; the cursor is closed even when empty, so
	 * the caller must not read it afterwards.
	 */
	public static ArrayList<FilmTypeFilmLink> getFilmTypeFilmLinks(Cursor cursor){
		
		ArrayList<FilmTypeFilmLink> objects = new ArrayList<FilmTypeFilmLink>();
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			for(int j=0;j<cursor.getCount();j++){
				FilmTypeFilmLink object = new FilmTypeFilmLink();
				object.init(cursor);
				objects.add(object);
				cursor.moveToNext();
			}
		}
		cursor.close();
		
		return objects;
	}
	
	public static ArrayList<FilmTypeFilmLink> getFilmTypeFilmLinksAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		
		ArrayList<FilmTypeFilmLink> objects = new ArrayList<FilmTypeFilmLink>();
		String currentName = "";
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			for(int j=0;j<cursor.getCount();j++){
				FilmTypeFilmLink object = new FilmTypeFilmLink();
				object.init(cursor);
				
				//Check to see if we need to add a header object
				Field field = object.getClass().getField(headerName);
				// getField sees only public fields, inherited ones included, so headerName must be
				// one of those and hold a non-null value.
				String text = field.get(object).toString();
				// Each change of value, and every empty value, adds a header copy of the row
				// before the row itself, so ids X, X, Y yield five entries.
				if(text.equals(currentName) && text.length() > 0){
					object.isHeader = false;
					objects.add(object);
				}else{
					currentName = text;
					object.isHeader = true;
					objects.add(object);
					FilmTypeFilmLink objectDup = new FilmTypeFilmLink().init(cursor);
					objectDup.isHeader = false;
					objects.add(objectDup);
				}
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		
		return objects;
	}
	
	
	//predefined callback
	@Override
	public FilmTypeFilmLink init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	public Bundle toBundle(){
	    Bundle b = new Bundle();
	    b.putString("filmTypeFilmLinkId", filmTypeFilmLinkId);
		b.putString("filmId", filmId);
		b.putString("filmTypeId", filmTypeId);
		b.putInt("qmActive", qmActive);
		return b;
	}

	
	/**
	 * isHeader is not stored in the Bundle, so the rebuilt object is always a plain item, and a
	 * missing qmActive key reads as 0.
	 */
	public static FilmTypeFilmLink fromBundle(Bundle b){
		FilmTypeFilmLink obj = new FilmTypeFilmLink();
		obj.filmTypeFilmLinkId = b.getString("filmTypeFilmLinkId");
		obj.filmId = b.getString("filmId");
		obj.filmTypeId = b.getString("filmTypeId");
		obj.qmActive = b.getInt("qmActive");
	    return obj;
	}
}
