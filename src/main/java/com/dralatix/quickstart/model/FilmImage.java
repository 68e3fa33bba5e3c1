/*
 * Turns cursor rows into FilmImage objects and copies them to and from Bundles. The plain list
 * builder maps one row to one object. The headered builder reads a caller-named public field per
 * row and emits a header copy when the value changes. It closes the cursor in finally, so an
 * exception still closes it. Eight Bundle keys mirror the image fields.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilmImage extends FilmImageObject {
	/**
	 * Only the header copies produced by getFilmImagesAndHeaders have this set to true.
	 */
	public boolean isHeader;
	public FilmImage() {
		
	}
	
	public static ArrayList<FilmImage> getFilmImages(Cursor cursor){
		ArrayList<FilmImage> filmImages = new ArrayList<FilmImage>();
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			// Each iteration reads the current row, then moveToNext advances it, for getCount rows
			// in total.
			for (int i=0; i<cursor.getCount(); i++) {
				FilmImage object = new FilmImage();
				object.init(cursor);
				filmImages.add(object);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return filmImages;
	}
	
	public static ArrayList<FilmImage> getFilmImagesAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		ArrayList<FilmImage> filmImages = new ArrayList<FilmImage>();
		String currentHeaderName = "";
		try {
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			for (int i=0; i<cursor.getCount(); i++) {
				FilmImage object = new FilmImage();
				object.init(cursor);
				
				// A public field such as "title" works, and its value must be non-null for
				// toString.
				Field field = object.getClass().getField(headerName);
				String header = field.get(object).toString();
				
				// The first row always starts a group because currentHeaderName begins empty.
				// Values X, Y, X give six entries, since the second X is not adjacent to the
				// first.
				if (header.equals(currentHeaderName) && header.length() > 0){
					object.isHeader = false;
					filmImages.add(object);
				} else {
					// A new group starts: the row is added once as header and once as a regular item
					currentHeaderName = header;
					object.isHeader = true;
					filmImages.add(object);
					FilmImage filmImage = new FilmImage();
					filmImage.init(cursor);
					filmImage.isHeader = false;
					filmImages.add(filmImage);
				}
				cursor.moveToNext();
			}
		}
		} finally {
		// Inside finally, so the cursor is closed even when getField or get throws.
		cursor.close();
		}
		return filmImages;
	}

    @Override
    public FilmImage init(Cursor cursor) {
        super.init(cursor);
        return this;
    }

    public Bundle toBundle(){

        // sortOrder and qmActive are unboxed by putInt and must be non-null.
        Bundle b = new Bundle();
        b.putString("filmImageId", filmImageId);
        b.putString("filmId", filmId);
        b.putString("title", title);
        b.putString("description", description);
        b.putString("image", image);
        b.putString("smallImage", smallImage);
        b.putInt("sortOrder", sortOrder);
        b.putInt("qmActive", qmActive);

        return b;
    }

    public static FilmImage fromBundle(Bundle map){

        // A missing key gives null for strings and 0 for sortOrder or qmActive. isHeader stays
        // false.
        FilmImage obj = new FilmImage();
        obj.filmImageId = map.getString("filmImageId");
        obj.filmId = map.getString("filmId");
        obj.title = map.getString("title");
        obj.description = map.getString("description");
        obj.image = map.getString("image");
        obj.smallImage = map.getString("smallImage");
        obj.sortOrder = map.getInt("sortOrder");
        obj.qmActive = map.getInt("qmActive");

        return obj;
    }
}
