/*
 * Document row mapped onto public fields, with conversions to and from a JSON object, a database
 * cursor and a Bundle, plus an insert-or-update write. Cursor reads are positional, through the
 * COLUMN_ constants. JSON, ContentValues and Bundle use the camelCase column names as keys. The
 * inherited SQLRecordObject supplies doesRowExist and the JSON key mapping. This class supplies
 * the table name and the documentId key that those inherited parts rely on.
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

public class DocumentObject extends SQLRecordObject {

	/**
	 * Positions in the cursor returned by the document queries; init(Cursor) reads by position, so
	 * these must follow that cursor's column order.
	 */
	public final static int COLUMN_ID = 0;
	public final static int COLUMN_DOCUMENTID = 1;
	public final static int COLUMN_DOCUMENTCATEGORY = 2;
	public final static int COLUMN_DOCUMENTCATEGORYORDER = 3;
	public final static int COLUMN_TITLE = 4;
	public final static int COLUMN_DOCUMENTURL = 5;
	public final static int COLUMN_DESCRIPTION = 6;
	public final static int COLUMN_EVENTID = 7;
	public final static int COLUMN_PUBLISH = 8;
	public final static int COLUMN_SMALLIMAGE = 9;
	public final static int COLUMN_ADDITIONAL1 = 10;	
	public final static int COLUMN_SORTORDER = 11;
	public final static int COLUMN_QMACTIVE = 12;

	private static final String TAG = "DocumentObject";
	
	/**
	 * Filled only from a cursor or a Bundle; JSON input never sets it and updateInsertRecord never
	 * writes it.
	 */
	public Integer _id;
	public String documentId;
	public String documentCategory;
	public Integer documentCategoryOrder;
	public String title;
	public String documentUrl;
	public String description;
	public String eventId;
	public String publish;
	public String smallImage;
	public String additional1;
	public Integer sortOrder;
	public Integer qmActive;
	

	public DocumentObject init(JSONObject obj) throws Exception {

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

			if (tabledefColumnName.compareTo("documentId") == 0) {
				this.documentId = value.toString();
			} else if (tabledefColumnName.compareTo("documentCategory") == 0) {
				this.documentCategory = value.toString();
			} else if (tabledefColumnName.compareTo("documentCategoryOrder") == 0) {
				// Integer columns are parsed from the value's text, so 2 or "2" both give 2, while
				// "two" throws NumberFormatException out of this method with earlier fields
				// already set.
				this.documentCategoryOrder = Integer.parseInt(value.toString());
			} else if (tabledefColumnName.compareTo("title") == 0) {
				this.title = value.toString();
			} else if (tabledefColumnName.compareTo("documentUrl") == 0) {
				this.documentUrl = value.toString();
			} else if (tabledefColumnName.compareTo("description") == 0) {
				this.description = value.toString();
			} else if (tabledefColumnName.compareTo("eventId") == 0) {
				this.eventId = value.toString();
			} else if (tabledefColumnName.compareTo("publish") == 0) {
				this.publish = value.toString();
			} else if (tabledefColumnName.compareTo("smallImage") == 0) {
				this.smallImage = value.toString();
			} else if (tabledefColumnName.compareTo("additional1") == 0) {
				this.additional1 = value.toString();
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

		updateStmt.put("documentId", documentId);
		updateStmt.put("documentCategory", documentCategory);
		updateStmt.put("documentCategoryOrder", documentCategoryOrder);
		updateStmt.put("title", title);		
		updateStmt.put("documentUrl", documentUrl);		
		updateStmt.put("description", description);		
		updateStmt.put("eventId", eventId);
		updateStmt.put("publish", publish);
		updateStmt.put("smallImage", smallImage);
		updateStmt.put("additional1", additional1);
		updateStmt.put("sortOrder", sortOrder);
		updateStmt.put("qmActive", qmActive);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);				
		// If the inherited doesRowExist finds the row, it is updated by matching documentId;
		// otherwise a new row is inserted.
		if (doesRowExist()) {
			myDbHelper.update(tablename(), updateStmt, keyColumnName() + "=?", new String[] { this.keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, updateStmt);
		}
	}

	public DocumentObject init(Cursor cursor) {

		try {
			// Reads the row the cursor is on now, so the caller must position it first.
			_id = cursor.getInt(COLUMN_ID);
			documentId = cursor.getString(COLUMN_DOCUMENTID);
			documentCategory = cursor.getString(COLUMN_DOCUMENTCATEGORY);
			documentCategoryOrder = cursor.getInt(COLUMN_DOCUMENTCATEGORYORDER);
			title = cursor.getString(COLUMN_TITLE);
			documentUrl = cursor.getString(COLUMN_DOCUMENTURL);
			description = cursor.getString(COLUMN_DESCRIPTION);
			eventId = cursor.getString(COLUMN_EVENTID);
			publish = cursor.getString(COLUMN_PUBLISH);
			smallImage = cursor.getString(COLUMN_SMALLIMAGE);
			additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			sortOrder =  cursor.getInt(COLUMN_SORTORDER);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());
		}

		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();

		// putInt unboxes, so _id, documentCategoryOrder, sortOrder and qmActive must be non-null
		// here or a NullPointerException is thrown.
		b.putInt("_id", _id);
		b.putString("documentId", documentId);
		b.putString("documentCategory", documentCategory);
		b.putInt("documentCategoryOrder", documentCategoryOrder);
		b.putString("title", title);
		b.putString("documentUrl", documentUrl);
		b.putString("description", description);
		b.putString("eventId", eventId);
		b.putString("publish", publish);
		b.putString("smallImage", smallImage);
		b.putString("additional1", additional1);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public DocumentObject initFromBundle(Bundle b) {
		// Uses the same keys as toBundle, so the two round-trip; a missing int key reads as 0 and
		// a missing string key as null.
		_id = b.getInt("_id");
		documentId = b.getString("documentId");
		documentCategory = b.getString("documentCategory");
		documentCategoryOrder = b.getInt("documentCategoryOrder");
		title = b.getString("title");
		documentUrl = b.getString("documentUrl");
		description = b.getString("description");
		eventId = b.getString("eventId");
		publish = b.getString("publish");
		smallImage = b.getString("smallImage");
		additional1 = b.getString("additional1");
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");
		
		return this;
	}
	
	protected boolean isActive() {
		// Any non-zero qmActive counts as active; a null qmActive throws on unboxing.
		return (this.qmActive != 0);
	}
	
	/* (non-Javadoc)
	 * @see com.dralatix.common.SQLRecordObject#keyColumnName()
	 */
	@Override
	protected String keyColumnName() {
		// Used in the WHERE clause of updateInsertRecord, so an update changes every row with this
		// documentId.
		return "documentId";
	}

	/* (non-Javadoc)
	 * @see com.dralatix.common.SQLRecordObject#keyColumnValue()
	 */
	@Override
	protected String keyColumnValue() {
		return this.documentId;
	}

	/* (non-Javadoc)
	 * @see com.dralatix.common.SQLRecordObject#tablename()
	 */
	@Override
	protected String tablename() {
		// Table targeted by updateInsertRecord for both the update and the insert.
		return "Documents";
	}
	
}
