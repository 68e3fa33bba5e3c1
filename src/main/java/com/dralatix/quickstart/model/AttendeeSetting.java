package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Attendee setting that can also act as a section header row in a grouped list.
 */
public class AttendeeSetting  extends  AttendeeSettingObject{

	/**
	 * -1 means not yet set. Once set to a positive value it stays fixed for the whole process.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;

	
	public boolean isHeader = false;

	public AttendeeSetting() {
		super();
	}

	/**
	 * If no row matches, the fields stay null. Only the first matching row is read.
	 */
	public AttendeeSetting(long id) {

		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();

		Cursor c = db.getAttendeeSettingDetailsById(id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();

	}

	public AttendeeSetting(String attendeeSettingId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();

		Cursor c = db.getAttendeeSettingDetailsByAttendeeSettingId(attendeeSettingId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
	}

	/**
	 * Reads every row into a new object and closes the cursor, so the caller must not reuse it.
	 */
	public static ArrayList<AttendeeSetting> getAttendeeSettings(
			Cursor cursor) {

		ArrayList<AttendeeSetting> attendeeSettings = new ArrayList<AttendeeSetting>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				AttendeeSetting attendeeSetting = new AttendeeSetting();
				attendeeSetting.init(cursor);
				attendeeSettings.add(attendeeSetting);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return attendeeSettings;
	}

	/**
	 * Reads all attendee settings from the cursor into an ArrayList and sets the
	 * isHeader flag so that an adapter or other grouped view can tell how to
	 * display the headers. A new header row is followed by a copy of the same
	 * row as a regular item.
	 * 
	 * @param cursor
	 *            - cursor with the attendee settings; it is closed afterwards
	 * @param headerName
	 *            - name of the public field whose value groups the rows
	 * @param numOfCharactersForHeader
	 *            - number of leading characters of that value used as header
	 * @return ArrayList<AttendeeSetting> of attendee settings and headers
	 * @throws NoSuchFieldException
	 */
	public static ArrayList<AttendeeSetting> getAttendeeSettingsAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader)
			throws NoSuchFieldException {
		ArrayList<AttendeeSetting> attendeeSettings = new ArrayList<AttendeeSetting>();

		setNumberOfCharactersForHeader(numOfCharactersForHeader);

		String currentHeaderName = "";

		try {
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				AttendeeSetting attendeeSetting = new AttendeeSetting();
				attendeeSetting.init(cursor);

				// getField finds public fields only. The grouping field must be non-null on every
				// row, or toString throws.
				Field field = attendeeSetting.getClass().getField(headerName);
				try {
					String headerValue = field.get(attendeeSetting).toString().toUpperCase();
					// Example: with a length of 1, "smith" becomes "SMITH" and then "S". A value
					// shorter than the limit is kept whole.
					if (NUMBER_OF_CHARARCTERS_FOR_HEADER > 0) {
						if (headerValue.length() >= AttendeeSetting.NUMBER_OF_CHARARCTERS_FOR_HEADER) {
							headerValue = headerValue.substring(0, AttendeeSetting.NUMBER_OF_CHARARCTERS_FOR_HEADER);
						}
					}

					// An empty header value always starts a new header, so consecutive empty
					// values are never grouped together.
					if (!headerValue.equals(currentHeaderName) || headerValue.length() <= 0) {
						currentHeaderName = headerValue;
						attendeeSetting.isHeader = true;
						attendeeSettings.add(attendeeSetting);

						// The item is read again from the same cursor row, so the header and the
						// item that follows it are separate objects.
						AttendeeSetting attendeeSessionObject2 = new AttendeeSetting().init(cursor);
						attendeeSessionObject2.isHeader = false;
						attendeeSettings.add(attendeeSessionObject2);
					} else {
						attendeeSetting.isHeader = false;
						attendeeSettings.add(attendeeSetting);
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
		return attendeeSettings;
	}

	// *** SQL Data related helper methods *********

	@Override
	public AttendeeSetting init(JSONObject obj) {
		// Returns null instead of throwing when parsing fails. Callers must check for null.
		AttendeeSetting setting = null;
		try {
			super.init(obj);
			setting = this;
		} catch (Exception e) {

		}

		return setting;
	}

	@Override
	public AttendeeSetting init(Cursor cursor) {
		super.init(cursor);

		return this;
	}

	@Override
	public AttendeeSetting initFromBundle(Bundle b) {
		super.initFromBundle(b);

		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();

		return b;
	}
	
	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	/**
	 * Only the first positive value is ever stored. Example: a call with 1 and then a call with 3
	 * keeps 1.
	 */
	private static void setNumberOfCharactersForHeader(
			int numberOfCharactersForHeader) {
		if (AttendeeSetting.NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0) {
			AttendeeSetting.NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}

	/**
	 * Uses the first matching row only. With no match the object is returned unchanged.
	 */
	public AttendeeSetting initFromAttendeeId(String attendeeId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();

		Cursor c = db.getAttendeeSettingsByAttendeeId(attendeeId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.init(c);
		}
		c.close();
		return this;
	}
}
