/*
 * Holds one attendee record and moves it between JSON, an SQLite row and an Android Bundle.
 * init(JSONObject) fills the public fields from a server-style object. updateInsertRecord then
 * writes them to the Attendees table, updating the row keyed by attendeeId or inserting a new one.
 * init(Cursor) reads a row back by fixed column position, and toBundle/initFromBundle copy the
 * same fields under their field names. The inherited doesRowExist and key mapper rely on the table
 * name, key column, key value and active flag that this class supplies.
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

public class AttendeeObject extends  SQLRecordObject{

	private static final String TAG = AttendeeObject.class.getSimpleName();

	/**
	 * Row id read from column 0. updateInsertRecord never writes it, so it is only known after
	 * init(Cursor) or initFromBundle.
	 */
	public Integer _id;
	public String attendeeId;
	public String company;
	public String email;
	public String firstName;
	public String lastName;
	public String title;
	public String address;
	public String city;
	public String facebookUrl;
	public String linkedinUrl;
	public String personalUrl;
	public String professionalUrl;
	public String twitterUrl;
	public String country;
	public String description;
	/**
	 * Numeric flags are boxed Integers. init(JSONObject) leaves one null when its key is absent,
	 * while init(Cursor) and initFromBundle always give it a value.
	 */
	public Integer publish;
	public String phone;
	public String state;
	public String zipCode;
	public Integer sortOrder;
	public Integer qmActive;
	public String salutation;
	public String category;
	public String additional1;
	public String additional2;
	public String additional3;
	public String smallImage;
	public String mediumImage;
	public String largeImage;
	public Integer allowEmail;
	public Integer allowPhone;
	public Integer allowMessage;

	/**
	 * Zero-based positions used by init(Cursor). They hold only if the cursor returns its 33
	 * columns in exactly this order, from _id at 0 to allowMessage at 32.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_ATTENDEEID = 1;
	public static final int COLUMN_COMPANY = 2;
	public static final int COLUMN_EMAIL = 3;
	public static final int COLUMN_FIRSTNAME = 4;
	public static final int COLUMN_LASTNAME = 5;
	public static final int COLUMN_TITLE = 6;
	public static final int COLUMN_ADDRESS = 7;
	public static final int COLUMN_CITY = 8;
	public static final int COLUMN_FACEBOOKURL = 9;
	public static final int COLUMN_LINKEDINURL = 10;
	public static final int COLUMN_PERSONALURL = 11;
	public static final int COLUMN_PROFESSIONALURL = 12;
	public static final int COLUMN_TWITTERURL = 13;
	public static final int COLUMN_COUNTRY = 14;
	public static final int COLUMN_DESCRIPTION = 15;
	public static final int COLUMN_PUBLISH = 16;
	public static final int COLUMN_PHONE = 17;
	public static final int COLUMN_STATE = 18;
	public static final int COLUMN_ZIPCODE = 19;
	public static final int COLUMN_SORTORDER = 20;
	public static final int COLUMN_QMACTIVE = 21;
	public static final int COLUMN_SALUTATION = 22;
	public static final int COLUMN_CATEGORY = 23;
	public static final int COLUMN_ADDITIONAL1 = 24;
	public static final int COLUMN_ADDITIONAL2 = 25;
	public static final int COLUMN_ADDITIONAL3 = 26;
	public static final int COLUMN_SMALLIMAGE = 27;
	public static final int COLUMN_MEDIUMIMAGE = 28;
	public static final int COLUMN_LARGEIMAGE = 29;
	public static final int COLUMN_ALLOWEMAIL = 30;
	public static final int COLUMN_ALLOWPHONE = 31;
	public static final int COLUMN_ALLOWMESSAGE = 32;

	@Override
	public AttendeeObject init(JSONObject obj) throws Exception {
		Iterator<?> key = obj.keys();
		while (key.hasNext()) {
			String jsonKey = (String) key.next();
			Object value = obj.get(jsonKey);
			// The mapped name, not the raw JSON key, is compared below, so the mapping decides
			// which incoming keys reach a field.
			String sqlKey = mapJSONKeyToSQLColumnNameUnderscore(jsonKey);
			// compareTo(...) == 0 is an exact, case-sensitive match on the whole name.
			if (sqlKey.compareTo("attendeeId") == 0) {

				// String fields take value.toString(), so a JSON number 5 becomes "5" and JSON
				// null becomes the text "null".
				this.attendeeId = value.toString();

			} else if (sqlKey.compareTo("company") == 0) {

				this.company = value.toString();

			} else if (sqlKey.compareTo("email") == 0) {

				this.email = value.toString();

			} else if (sqlKey.compareTo("firstName") == 0) {

				this.firstName = value.toString();

			} else if (sqlKey.compareTo("lastName") == 0) {

				this.lastName = value.toString();

			} else if (sqlKey.compareTo("title") == 0) {

				this.title = value.toString();

			} else if (sqlKey.compareTo("address") == 0) {

				this.address = value.toString();

			} else if (sqlKey.compareTo("city") == 0) {

				this.city = value.toString();

			} else if (sqlKey.compareTo("facebookUrl") == 0) {

				this.facebookUrl = value.toString();

			} else if (sqlKey.compareTo("linkedinUrl") == 0) {

				this.linkedinUrl = value.toString();

			} else if (sqlKey.compareTo("personalUrl") == 0) {

				this.personalUrl = value.toString();

			} else if (sqlKey.compareTo("professionalUrl") == 0) {

				this.professionalUrl = value.toString();

			} else if (sqlKey.compareTo("twitterUrl") == 0) {

				this.twitterUrl = value.toString();

			} else if (sqlKey.compareTo("country") == 0) {

				this.country = value.toString();

			} else if (sqlKey.compareTo("description") == 0) {

				this.description = value.toString();

			} else if (sqlKey.compareTo("publish") == 0) {

				// parseInt reads the text form, so 1 or "1" give 1, but 1.5 or "yes" throw
				// NumberFormatException. The exception leaves the loop and reaches the caller,
				// with keys handled before it already applied.
				this.publish = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("phone") == 0) {

				this.phone = value.toString();

			} else if (sqlKey.compareTo("state") == 0) {

				this.state = value.toString();

			} else if (sqlKey.compareTo("zipCode") == 0) {

				this.zipCode = value.toString();

			} else if (sqlKey.compareTo("sortOrder") == 0) {

				this.sortOrder = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("qmActive") == 0) {

				this.qmActive = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("salutation") == 0) {

				this.salutation = value.toString();

			} else if (sqlKey.compareTo("category") == 0) {

				this.category = value.toString();

			} else if (sqlKey.compareTo("additional1") == 0) {

				this.additional1 = value.toString();

			} else if (sqlKey.compareTo("additional2") == 0) {

				this.additional2 = value.toString();

			} else if (sqlKey.compareTo("additional3") == 0) {

				this.additional3 = value.toString();

			} else if (sqlKey.compareTo("smallImage") == 0) {

				this.smallImage = value.toString();

			} else if (sqlKey.compareTo("mediumImage") == 0) {

				this.mediumImage = value.toString();

			} else if (sqlKey.compareTo("largeImage") == 0) {

				this.largeImage = value.toString();

			} else if (sqlKey.compareTo("allowEmail") == 0) {

				this.allowEmail = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("allowPhone") == 0) {

				this.allowPhone = Integer.parseInt(value.toString());

			} else if (sqlKey.compareTo("allowMessage") == 0) {

				this.allowMessage = Integer.parseInt(value.toString());

			}

		}
		return this;
	}

	@Override
	protected void updateInsertRecord() throws Exception {
		ContentValues values = new ContentValues();
		// A null field is put as SQL NULL, so an update also overwrites columns for fields the
		// JSON did not carry.
		values.put("attendeeId", attendeeId);
		values.put("company", company);
		values.put("email", email);
		values.put("firstName", firstName);
		values.put("lastName", lastName);
		values.put("title", title);
		values.put("address", address);
		values.put("city", city);
		values.put("facebookUrl", facebookUrl);
		values.put("linkedinUrl", linkedinUrl);
		values.put("personalUrl", personalUrl);
		values.put("professionalUrl", professionalUrl);
		values.put("twitterUrl", twitterUrl);
		values.put("country", country);
		values.put("description", description);
		values.put("publish", publish);
		values.put("phone", phone);
		values.put("state", state);
		values.put("zipCode", zipCode);
		values.put("sortOrder", sortOrder);
		values.put("qmActive", qmActive);
		values.put("salutation", salutation);
		values.put("category", category);
		values.put("additional1", additional1);
		values.put("additional2", additional2);
		values.put("additional3", additional3);
		values.put("smallImage", smallImage);
		values.put("mediumImage", mediumImage);
		values.put("largeImage", largeImage);
		values.put("allowEmail", allowEmail);
		values.put("allowPhone", allowPhone);
		values.put("allowMessage", allowMessage);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);

		// keyColumnName() and keyColumnValue() build the WHERE clause attendeeId=?, with this
		// attendee's id as its bound argument.
		if (doesRowExist()) {
			myDbHelper.update(tablename(), values, keyColumnName() + "=?",
					new String[] { keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, values);
		}

	}

	@Override
	protected String keyColumnName() {
		return "attendeeId";
	}

	@Override
	protected String tablename() {
		return "Attendees";
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must first move the cursor onto
	 * a row. Numeric columns come back as primitive ints, so no Integer field is null afterwards.
	 */
	public AttendeeObject init(Cursor cursor) {
		try {
			_id = cursor.getInt(COLUMN_ID);
			attendeeId = cursor.getString(COLUMN_ATTENDEEID);
			company = cursor.getString(COLUMN_COMPANY);
			email = cursor.getString(COLUMN_EMAIL);
			firstName = cursor.getString(COLUMN_FIRSTNAME);
			lastName = cursor.getString(COLUMN_LASTNAME);
			title = cursor.getString(COLUMN_TITLE);
			address = cursor.getString(COLUMN_ADDRESS);
			city = cursor.getString(COLUMN_CITY);
			facebookUrl = cursor.getString(COLUMN_FACEBOOKURL);
			linkedinUrl = cursor.getString(COLUMN_LINKEDINURL);
			personalUrl = cursor.getString(COLUMN_PERSONALURL);
			professionalUrl = cursor.getString(COLUMN_PROFESSIONALURL);
			twitterUrl = cursor.getString(COLUMN_TWITTERURL);
			country = cursor.getString(COLUMN_COUNTRY);
			description = cursor.getString(COLUMN_DESCRIPTION);
			publish = cursor.getInt(COLUMN_PUBLISH);
			phone = cursor.getString(COLUMN_PHONE);
			state = cursor.getString(COLUMN_STATE);
			zipCode = cursor.getString(COLUMN_ZIPCODE);
			sortOrder = cursor.getInt(COLUMN_SORTORDER);
			qmActive = cursor.getInt(COLUMN_QMACTIVE);
			salutation = cursor.getString(COLUMN_SALUTATION);
			category = cursor.getString(COLUMN_CATEGORY);
			additional1 = cursor.getString(COLUMN_ADDITIONAL1);
			additional2 = cursor.getString(COLUMN_ADDITIONAL2);
			additional3 = cursor.getString(COLUMN_ADDITIONAL3);
			smallImage = cursor.getString(COLUMN_SMALLIMAGE);
			mediumImage = cursor.getString(COLUMN_MEDIUMIMAGE);
			largeImage = cursor.getString(COLUMN_LARGEIMAGE);
			allowEmail = cursor.getInt(COLUMN_ALLOWEMAIL);
			allowPhone = cursor.getInt(COLUMN_ALLOWPHONE);
			allowMessage = cursor.getInt(COLUMN_ALLOWMESSAGE);
		} catch (SQLException sqle) {
			System.out.println("Error retrieving object from Row:"
					+ sqle.getMessage());
		}
		return this;
	}

	/**
	 * Keys are the field names, matching initFromBundle. putInt unboxes each Integer field, so
	 * every one, _id included, must be non-null. An object filled by init(Cursor) meets this.
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt("_id", this._id);

		b.putString("attendeeId", this.attendeeId);
		b.putString("company", this.company);
		b.putString("email", this.email);
		b.putString("firstName", this.firstName);
		b.putString("lastName", this.lastName);
		b.putString("title", this.title);
		b.putString("address", this.address);
		b.putString("city", this.city);
		b.putString("facebookUrl", this.facebookUrl);
		b.putString("linkedinUrl", this.linkedinUrl);
		b.putString("personalUrl", this.personalUrl);
		b.putString("professionalUrl", this.professionalUrl);
		b.putString("twitterUrl", this.twitterUrl);
		b.putString("country", this.country);
		b.putString("description", this.description);
		b.putInt("publish", this.publish);
		b.putString("phone", this.phone);
		b.putString("state", this.state);
		b.putString("zipCode", this.zipCode);
		b.putInt("sortOrder", this.sortOrder);
		b.putInt("qmActive", this.qmActive);
		b.putString("salutation", this.salutation);
		b.putString("category", this.category);
		b.putString("additional1", this.additional1);
		b.putString("additional2", this.additional2);
		b.putString("additional3", this.additional3);
		b.putString("smallImage", this.smallImage);
		b.putString("mediumImage", this.mediumImage);
		b.putString("largeImage", this.largeImage);
		b.putInt("allowEmail", this.allowEmail);
		b.putInt("allowPhone", this.allowPhone);
		b.putInt("allowMessage", this.allowMessage);

		return b;
	}

	/**
	 * Reverses toBundle. A missing int key reads as 0 and a missing string key as null, so a
	 * partial Bundle still yields an object, with absent flags at 0.
	 */
	public AttendeeObject initFromBundle(Bundle b) {
		_id = b.getInt("_id");
		attendeeId = b.getString("attendeeId");
		company = b.getString("company");
		email = b.getString("email");
		firstName = b.getString("firstName");
		lastName = b.getString("lastName");
		title = b.getString("title");
		address = b.getString("address");
		city = b.getString("city");
		facebookUrl = b.getString("facebookUrl");
		linkedinUrl = b.getString("linkedinUrl");
		personalUrl = b.getString("personalUrl");
		professionalUrl = b.getString("professionalUrl");
		twitterUrl = b.getString("twitterUrl");
		country = b.getString("country");
		description = b.getString("description");
		publish = b.getInt("publish");
		phone = b.getString("phone");
		state = b.getString("state");
		zipCode = b.getString("zipCode");
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");
		salutation = b.getString("salutation");
		category = b.getString("category");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		smallImage = b.getString("smallImage");
		mediumImage = b.getString("mediumImage");
		largeImage = b.getString("largeImage");
		allowEmail = b.getInt("allowEmail");
		allowPhone = b.getInt("allowPhone");
		allowMessage = b.getInt("allowMessage");
		return this;
	}

	@Override
	protected String keyColumnValue() {
		// Bound as the argument of attendeeId=? in updateInsertRecord.
		return attendeeId;
	}

	@Override
	protected boolean isActive() {
		return qmActive != 0;
	}

}
