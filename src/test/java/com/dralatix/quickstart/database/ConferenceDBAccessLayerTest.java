/*
 * Tests the screens' queries of ConferenceDBAccessLayer. Each test seeds tables through sync or
 * through model calls, then compares one column of each result cursor, in row order, with an
 * expected list, using column and list. The column index that a test reads depends on the query: 1
 * is the record id in most queries, while getEventsList has the title at 2 and getMySchedules has
 * the eventId at 2.
 */
package com.dralatix.quickstart.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.dralatix.TestSupport;
import com.dralatix.common.IntegrationClass;
import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.quickstart.model.Speaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Records go in as the data update writes them (IntegrationClass names the model, the model
 * reads the JSON record and commits itself) and come back through the screens' queries.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceDBAccessLayerTest {

	private ConferenceDBAccessLayer db;
	/**
	 * In seconds, like the startTime and endTime values that syncEvents writes.
	 */
	private final long now = System.currentTimeMillis() / 1000;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		db = ConferenceDBAccessLayer.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Writes the records of one delta key the way JsonDBUpdateAsyncTask does. */
	private void sync(String key, String records) throws Exception {
		JSONArray array = new JSONArray(records);
		for (int i = 0; i < array.length(); i++) {
			// The model class is found by name in the model package (the mapped key plus
			// "Object"), so a key with no such class fails here with ClassNotFoundException.
			String className = "com.dralatix.quickstart.model." + IntegrationClass.mapJSONKeyToObjectName(key) + "Object";
			// The model needs a public no-argument constructor.
			SQLRecordObject record = (SQLRecordObject) Class.forName(className).newInstance();
			record.init(array.getJSONObject(i));
			record.commitToDB();
		}
	}

	/**
	 * Reads the column at index as text from every remaining row, then closes the cursor, so the
	 * cursor can't be used after this. No rows give an empty list.
	 */
	private static List<String> column(Cursor cursor, int index) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(index));
		}
		cursor.close();
		return values;
	}

	private static List<String> list(String... values) {
		List<String> list = new ArrayList<String>();
		for (String value : values) {
			list.add(value);
		}
		return list;
	}

	private void syncEvents() throws Exception {
		// The times are relative to now: e1 started 600 s ago and ends in 600 s, e2 runs from 1800
		// s to 3600 s ahead, and e3 is a day later. Both e1 and e2 fall on 2027-03-15.
		sync("Events", "[{eventId:'e1',title:'Keynote',description:'Opening talk',eventDate:'2027-03-15',startTime:" + (now - 600)
				+ ",endTime:" + (now + 600) + ",qmActive:1,sortOrder:1,location:'Hall A'},"
				+ "{eventId:'e2',title:'Workshop',description:'Hands on',eventDate:'2027-03-15',startTime:" + (now + 1800)
				+ ",endTime:" + (now + 3600) + ",qmActive:1,sortOrder:2,location:'Room 2'},"
				+ "{eventId:'e3',title:'Closing',description:'Goodbye',eventDate:'2027-03-16',startTime:" + (now + 86400)
				+ ",endTime:" + (now + 90000) + ",qmActive:1,sortOrder:3,location:'Hall A'}]");
	}

	@Test
	public void aDeltaRecordLandsOnceAndIsUpdatedInPlace() throws Exception {
		syncEvents();
		// This partial record carries only a new title for e1, and it replaces e1's row rather
		// than adding a fourth one.
		sync("Events", "[{eventId:'e1',title:'Opening keynote',qmActive:1,eventDate:'2027-03-15'}]");

		assertEquals(list("Opening keynote", "Workshop", "Closing"), column(db.getEventsList(), 2));
		Event keynote = new Event("e1");
		assertEquals("Opening keynote", keynote.title);
		// Loading by _id gives the same updated row as loading by eventId.
		assertEquals("Opening keynote", new Event(keynote._id).title);

		// With qmActive 0, e2 drops out of getEventsList while e1 and e3 stay.
		sync("Events", "[{eventId:'e2',qmActive:0}]");
		assertEquals(list("Opening keynote", "Closing"), column(db.getEventsList(), 2));
	}

	@Test
	public void filtersMatchPartsOfNamesCompaniesAndStates() throws Exception {
		// a3 is inactive, so no attendee filter returns it, even where its fields match.
		sync("Attendees", "[{attendeeId:'a1',firstName:'Ada',lastName:'Lovelace',company:'Engines Ltd',state:'Kent',qmActive:1,sortOrder:1},"
				+ "{attendeeId:'a2',firstName:'Charles',lastName:'Babbage',company:'Bletchley',state:'Bucks',qmActive:1,sortOrder:2},"
				+ "{attendeeId:'a3',firstName:'Grace',lastName:'Hopper',company:'Navy',state:'Virginia',qmActive:0,sortOrder:3}]");
		sync("Speakers", "[{speakerId:'s1',firstName:'Grace',lastName:'Hopper',company:'Navy',qmActive:1,sortOrder:1},"
				+ "{speakerId:'s2',firstName:'Edsger',lastName:'Dijkstra',company:'Eindhoven',qmActive:1,sortOrder:2}]");

		// The match ignores case: "ada love" finds Ada Lovelace only.
		assertEquals(list("a1"), column(db.getAttendeesListFilterByName("ada love"), 1));
		// "a" also occurs in Grace, so a3 is left out only because it is inactive.
		assertEquals(list("a1", "a2"), column(db.getAttendeesListFilterByName("a"), 1));
		assertEquals(list("a2"), column(db.getAttendeesListFilterByCompany("bletch"), 1));
		assertEquals(list("a1"), column(db.getAttendeesLlistFilterByState("ken"), 1));
		// Babbage sorts before Lovelace, giving a2, a1. By first name, Ada comes before Charles,
		// giving a1, a2.
		assertEquals(list("a2", "a1"), column(db.getAttendeesListSortBy("lastname, firstname"), 1));
		assertEquals(list("a1", "a2"), column(db.getAttendeesListSortBy("firstname, lastname"), 1));
		assertEquals(list("s2"), column(db.getSpeakersListFilterByNameAndCompany("eindhoven"), 1));
		assertEquals(list("s1"), column(db.getSpeakersListFilterByNames("hop"), 1));
	}

	@Test
	public void speakersAndEventsJoinThroughActiveLinks() throws Exception {
		syncEvents();
		sync("Speakers", "[{speakerId:'s1',firstName:'Grace',lastName:'Hopper',qmActive:1},{speakerId:'s2',firstName:'Alan',lastName:'Kay',qmActive:1}]");
		// l1 (s2) was written before l2 (s1) but has sortOrder 2. l3 links s1 to e2 but is
		// inactive.
		sync("EventSpeakerLinks", "[{eventSpeakerLinkId:'l1',eventId:'e1',speakerId:'s2',sortOrder:2,speakerCategoryOrder:1,qmActive:1},"
				+ "{eventSpeakerLinkId:'l2',eventId:'e1',speakerId:'s1',sortOrder:1,speakerCategoryOrder:1,qmActive:1},"
				+ "{eventSpeakerLinkId:'l3',eventId:'e2',speakerId:'s1',sortOrder:1,speakerCategoryOrder:1,qmActive:0}]");

		ArrayList<Speaker> speakers = Speaker.getSpeakers(db.getSpeakersByEventId("e1"));
		// Hopper comes first because her link's sortOrder is 1, not because of the order in which
		// the links were written.
		assertEquals("Hopper", speakers.get(0).lastName);
		assertEquals("Kay", speakers.get(1).lastName);
		// Since l3 is inactive, s1 shows only e1 and not e2.
		assertEquals(list("e1"), column(db.getEventsListBySpeakerId("s1"), 1));
	}

	@Test
	public void dayAndNowWindowsSelectEvents() throws Exception {
		syncEvents();

		assertEquals(list("e1", "e2"), column(db.getEventsListByDay("2027-03-15"), 1));
		assertEquals(list("e3"), column(db.getEventsListByDay("2027-03-16"), 1));
		// With 0 the query returns only the event running now, which is e1.
		assertEquals(list("e1"), column(db.getEventsWhatsOnNow(0), 1));
		// e2 starts 1800 s, that is 30 minutes, ahead, so 45 takes it in only if read as minutes.
		// e3, a day ahead, stays out.
		assertEquals(list("e1", "e2"), column(db.getEventsWhatsOnNow(45), 1));
	}

	@Test
	public void removingFromMyScheduleKeepsTheRowInactive() throws Exception {
		syncEvents();
		sync("MySchedules", "[{eventId:'e3',attendeeId:'a1',title:'Closing',date:'2027-03-16',qmActive:1}]");
		// One schedule row arrives by sync and the other by addToMySchedule. Both show up below.
		MySchedule.addToMySchedule(new Event("e1"), "a1");

		assertEquals(list("e1", "e3"), column(db.getMySchedules(), 2));

		MySchedule.removeFromMySchedule("e1", "a1");

		assertEquals(list("e3"), column(db.getMySchedules(), 2));
		assertEquals(list("0"), column(ConferenceDBAccessObject.myDataBase.rawQuery(
				"SELECT qmActive FROM MySchedules WHERE eventId = 'e1'", null), 0));
		// The constructor finds no active row, so eventId stays null.
		assertNull(new MySchedule("e1", "a1").eventId);
	}

	@Test
	public void messagesAreKeptPerFolderAndCountedUnread() throws Exception {
		String inbox = "{messageId:'m1',senderId:'a2',recipientId:'a1',subject:'Hi',body:'Hello',sentTime:'" + now + "',qmActive:1}";
		// m1 and m2 go to Inbox and m1 also goes to Sent, so each folder holds its own copy of a
		// message.
		new Message().init(new JSONObject(inbox), "Inbox").commitToDB();
		new Message().init(new JSONObject(inbox.replace("m1", "m2").replace("'Hi'", "'Lunch?'")), "Inbox").commitToDB();
		new Message().init(new JSONObject(inbox), "Sent").commitToDB();

		// Both Inbox messages to a1 are still unread.
		assertEquals(list("2"), column(db.getNumberOfUnreadMessages("a1"), 0));
		new Message("m1", "Inbox").setRead();
		// Committing m1 into Inbox again neither resets its read flag nor adds a row, so the count
		// drops to 1 and the folder still has 2 rows.
		new Message().init(new JSONObject(inbox), "Inbox").commitToDB();

		assertEquals(list("1"), column(db.getNumberOfUnreadMessages("a1"), 0));
		assertEquals(2, column(db.getMessageFolder("Inbox", "a1"), 1).size());
		// The Sent folder is looked up by sender: a2 sent m1.
		assertEquals(list("m1"), column(db.getSentMessageFolder("Sent", "a2"), 1));
	}

	@Test
	public void notesCarryTheirEventTitle() throws Exception {
		syncEvents();
		// n2 has an empty eventId, and n3 belongs to another attendee.
		sync("MyNotes", "[{myNoteId:'n1',eventId:'e2',attendeeId:'a1',time:" + now + ",note:'Bring laptop',qmActive:1},"
				+ "{myNoteId:'n2',eventId:'',attendeeId:'a1',time:" + now + ",note:'Call home',qmActive:1},"
				+ "{myNoteId:'n3',eventId:'e2',attendeeId:'a2',time:" + now + ",note:'Not mine',qmActive:1}]");

		Cursor notes = db.getMyNotesWithAttendeeId("a1");
		// n1 and n2 both come back, so a note with no event is kept.
		assertEquals(2, notes.getCount());
		// The row at position 1 is n1. Its note is at index 5 and the title of its joined event,
		// e2, is at index 6.
		notes.moveToPosition(1);
		assertEquals("Bring laptop", notes.getString(5));
		assertEquals("Workshop", notes.getString(6));
		notes.close();
		assertEquals(list("n1"), column(db.getMyNotesWithAttendeeIdAndEventId("a1", "e2"), 1));
	}

	@Test
	public void surveyLinksAreSplitIntoSurveysAndPolls() throws Exception {
		// t1 is a survey (isPoll 0) and t2 is a poll (isPoll 1).
		sync("SurveyTemplates", "[{surveyTemplateId:'t1',isPoll:0,numberOfQuestions:2,qmActive:1},{surveyTemplateId:'t2',isPoll:1,numberOfQuestions:1,qmActive:1}]");
		sync("SurveyEventLinks", "[{surveyTemplateEventLinkId:'k1',eventId:'e1',surveyTemplateId:'t1',title:'Feedback',sortOrder:1,completed:0,qmActive:1},"
				+ "{surveyTemplateEventLinkId:'k2',eventId:'e1',surveyTemplateId:'t2',title:'Quick poll',sortOrder:2,completed:0,qmActive:1}]");

		// Links are split by their template's isPoll, and index 5 holds the link title.
		assertEquals(list("Feedback"), column(db.getSurveyList(), 5));
		assertEquals(list("Quick poll"), column(db.getPollingList(), 5));
		// Looked up by event, both links come back whatever the type of their template.
		assertEquals(list("k1", "k2"), column(db.getSurveyLinksByEventId("e1"), 1));
	}
}
