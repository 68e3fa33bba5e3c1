/*
 * Builds EventTypeEventLink objects from database rows, either one row looked up by numeric row id
 * or link id, or in bulk from a cursor the caller supplies. It can also insert header entries into
 * such a list to group rows by the leading characters of one field. Loading and serialization come
 * from EventTypeEventLinkObject, and the overrides here only narrow return types for chaining. The
 * header width is a single class-wide value, set once by the first positive count passed in.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventTypeEventLink extends EventTypeEventLinkObject {

	
	public boolean isHeader = false;
	/**
	 * Stays at -1 until the first positive count arrives and never changes after that, so every
	 * later grouping call reuses it.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	/**
	 * Allows for constructing an EventTypeEventLink from an DB query to construct it's values (EventTypeEventLinks table)
	 * 
	 * @param _id
	 */
	public EventTypeEventLink(long _id){
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		
		Cursor c;
		
		c = db.getEventTypeEventLinkDetailsById(_id);
		
		// With no matching row the fields keep their defaults; the cursor is closed either way.
		if(c.getCount()>0){
			
			c.moveToFirst();
			
			init(c);
		
		}
		
		c.close();
	
	}
	
	public EventTypeEventLink(String objId){
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		
		Cursor c;
		
		c = db.getEventTypeEventLinkDetailsByEventTypeEventLinkId(objId);
		
		if(c.getCount()>0){
			
			c.moveToFirst();
			
			init(c);
		
		}
		
		c.close();
	
	}
	
	/**
	 * Allows for creating an empty object
	 */
	public EventTypeEventLink(){
		
	}
	
	@Override
	public EventTypeEventLink init(JSONObject obj){
		
		try{
			super.init(obj);
		}catch(Exception e){
			// A parse failure in the parent becomes a null result rather than being thrown.
			return null;
		}
		
		return this;
		
	}
	
	@Override
	public EventTypeEventLink init(Cursor cursor){
		super.init(cursor);
		return this;
	}
	
	@Override
	public EventTypeEventLink initFromBundle(Bundle bundle){
		super.initFromBundle(bundle);
		return this;
	}
	
	@Override
	public Bundle toBundle(){
		Bundle b = super.toBundle();
		return b;
	}
	
	
	
	public static ArrayList<EventTypeEventLink> getEventTypeEventLinks(Cursor cursor){
		ArrayList<EventTypeEventLink> eventTypeEventLinks = new ArrayList<EventTypeEventLink>();
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			EventTypeEventLink eventTypeEventLink;
			// One new object per row, in cursor order. The cursor is closed at the end, even when
			// the result is empty.
			for(int i =0; i < cursor.getCount(); i++){
				eventTypeEventLink = new EventTypeEventLink();
				eventTypeEventLink.init(cursor);
				eventTypeEventLinks.add(eventTypeEventLink);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return eventTypeEventLinks;
	}
	
	public static int getNumberOfCharactersForHeader(){
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	private static void setNumberOfCharactersForHeader(int value){
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && value > 0){
			NUMBER_OF_CHARARCTERS_FOR_HEADER = value;
		}
	}
	
	public static ArrayList<EventTypeEventLink> getEventTypeEventLinksAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<EventTypeEventLink> eventTypeEventLinks = new ArrayList<EventTypeEventLink>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		EventTypeEventLink eventTypeEventLink;
		String currentHeaderName = "";
		String title = "";
		// The finally block closes the cursor even when getField throws NoSuchFieldException for
		// an unknown headerName.
		try {
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			
			for(int i =0; i < cursor.getCount(); i++){
				eventTypeEventLink = new EventTypeEventLink();
				eventTypeEventLink.init(cursor);
				
				Field field = eventTypeEventLink.getClass().getField(headerName);
				
				try {
					Object value = field.get(eventTypeEventLink);
					// A null field value becomes an empty title, which the check below always
					// treats as a new group. For example, eventTypeId 'workshop' with N = 2 gives
					// 'WO'.
					title = value == null ? "" : value.toString().toUpperCase();
					if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0
							&& title.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)// number of characters used for the header
						title = title.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER).toString();

					// On a new group the row is added as a header, then again as a fresh
					// non-header object from the same row. With N = 2, rows WA, WO, WORK give WA
					// as header, WA, WO as header, WO, WORK.
					if (title.equals(currentHeaderName) == false || title.length() <= 0) {
						
						// isHeader
						currentHeaderName = title;
						eventTypeEventLink.isHeader = true;
						eventTypeEventLinks.add(eventTypeEventLink);
	
						eventTypeEventLink = new EventTypeEventLink().init(cursor);
						eventTypeEventLink.isHeader = false;
						eventTypeEventLinks.add(eventTypeEventLink);
	
					} else {
						
						// not a header
						eventTypeEventLink.isHeader = false;
						eventTypeEventLinks.add(eventTypeEventLink);
	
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
		return eventTypeEventLinks;
	}

}
