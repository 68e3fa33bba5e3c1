/*
 * Wraps MyBriefcaseObject rows from the MyBriefcases table with lookup constructors,
 * cursor-to-list builders and a soft delete. The constructors and both list builders read through
 * ConferenceDBAccessLayer cursors and close every cursor they open or receive.
 * getMyBriefcasesAndHeaders groups rows by the upper-cased prefix of a named public field, and the
 * prefix length is a class-wide value fixed by the first positive length passed in.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyBriefcase extends MyBriefcaseObject  {
	
	/**
	 * Shared by all calls and stays -1, meaning no truncation, until
	 * setNumberOfCharactersForHeader receives a positive value; after that it never changes.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	public boolean isHeader = false;

	public MyBriefcase() {
	}
	
	/**
	 * When no row matches, every field keeps its default value; the cursor is closed either way.
	 */
	public MyBriefcase(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMyBriefcaseDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public MyBriefcase(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMyBriefcaseDetailsByMyBriefcaseId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	
	public static ArrayList<MyBriefcase> getMyBriefcases(Cursor cursor){
		ArrayList<MyBriefcase> myBriefcases = new ArrayList<MyBriefcase>();
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++){
				MyBriefcase myBriefcase = new MyBriefcase();
				myBriefcase.init(cursor);
				myBriefcases.add(myBriefcase);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return myBriefcases;
	}
	/**
	 * Example with headerName "type", length 1 and rows alpha, apple, beta: the prefixes A, A, B
	 * give A-header(alpha), alpha, apple, B-header(beta), beta. A row whose prefix is empty always
	 * starts a new header.
	 */
	public static ArrayList<MyBriefcase> getMyBriefcasesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<MyBriefcase> myBriefcases = new ArrayList<MyBriefcase>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++){
				MyBriefcase myBriefcase = new MyBriefcase();
				myBriefcase.init(cursor);
				// getField finds only public fields, inherited ones included, and throws
				// NoSuchFieldException for any other name.
				Field field = myBriefcase.getClass().getField(headerName);
				try {
					Object fieldValue = field.get(myBriefcase);
					String headerValue = fieldValue == null ? "" : fieldValue.toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					if(headerValue.equals(currentHeaderName) && headerValue.length() > 0){
						myBriefcase.isHeader = false;
						myBriefcases.add(myBriefcase);
					}else{
						currentHeaderName = headerValue;
						myBriefcase.isHeader = true;
						myBriefcases.add(myBriefcase);
						// Each new group adds the same cursor row twice, first marked as a header
						// and then as a regular item.
						MyBriefcase nextObject = new MyBriefcase().init(cursor);
						nextObject.isHeader = false;
						myBriefcases.add(nextObject);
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
		return myBriefcases;
	}
	
	
	/**
	 * Returns null instead of this when the parent parsing throws.
	 */
	public MyBriefcase init(JSONObject obj){
		try {
			super.init(obj);
		} catch (Exception e) {
			return null;
		}
		return this;
	}

	public MyBriefcase init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	public MyBriefcase initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}

	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	/**
	 * Keeps only the first positive value; later calls, and zero or negative values, leave the
	 * length unchanged.
	 */
	private static void setNumberOfCharactersForHeader(
			int NUMBER_OF_CHARARCTERS_FOR_HEADER) {
		if(MyBriefcase.NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 &&
				NUMBER_OF_CHARARCTERS_FOR_HEADER > 0){
			MyBriefcase.NUMBER_OF_CHARARCTERS_FOR_HEADER = NUMBER_OF_CHARARCTERS_FOR_HEADER;
		}
	}
	
	/**
	 * Exceptions from commitToDB are printed and swallowed, so the caller cannot tell whether the
	 * change was stored.
	 */
	public void remove() {
		qmActive = 0;
		try {
			commitToDB();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}// End Class
