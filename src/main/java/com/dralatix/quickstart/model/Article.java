/*
 * Article rows are read from the database into objects, either one row by key or as lists built
 * from a caller's cursor, with a list variant that adds group header entries. Both list builders
 * start at the first row, fill a new Article for each row through the inherited cursor mapping,
 * and close the cursor before returning. The header length is a static field shared by every call,
 * and only the first call that passes a positive count sets it.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Article extends ArticleObject{

	/**
	 * Stays -1 until a positive length is passed; after that it never changes, so the first
	 * caller's prefix length applies to all later calls.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public boolean isHeader = false;
	
	public Article() {
		super();
	}
	
	/**
	 * When no row matches, the fields keep their defaults; the cursor is closed either way.
	 */
	public Article(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getArticleDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}
	
	public Article(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getArticleDetailsByArticleId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	public static ArrayList<Article> getArticles(Cursor cursor) {
		ArrayList<Article> articles = new ArrayList<Article>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Article article = new Article();
				article.init(cursor);
				articles.add(article);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return articles;
	}
	
	/**
	 * Each time the upper-cased and possibly truncated value of the named field differs from the
	 * previous one, the row is added twice, first flagged as a header and then as a normal entry.
	 * With a length of 1 and titles apple, avocado, banana, the list is A-header apple, apple,
	 * avocado, B-header banana, banana.
	 */
	public static ArrayList<Article> getArticlesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<Article> articles = new ArrayList<Article>();
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		String currentHeaderName = "";
		
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Article article = new Article();
				article.init(cursor);
				// getField only finds public fields, including inherited ones such as title; any
				// other name throws NoSuchFieldException out of the method.
				Field field = article.getClass().getField(headerName);
				try {
					String headerValue = field.get(article).toString().toUpperCase();
					
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					
					// An empty value always starts a new header, even when the previous value was
					// empty too.
					if(!headerValue.equals(currentHeaderName) || headerValue.length() <= 0){
						currentHeaderName = headerValue;
						
						article.isHeader = true;
						articles.add(article);
						
						// A second object is built from the same row so that the header entry
						// keeps isHeader set to true.
						article = new Article().init(cursor);
						article.isHeader = false;
					}else{
						article.isHeader = false;
					}
					
					articles.add(article);
					cursor.moveToNext();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();
		return articles;
	}
	
	/**
	 * Any failure in the inherited JSON mapping yields null instead of an exception.
	 */
	@Override
	public Article init(JSONObject obj) {
		try {
			super.init(obj);
			return this;
		} catch (Exception e) {
			return null;
		}		
	}
	
	@Override
	public Article init(Cursor cursor) {
		super.init(cursor);
		return this;
	}
	
	@Override
	public Article initFromBundle(Bundle b) {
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
	
	private static void setNumberOfCharactersForHeader(int numberOfCharactersForHeader){
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0)
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
	}
}
