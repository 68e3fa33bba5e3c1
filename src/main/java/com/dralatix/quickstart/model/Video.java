/*
 * Adds database lookups and list building on top of VideoObject. The constructors load one video
 * by row id or by its string id. getVideos turns a cursor into a list, and getVideosAndHeaders
 * builds a sectioned list where header entries mark each change in a chosen field's leading
 * characters. Both list methods close the cursor they are given. The header length is one static
 * value shared by all calls.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Video extends VideoObject {
	
	/**
	 * -1 means header keys are not truncated.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public boolean isHeader = false;
	
	public Video() {
		super();
	}
	
	public Video(long _id){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getVideoDetailsById(_id);
		// With no matching row, the cursor is still closed and the object keeps its default field
		// values.
		if (c.getCount() > 0){
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public Video(String objId){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getVideoDetailsByVideoId(objId);
		if (c.getCount() > 0){
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public static ArrayList<Video> getVideos(Cursor cursor){
		
		ArrayList<Video> videos = new ArrayList<Video>();
		
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			for(int i = 0; i < cursor.getCount(); i++){
				Video video = new Video();
				video.init(cursor);
				videos.add(video);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return videos;
	}

	/**
	 * Example with length 1 on title for rows "apple", "Avocado", "banana": keys A, A, B give
	 * header(apple), apple, Avocado, header(banana), banana. Each section's first row appears
	 * twice, once flagged isHeader.
	 */
	public static ArrayList<Video> getVideosAndHeaders(Cursor cursor,
			String sortField,
			int numOfCharactersForHeader) throws NoSuchFieldException{

		ArrayList<Video> videos = new ArrayList<Video>();
		
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		
		String currentHeaderName = "";
		
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			for(int i = 0; i < cursor.getCount(); i++){
				Video video = new Video();
				video.init(cursor);
				// getField finds only public fields, inherited ones included, and throws
				// NoSuchFieldException for any other name.
				Field field = video.getClass().getField(sortField);

				String headerName = "";
				try {
					headerName = field.get(video).toString().toUpperCase();
					
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerName.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER ){
						headerName = headerName.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					
					// An empty key never continues a section, so each row with an empty key gets
					// its own header.
					if(headerName.equals(currentHeaderName) && headerName.length() > 0){
						video.isHeader = false;
						videos.add(video);
					}else{

						// A new section: add a header entry followed by the same row as a normal item
						currentHeaderName = headerName;
						video.isHeader = true;
						videos.add(video);

						video = new Video();
						video.init(cursor);
						video.isHeader = false;
						videos.add(video);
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
		return videos;
	}

	/**
	 * Returns null instead of throwing when the inherited parse fails, so callers must check the
	 * result.
	 */
	@Override
	public Video init(JSONObject json_object) {
		
		Video obj = null;
		try {
			super.init(json_object);
			obj = this;
		} catch (Exception e) {}
		
		return obj;
	}

	@Override
	public Video init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	@Override
	public Video initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}
	
	@Override
	public Bundle toBundle() {
		Bundle result = super.toBundle();
		return result;
	}
	
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	/**
	 * Only the first positive argument is kept: while -1 is stored, a call with 2 sets it, and
	 * later calls with 3 or 0 are ignored.
	 */
	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0){
			if(numberOfCharactersForHeader > 0){
				NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
			}
		}
	}

}
