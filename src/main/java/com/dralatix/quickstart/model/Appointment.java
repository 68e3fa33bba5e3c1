/*
 * Adds to AppointmentObject ways to load an appointment from the database, by numeric row id or by
 * appointment id, and to build grouped display lists with header entries.
 * getAppointmentsAndHeaders groups consecutive cursor rows by the upper-cased, optionally
 * truncated value of a named public field, using a prefix length held in a static field shared by
 * all calls. Each cursor taken in is closed before the method or constructor returns.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Appointment extends AppointmentObject {

	/**
	 * Prefix length used for grouping; -1 means values are not truncated. Shared by every call in
	 * the process.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	public boolean isHeader = false;

	public Appointment() {
		super();
	}

	/**
	 * If the lookup finds no row the fields keep their defaults, and the cursor is still closed.
	 */
	public Appointment(long _id) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getAppointmentDetailsById(_id);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	public Appointment(String objId) {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getAppointmentDetailsByAppointmentId(objId);
		if (c.getCount() > 0) {
			c.moveToFirst();
			init(c);
		}
		c.close();
	}

	public static ArrayList<Appointment> getAppointments(Cursor cursor) {
		ArrayList<Appointment> appointments = new ArrayList<Appointment>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Appointment appointment = new Appointment();
				appointment.init(cursor);
				appointments.add(appointment);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return appointments;
	}

	public static ArrayList<Appointment> getAppointmentsAndHeaders(Cursor cursor,
			String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {

		ArrayList<Appointment> appointments = new ArrayList<Appointment>();
		// Only the first positive length is kept: after a call with 1, a later call with 3 still
		// groups by one character.
		setNumberOfCharactersForHeader(numOfCharactersForHeader);

		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++) {
				Appointment appointment = new Appointment();
				appointment.init(cursor);
				Field field = appointment.getClass().getField(headerName);

				try {
					Object fieldValue = field.get(appointment);
					// A null value becomes "", which, like any empty value, always starts a new
					// group.
					String headerValue = fieldValue == null ? "" : fieldValue.toString().toUpperCase();
					
					// group only by the leading characters of the header value
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && 
							headerValue.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER)
						headerValue = headerValue.substring(0, NUMBER_OF_CHARARCTERS_FOR_HEADER);
					
					// With a length of 1, names "alice", "Adam" and "bob" become "A", "A", "B",
					// giving header A, item alice, item Adam, header B, item bob. Values shorter
					// than the length are compared whole.
					if (headerValue.equals(currentHeaderName)
							&& headerValue.length() > 0) {
						
						appointment.isHeader = false;
						appointments.add(appointment);
					} else {
						
						currentHeaderName = headerValue;
						appointment.isHeader = true;
						appointments.add(appointment);

						Appointment nextObject = new Appointment()
								.init(cursor);
						nextObject.isHeader = false;
						appointments.add(nextObject);
					}
					cursor.moveToNext();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
		}

		cursor.close();
		return appointments;
	}

	/**
	 * Any exception from the JSON mapping is swallowed and null is returned instead of this, so
	 * callers must check for null.
	 */
	@Override
	public Appointment init(JSONObject obj) {
		Appointment appointment = null;
		try {
			super.init(obj);
			appointment = this;
		} catch (Exception e) {

		}
		return appointment;
	}

	@Override
	public Appointment init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	@Override
	public Appointment initFromBundle(Bundle b) {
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
	
	private static void setNumberOfCharactersForHeader(int NumberOfCharactersForHeader) {
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && NumberOfCharactersForHeader > 0)
			NUMBER_OF_CHARARCTERS_FOR_HEADER = NumberOfCharactersForHeader;
	}
	
}
