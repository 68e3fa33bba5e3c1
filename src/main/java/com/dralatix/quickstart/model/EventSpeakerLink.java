/*
 * Builds EventSpeakerLink objects from database rows in three ways: one row looked up by numeric
 * row id, one row looked up by link id, or every row of a cursor the caller supplies. It can also
 * insert header entries into such a list so rows can be shown in groups. Row loading is inherited
 * from EventSpeakerLinkObject, and the overrides here only narrow return types so calls can chain.
 * The header width is a single class-wide value, fixed by the first positive count passed in and
 * reused by every later grouping call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventSpeakerLink extends EventSpeakerLinkObject {

	
	public boolean isHeader = false;
	/**
	 * Shared by all calls. It is -1 until the first positive count arrives and never changes after
	 * that, so later calls that pass a different count still truncate to the first one.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	/**
	 * Allows for constructing an EventSpeakerLink from an DB query to construct it's values (EventSpeakerLinks table)
	 * 
	 * @param _id
	 */
	public EventSpeakerLink(long _id){
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		
		Cursor c;
		
		c = db.getEventSpeakerLinkDetailsById(_id);
		
		if(c.getCount()>0){
			
			c.moveToFirst();
			
			init(c);
		
		}
		
		c.close();
	
	}
	
	public EventSpeakerLink(String objId){
		
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		
		Cursor c;
		
		c = db.getEventSpeakerLinkDetailsByEventSpeakerLinkId(objId);
		
		if(c.getCount()>0){
			
			c.moveToFirst();
			
			init(c);
		
		}
		
		c.close();
	
	}
	
	/**
	 * Allows for creating an empty object
	 */
	public EventSpeakerLink(){
		
	}
	
	@Override
	public EventSpeakerLink init(JSONObject obj){
		
		try{
			super.init(obj);
		}catch(Exception e){
			// A parse failure in the parent, such as a non-numeric order value, reaches the caller
			// as a null result instead of an exception.
			return null;
		}
		
		return this;
		
	}
	
	@Override
	public EventSpeakerLink init(Cursor cursor){
		super.init(cursor);
		return this;
	}
	
	@Override
	public EventSpeakerLink initFromBundle(Bundle bundle){
		super.initFromBundle(bundle);
		return this;
	}
	
	@Override
	public Bundle toBundle(){
		Bundle b = super.toBundle();
		return b;
	}
	
	
	
	public static ArrayList<EventSpeakerLink> getEventSpeakerLinks(Cursor cursor){
		ArrayList<EventSpeakerLink> eventSpeakerLinks = new ArrayList<EventSpeakerLink>();
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			EventSpeakerLink eventSpeakerLink;
			// Each pass builds a new object from the current row, giving one entry per row; an
			// empty cursor gives an empty list. The cursor is closed before returning, so callers
			// must not reuse it.
			for(int i =0; i < cursor.getCount(); i++){
				eventSpeakerLink = new EventSpeakerLink();
				eventSpeakerLink.init(cursor);
				eventSpeakerLinks.add(eventSpeakerLink);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return eventSpeakerLinks;
	}
	
	public static int getNumberOfCharactersForHeader(){
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	private static void setNumberOfCharactersForHeader(int value){
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && value > 0){
			NUMBER_OF_CHARARCTERS_FOR_HEADER = value;
		}
	}
	
	public static ArrayList<EventSpeakerLink> getEventSpeakerLinksAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<EventSpeakerLink> eventSpeakerLinks = new ArrayList<EventSpeakerLink>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		EventSpeakerLink eventSpeakerLink;
		String currentHeaderName = "";
		String title = "";
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			
			for(int i =0; i < cursor.getCount(); i++){
				eventSpeakerLink = new EventSpeakerLink();
				eventSpeakerLink.init(cursor);
				
				// getField finds public fields, inherited ones included, so headerName must name a
				// public member such as speakerCategory; any other name throws
				// NoSuchFieldException to the caller.
				Field field = eventSpeakerLink.getClass().getField(headerName);
				
				try {
					title = field.get(eventSpeakerLink).toString().toUpperCase();
					if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0
							&& title.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)// number of characters used for the header
						title = title.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER).toString();

					// A changed or empty title starts a new group. The row is then added twice:
					// once flagged as header, then as a fresh non-header copy of the same cursor
					// row. With N = 1, rows KEYNOTE, KIOSK, PANEL give five entries: KEYNOTE as
					// header, KEYNOTE, KIOSK, PANEL as header, PANEL.
					if (title.equals(currentHeaderName) == false || title.length() <= 0) {
						
						// isHeader
						currentHeaderName = title;
						eventSpeakerLink.isHeader = true;
						eventSpeakerLinks.add(eventSpeakerLink);
	
						eventSpeakerLink = new EventSpeakerLink().init(cursor);
						eventSpeakerLink.isHeader = false;
						eventSpeakerLinks.add(eventSpeakerLink);
	
					} else {
						
						// not a header
						eventSpeakerLink.isHeader = false;
						eventSpeakerLinks.add(eventSpeakerLink);
	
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
		return eventSpeakerLinks;
	}

}
