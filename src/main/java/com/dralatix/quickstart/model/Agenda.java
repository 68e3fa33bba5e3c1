/*
 * Builds lists of agendas from a database cursor and carries single agendas through an Android
 * Bundle, on top of the column reading in AgendaObject. getAgendas turns each row into one item.
 * getAgendasAndHeaders also inserts a header entry whenever a named field's value changes between
 * consecutive rows. Both list builders close the cursor before returning, and toBundle and
 * fromBundle share key names so a written agenda reads back.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

public class Agenda extends AgendaObject {
	/**
	 * Set only by getAgendasAndHeaders; true marks an entry standing for a group heading rather
	 * than a listed row.
	 */
	public boolean isHeader = false;

	public static ArrayList<Agenda> getAgendas(Cursor cursor) {
		ArrayList<Agenda> agendas = new ArrayList<Agenda>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Loops by the row count rather than on moveToNext's result, reading the current row
			// before advancing; an empty cursor yields an empty list.
			for (int i = 0; i < cursor.getCount(); i++) {
				Agenda agenda = new Agenda();
				agenda.init(cursor);
				agendas.add(agenda);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return agendas;
	}

	public static ArrayList<Agenda> getAgendasAndHeaders(Cursor cursor,
			String headerName) throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {
		ArrayList<Agenda> agendas = new ArrayList<Agenda>();
		String currentHeaderName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Agenda agenda = new Agenda();
				agenda.init(cursor);
				// The field is found by name through reflection, so headerName must name a public
				// field of Agenda or its superclasses, or NoSuchFieldException is thrown.
				String headerValue = agenda.getClass().getField(headerName)
						.get(agenda).toString();
				// An empty value never joins the previous group, so each row with an empty header
				// field gets its own header. For values A, A, B the result is header A, item A,
				// item A, header B, item B: five entries from three rows.
				if (headerValue.equals(currentHeaderName)
						&& headerValue.length() > 0) {
					agenda.isHeader = false;
					agendas.add(agenda);
				} else {
					// a new group starts: add the row once as header and once as item
					currentHeaderName = headerValue;
					agenda.isHeader = true;
					agendas.add(agenda);
					// A second object is read from the same row so the header and item entries are
					// separate instances, and setting isHeader on one leaves the other alone.
					Agenda nextObject = new Agenda().init(cursor);
					nextObject.isHeader = false;
					agendas.add(nextObject);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return agendas;
	}

	@Override
	public Agenda init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putString("agendaId", agendaId);
		b.putString("eventId", eventId);
		b.putString("title", title);
		b.putString("eventDate", eventDate);
		b.putString("additional1", additional1);
		b.putString("sessionId", sessionId);
		b.putString("additional2", additional2);
		// note: when serializing Integers into the bundle, use the 'int' version.
		// it is not correct to call bundle.putInteger('field');
		b.putInt("startTime", startTime);
		b.putInt("endTime", endTime);
		b.putString("agendaType", agendaType);
		b.putString("sessionType", sessionType);
		b.putString("subject", subject);
		b.putString("body", body);
		b.putString("placeName", placeName);
		b.putString("roomName", roomName);
		b.putString("speaker", speaker);
		b.putString("signupState", signupState);
		b.putString("parallelDesc", parallelDesc);
		b.putInt("qmActive", qmActive);
		b.putInt("isOverlapping", isOverlapping);
		return b;
	}

	/**
	 * Missing string keys come back as null and missing int keys as 0, the Bundle defaults.
	 */
	public static Agenda fromBundle(Bundle b) {
		Agenda obj = new Agenda();
		obj.agendaId = b.getString("agendaId");
		obj.eventId = b.getString("eventId");
		obj.title = b.getString("title");
		obj.eventDate = b.getString("eventDate");
		obj.additional1 = b.getString("additional1");
		obj.sessionId = b.getString("sessionId");
		obj.additional2 = b.getString("additional2");
		obj.startTime = b.getInt("startTime");
		obj.endTime = b.getInt("endTime");
		obj.agendaType = b.getString("agendaType");
		obj.sessionType = b.getString("sessionType");
		obj.subject = b.getString("subject");
		obj.body = b.getString("body");
		obj.placeName = b.getString("placeName");
		obj.roomName = b.getString("roomName");
		obj.speaker = b.getString("speaker");
		obj.signupState = b.getString("signupState");
		obj.parallelDesc = b.getString("parallelDesc");
		obj.qmActive = b.getInt("qmActive");
		obj.isOverlapping = b.getInt("isOverlapping");
		return obj;
	}

}
