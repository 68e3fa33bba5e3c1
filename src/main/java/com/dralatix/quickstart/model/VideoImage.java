/*
 * Adds database lookups and list building on top of VideoImageObject. The constructors load one
 * image by row id or by its string id. getVideoImages turns a cursor into a list, and
 * getVideoImagesAndHeaders builds a sectioned list in which header entries mark each change in a
 * chosen field's leading characters. Both list methods close the cursor they receive. The header
 * length is one static value shared by all calls, separate from Video's.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoImage extends VideoImageObject {
	
	/**
	 * -1 means header keys are not truncated; the first positive length passed in replaces it for
	 * good.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public boolean isHeader = false;
	
	public VideoImage() {
		super();
	}
	
	public VideoImage(long _id){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getVideoImageDetailsById(_id);
		// With no matching row, the cursor is still closed and the fields keep their defaults.
		if (c.getCount() > 0){
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public VideoImage(String objId){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getVideoImageDetailsByVideoImageId(objId);
		if (c.getCount() > 0){
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public static ArrayList<VideoImage> getVideoImages(Cursor cursor){
		
		ArrayList<VideoImage> videoImages = new ArrayList<VideoImage>();
		
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			for(int i = 0; i < cursor.getCount(); i++){
				VideoImage videoImage = new VideoImage();
				videoImage.init(cursor);
				videoImages.add(videoImage);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return videoImages;
	}

	/**
	 * Example with length 2 on title for rows "Stage", "Studio", "Hall": keys ST, ST, HA give
	 * header(Stage), Stage, Studio, header(Hall), Hall. Each section's first row is emitted twice,
	 * once with isHeader set.
	 */
	public static ArrayList<VideoImage> getVideoImagesAndHeaders(Cursor cursor,
			String sortField,
			int numOfCharactersForHeader) throws NoSuchFieldException{

		ArrayList<VideoImage> videoImages = new ArrayList<VideoImage>();
		
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		
		String currentHeaderName = "";
		
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			for(int i = 0; i < cursor.getCount(); i++){
				VideoImage videoImage = new VideoImage();
				videoImage.init(cursor);
				// getField finds only public fields, inherited ones included; an unknown name
				// throws NoSuchFieldException out of the method before the cursor is closed.
				Field field = videoImage.getClass().getField(sortField);

				String headerName = "";
				try {
					Object value = field.get(videoImage);
					// A null field value becomes an empty key, and an empty key never continues a
					// section, so each such row gets its own header.
					headerName = value == null ? "" : value.toString().toUpperCase();
					
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerName.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER ){
						headerName = headerName.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					
					if(headerName.equals(currentHeaderName) && headerName.length() > 0){
						videoImage.isHeader = false;
						videoImages.add(videoImage);
					}else{

						// A new section: add a header entry followed by the same row as a normal item
						currentHeaderName = headerName;
						videoImage.isHeader = true;
						videoImages.add(videoImage);

						videoImage = new VideoImage();
						videoImage.init(cursor);
						videoImage.isHeader = false;
						videoImages.add(videoImage);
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
		return videoImages;
	}

	/**
	 * Returns null instead of throwing when the inherited parse fails, so callers must check the
	 * result.
	 */
	@Override
	public VideoImage init(JSONObject json_object) {
		
		VideoImage obj = null;
		try {
			super.init(json_object);
			obj = this;
		} catch (Exception e) {}
		
		return obj;
	}

	@Override
	public VideoImage init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	@Override
	public VideoImage initFromBundle(Bundle b) {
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
	 * Only the first positive argument is kept: while -1 is stored, a call with 3 sets it, and
	 * later calls with 5 or 0 are ignored.
	 */
	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0){
			if(numberOfCharactersForHeader > 0){
				NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
			}
		}
	}

}
