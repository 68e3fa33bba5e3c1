/*
 * Turns cursor rows into FilmClassifier objects and copies them to and from Bundles. The list
 * builders read the whole cursor and close it. The headered variant reads a public field named by
 * the caller on each row and adds a header copy whenever that value differs from the previous
 * row's. The Bundle methods use the same six keys, without isHeader.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilmClassifier extends FilmClassifierObject {
	/**
	 * Set to true only on the header copies made by getFilmClassifiersAndHeaders.
	 */
	public boolean isHeader;
	public FilmClassifier() {
		
	}
	
	public static ArrayList<FilmClassifier> getFilmClassifiers(Cursor cursor){
		ArrayList<FilmClassifier> filmClassifiers = new ArrayList<FilmClassifier>();
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			// The count is read once per pass, and moveToNext advances one row per iteration.
			for (int i=0; i<cursor.getCount(); i++) {
				FilmClassifier object = new FilmClassifier();
				object.init(cursor);
				filmClassifiers.add(object);
				cursor.moveToNext();
			}
		}
		// The cursor is closed on every return path, including when it is empty.
		cursor.close();
		return filmClassifiers;
	}
	
	public static ArrayList<FilmClassifier> getFilmClassifiersAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		ArrayList<FilmClassifier> filmClassifiers = new ArrayList<FilmClassifier>();
		String currentHeaderName = "";
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			for (int i=0; i<cursor.getCount(); i++) {
				FilmClassifier object = new FilmClassifier();
				object.init(cursor);
				
				// Only public fields resolve, so headerName could be "name" or "description". A
				// null value there makes toString fail.
				Field field = object.getClass().getField(headerName);
				String header = field.get(object).toString();
				
				// An empty header never counts as a match, so every row with an empty value gets
				// its own header entry. For example, values "", "" give four entries.
				if (header.equals(currentHeaderName) && header.length() > 0){
					object.isHeader = false;
					filmClassifiers.add(object);
				} else {
					// A new group starts: the row is added once as header and once as a regular item
					currentHeaderName = header;
					object.isHeader = true;
					filmClassifiers.add(object);
					// The header and the row item are two separately initialised objects, so
					// setting isHeader on one does not affect the other.
					FilmClassifier filmClassifier = new FilmClassifier();
					filmClassifier.init(cursor);
					filmClassifier.isHeader = false;
					filmClassifiers.add(filmClassifier);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return filmClassifiers;
	}

    @Override
    public FilmClassifier init(Cursor cursor) {
        super.init(cursor);
        return this;
    }

    public Bundle toBundle(){

        // putInt unboxes sortOrder and qmActive, so both must be set before calling this.
        Bundle b = new Bundle();
        b.putString("filmClassifierId", filmClassifierId);
        b.putString("filmId", filmId);
        b.putString("description", description);
        b.putString("name", name);
        b.putInt("sortOrder", sortOrder);
        b.putInt("qmActive", qmActive);

        return b;
    }

    public static FilmClassifier fromBundle(Bundle map){

        FilmClassifier obj = new FilmClassifier();
        obj.filmClassifierId = map.getString("filmClassifierId");
        obj.filmId = map.getString("filmId");
        obj.description = map.getString("description");
        obj.name = map.getString("name");
        obj.sortOrder = map.getInt("sortOrder");
        obj.qmActive = map.getInt("qmActive");

        return obj;
    }
}
