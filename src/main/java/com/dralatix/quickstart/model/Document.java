/*
 * Document record with loading helpers built on the inherited fields. The constructors look up one
 * row through ConferenceDBAccessLayer and fill the object from it. The static methods turn a whole
 * cursor into a list, either flat or grouped by a named public field. Grouping upper-cases that
 * field's value, may cut it to a prefix length shared process-wide, and emits a header-flagged
 * entry at the start of each run of equal values.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Document extends DocumentObject{

	/**
	 * Set only by getDocumentsAndHeaders; true marks the entry that opens a new group in that
	 * method's list.
	 */
	public boolean isHeader = false;
	
	/**
	 * Prefix length for header grouping; -1 means whole values are compared. Static, so one value
	 * serves every call.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

	public Document() {
		
	}

	// Loads the record with the given row id
	public Document(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getDocumentDetailsById(_id);
		// With no matching row the fields stay null; the cursor is closed either way.
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	// Loads the record with the given document id
	public Document(String id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getDocumentDetailsByDocumentId(id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public static ArrayList<Document> getDocuments(Cursor cursor){
		ArrayList<Document> documents = new ArrayList<Document>();		
		if(cursor.getCount() > 0 ){				
			cursor.moveToFirst();			
			// Reads every row in order from the first and then closes the cursor, so callers must
			// not reuse it; an empty cursor gives an empty list.
			for (int i=0; i < cursor.getCount(); i++ ){
				Document document = new Document();
				document.init(cursor);
				documents.add( document);
				cursor.moveToNext();							
			}				
		}		
		cursor.close();
		return documents;
	}
	
	public static ArrayList<Document> getDocumentsAndHeaders(Cursor cursor, String headerField, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<Document> documents = new ArrayList<Document>();		
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		if(cursor.getCount() > 0 ){				
			cursor.moveToFirst();			
			for (int i=0; i < cursor.getCount(); i++ ){
				Document document = new Document();
				document.init(cursor);
				// getField finds only public fields, inherited ones such as documentCategory
				// included; an unknown name throws NoSuchFieldException.
				Field headerValueField = document.getClass().getField(headerField);
				try {
					Object fieldValue = headerValueField.get(document);
					// A null field value becomes an empty key.
					String headerValue = fieldValue == null ? "" : fieldValue.toString().toUpperCase();
					
					// E.g. prefix 0 keeps whole values, so categories Slides, slides, Papers give
					// keys SLIDES, SLIDES, PAPERS.
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// Same non-empty key as the previous row means a plain item; an empty key
					// never matches, so each row with an empty or null value opens its own group.
					if(headerValue.equals(currentHeaderName) && headerValue.length() > 0){
						document.isHeader = false;
						documents.add(document);
					}
					else{
						// A new group adds the row twice, first flagged as header and then as an
						// ordinary item, giving Slides(header), Slides, slides, Papers(header),
						// Papers for the example above.
						currentHeaderName = headerValue;
						document.isHeader = true;
						documents.add(document);
						Document headerDocument = new Document().init(cursor);
						headerDocument.isHeader = false;
						documents.add(headerDocument);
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
		return documents;
	}

	public Document init(JSONObject obj) {
		// Returns null instead of throwing when parsing fails, e.g. a non-numeric
		// documentCategoryOrder; fields set before the failure keep their values.
		Document toReturn = null;
		try {
			super.init(obj);
			toReturn = this;
		} catch (Exception e) {}
		return toReturn;
	}

	public Document init(Cursor cursor) {
		return (Document) super.init(cursor);
	}

	public Document initFromBundle(Bundle b) {
		return (Document) super.initFromBundle(b);
	}

	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader) {
		// Only the first positive value is kept; once it is set, later values are ignored for the
		// rest of the process.
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0 )
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
	}
}
