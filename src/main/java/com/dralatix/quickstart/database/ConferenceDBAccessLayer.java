package com.dralatix.quickstart.database;

import android.content.Context;
import android.database.Cursor;

/**
 * The app's one access point to the local database. The first call with a context copies the
 * bundled database if needed and opens it; later calls, with or without a context, return the
 * same instance. Every query returns the columns of its table in the order of the
 * ConferenceDBAccessObject select lists, since the models read cursors by position.
 */
public class ConferenceDBAccessLayer extends ConferenceDBAccessObject {

	private static ConferenceDBAccessLayer instance;

	private ConferenceDBAccessLayer(Context context) {
		super(context);
	}

	public static synchronized ConferenceDBAccessLayer getInstance(Context context) {
		if (instance == null && context != null) {
			initialize(context);
			instance = new ConferenceDBAccessLayer(context);
		}
		return instance;
	}

	public static ConferenceDBAccessLayer getInstance() {
		return getInstance(null);
	}

	public void deleteTable(String table) {
		myDataBase.delete(table, null, null);
	}

	/**
	 * The active rows of a DAO list query's table that meet the condition, in the given order,
	 * with the values bound to the condition's ? marks.
	 */
	private static Cursor select(String listSql, String condition, String orderBy, String... args) {
		String sql = listSql.substring(0, listSql.indexOf(" WHERE ")) + " WHERE qmActive = 1 AND " + condition;
		return myDataBase.rawQuery(orderBy == null ? sql : sql + " ORDER BY " + orderBy, args);
	}

	/**
	 * The same, over the table aliased as t joined with a link table aliased as l.
	 */
	private static Cursor selectJoined(String listSql, String join, String condition, String orderBy, String... args) {
		String sql = listSql.substring(0, listSql.indexOf(" FROM ")).replace("SELECT ", "SELECT t.").replace(", ", ", t.")
				+ listSql.substring(listSql.indexOf(" FROM "), listSql.indexOf(" WHERE ")) + " t JOIN " + join
				+ " WHERE t.qmActive = 1 AND l.qmActive = 1 AND " + condition + " ORDER BY " + orderBy;
		return myDataBase.rawQuery(sql, args);
	}

	private static String like(CharSequence constraint) {
		return "%" + constraint + "%";
	}

	public Cursor getSettingsBySettingsKey(String settingKey) {
		return select(SELECT_SETTINGS_LIST, "settingKey = ?", null, settingKey);
	}

	public Cursor getAttendeeSettingsByAttendeeId(String attendeeId) {
		return select(SELECT_ATTENDEESETTINGS_LIST, "attendeeId = ?", null, attendeeId);
	}

	public Cursor getMyScheduleDetailsByEventIdAttendeeId(String eventId, String attendeeId) {
		return select(SELECT_MYSCHEDULES_LIST, "eventId = ? AND attendeeId = ?", null, eventId, attendeeId);
	}

	public Cursor getMessageDetailsByMessageIdAndFolder(String messageId, String folder) {
		return select(SELECT_MESSAGES_LIST, "messageId = ? AND folder = ?", null, messageId, folder);
	}

	/**
	 * Unlike every other query, this one also finds removed (inactive) messages.
	 */
	public Cursor getActiveAndInactiveMessageDetailsByMessageId(String messageId, String folder) {
		String sql = SELECT_MESSAGES_LIST.substring(0, SELECT_MESSAGES_LIST.indexOf(" WHERE "));
		return myDataBase.rawQuery(sql + " WHERE messageId = ? AND folder = ?", new String[] { messageId, folder });
	}

	public Cursor getAttendeesListFilterByName(CharSequence constraint) {
		return select(SELECT_ATTENDEES_LIST, "(firstName LIKE ? OR lastName LIKE ? OR firstName || ' ' || lastName LIKE ?)",
				"sortOrder", like(constraint), like(constraint), like(constraint));
	}

	public Cursor getAttendeesListFilterByCompany(CharSequence constraint) {
		return select(SELECT_ATTENDEES_LIST, "company LIKE ?", "sortOrder", like(constraint));
	}

	public Cursor getAttendeesLlistFilterByState(CharSequence constraint) {
		return select(SELECT_ATTENDEES_LIST, "state LIKE ?", "sortOrder", like(constraint));
	}

	public Cursor getAttendeesListFilterByNameAndCompanyAndState(CharSequence constraint) {
		return select(SELECT_ATTENDEES_LIST,
				"(firstName LIKE ? OR lastName LIKE ? OR firstName || ' ' || lastName LIKE ? OR company LIKE ? OR state LIKE ?)",
				"sortOrder", like(constraint), like(constraint), like(constraint), like(constraint), like(constraint));
	}

	public Cursor getSpeakersListFilterByNames(CharSequence constraint) {
		return select(SELECT_SPEAKERS_LIST, "(firstName LIKE ? OR lastName LIKE ? OR firstName || ' ' || lastName LIKE ?)",
				"sortOrder", like(constraint), like(constraint), like(constraint));
	}

	public Cursor getSpeakersListFilterByCompany(CharSequence constraint) {
		return select(SELECT_SPEAKERS_LIST, "company LIKE ?", "sortOrder", like(constraint));
	}

	public Cursor getSpeakersListFilterByNameAndCompany(CharSequence constraint) {
		return select(SELECT_SPEAKERS_LIST,
				"(firstName LIKE ? OR lastName LIKE ? OR firstName || ' ' || lastName LIKE ? OR company LIKE ?)",
				"sortOrder", like(constraint), like(constraint), like(constraint), like(constraint));
	}

	public Cursor getEventsListFilterByTitle(CharSequence constraint) {
		return select(SELECT_EVENTS_LIST, "title LIKE ?", "startTime, sortOrder", like(constraint));
	}

	public Cursor getSpeakersByEventId(String eventId) {
		return selectJoined(SELECT_SPEAKERS_LIST, "EventSpeakerLinks l ON l.speakerId = t.speakerId", "l.eventId = ?",
				"l.speakerCategoryOrder, l.sortOrder", eventId);
	}

	public Cursor getEventsListBySpeakerId(String speakerId) {
		return selectJoined(SELECT_EVENTS_LIST, "EventSpeakerLinks l ON l.eventId = t.eventId", "l.speakerId = ?",
				"t.startTime, t.sortOrder", speakerId);
	}

	/**
	 * A note's columns with its event's title in column 6, which is null for a note with no event.
	 */
	private static final String SELECT_MYNOTES_WITH_EVENT_TITLE = "SELECT n._id, n.myNoteId, n.eventId, n.attendeeId, n.time, n.note, e.title, n.qmActive"
			+ " FROM MyNotes n LEFT JOIN Events e ON e.eventId = n.eventId AND e.qmActive = 1 WHERE n.qmActive = 1 AND n.attendeeId = ?";

	public Cursor getMyNotesWithAttendeeId(String attendeeId) {
		return myDataBase.rawQuery(SELECT_MYNOTES_WITH_EVENT_TITLE + " ORDER BY e.title, n.time", new String[] { attendeeId });
	}

	public Cursor getMyNotesWithAttendeeIdAndEventId(String attendeeId, String eventId) {
		return myDataBase.rawQuery(SELECT_MYNOTES_WITH_EVENT_TITLE + " AND n.eventId = ? ORDER BY n.time",
				new String[] { attendeeId, eventId });
	}

	/**
	 * Every active row of a DAO list query's table, in the given order.
	 */
	private static Cursor selectAll(String listSql, String orderBy) {
		return myDataBase.rawQuery(listSql.substring(0, listSql.indexOf(" WHERE ")) + " WHERE qmActive = 1 ORDER BY " + orderBy, null);
	}

	/** Newest first; pubDate holds epoch seconds as text. */
	public Cursor getArticlesListSorted() {
		return selectAll(SELECT_ARTICLES_LIST, "CAST(pubDate AS INTEGER) DESC");
	}

	public Cursor getAttendeesListByAdditional1(String additional1) {
		return select(SELECT_ATTENDEES_LIST, "additional1 = ?", "sortOrder", additional1);
	}

	/**
	 * orderBy is "lastname, firstname" or, by default, "firstname, lastname".
	 */
	public Cursor getAttendeesListSortBy(String orderBy) {
		return selectAll(SELECT_ATTENDEES_LIST, "lastname, firstname".equals(orderBy)
				? "lastName COLLATE NOCASE, firstName COLLATE NOCASE" : "firstName COLLATE NOCASE, lastName COLLATE NOCASE");
	}

	public Cursor getBriefcaseForUser(String attendeeId) {
		return select(SELECT_MYBRIEFCASES_LIST, "attendeeId = ?", null, attendeeId);
	}

	/** The info booths of type "Map". */
	public Cursor getConferenceMapList() {
		return select(SELECT_INFOBOOTHS_LIST, "type = ?", "sortOrder", "Map");
	}

	/** The events of one day, given as yyyy-MM-dd, the first ten characters of eventDate. */
	public Cursor getEventsListByDay(String day) {
		return select(SELECT_EVENTS_LIST, "substr(eventDate, 1, 10) = ?", "startTime, sortOrder", day);
	}

	public Cursor getEventsListFilterByDescription(CharSequence constraint) {
		return select(SELECT_EVENTS_LIST, "description LIKE ?", "startTime, sortOrder", like(constraint));
	}

	/**
	 * The events running now or starting within plusMinutes; start and end times are epoch
	 * seconds.
	 */
	public Cursor getEventsWhatsOnNow(int plusMinutes) {
		long now = System.currentTimeMillis() / 1000;
		return select(SELECT_EVENTS_LIST, "startTime <= ? AND endTime >= ?", "startTime, sortOrder",
				String.valueOf(now + plusMinutes * 60L), String.valueOf(now));
	}

	/** By company, as the A to Z sections need. */
	public Cursor getExhibitors() {
		return selectAll(SELECT_EXHIBITORS_LIST, "company COLLATE NOCASE");
	}

	public Cursor getExhibitorsListFilterByName(CharSequence constraint) {
		return select(SELECT_EXHIBITORS_LIST, "company LIKE ?", "company COLLATE NOCASE", like(constraint));
	}

	public Cursor getExhibitorsListFilterByCountry(CharSequence constraint) {
		return select(SELECT_EXHIBITORS_LIST, "country LIKE ?", "company COLLATE NOCASE", like(constraint));
	}

	public Cursor getExhibitorsListFilterByLocation(CharSequence constraint) {
		return select(SELECT_EXHIBITORS_LIST, "location LIKE ?", "company COLLATE NOCASE", like(constraint));
	}

	/** The messages of a folder received by the attendee, newest first. */
	public Cursor getMessageFolder(String folder, String attendeeId) {
		return select(SELECT_MESSAGES_LIST, "folder = ? AND recipientId = ?", "CAST(sentTime AS INTEGER) DESC", folder, attendeeId);
	}

	/** The messages of a folder sent by the attendee, newest first. */
	public Cursor getSentMessageFolder(String folder, String attendeeId) {
		return select(SELECT_MESSAGES_LIST, "folder = ? AND senderId = ?", "CAST(sentTime AS INTEGER) DESC", folder, attendeeId);
	}

	/** One row whose column 0 counts the attendee's unread inbox messages. */
	public Cursor getNumberOfUnreadMessages(String attendeeId) {
		return myDataBase.rawQuery("SELECT count(*) FROM Messages WHERE qmActive = 1 AND isRead = 0 AND folder = 'Inbox' AND recipientId = ?",
				new String[] { attendeeId });
	}

	public Cursor getMyNotesWithEventId(String eventId) {
		return select(SELECT_MYNOTES_LIST, "eventId = ?", "time DESC", eventId);
	}

	/** By date, as grouping by date needs. */
	public Cursor getMySchedules() {
		return selectAll(SELECT_MYSCHEDULES_LIST, "date, startTime");
	}

	public Cursor getPhotosFromGallery(String galleryId) {
		return select(SELECT_PHOTOS_LIST, "galleryId = ?", "sortOrder", galleryId);
	}

	public Cursor getSurveyList() {
		return selectJoined(SELECT_SURVEYTEMPLATEEVENTLINKS_LIST, "SurveyTemplates l ON l.surveyTemplateId = t.surveyTemplateId",
				"l.isPoll = 0", "t.sortOrder");
	}

	public Cursor getPollingList() {
		return selectJoined(SELECT_SURVEYTEMPLATEEVENTLINKS_LIST, "SurveyTemplates l ON l.surveyTemplateId = t.surveyTemplateId",
				"l.isPoll = 1", "t.sortOrder");
	}

	public Cursor getSurveyLinksByEventId(String eventId) {
		return select(SELECT_SURVEYTEMPLATEEVENTLINKS_LIST, "eventId = ?", "sortOrder", eventId);
	}

	public Cursor getSurveyLinksFilterByTitle(String constraint) {
		return select(SELECT_SURVEYTEMPLATEEVENTLINKS_LIST, "title LIKE ?", "sortOrder", like(constraint));
	}

	public Cursor getSurveyQuestionsBySurveyId(String surveyTemplateId) {
		return select(SELECT_SURVEYQUESTIONS_LIST, "surveyTemplateId = ?", "sortOrder", surveyTemplateId);
	}

	public Cursor getSurveyAnswersBySurveyQuestionId(String surveyQuestionId) {
		return select(SELECT_SURVEYANSWERS_LIST, "surveyQuestionId = ?", "sortOrder", surveyQuestionId);
	}

	public Cursor getSurveyCompleteDetailsBySurveyQuestionId(String surveyQuestionId, String surveyTemplateEventLinkId) {
		return select(SELECT_SURVEYCOMPLETES_LIST, "surveyQuestionId = ? AND surveyTemplateEventLinkId = ?", null,
				surveyQuestionId, surveyTemplateEventLinkId);
	}

	public Cursor getSpeakersListByAdditional1(String additional1) {
		return select(SELECT_SPEAKERS_LIST, "additional1 = ?", "sortOrder", additional1);
	}

	public Cursor getSpeakersListSortedByName() {
		return selectAll(SELECT_SPEAKERS_LIST, "lastName COLLATE NOCASE, firstName COLLATE NOCASE");
	}

	public Cursor getSponsorsListFilterByName(CharSequence constraint) {
		return select(SELECT_SPONSORS_LIST, "company LIKE ?", "company COLLATE NOCASE", like(constraint));
	}

	/** By sponsor type, as the sections need. */
	public Cursor getSponsorsBySponsorType() {
		return selectAll(SELECT_SPONSORS_LIST, "sponsorTypeOrder, sponsorType, sortOrder");
	}

	public Cursor getVenuesFilterBy(String constraint) {
		return select(SELECT_VENUES_LIST, "name LIKE ?", "name COLLATE NOCASE", like(constraint));
	}

	/** By name; the venues have no short name. */
	public Cursor getVenuesListOrderByShortName() {
		return selectAll(SELECT_VENUES_LIST, "name COLLATE NOCASE");
	}
}
