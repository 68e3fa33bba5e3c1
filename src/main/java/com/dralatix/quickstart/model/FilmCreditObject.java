/*
 * Holds one FilmCredits table row as public fields and moves it between JSON, a Cursor and the
 * database. init(JSONObject) matches JSON keys through mapJSONKeyToSQLColumnNameUnderscore.
 * init(Cursor) reads eleven columns by fixed position. updateInsertRecord uses doesRowExist to
 * choose between an update and an insert. tablename, keyColumnName and keyColumnValue supply the
 * table, the key column filmCreditId and its value to the base class, and isActive reads qmActive.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class FilmCreditObject extends SQLRecordObject {
	private static final String TAG = "FilmCreditObject";
		
		/**
		 * Positions 1 to 11 must match the column order of every query handed to init(Cursor).
		 * Position 0 is skipped.
		 */
		public static final int COLUMN_FILMCREDITID = 1;
		public static final int COLUMN_FILMID = 2;
		public static final int COLUMN_FIRSTNAME = 3;
		public static final int COLUMN_LASTNAME = 4;
		public static final int COLUMN_BIO = 5;
		public static final int COLUMN_ROLE = 6;
		public static final int COLUMN_PHOTO = 7;
		public static final int COLUMN_CHARACTER = 8;
		public static final int COLUMN_SORTORDER = 9;
		public static final int COLUMN_QMACTIVE = 10;
		public static final int COLUMN_ROLEORDER = 11;

		public String filmCreditId;
		public String filmId;
		public String firstName;
		public String lastName;
		public String bio;
		public String role;
		public String photo;
		public String character;
		/**
		 * Integer rather than int, so these stay null until set. toBundle and isActive unbox them.
		 */
		public Integer sortOrder;
		public Integer qmActive;
		public Integer roleOrder;

		@Override
		public FilmCreditObject init(JSONObject json) throws Exception {
			Iterator keys = json.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				Object value = json.get(key);
				// Keys that map to none of the eleven names are skipped without error.
				String sqlColumn = mapJSONKeyToSQLColumnNameUnderscore(key);
				
				if (sqlColumn.compareTo("filmCreditId") == 0) {
					filmCreditId = (String) value;
				} else if (sqlColumn.compareTo("filmId") == 0) {
					filmId = (String) value;
				} else if (sqlColumn.compareTo("firstName") == 0) {
					firstName = (String) value;
				} else if (sqlColumn.compareTo("lastName") == 0) {
					lastName = (String) value;
				} else if (sqlColumn.compareTo("bio") == 0) {
					bio = (String) value;
				} else if (sqlColumn.compareTo("role") == 0) {
					role = (String) value;
				} else if (sqlColumn.compareTo("photo") == 0) {
					photo = (String) value;
				} else if (sqlColumn.compareTo("character") == 0) {
					character = (String) value;
				} else if (sqlColumn.compareTo("sortOrder") == 0) {
					// sortOrder, qmActive and roleOrder are parsed from string values, so a JSON
					// value of "3" works but a bare JSON number fails the cast.
					sortOrder = Integer.parseInt((String) value);
				} else if (sqlColumn.compareTo("qmActive") == 0) {
					qmActive = Integer.parseInt((String) value);
				} else if (sqlColumn.compareTo("roleOrder") == 0) {
					roleOrder = Integer.parseInt((String) value);
				}

			}
			return this;
		}
		@Override
		protected void updateInsertRecord() throws Exception {

			// Every column, including the key, goes into the same ContentValues, so an update
			// rewrites all eleven columns.
			ContentValues cv = new ContentValues();
			cv.put("filmCreditId", filmCreditId);
			cv.put("filmId", filmId);
			cv.put("firstName", firstName);
			cv.put("lastName", lastName);
			cv.put("bio", bio);
			cv.put("role", role);
			cv.put("photo", photo);
			cv.put("character", character);
			cv.put("sortOrder", sortOrder);
			cv.put("qmActive", qmActive);
			cv.put("roleOrder", roleOrder);
			ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

			// The WHERE clause binds keyColumnValue as a parameter, so the update touches only
			// rows with this filmCreditId.
			if (doesRowExist()) {
				myDbHelper.update(tablename(), cv, keyColumnName()+"=?", new String[] { keyColumnValue() });
			} else {
				myDbHelper.insert(tablename(), null, cv);
			}
		}
		
		public FilmCreditObject init(Cursor cursor) {
			// The reads run in column order. If one throws SQLException, the earlier fields are
			// set and the later ones keep their previous values.
			try {
				filmCreditId = cursor.getString(COLUMN_FILMCREDITID);
				filmId = cursor.getString(COLUMN_FILMID);
				firstName = cursor.getString(COLUMN_FIRSTNAME);
				lastName = cursor.getString(COLUMN_LASTNAME);
				bio = cursor.getString(COLUMN_BIO);
				role = cursor.getString(COLUMN_ROLE);
				photo = cursor.getString(COLUMN_PHOTO);
				character = cursor.getString(COLUMN_CHARACTER);
				// getInt returns a primitive, so a SQL NULL here becomes 0 under Android's Cursor
				// rules rather than null.
				sortOrder = cursor.getInt(COLUMN_SORTORDER);
				qmActive = cursor.getInt(COLUMN_QMACTIVE);
				roleOrder = cursor.getInt(COLUMN_ROLEORDER);

			} catch (SQLException e) {
				System.out.println("Error retrieving object from Row:" + e.getMessage());
			}
			return this;
		}
		@Override
		protected String tablename() {
			return "FilmCredits";
		}

		@Override
		protected String keyColumnName() {
			return "filmCreditId";
		}

		@Override
		protected String keyColumnValue() {
			return filmCreditId;
		}

		@Override
		protected boolean isActive() {
			 // Unboxes qmActive, so it must be non-null. Any non-zero value is active.
			 return (qmActive != 0);
		}
	}
