/*
 * Banner ad row mapped onto public fields, with conversions to and from a JSON object, a database
 * cursor and a Bundle, plus an insert-or-update write. Cursor reads are positional, through the
 * COLUMN_ constants. JSON, ContentValues and Bundle use the camelCase column names as keys. The
 * inherited SQLRecordObject supplies doesRowExist and the JSON key mapping. This class supplies
 * the table name and the bannerAdId key that those inherited parts rely on.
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

public class BannerAdObject extends SQLRecordObject {

	/**
	 * Positions in the cursor returned by the banner ad queries; init(Cursor) reads by position,
	 * so these must follow that cursor's column order.
	 */
	public final static int COLUMN_ID = 0;
	public final static int COLUMN_BANNERADID = 1;
	public final static int COLUMN_TITLE = 2;
	public final static int COLUMN_COMPANY = 3;
	public final static int COLUMN_SMALLIMAGE = 4;
	public final static int COLUMN_MEDIUMIMAGE = 5;
	public final static int COLUMN_LARGEIMAGE = 6;
	public final static int COLUMN_LINK = 7;
	public final static int COLUMN_LINKTYPE = 8;
	public final static int COLUMN_ROTATEINTERVAL = 9;
	public final static int COLUMN_ADDITIONAL1 = 10;
	public final static int COLUMN_ADDITIONAL2 = 11;
	public final static int COLUMN_ADDITIONAL3 = 12;
	public final static int COLUMN_SORTORDER = 13;
	public final static int COLUMN_QMACTIVE = 14;

	private static final String TAG = "BannerAdObject";
	
	/**
	 * Filled only from a cursor or a Bundle; JSON input never sets it and updateInsertRecord never
	 * writes it.
	 */
	public Integer _id;
	public String bannerAdId;
	public String title;
	public String company;
	public String smallImage;
	public String mediumImage;
	public String largeImage;
	public String link;
	public String linkType;
	public Integer rotateInterval;
	public String additional1;
	public String additional2;
	public String additional3;
	public Integer sortOrder;
	public Integer qmActive;

	public BannerAdObject init(JSONObject obj) throws Exception {

		Iterator<?> keys = obj.keys();
		String key;
		Object value;
		String tabledefColumnName;
		while (keys.hasNext()) {
			key = (String) keys.next();
			value = obj.get(key);

			// Each JSON key goes through the inherited mapping and is compared with the camelCase
			// names below; keys that map to none of them are skipped.
			tabledefColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);

			if (tabledefColumnName.compareTo("bannerAdId") == 0) {
				this.bannerAdId = value.toString();
			} else if (tabledefColumnName.compareTo("title") == 0) {
				this.title = value.toString();
			} else if (tabledefColumnName.compareTo("company") == 0) {
				this.company = value.toString();
			} else if (tabledefColumnName.compareTo("smallImage") == 0) {
				this.smallImage = value.toString();
			} else if (tabledefColumnName.compareTo("mediumImage") == 0) {
				this.mediumImage = value.toString();
			} else if (tabledefColumnName.compareTo("largeImage") == 0) {
				this.largeImage = value.toString();
			} else if (tabledefColumnName.compareTo("link") == 0) {
				this.link = value.toString();
			} else if (tabledefColumnName.compareTo("linkType") == 0) {
				this.linkType = value.toString();
			} else if (tabledefColumnName.compareTo("rotateInterval") == 0) {
				// Integer columns are parsed from the value's text, so 30 or "30" both give 30,
				// while "abc" throws NumberFormatException out of this method with earlier fields
				// already set.
				this.rotateInterval = Integer.parseInt(value.toString());
			} else if (tabledefColumnName.compareTo("additional1") == 0) {
				this.additional1 = value.toString();
			} else if (tabledefColumnName.compareTo("additional2") == 0) {
				this.additional2 = value.toString();
			} else if (tabledefColumnName.compareTo("additional3") == 0) {
				this.additional3 = value.toString();
			} else if (tabledefColumnName.compareTo("sortOrder") == 0) {
				this.sortOrder = Integer.parseInt(value.toString());
			} else if (tabledefColumnName.compareTo("qmActive") == 0) {
				this.qmActive = Integer.parseInt(value.toString());
			}
		}

		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		// Every column but _id is written; a null field is stored as SQL NULL.
		ContentValues updateStmt = new ContentValues();

		updateStmt.put("bannerAdId", bannerAdId);
		updateStmt.put("title", title);
		updateStmt.put("company", company);
		updateStmt.put("smallImage", smallImage);		
		updateStmt.put("mediumImage", mediumImage);		
		updateStmt.put("largeImage", largeImage);
		updateStmt.put("link", link);
		updateStmt.put("linkType", linkType);
		updateStmt.put("rotateInterval", rotateInterval);
		updateStmt.put("additional1", additional1);
		updateStmt.put("additional2", additional2);
		updateStmt.put("additional3", additional3);
		updateStmt.put("sortOrder", sortOrder);
		updateStmt.put("qmActive", qmActive);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);				
		// If the inherited doesRowExist finds the row, it is updated by matching bannerAdId;
		// otherwise a new row is inserted.
		if (doesRowExist()) {
			myDbHelper.update(tablename(), updateStmt, keyColumnName() + "=?", new String[] { this.keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, updateStmt);
		}
	}

	public BannerAdObject init(Cursor cursor) {

		try {
			// Reads the row the cursor is on now, so the caller must position it first.
			_id = cursor.getInt(COLUMN_ID);
			bannerAdId = cursor.getString(COLUMN_BANNERADID);
			title = cursor.getString(COLUMN_TITLE);
			company = cursor.getString(COLUMN_COMPANY);
			smallImage = cursor.getString(COLUMN_SMALLIMAGE);
			mediumImage = cursor.getString(COLUMN_MEDIUMIMAGE);
			largeImage = cursor.getString(COLUMN_LARGEIMAGE);
			link = cursor.getString(COLUMN_LINK);
			linkType = cursor.getString(COLUMN_LINKTYPE);
			rotateInterval = cursor.getInt(COLUMN_ROTATEINTERVAL);
			additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			additional3 = cursor.getString(COLUMN_ADDITIONAL3);
			sortOrder = cursor.getInt(COLUMN_SORTORDER);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());
		}

		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();

		// putInt unboxes, so _id, rotateInterval, sortOrder and qmActive must be non-null here or
		// a NullPointerException is thrown.
		b.putInt("_id", _id);
		b.putString("bannerAdId", bannerAdId);
		b.putString("title", title);
		b.putString("company", company);
		b.putString("smallImage", smallImage);
		b.putString("mediumImage", mediumImage);
		b.putString("largeImage", largeImage);
		b.putString("link", link);
		b.putString("linkType", linkType);
		b.putInt("rotateInterval", rotateInterval);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public BannerAdObject initFromBundle(Bundle b) {
		// Uses the same keys as toBundle, so the two round-trip; a missing int key reads as 0 and
		// a missing string key as null.
		_id = b.getInt("_id");
		bannerAdId = b.getString("bannerAdId");
		title = b.getString("title");
		company = b.getString("company");
		smallImage = b.getString("smallImage");
		mediumImage = b.getString("mediumImage");
		largeImage = b.getString("largeImage");
		link = b.getString("link");
		linkType = b.getString("linkType");
		rotateInterval = b.getInt("rotateInterval");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");
		
		return this;
	}
	
	protected boolean isActive() {
		// Any non-zero qmActive counts as active, e.g. 1 or -1; a null qmActive throws on
		// unboxing.
		return (this.qmActive != 0);
	}
	
	/* (non-Javadoc)
	 * @see com.dralatix.common.SQLRecordObject#keyColumnName()
	 */
	@Override
	protected String keyColumnName() {
		// Used in the WHERE clause of updateInsertRecord, so an update changes every row with this
		// bannerAdId.
		return "bannerAdId";
	}

	/* (non-Javadoc)
	 * @see com.dralatix.common.SQLRecordObject#keyColumnValue()
	 */
	@Override
	protected String keyColumnValue() {
		return this.bannerAdId;
	}

	/* (non-Javadoc)
	 * @see com.dralatix.common.SQLRecordObject#tablename()
	 */
	@Override
	protected String tablename() {
		// Table targeted by updateInsertRecord for both the update and the insert.
		return "BannerAds";
	}
	
}
