/*
 * Banner ad record with loading helpers built on the inherited fields. The constructors look up
 * one row through ConferenceDBAccessLayer and fill the object from it. The static methods turn a
 * whole cursor into a list, either flat or grouped under header entries. Grouping reads a named
 * public field by reflection, upper-cases it, and may cut it to a prefix length that is shared
 * process-wide. Each method that takes a cursor closes it before returning.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class BannerAd extends BannerAdObject{

	/**
	 * Set only by getBannerAdsAndHeaders; true marks the entry that opens a new group in that
	 * method's list.
	 */
	public boolean isHeader = false;
	
	/**
	 * Prefix length for header grouping; -1 means whole values are compared. Static, so one value
	 * serves every call.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

	public BannerAd() {
		
	}

	// Loads the record with the given row id
	public BannerAd(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getBannerAdDetailsById(_id);
		// With no matching row the fields stay null; the cursor is closed either way.
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	// Loads the record with the given banner ad id
	public BannerAd(String id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getBannerAdDetailsByBannerAdId(id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public static ArrayList<BannerAd> getBannerAds(Cursor cursor){
		ArrayList<BannerAd> bannerAds = new ArrayList<BannerAd>();		
		if(cursor.getCount() > 0 ){				
			cursor.moveToFirst();			
			// Reads every row in order from the first and then closes the cursor, so callers must
			// not reuse it; an empty cursor gives an empty list.
			for (int i=0; i < cursor.getCount(); i++ ){
				BannerAd bannerAd = new BannerAd();
				bannerAd.init(cursor);
				bannerAds.add( bannerAd);
				cursor.moveToNext();							
			}				
		}		
		cursor.close();
		return bannerAds;
	}
	
	public static ArrayList<BannerAd> getBannerAdsAndHeaders(Cursor cursor, String headerField, int numOfCharactersForHeader) throws NoSuchFieldException{
		ArrayList<BannerAd> bannerAds = new ArrayList<BannerAd>();		
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		try {
		if(cursor.getCount() > 0 ){				
			cursor.moveToFirst();			
			for (int i=0; i < cursor.getCount(); i++ ){
				BannerAd bannerAd = new BannerAd();
				bannerAd.init(cursor);
				// getField finds only public fields, inherited ones such as title included; an
				// unknown name throws NoSuchFieldException out of the method, and the finally
				// block still closes the cursor.
				Field headerValueField = bannerAd.getClass().getField(headerField);
				try {
					String headerValue = headerValueField.get(bannerAd).toString().toUpperCase();
					
					// E.g. prefix 1 with titles apple, Avocado, banana gives keys A, A, B.
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// Same non-empty key as the previous row means a plain item; an empty key
					// never matches, so each empty-key row opens its own group.
					if(headerValue.equals(currentHeaderName) && headerValue.length() > 0){
						bannerAd.isHeader = false;
						bannerAds.add(bannerAd);
					}
					else{
						// A new group adds the row twice, first flagged as header and then as an
						// ordinary item, so the example above yields apple(header), apple,
						// Avocado, banana(header), banana.
						currentHeaderName = headerValue;
						bannerAd.isHeader = true;
						bannerAds.add(bannerAd);
						BannerAd headerAd = new BannerAd().init(cursor);
						headerAd.isHeader = false;
						bannerAds.add(headerAd);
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
		return bannerAds;
	}

	public BannerAd init(JSONObject obj) {
		// Returns null instead of throwing when parsing fails, e.g. a non-numeric sortOrder;
		// fields set before the failure keep their values.
		BannerAd toReturn = null;
		try {
			super.init(obj);
			toReturn = this;
		} catch (Exception e) {}
		return toReturn;
	}

	public BannerAd init(Cursor cursor) {
		// The cast holds because the superclass returns this.
		return (BannerAd) super.init(cursor);
	}

	public BannerAd initFromBundle(Bundle b) {
		return (BannerAd) super.initFromBundle(b);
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
