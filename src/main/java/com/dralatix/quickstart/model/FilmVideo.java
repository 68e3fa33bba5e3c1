/*
 * Converts FilmVideos table rows into FilmVideo objects, and copies them to and from a Bundle.
 * Both list builders start at the cursor's first row, build one object per row through the
 * inherited init(Cursor), and close the cursor when done. The header variant also reads a named
 * field by reflection to mark where each new section starts. toBundle and fromBundle use the same
 * twelve keys, named after the fields, so a FilmVideo can be passed between Android components and
 * rebuilt.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilmVideo extends FilmVideoObject {

	
	/**
	 * Marks an entry that starts a new header section, as produced by
	 * getFilmVideosAndHeaders(cursor, headerName)
	 */
	public boolean isHeader = false;

	// Use this method if there is not a need for headers 
	public static ArrayList<FilmVideo> getFilmVideos(Cursor cursor) {
		ArrayList<FilmVideo> retval = new ArrayList<FilmVideo>();
		// An empty cursor gives an empty list, but the cursor is still closed below, so callers
		// must not reuse it.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				FilmVideo instance = new FilmVideo();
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
	public static ArrayList<FilmVideo> getFilmVideosAndHeaders(Cursor cursor,
			String field) throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {
		ArrayList<FilmVideo> retval = new ArrayList<FilmVideo>();
		String previousHeader = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				FilmVideo filmVideo = new FilmVideo();
				filmVideo.init(cursor);
				// getField sees only public fields, inherited ones included, such as title or
				// type; any other name throws NoSuchFieldException out of this method.
				Field f = filmVideo.getClass().getField(field);
				String headerField = f.get(filmVideo).toString();

				// The first row always starts a section because previousHeader begins empty, and
				// each row with an empty value starts its own section because of the length check.
				// For field "type" with values A, A, B, the list holds A as a header, A, A, B as a
				// header, then B. A section start adds the row twice: once flagged and once as a
				// plain copy.
				if (headerField.equals(previousHeader)
						&& headerField.length() > 0) {
					filmVideo.isHeader = false;
					retval.add(filmVideo);
				} else {
					previousHeader = headerField;
					filmVideo.isHeader = true;
					retval.add(filmVideo);

					FilmVideo tmpFilmVideo = new FilmVideo();
					tmpFilmVideo.init(cursor);
					tmpFilmVideo.isHeader = false;
					retval.add(tmpFilmVideo);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return retval;
	}

	@Override
	public FilmVideo init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	public Bundle toBundle() {
		 Bundle b = new Bundle();
		 b.putString("filmVideoId", filmVideoId);
		 b.putString("filmId", filmId);
		 b.putString("title", title);
		 b.putString("description", description);
		 b.putString("type", type);
		 b.putString("format", format);
		 b.putInt("duration", duration);
		 b.putString("videoImage", videoImage);
		 b.putString("wifiPath", wifiPath);
		 b.putString("cellPath", cellPath);
		 b.putInt("sortOrder", sortOrder);
		 b.putInt("qmActive", qmActive);
		 return b;
    }
	
	/**
	 * A missing string key comes back as null and a missing int key as 0, which are the Bundle
	 * getter defaults.
	 */
	public static FilmVideo fromBundle(Bundle b) {
		FilmVideo filmVideo = new FilmVideo();
		filmVideo.filmVideoId = b.getString("filmVideoId");
		filmVideo.filmId = b.getString("filmId");
		filmVideo.title = b.getString("title");
		filmVideo.description = b.getString("description");
		filmVideo.type = b.getString("type");
		filmVideo.format = b.getString("format");
		filmVideo.duration = b.getInt("duration");
		filmVideo.videoImage = b.getString("videoImage");
		filmVideo.wifiPath = b.getString("wifiPath");
		filmVideo.cellPath = b.getString("cellPath");
		filmVideo.sortOrder = b.getInt("sortOrder");
		filmVideo.qmActive = b.getInt("qmActive");
		return filmVideo;
    }

}
