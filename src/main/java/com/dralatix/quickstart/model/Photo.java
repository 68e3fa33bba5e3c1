/*
 * Wraps PhotoObject with row lookups by local id or by photo id, and with builders that turn a
 * Photos cursor into a flat list, optionally with header entries. getPhotosAndHeaders groups rows
 * the same way as the MySchedule version, keeps its own class-wide character limit, and closes the
 * cursor in a finally block so it is closed even when the reflection lookup throws.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Photo extends PhotoObject {
	/**
	 * Separate from the MySchedule limit; set once by the first positive value passed to
	 * getPhotosAndHeaders, -1 until then.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	public boolean isHeader = false;
	public Photo() {}
	/**
	 * Fields stay null when no row matches; the cursor is closed in both cases.
	 */
	public Photo(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getPhotoDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}
    public Photo(String objId) {
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
        Cursor c = db.getPhotoDetailsByPhotoId(objId);
        if (c.getCount() > 0) {
            c.moveToFirst();
            this.init(c);
        }
        c.close();
    }
	public static ArrayList<Photo> getPhotos(Cursor cursor) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Photo photo = new Photo();
				photo.init(cursor);
				photos.add(photo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return photos;
	}
	/**
	 * A new uppercased, truncated header value adds the row twice, first with isHeader true and
	 * then as a plain copy; later rows with the same value are added once. With headerName
	 * comment, limit 2 and comments abc, abd, xyz, the values are AB, AB, XY, so the list holds
	 * abc as header, abc, abd, xyz as header, xyz.
	 */
	public static ArrayList<Photo> getPhotosAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		try {
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++){
				Photo photo = new Photo();
				photo.init(cursor);
				Field field = photo.getClass().getField(headerName);
				try {
					String headerValue = field.get(photo).toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER>0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER) {
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					if (headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
						photo.isHeader = false;
						photos.add(photo);	
					}
					else {
						currentHeaderName = headerValue;
						photo.isHeader = true;
						photos.add(photo);
						Photo nextObject = new Photo().init(cursor);
						nextObject.isHeader = false;
						photos.add(nextObject);
					}
					cursor.moveToNext();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		} finally {
			cursor.close();
		}
		return photos;
	}
	/**
	 * Any failure while reading the JSON yields null instead of an exception.
	 */
	@Override 
	public Photo init(JSONObject obj) {
		Photo photo = null;
		try {
			photo = (Photo) super.init(obj);
		} catch (Exception e) {
			photo = null;
		} 
		return photo; 
	}
	@Override
	public Photo init(Cursor cursor) {
		Photo photo = (Photo) super.init(cursor);
		return photo;
	}
	@Override
	public Photo initFromBundle(Bundle b) {
		Photo photo = (Photo) super.initFromBundle(b);
		return photo; 
	}
	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	} 
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}
}
