/*
 * Wraps the speaker category record with constructors that load one row by numeric id or by
 * category id, a helper that turns a cursor into a list, and a builder that groups rows under
 * headers. Header text comes from a named public field read by reflection, upper-cased and cut to
 * a character count. That count is held in a static field shared by all calls.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class SpeakerCategory extends SpeakerCategoryObject {

	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
    
	public boolean isHeader=false;
	
		
	public SpeakerCategory() {

	}

	/**
	 * With no matching row the object keeps its default field values; the cursor is closed whether
	 * or not a row was found.
	 */
	public SpeakerCategory(long _id)
	{
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c  = db.getSpeakerCategoryDetailsById(_id);
		if(c.getCount()>0)
		{
		
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}
	public SpeakerCategory(String objId)
	{
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c  = db.getSpeakerCategoryDetailsBySpeakerCategoryId(objId);
		if(c.getCount()>0)
		{
		
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}
	
	/**
	 * Each row becomes one entry, in cursor order, and the cursor is closed afterwards, so the
	 * caller must not reuse it.
	 */
	public static ArrayList<SpeakerCategory> getSpeakerCategorys(Cursor cursor)
	{
		ArrayList<SpeakerCategory> speakerCategorys = new ArrayList<SpeakerCategory>();
		
		if(cursor.getCount()>0)
		{
			
			cursor.moveToFirst();
			for(int ndx=0;ndx<cursor.getCount();ndx++)
			{
			
				SpeakerCategory speakerCategory = new SpeakerCategory();
				speakerCategory.init(cursor);
				speakerCategorys.add(speakerCategory);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return speakerCategorys;
	}
	
	
	//headerName must be a public field of the object, filled from the cursor
    public static ArrayList<SpeakerCategory> getSpeakerCategorysAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException
    {
    	ArrayList<SpeakerCategory> speakerCategorys = new ArrayList<SpeakerCategory>();
    	// Only the first positive count takes effect. The static stays -1, meaning no truncation,
    	// until a positive value arrives, and it never changes after that.
    	SpeakerCategory.setNumberOfCharactersForHeader(numOfCharactersForHeader);
    	String currentHeaderName = "";
		try {
		if(cursor.getCount()>0)
		{
			
			cursor.moveToFirst();
			for(int ndx=0;ndx<cursor.getCount();ndx++)
			{
			
				SpeakerCategory speakerCategory = new SpeakerCategory();
				speakerCategory.init(cursor);
				
				// getField finds public fields only, including inherited ones such as name. An
				// unknown name throws NoSuchFieldException out of the method after the finally
				// block has closed the cursor.
				Field field = speakerCategory.getClass().getField(headerName);
				
				try {
					// Values shorter than the count are kept whole: with a count of 3, "Keynote"
					// becomes "KEY" and "AI" stays "AI".
					String headerValue = field.get(speakerCategory).toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length()>=NUMBER_OF_CHARARCTERS_FOR_HEADER)
					{
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// A new header value adds this row twice: first marked as a header, then as a
					// plain entry read again from the same cursor row. An empty value always takes
					// that path, since it cannot pass the length test.
					if(headerValue.equals(currentHeaderName) && headerValue.length() > 0 )
					{			
						speakerCategory.isHeader = false;
						speakerCategorys.add(speakerCategory);
					}else
					{				
						currentHeaderName = headerValue;
						speakerCategory.isHeader = true;
						speakerCategorys.add(speakerCategory);
						
						SpeakerCategory nextObject = new SpeakerCategory().init(cursor);
						nextObject.isHeader = false;
						speakerCategorys.add(nextObject);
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
		
		return speakerCategorys;
    }
	
    
    
	/**
	 * Returns null when parsing throws, so callers must check the result before using it.
	 */
	public SpeakerCategory init(JSONObject jSpeakerCategory)
	{
		SpeakerCategory s = null;
		try {
			super.init(jSpeakerCategory);
			s = this;
		} catch (Exception e) {
		}
		return s;
	}
	
		
	public SpeakerCategory init (Cursor cursor)
	{	
		super.init(cursor);	
		return this;
	}
	
	@Override
	public SpeakerCategory initFromBundle(Bundle b)
	{
		super.initFromBundle(b);		
		return this;
	}
	
	public Bundle toBundle( )
	{
		Bundle b = super.toBundle();		
		return b;
	}	

	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		if(SpeakerCategory.NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0)
		{
			SpeakerCategory.NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}

	
	
	
}
