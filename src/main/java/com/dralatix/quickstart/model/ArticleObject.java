/*
 * Maps one row of the Articles table to public fields and back again, reading from a cursor, a
 * JSON object or an Android Bundle, and writing to the table by insert or update. Updates find
 * their row by articleId. _id is read from cursors and bundles but is never written to the table
 * here. The cursor mapping depends on the column order given by the COLUMN_ constants.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class ArticleObject extends SQLRecordObject{
	private final static String TAG = "ArticleObject"; 
	
	// Column Names	
	public final static int COLUMN_ID = 0;
	/**
	 * These are cursor positions 0 to 10 in this order; init(Cursor) reads the same positions by
	 * literal index, so both must change together.
	 */
	public final static int COLUMN_ARTICLEID = 1;
	public final static int COLUMN_CATEGORY = 2;
	public final static int COLUMN_CREATOR = 3;
	public final static int COLUMN_DESCRIPTION = 4;
	public final static int COLUMN_IMAGE = 5;
	public final static int COLUMN_LINK = 6;
	public final static int COLUMN_PUBDATE = 7;
	public final static int COLUMN_QMACTIVE = 8;
	public final static int COLUMN_SORTORDER = 9;
	public final static int COLUMN_TITLE = 10;
	
	
	public Integer _id;
	public String articleId;
	public String category;
	public String creator;
	public String description;
	public String image;
	public String link;
	public String pubDate;
	public Integer qmActive;
	public Integer sortOrder;
	public String title;
	
	@Override
	protected String tablename(){
		return "Articles";
	}
	
	@Override 
	protected String keyColumnName(){
		return "articleId";
	}
	
	@Override
	protected String keyColumnValue(){
		return articleId;
	}
	
	@Override
	protected boolean isActive() {
		// Any nonzero qmActive, for example 1 or -1, counts as active.
		return this.qmActive != 0;
	}
	
	@Override
	public ArticleObject init(JSONObject obj) throws Exception {
		// Keys that map to no known column are skipped, and _id is never set from JSON. Numeric
		// columns go through Integer.parseInt, so "2" or 2 becomes 2, while a non-numeric value
		// throws NumberFormatException out of the method.
		Iterator<?> keys = obj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = obj.get(key);
			String sqlColumnName= mapJSONKeyToSQLColumnNameUnderscore(key);
			if (sqlColumnName.compareTo("articleId") == 0){
				this.articleId = value.toString();
			} else if (sqlColumnName.compareTo("category") == 0){
				this.category = value.toString();
			} else if (sqlColumnName.compareTo("creator") == 0){
				this.creator = value.toString();
			} else if (sqlColumnName.compareTo("description") == 0){
				this.description = value.toString();
			} else if (sqlColumnName.compareTo("image") == 0){
				this.image = value.toString();
			} else if (sqlColumnName.compareTo("link") == 0){
				this.link = value.toString();
			} else if (sqlColumnName.compareTo("pubDate") == 0){
				this.pubDate = value.toString();
			} else if (sqlColumnName.compareTo("qmActive") == 0){
				this.qmActive = Integer.parseInt((value.toString()));
			} else if (sqlColumnName.compareTo("sortOrder") == 0){
				this.sortOrder = Integer.parseInt(value.toString());
			} else if (sqlColumnName.compareTo("title") == 0){
				this.title = value.toString();
			}
		}
		return this;
	}
	
	@Override
	protected void updateInsertRecord() throws Exception {
		// _id is left out of the values, so an insert does not take it from this object.
		ContentValues values = new ContentValues();
		
		values.put("articleId", this.articleId);
		values.put("category", this.category);
		values.put("creator", this.creator);
		values.put("description", this.description);
		values.put("image", this.image);
		values.put("link", this.link);
		values.put("pubDate", this.pubDate);
		values.put("qmActive", this.qmActive);
		values.put("sortOrder", this.sortOrder);
		values.put("title", this.title);
		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		
		// doesRowExist chooses between two paths: updating the row whose articleId equals this
		// object's articleId, which is bound as a selection argument, or inserting a new row.
		if (this.doesRowExist()) {
			myDbHelper.update(tablename(), values,
					new StringBuilder().append (this.keyColumnName()).append("=?").toString(),
					new String[] { this.keyColumnValue() });
					
		}else{				
			myDbHelper.insert(tablename(), null, values);		
		}	
	}

	public ArticleObject init(Cursor cursor) {
		try {
			// A SQLException stops the copy partway: fields read before it keep their new values,
			// later fields keep their old ones, and the object is still returned.
			_id = cursor.getInt(0);
			articleId = cursor.getString(1);
			category = cursor.getString(2);
			creator = cursor.getString(3);
			description = cursor.getString(4);
			image = cursor.getString(5);
			link = cursor.getString(6);
			pubDate = cursor.getString(7);
			qmActive = cursor.getInt(8);
			sortOrder = cursor.getInt(9);
			title = cursor.getString(10);
		}catch (SQLException e) {
			System.out.println("Error retrieving object from Row:" + e.getMessage());
		}
		return this;
	}
	
	public Bundle toBundle() {
		Bundle b = new Bundle();
		// The Integer fields are unboxed to int here, so _id, qmActive and sortOrder must be set
		// before calling.
		b.putInt("_id", _id);
		b.putString("articleId", articleId);
		b.putString("category", category);
		b.putString("creator", creator);
		b.putString("description", description);
		b.putString("image", image);
		b.putString("link", link);
		b.putString("pubDate", pubDate);
		b.putInt("qmActive", qmActive);
		b.putInt("sortOrder", sortOrder);
		b.putString("title", title);
		return b;
	}
	
	public ArticleObject initFromBundle(Bundle b) {
		// A missing int key reads back as 0 and a missing string key as null, so a bundle made by
		// toBundle restores every field.
		_id = b.getInt("_id");
		articleId = b.getString("articleId");
		category = b.getString("category");
		creator = b.getString("creator");
		description = b.getString("description");
		image = b.getString("image");
		link = b.getString("link");
		pubDate = b.getString("pubDate");
		qmActive = b.getInt("qmActive");
		sortOrder = b.getInt("sortOrder");
		title = b.getString("title");
		return this;
	}

}
