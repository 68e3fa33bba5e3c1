/*
 * Maps one row of the Profiles table to public string fields and back again. A record is filled in
 * one of two ways: from a cursor that already points at a row, read by fixed column indexes, or
 * from a JSON object whose keys pass through the inherited key-mapping method. updateInsertRecord
 * then writes every field back. It updates the row whose profileId matches, or inserts a new row
 * when none exists. The overridden hooks give the base class the key column, its value and the
 * table name.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class ProfileObject extends SQLRecordObject {
	private static final String TAG = "ProfileObject";
	/**
	 * These are the column indexes read by init(Cursor), starting at 1. Cursor index 0 is never
	 * read into a field, so any query feeding this class must return its columns in exactly this
	 * order.
	 */
	public static final int COLUMN_PROFILE_ID = 1;
	public static final int COLUMN_NAME = 2;
	public static final int COLUMN_URL = 3;
	public static final int COLUMN_HEADQUARTERS = 4;
	public static final int COLUMN_PRODUCT = 5;
	public static final int COLUMN_PRODUCT_DESCRIPTION = 6;
	public static final int COLUMN_MARKET_OPPORTUNITY = 7;
	public static final int COLUMN_CATEGORY = 8;
	public static final int COLUMN_PRINCIPALS = 9;
	public static final int COLUMN_INVESTORS = 10;
	public static final int COLUMN_EARLY_CUSTOMERS = 11;
	public static final int COLUMN_BUSINESS_MODEL = 12;
	public static final int COLUMN_COMPETITORS = 13;
	public static final int COLUMN_FUNDING = 14;
	public static final int COLUMN_SPEAKER_ID = 15;
	public static final int COLUMN_CONTACT_SPEAKER_ID = 16;
	public static final int COLUMN_QM_ACTIVE = 17;

	public String profileId;
	public String name;
	public String url;
	public String headquarters;
	public String product;
	public String productDescription;
	public String marketOpportunity;
	public String category;
	public String principals;
	public String investors;
	public String earlyCustomers;
	public String businessModel;
	public String competitors;
	public String funding;
	public String speakerId;
	public String contactSpeakerId;
	/**
	 * Held as a boxed Integer. isActive treats any nonzero value as active, so 1 and -1 both
	 * count.
	 */
	public Integer qmActive;

	public ProfileObject() {
	}
	
	@Override
	protected boolean isActive() {
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		return "profileId";
	}

	@Override
	protected String keyColumnValue() {
		return this.profileId;
	}

	@Override
	protected String tablename() {
		return "Profiles";
	}

	/**
	 * Reads only the row the cursor points at now. The caller must position the cursor first, and
	 * this method neither moves nor closes it. A SQLException is printed and swallowed. Fields
	 * read before the failure keep their new values, the rest keep their old ones, and the same
	 * object is still returned.
	 */
	public ProfileObject init(Cursor cursor) {
		try {
			this.profileId = (String) cursor.getString(COLUMN_PROFILE_ID);
			this.name = (String) cursor.getString(COLUMN_NAME);
			this.url = (String) cursor.getString(COLUMN_URL);
			this.headquarters = (String) cursor.getString(COLUMN_HEADQUARTERS);
			this.product = (String) cursor.getString(COLUMN_PRODUCT);
			this.productDescription = (String) cursor.getString(COLUMN_PRODUCT_DESCRIPTION);
			this.marketOpportunity = (String) cursor.getString(COLUMN_MARKET_OPPORTUNITY);
			this.category = (String) cursor.getString(COLUMN_CATEGORY);
			this.principals = (String) cursor.getString(COLUMN_PRINCIPALS);
			this.investors = (String) cursor.getString(COLUMN_INVESTORS);
			this.earlyCustomers = (String) cursor.getString(COLUMN_EARLY_CUSTOMERS);
			this.businessModel = (String) cursor.getString(COLUMN_BUSINESS_MODEL);
			this.competitors = (String) cursor.getString(COLUMN_COMPETITORS);
			this.funding = (String) cursor.getString(COLUMN_FUNDING);
			this.speakerId = (String) cursor.getString(COLUMN_SPEAKER_ID);
			this.contactSpeakerId = (String) cursor.getString(COLUMN_CONTACT_SPEAKER_ID);
			this.qmActive = (Integer) cursor.getInt(COLUMN_QM_ACTIVE);
		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"
					+ e.getMessage());
		}
		return this;
	}

	/**
	 * Each key is mapped to a column name and matched exactly against the field names; keys with
	 * no match are ignored. Fields whose keys are absent keep their previous values. Values are
	 * cast straight to String, so a JSON number in a string field throws. That exception leaves
	 * the method with the earlier fields already set.
	 */
	@Override
	public ProfileObject init(JSONObject obj) throws Exception {
		String sqlKey;
		Object objValue;
		Iterator<?> i = obj.keys();
		String jsonKey;

		while (i.hasNext()) {
			jsonKey = (String) i.next();
			objValue = obj.get(jsonKey);

			sqlKey = mapJSONKeyToSQLColumnNameUnderscore(jsonKey);
			if (sqlKey.compareTo("profileId") == 0) {
				this.profileId = (String) objValue;
			} else if (sqlKey.compareTo("name") == 0) {
				this.name = (String) objValue;
			} else if (sqlKey.compareTo("url") == 0) {
				this.url = (String) objValue;
			} else if (sqlKey.compareTo("headquarters") == 0) {
				this.headquarters = (String) objValue;
			} else if (sqlKey.compareTo("product") == 0) {
				this.product = (String) objValue;
			} else if (sqlKey.compareTo("productDescription") == 0) {
				this.productDescription = (String) objValue;
			} else if (sqlKey.compareTo("marketOpportunity") == 0) {
				this.marketOpportunity = (String) objValue;
			} else if (sqlKey.compareTo("category") == 0) {
				this.category = (String) objValue;
			} else if (sqlKey.compareTo("principals") == 0) {
				this.principals = (String) objValue;
			} else if (sqlKey.compareTo("investors") == 0) {
				this.investors = (String) objValue;
			} else if (sqlKey.compareTo("earlyCustomers") == 0) {
				this.earlyCustomers = (String) objValue;
			} else if (sqlKey.compareTo("businessModel") == 0) {
				this.businessModel = (String) objValue;
			} else if (sqlKey.compareTo("competitors") == 0) {
				this.competitors = (String) objValue;
			} else if (sqlKey.compareTo("funding") == 0) {
				this.funding = (String) objValue;
			} else if (sqlKey.compareTo("speakerId") == 0) {
				this.speakerId = (String) objValue;
			} else if (sqlKey.compareTo("contactSpeakerId") == 0) {
				this.contactSpeakerId = (String) objValue;
			} else if (sqlKey.compareTo("qmActive") == 0) {
				// qmActive must arrive as a numeric string: "1" parses to 1. A JSON number here
				// fails the String cast.
				this.qmActive = Integer.parseInt((String) objValue);
			}
		}
		return this;
	}

	/**
	 * All seventeen fields are written, nulls included, so an update replaces every column, not
	 * only the ones that changed.
	 */
	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues recordVales = new ContentValues();

		recordVales.put("profileId", profileId);
		recordVales.put("name", name);
		recordVales.put("url", url);
		recordVales.put("headquarters", headquarters);
		recordVales.put("product", product);
		recordVales.put("productDescription", productDescription);
		recordVales.put("marketOpportunity", marketOpportunity);
		recordVales.put("category", category);
		recordVales.put("principals", principals);
		recordVales.put("investors", investors);
		recordVales.put("earlyCustomers", earlyCustomers);
		recordVales.put("businessModel", businessModel);
		recordVales.put("competitors", competitors);
		recordVales.put("funding", funding);
		recordVales.put("speakerId", speakerId);
		recordVales.put("contactSpeakerId", contactSpeakerId);
		recordVales.put("qmActive", qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);

		// The existing row is matched on the key column through a bound "=?" argument that carries
		// profileId. When no row matches, a new one is inserted with the same full set of values.
		if (doesRowExist()) {
			myDbHelper.update(tablename(), recordVales, keyColumnName() + "=?",
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, recordVales);
		}
	}

}
