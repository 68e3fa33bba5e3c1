/*
 * Builds EventVenueLink objects from EventVenueLinks rows in three forms: one row by numeric id or
 * link id, a plain list from a cursor, or a list with header entries inserted wherever a chosen
 * field's leading characters change. All field handling is inherited from EventVenueLinkObject,
 * and the overrides only narrow return types. The header width is a single class-wide value, fixed
 * by the first positive count supplied, so it stays in force for every later call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventVenueLink extends EventVenueLinkObject {

	
	public boolean isHeader = false;
	/**
	 * -1 means unset; setNumberOfCharactersForHeader accepts only the first positive value.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	/**
	 * Allows for constructing an EventVenueLink from an DB query to construct it's values (EventVenueLinks table)
	 * 
	 * @param _id
	 */
	public EventVenueLink(long _id){
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		
		Cursor c;
		
		c = db.getEventVenueLinkDetailsById(_id);
		
		if(c.getCount()>0){
			
			c.moveToFirst();
			
			init(c);
		
		}
		
		c.close();
	
	}
	
	public EventVenueLink(String objId){
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		
		Cursor c;
		
		c = db.getEventVenueLinkDetailsByEventVenueLinkId(objId);
		
		// A missing row leaves the object with default fields; the cursor is closed in both cases.
		if(c.getCount()>0){
			
			c.moveToFirst();
			
			init(c);
		
		}
		
		c.close();
	
	}
	
	/**
	 * Allows for creating an empty object
	 */
	public EventVenueLink(){
		
	}
	
	@Override
	public EventVenueLink init(JSONObject obj){
		
		try{
			super.init(obj);
		}catch(Exception e){
			// Returns null instead of passing on a parse failure from the parent.
			return null;
		}
		
		return this;
		
	}
	
	@Override
	public EventVenueLink init(Cursor cursor){
		super.init(cursor);
		return this;
	}
	
	@Override
	public EventVenueLink initFromBundle(Bundle bundle){
		super.initFromBundle(bundle);
		return this;
	}
	
	@Override
	public Bundle toBundle(){
		Bundle b = super.toBundle();
		return b;
	}
	
	
	
	public static ArrayList<EventVenueLink> getEventVenueLinks(Cursor cursor){
		ArrayList<EventVenueLink> eventVenueLinks = new ArrayList<EventVenueLink>();
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			EventVenueLink eventVenueLink;
			// Each row becomes a new object in cursor order, and the cursor is closed afterwards.
			for(int i =0; i < cursor.getCount(); i++){
				eventVenueLink = new EventVenueLink();
				eventVenueLink.init(cursor);
				eventVenueLinks.add(eventVenueLink);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return eventVenueLinks;
	}
	
	public static int getNumberOfCharactersForHeader(){
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	private static void setNumberOfCharactersForHeader(int value){
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && value > 0){
			NUMBER_OF_CHARARCTERS_FOR_HEADER = value;
		}
	}
	
	public static ArrayList<EventVenueLink> getEventVenueLinksAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<EventVenueLink> eventVenueLinks = new ArrayList<EventVenueLink>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		EventVenueLink eventVenueLink;
		String currentHeaderName = "";
		String title = "";
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			
			for(int i =0; i < cursor.getCount(); i++){
				eventVenueLink = new EventVenueLink();
				eventVenueLink.init(cursor);
				
				// headerName must name a public field, which may be inherited; an unknown name
				// throws NoSuchFieldException.
				Field field = eventVenueLink.getClass().getField(headerName);
				
				try {
					Object value = field.get(eventVenueLink);
					// Null values become empty titles. Titles are uppercased and cut to N
					// characters only when they are at least N long: with N = 3, 'Hall B' becomes
					// 'HAL' and 'Am' becomes 'AM'.
					title = value == null ? "" : value.toString().toUpperCase();
					if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0
							&& title.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)// number of characters used for the header
						title = title.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER).toString();

					// A changed or empty title starts a group. The row is added once as header and
					// once as an ordinary entry, so each group begins with two entries built from
					// the same row.
					if (title.equals(currentHeaderName) == false || title.length() <= 0) {
						
						// isHeader
						currentHeaderName = title;
						eventVenueLink.isHeader = true;
						eventVenueLinks.add(eventVenueLink);
	
						eventVenueLink = new EventVenueLink().init(cursor);
						eventVenueLink.isHeader = false;
						eventVenueLinks.add(eventVenueLink);
	
					} else {
						
						// not a header
						eventVenueLink.isHeader = false;
						eventVenueLinks.add(eventVenueLink);
	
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
		return eventVenueLinks;
	}

}
