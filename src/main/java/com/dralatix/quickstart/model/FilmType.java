/*
 * Wraps film type rows for list display: static builders turn a query cursor into FilmType
 * objects, optionally with header entries, and Bundle methods carry one item's columns between
 * components.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilmType extends FilmTypeObject{

	public boolean isHeader;
	
	/**
	 * Reads each row from the first one; the cursor is closed before returning, even when empty,
	 * so callers must not reuse it.
	 */
	public static ArrayList<FilmType> getFilmTypes(Cursor cursor){
		
		ArrayList<FilmType> objects = new ArrayList<FilmType>();
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			for(int j=0;j<cursor.getCount();j++){
				FilmType object = new FilmType();
				object.init(cursor);
				objects.add(object);
				cursor.moveToNext();
			}
		}
		cursor.close();
		
		return objects;
	}
	
	public static ArrayList<FilmType> getFilmTypesAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		
		ArrayList<FilmType> objects = new ArrayList<FilmType>();
		String currentName = "";
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			for(int j=0;j<cursor.getCount();j++){
				FilmType object = new FilmType();
				object.init(cursor);
				
				//Check to see if we need to add a header object
				Field field = object.getClass().getField(headerName);
				// headerName must name a public field, because getField only finds public ones,
				// and its value must be non-null for toString.
				String text = field.get(object).toString();
				// A changed or empty value starts a group whose row is added twice, as header then
				// as item, so values A, A, B give header A, A, A, header B, B.
				if(text.equals(currentName) && text.length() > 0){
					object.isHeader = false;
					objects.add(object);
				}else{
					currentName = text;
					object.isHeader = true;
					objects.add(object);
					FilmType objectDup = new FilmType().init(cursor);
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
	public FilmType init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	public Bundle toBundle(){
	    Bundle b = new Bundle();
	    b.putString("filmTypeId", filmTypeId);
		b.putString("name", name);
		b.putString("description", description);
		b.putInt("qmActive", qmActive);
		return b;
	}

	
	public static FilmType fromBundle(Bundle b){
		FilmType obj = new FilmType();
		obj.filmTypeId = b.getString("filmTypeId");
		obj.name = b.getString("name");
		obj.description = b.getString("description");
		obj.qmActive = b.getInt("qmActive");
	    return obj;
	}
}
