/*
 * Maps one row of the Exhibitors table, 32 columns of company, address, booth, contact and extra
 * text plus a sort order and an active flag, to and from JSON, a cursor and an Android Bundle.
 * init(JSONObject) fills the data columns by name. init(Cursor) reads them by position, and
 * toBundle and initFromBundle use the column names as keys, so a Bundle round trip restores every
 * field. updateInsertRecord writes the fields to the table, keyed by exhibitorId, updating an
 * existing row or inserting a new one.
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

public class ExhibitorObject extends SQLRecordObject
{

	//region Members
	private static final String TAG = "ExhibitorObject";
	/**
	 * Column positions 0 to 31 in a table row. init(Cursor) reads the same positions with literal
	 * indexes, so a new or moved column must change both places.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_EXHIBITORID = 1;
	public static final int COLUMN_COMPANY = 2;
	public static final int COLUMN_ADDRESS = 3;
	public static final int COLUMN_CITY = 4;
	public static final int COLUMN_STATE = 5;
	public static final int COLUMN_ZIPCODE = 6;
	public static final int COLUMN_COUNTRY = 7;
	public static final int COLUMN_EMAIL = 8;
	public static final int COLUMN_WEBSITE = 9;
	public static final int COLUMN_BOOTHNUMBER = 10;
	public static final int COLUMN_PHONE = 11;
	public static final int COLUMN_FAX = 12;
	public static final int COLUMN_LOGO = 13;
	public static final int COLUMN_DESCRIPTION = 14;
	public static final int COLUMN_LOCATION = 15;
	public static final int COLUMN_CATEGORY = 16;
	public static final int COLUMN_MAINCONTACTFIRSTNAME = 17;
	public static final int COLUMN_MAINCONTACTLASTNAME = 18;
	public static final int COLUMN_MAINCONTACTTITLE = 19;
	public static final int COLUMN_MAINCONTACTPHONE = 20;
	public static final int COLUMN_MAINCONTACTEMAIL = 21;
	public static final int COLUMN_SECONDCONTACTFIRSTNAME = 22;
	public static final int COLUMN_SECONDCONTACTLASTNAME = 23;
	public static final int COLUMN_SECONDCONTACTTITLE = 24;
	public static final int COLUMN_SECONDCONTACTPHONE = 25;
	public static final int COLUMN_SECONDCONTACTEMAIL = 26;
	public static final int COLUMN_ADDITIONAL1 = 27;
	public static final int COLUMN_ADDITIONAL2 = 28;
	public static final int COLUMN_ADDITIONAL3 = 29;
	/**
	 * sortOrder and qmActive, at 30 and 31, are the only integer columns; every other column from
	 * 1 on is read as text.
	 */
	public static final int COLUMN_SORTORDER = 30;
	public static final int COLUMN_QMACTIVE = 31;


	/**
	 * Local row id, filled only from a cursor or a Bundle, never from JSON.
	 */
	public Integer _id;
	/**
	 * Key value for updateInsertRecord; rows are matched on this, not on _id.
	 */
	public String exhibitorId;
	public String company;
	public String address;
	public String city;
	public String state;
	public String zipCode;
	public String country;
	public String email;
	public String website;
	public String boothNumber;
	public String phone;
	public String fax;
	public String logo;
	public String description;
	public String location;
	public String category;
	public String mainContactFirstName;
	public String mainContactLastName;
	public String mainContactTitle;
	public String mainContactPhone;
	public String mainContactEmail;
	public String secondContactFirstName;
	public String secondContactLastName;
	public String secondContactTitle;
	public String secondContactPhone;
	public String secondContactEmail;
	public String additional1;
	public String additional2;
	public String additional3;
	/**
	 * Boxed, so it stays null until a load sets it; toBundle unboxes it and then needs it
	 * non-null.
	 */
	public Integer sortOrder;
	/**
	 * Nonzero means active, as read by isActive.
	 */
	public Integer qmActive;
	//endregion

	//region Inheritance Methods
	@Override
	public ExhibitorObject init(JSONObject obj) throws Exception {
		//
		// Load this class from JSONObject
		//
		Iterator<?> keys = obj.keys();
		String key;
		String sqlColumnName;
		Object value;
		//
		// Loop through all keys, which are really column names,
		// and initialize the matching fields of this class
		//
		while (keys.hasNext())
		{
			// The cast holds because JSON object keys are strings.
			key = (String) keys.next();
			value = obj.get(key);
			// Comparisons below use the mapped name, so a JSON key counts only when its mapped
			// form equals one of these column names exactly.
			sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			// Case-sensitive exact matching. Keys that match no column are skipped, and a key seen
			// twice leaves its last value. A JSON null arrives as JSONObject.NULL, whose text is
			// "null", so a text field becomes that string. sortOrder and qmActive go through
			// Integer.parseInt, which throws NumberFormatException on non-numeric text and ends
			// the load with earlier fields already set.
			if(sqlColumnName.compareTo("exhibitorId")==0)
				exhibitorId = value.toString();
			else if(sqlColumnName.compareTo("company")==0)
				company = value.toString();
			else if(sqlColumnName.compareTo("address")==0)
				address = value.toString();
			else if(sqlColumnName.compareTo("city")==0)
				city = value.toString();
			else if(sqlColumnName.compareTo("state")==0)
				state = value.toString();
			else if(sqlColumnName.compareTo("zipCode")==0)
				zipCode = value.toString();
			else if(sqlColumnName.compareTo("country")==0)
				country = value.toString();
			else if(sqlColumnName.compareTo("email")==0)
				email = value.toString();
			else if(sqlColumnName.compareTo("website")==0)
				website = value.toString();
			else if(sqlColumnName.compareTo("boothNumber")==0)
				boothNumber = value.toString();
			else if(sqlColumnName.compareTo("phone")==0)
				phone = value.toString();
			else if(sqlColumnName.compareTo("fax")==0)
				fax = value.toString();
			else if(sqlColumnName.compareTo("logo")==0)
				logo = value.toString();
			else if(sqlColumnName.compareTo("description")==0)
				description = value.toString();
			else if(sqlColumnName.compareTo("location")==0)
				location = value.toString();
			else if(sqlColumnName.compareTo("category")==0)
				category = value.toString();
			else if(sqlColumnName.compareTo("mainContactFirstName")==0)
				mainContactFirstName = value.toString();
			else if(sqlColumnName.compareTo("mainContactLastName")==0)
				mainContactLastName = value.toString();
			else if(sqlColumnName.compareTo("mainContactTitle")==0)
				mainContactTitle = value.toString();
			else if(sqlColumnName.compareTo("mainContactPhone")==0)
				mainContactPhone = value.toString();
			else if(sqlColumnName.compareTo("mainContactEmail")==0)
				mainContactEmail = value.toString();
			else if(sqlColumnName.compareTo("secondContactFirstName")==0)
				secondContactFirstName = value.toString();
			else if(sqlColumnName.compareTo("secondContactLastName")==0)
				secondContactLastName = value.toString();
			else if(sqlColumnName.compareTo("secondContactTitle")==0)
				secondContactTitle = value.toString();
			else if(sqlColumnName.compareTo("secondContactPhone")==0)
				secondContactPhone = value.toString();
			else if(sqlColumnName.compareTo("secondContactEmail")==0)
				secondContactEmail = value.toString();
			else if(sqlColumnName.compareTo("additional1")==0)
				additional1 = value.toString();
			else if(sqlColumnName.compareTo("additional2")==0)
				additional2 = value.toString();
			else if(sqlColumnName.compareTo("additional3")==0)
				additional3 = value.toString();
			else if(sqlColumnName.compareTo("sortOrder")==0)
				sortOrder = Integer.parseInt(value.toString());
			else if(sqlColumnName.compareTo("qmActive")==0)
				qmActive = Integer.parseInt(value.toString());


		}
		// Returns this so the call can be chained after construction.
		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		// Every data column is written on each call, so an update overwrites the whole row. Fields
		// left null become NULL columns, and _id is never written.
		ContentValues values = new ContentValues();
		// Keys are the table's column names, the same strings init(JSONObject) compares against
		// and keyColumnName returns.
		values.put("exhibitorId",exhibitorId);
		values.put("company",company);
		values.put("address",address);
		values.put("city",city);
		values.put("state",state);
		values.put("zipCode",zipCode);
		values.put("country",country);
		values.put("email",email);
		values.put("website",website);
		values.put("boothNumber",boothNumber);
		values.put("phone",phone);
		values.put("fax",fax);
		values.put("logo",logo);
		values.put("description",description);
		values.put("location",location);
		values.put("category",category);
		values.put("mainContactFirstName",mainContactFirstName);
		values.put("mainContactLastName",mainContactLastName);
		values.put("mainContactTitle",mainContactTitle);
		values.put("mainContactPhone",mainContactPhone);
		values.put("mainContactEmail",mainContactEmail);
		values.put("secondContactFirstName",secondContactFirstName);
		values.put("secondContactLastName",secondContactLastName);
		values.put("secondContactTitle",secondContactTitle);
		values.put("secondContactPhone",secondContactPhone);
		values.put("secondContactEmail",secondContactEmail);
		values.put("additional1",additional1);
		values.put("additional2",additional2);
		values.put("additional3",additional3);
		// Integer fields are stored as integers, not text.
		values.put("sortOrder",sortOrder);
		values.put("qmActive",qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// doesRowExist decides between update and insert, so the key must be set before this runs.
		if (doesRowExist()) {
			// One argument binds the single placeholder in the clause built from keyColumnName.
			String[] whereArgs = { String.valueOf(keyColumnValue()) };
			myDbHelper.update(tablename(), values, keyColumnName() + "=?", whereArgs);
		} else {
			myDbHelper.insert(tablename(), null, values);
		}
	}

	@Override
	protected boolean isActive() {
		// Any nonzero value counts as active, for example 1 or -1; only 0 is inactive.
		return qmActive != 0;
	}

	@Override
	protected String keyColumnName() {
		// Column used in the update's WHERE clause; it must stay in step with keyColumnValue.
		return "exhibitorId";
	}

	@Override
	protected String keyColumnValue() {
		// Value matched against keyColumnName when an existing row is updated.
		return exhibitorId;
	}

	@Override
	protected String tablename() {
		// Table used for both update and insert.
		return "Exhibitors";
	}

	public ExhibitorObject init(Cursor cursor) {
		try {
			// The cursor must already sit on a row whose columns come in the order of the COLUMN_
			// constants. Text columns use getString and the two integer columns use getInt.
			_id = cursor.getInt(0);
			exhibitorId = cursor.getString(1);
			company = cursor.getString(2);
			address = cursor.getString(3);
			city = cursor.getString(4);
			state = cursor.getString(5);
			zipCode = cursor.getString(6);
			country = cursor.getString(7);
			email = cursor.getString(8);
			website = cursor.getString(9);
			boothNumber = cursor.getString(10);
			phone = cursor.getString(11);
			fax = cursor.getString(12);
			logo = cursor.getString(13);
			description = cursor.getString(14);
			location = cursor.getString(15);
			category = cursor.getString(16);
			mainContactFirstName = cursor.getString(17);
			mainContactLastName = cursor.getString(18);
			mainContactTitle = cursor.getString(19);
			mainContactPhone = cursor.getString(20);
			mainContactEmail = cursor.getString(21);
			secondContactFirstName = cursor.getString(22);
			secondContactLastName = cursor.getString(23);
			secondContactTitle = cursor.getString(24);
			secondContactPhone = cursor.getString(25);
			secondContactEmail = cursor.getString(26);
			additional1 = cursor.getString(27);
			additional2 = cursor.getString(28);
			additional3 = cursor.getString(29);
			sortOrder = cursor.getInt(30);
			qmActive = cursor.getInt(31);
		} catch (SQLException e1) {
			System.out.println("Error retrieving object from Row:"+e1.getMessage());
		}
		// Returns this whether or not the read failed, so callers cannot tell a partial load from
		// a full one.
		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes _id, sortOrder and qmActive, so all three must be non-null; that holds
		// after init(Cursor) or initFromBundle, but init(JSONObject) never sets _id.
		b.putInt("_id", _id);
		b.putString("exhibitorId", exhibitorId);
		b.putString("company", company);
		b.putString("address", address);
		b.putString("city", city);
		b.putString("state", state);
		b.putString("zipCode", zipCode);
		b.putString("country", country);
		b.putString("email", email);
		b.putString("website", website);
		b.putString("boothNumber", boothNumber);
		b.putString("phone", phone);
		b.putString("fax", fax);
		b.putString("logo", logo);
		b.putString("description", description);
		b.putString("location", location);
		b.putString("category", category);
		b.putString("mainContactFirstName", mainContactFirstName);
		b.putString("mainContactLastName", mainContactLastName);
		b.putString("mainContactTitle", mainContactTitle);
		b.putString("mainContactPhone", mainContactPhone);
		b.putString("mainContactEmail", mainContactEmail);
		b.putString("secondContactFirstName", secondContactFirstName);
		b.putString("secondContactLastName", secondContactLastName);
		b.putString("secondContactTitle", secondContactTitle);
		b.putString("secondContactPhone", secondContactPhone);
		b.putString("secondContactEmail", secondContactEmail);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		// Keys match those read by initFromBundle, so the Bundle restores the same values.
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);
		return b;
	}

	public ExhibitorObject initFromBundle(Bundle b) {
		// getInt gives 0 for a missing key and getString gives null, so a partial Bundle leaves
		// integers at 0 and text fields null.
		_id = b.getInt("_id");
		exhibitorId = b.getString("exhibitorId");
		company = b.getString("company");
		address = b.getString("address");
		city = b.getString("city");
		state = b.getString("state");
		zipCode = b.getString("zipCode");
		country = b.getString("country");
		email = b.getString("email");
		website = b.getString("website");
		boothNumber = b.getString("boothNumber");
		phone = b.getString("phone");
		fax = b.getString("fax");
		logo = b.getString("logo");
		description = b.getString("description");
		location = b.getString("location");
		category = b.getString("category");
		mainContactFirstName = b.getString("mainContactFirstName");
		mainContactLastName = b.getString("mainContactLastName");
		mainContactTitle = b.getString("mainContactTitle");
		mainContactPhone = b.getString("mainContactPhone");
		mainContactEmail = b.getString("mainContactEmail");
		secondContactFirstName = b.getString("secondContactFirstName");
		secondContactLastName = b.getString("secondContactLastName");
		secondContactTitle = b.getString("secondContactTitle");
		secondContactPhone = b.getString("secondContactPhone");
		secondContactEmail = b.getString("secondContactEmail");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		// Integer fields come back boxed from the int values, so after this toBundle can unbox
		// them.
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");

		return this;
	}
	//endregion Inheritance Methods
}
