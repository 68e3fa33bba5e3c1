/*
 * Adds lookups and list builders on top of the setting record. The constructors and init(String)
 * load one row by database id, setting id or setting key. getSettings turns a cursor into records,
 * and getSettingsAndHeaders groups rows into sections by a public field read through reflection.
 * getSettingByKey returns the androidStr field of the first row found for a key. The header
 * truncation length is a static value shared by every grouping call in the class.
 */
package com.dralatix.quickstart.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Setting extends SettingObject {
    public boolean isHeader = false;
    /**
     * -1 means no truncation until a positive length is stored.
     */
    private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public Setting(){    
	}
	
	public Setting(long _id){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSettingDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);	
		}
		c.close();
	}
	
    public Setting(String objId) {
    	ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSettingDetailsBySettingId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);	
		}
		c.close();
    }
    
    /**
     * Fills this object from the first matching row only. When no row matches, the fields keep
     * their current values. Returns this so calls can be chained.
     */
    public Setting init(String settingKey) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getSettingsBySettingsKey(settingKey);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);	
		}
		c.close();
		
        return this;
	}
    
    
    /**
     * Closes the cursor it is given; an empty cursor gives an empty list.
     */
    public static ArrayList<Setting> getSettings(Cursor cursor){
    	ArrayList<Setting> settings = new ArrayList<Setting>();
    	if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Setting setting = new Setting();
				setting.init(cursor);
				settings.add(setting);
				cursor.moveToNext();
			}
		}
    	cursor.close();
    	return settings;
    }
    
    /*
     * Returns an array list of setting objects which are arranged
     * in sections and not based on their database _id.  
     * 
     * the public field named by headerKey is read reflectively 
     * and its value is set as the section header
     */
    
    public static ArrayList<Setting> getSettingsAndHeaders(Cursor cursor, String headerKey, int numOfCharactersForHeader) throws NoSuchFieldException{
    	ArrayList<Setting> settings = new ArrayList<Setting>();
    	Setting setting;
    	Setting nextObject;
    	Field field;
    	setNumberOfCharactersForHeader(numOfCharactersForHeader);
    	String headerName = "";
    	String newHeaderName = "";
    	if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				setting = new Setting();
				setting.init(cursor);		
				field = setting.getClass().getField(headerKey);
				try {
					/* 
					 * Header values are compared in uppercase
					 */
					Object fieldValue = field.get(setting);
					// A null field value becomes "", which then always starts a new section under
					// the empty-name rule below.
					newHeaderName = fieldValue == null ? "" : fieldValue.toString().toUpperCase(); 					
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && newHeaderName.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						newHeaderName = newHeaderName.substring(0,NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// On a new section the row is added twice: flagged as header, and again as a
					// plain copy from the same row. For example, values "Audio", "audio", "Video"
					// compare as "AUDIO", "AUDIO", "VIDEO". They give Audio(header), Audio, audio,
					// Video(header), Video.
					if(!newHeaderName.equals(headerName) || newHeaderName.length() <= 0){
						headerName = newHeaderName;
						setting.isHeader = true;
						settings.add(setting);	
						nextObject = new Setting();
						nextObject.init(cursor);
						nextObject.isHeader = false;
						settings.add(nextObject);
					}else{
						setting.isHeader = false;
						settings.add(setting);							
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
    	return settings;
    }
	
	/**
	 * Returns null instead of throwing when parsing fails, so callers must check the result.
	 */
	@Override
	public Setting init(JSONObject obj) {
		try {
			super.init(obj);
			return this;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public Setting init(Cursor cursor){
		super.init(cursor);
		return this;
	}
	
	   @Override
    public Setting initFromBundle(Bundle b) {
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
	
	/**
	 * Returns "" when no row has this key. When several rows match, only the first one is used.
	 * The cursor is closed before the method returns.
	 */
	public static String getSettingByKey(Context context, String settingKey){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(context);
		Cursor c = db.getSettingsBySettingsKey(settingKey);
		Setting setting;
		String value = "";
		if (c.getCount() != 0) {
			c.moveToFirst();
			setting = new Setting();
			setting.init(c);
			try{		
				value = setting.androidStr;
			}catch(NullPointerException e){
			}
		}
		c.close();
		return value;
	}
	
		
}
