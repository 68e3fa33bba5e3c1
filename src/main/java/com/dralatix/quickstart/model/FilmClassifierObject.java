/*
 * Maps one FilmClassifiers table row to fields and back. init(JSONObject) fills the fields from a
 * JSON object, and init(Cursor) reads them from fixed cursor column positions. updateInsertRecord
 * writes them through ConferenceDBAccessLayer as an update or an insert. The key column is
 * filmClassifierId, and qmActive drives isActive.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class FilmClassifierObject extends SQLRecordObject {
	private static final String TAG = "FilmClassifierObject";
		
		/**
		 * Cursor positions start at 1. Column 0 is never read, so queries must return these
		 * columns in exactly this order.
		 */
		public static final int COLUMN_FILMCLASSIFIERID = 1;
		public static final int COLUMN_FILMID = 2;
		public static final int COLUMN_DESCRIPTION = 3;
		public static final int COLUMN_NAME = 4;
		public static final int COLUMN_SORTORDER = 5;
		public static final int COLUMN_QMACTIVE = 6;

		public String filmClassifierId;
		public String filmId;
		public String description;
		public String name;
		public Integer sortOrder;
		public Integer qmActive;

		@Override
		public FilmClassifierObject init(JSONObject json) throws Exception {
			Iterator keys = json.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				Object value = json.get(key);
				// Each JSON key is run through mapJSONKeyToSQLColumnNameUnderscore and matched
				// against the column names. Keys with no match are ignored, and fields they do not
				// cover keep their earlier values.
				String sqlColumn = mapJSONKeyToSQLColumnNameUnderscore(key);
				
				if (sqlColumn.compareTo("filmClassifierId") == 0) {
					filmClassifierId = (String) value;
				} else if (sqlColumn.compareTo("filmId") == 0) {
					filmId = (String) value;
				} else if (sqlColumn.compareTo("description") == 0) {
					description = (String) value;
				} else if (sqlColumn.compareTo("name") == 0) {
					name = (String) value;
				} else if (sqlColumn.compareTo("sortOrder") == 0) {
					// Numeric values must arrive as JSON strings. A JSON number fails the String
					// cast, and non-numeric text throws NumberFormatException from parseInt.
					sortOrder = Integer.parseInt((String) value);
				} else if (sqlColumn.compareTo("qmActive") == 0) {
					qmActive = Integer.parseInt((String) value);
				}

			}
			return this;
		}
		@Override
		protected void updateInsertRecord() throws Exception {

			ContentValues cv = new ContentValues();
			cv.put("filmClassifierId", filmClassifierId);
			cv.put("filmId", filmId);
			cv.put("description", description);
			cv.put("name", name);
			cv.put("sortOrder", sortOrder);
			cv.put("qmActive", qmActive);
			ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

			// doesRowExist picks the path. An existing row is updated where keyColumnName equals
			// filmClassifierId, and otherwise a new row is inserted with every column.
			if (doesRowExist()) {
				myDbHelper.update(tablename(), cv, keyColumnName()+"=?", new String[] { keyColumnValue() });
			} else {
				myDbHelper.insert(tablename(), null, cv);
			}
		}
		
		public FilmClassifierObject init(Cursor cursor) {
			try {
				filmClassifierId = cursor.getString(COLUMN_FILMCLASSIFIERID);
				filmId = cursor.getString(COLUMN_FILMID);
				description = cursor.getString(COLUMN_DESCRIPTION);
				name = cursor.getString(COLUMN_NAME);
				sortOrder = cursor.getInt(COLUMN_SORTORDER);
				qmActive = cursor.getInt(COLUMN_QMACTIVE);

			} catch (SQLException e) {
				System.out.println("Error retrieving object from Row:" + e.getMessage());
			}
			return this;
		}
		@Override
		protected String tablename() {
			return "FilmClassifiers";
		}

		@Override
		protected String keyColumnName() {
			return "filmClassifierId";
		}

		@Override
		protected String keyColumnValue() {
			return filmClassifierId;
		}

		@Override
		protected boolean isActive() {
			 // qmActive is unboxed, so it must be non-null. Any non-zero value counts as active.
			 return (qmActive != 0);
		}
	}
