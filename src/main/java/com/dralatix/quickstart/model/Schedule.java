/*
 * Adds list-building helpers on top of the schedule record. The constructors load one row by
 * database id or by schedule id. getSchedules turns a whole cursor into records.
 * getSchedulesAndHeaders groups rows into sections by a public field read through reflection. The
 * section truncation length is held in a static field shared by every call.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Schedule extends ScheduleObject {
    /**
     * Marks an entry that starts a section in the list built by getSchedulesAndHeaders; every
     * other builder leaves it false.
     */
    public boolean isHeader = false;
    /**
     * -1 means unset. Once a positive value is stored, every later grouping call in the process
     * uses it.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public Schedule(){    
	}
	
	/**
	 * When no row matches, the object keeps its default null fields instead of failing. The cursor
	 * is closed either way.
	 */
	public Schedule(long _id){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getScheduleDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);	
		}
		c.close();
	}
	
    public Schedule(String objId) {
    	ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getScheduleDetailsByScheduleId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);	
		}
		c.close();
    }
    
    
    /**
     * Closes the cursor it is given, so the caller must not use that cursor afterwards. An empty
     * cursor yields an empty list.
     */
    public static ArrayList<Schedule> getSchedules(Cursor cursor){
    	ArrayList<Schedule> schedules = new ArrayList<Schedule>();
    	if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Schedule schedule = new Schedule();
				schedule.init(cursor);
				schedules.add(schedule);
				cursor.moveToNext();
			}
		}
    	cursor.close();
    	return schedules;
    }
    
    /*
     * Returns an array list of schedule objects which are arranged
     * in sections and not based on their database _id.  
     * 
     * if you pass in "sortOrder" for headerKey it will create the 
     * JAVA Field from ScheduleObject, and reflectively return the value and 
     * set that value as the section header
     */
    
    public static ArrayList<Schedule> getSchedulesAndHeaders(Cursor cursor, String headerKey, int numOfCharactersForHeader) throws NoSuchFieldException{
    	ArrayList<Schedule> schedules = new ArrayList<Schedule>();
    	Schedule schedule;
    	Schedule nextObject;
    	Field field;
    	setNumberOfCharactersForHeader(numOfCharactersForHeader);
    	String headerName = "";
    	String newHeaderName = "";
    	// A row that starts a section is added twice: once flagged as header, and once as a
    	// separate non-header copy read from the same row. For example, sortOrder values 1, 1, 2
    	// with no truncation give 1(header), 1, 1, 2(header), 2, which is five entries from three
    	// rows.
    	if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				schedule = new Schedule();
				schedule.init(cursor);		
				// getField finds only public fields. An unknown name throws NoSuchFieldException
				// out of the method before the cursor is closed.
				field = schedule.getClass().getField(headerKey);
				try {
					/* 
					 * Header values are compared in uppercase
					 */
					newHeaderName = field.get(schedule).toString().toUpperCase(); 					
					// With a limit of 3, "BALLROOM" becomes "BAL". Values shorter than the limit
					// are kept whole.
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && newHeaderName.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						newHeaderName = newHeaderName.substring(0,NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// An empty value always starts a new section, so consecutive rows with empty
					// keys each get their own header.
					if(!newHeaderName.equals(headerName) || newHeaderName.length() <= 0){
						headerName = newHeaderName;
						schedule.isHeader = true;
						schedules.add(schedule);	
						nextObject = new Schedule();
						nextObject.init(cursor);
						nextObject.isHeader = false;
						schedules.add(nextObject);
					}else{
						schedule.isHeader = false;
						schedules.add(schedule);							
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
    	return schedules;
    }
	
	/**
	 * Returns null instead of throwing when the parse in the parent fails, so callers must check
	 * the result.
	 */
	@Override
	public Schedule init(JSONObject obj) {
		try {
			super.init(obj);
			return this;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public Schedule init(Cursor cursor){
		super.init(cursor);
		return this;
	}
	
	   @Override
    public Schedule initFromBundle(Bundle b) {
        super.initFromBundle(b);
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle b = super.toBundle();
        return b;
    }	

	public static int getNumberOfCharactersForHeader(){
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}
	
	// Only the first positive value is kept
	private static void setNumberOfCharactersForHeader(int num){
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && num > 0){
			NUMBER_OF_CHARARCTERS_FOR_HEADER = num;
		}
	}
	
	
	
}
