/*
 * Keeps one shared SQLite connection to a conference database that ships as an app asset, and runs
 * reads and writes against it. initialize finds the app's databases folder and copies the asset
 * there when no openable file exists. It then builds the helper and stores the helper's writable
 * handle in the static myDataBase, which every other method reads, so initialize must run before
 * any query, write or swap. swapDatabase puts a new file in place under a running app by closing
 * the handle, moving the file in and reopening. Reads use three families of SQL templates:
 * whole-table lists, lookups by row _id formatted into the text, and lookups by a business key
 * bound as a parameter. Every returned cursor is left open for the caller to close.
 */
package com.dralatix.quickstart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.dralatix.quickstart.configuration.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * All state lives in static fields, so every instance shares one handle, one path and one context.
 * Instance methods such as insert or getEventsList work on myDataBase no matter which instance
 * they are called on.
 */
public class ConferenceDBAccessObject extends SQLiteOpenHelper {

	/**
	 * Log tag for the copy message and for insert failures.
	 */
	private static final String TAG = "ConferenceDBAccess";
	/**
	 * Starts as Globals.DB_LOCATION and is replaced by initialize with the databases folder plus a
	 * trailing slash. Every path here is DB_PATH + DB_NAME, so a call made before initialize, such
	 * as checkDatabase(), uses the starting value.
	 */
	private static String DB_PATH = Globals.DB_LOCATION;
	/**
	 * Used as the asset name read by copyDataBase, as the file name given to the helper and as the
	 * last part of every path built here, so all three must stay the same.
	 */
	private static String DB_NAME = "ConferenceDB.mp3";
	/**
	 * The single handle every query and write uses. It is null until initialize or openDataBase
	 * runs, so any earlier call throws a NullPointerException. initialize, openDataBase and
	 * swapDatabase each reassign it.
	 */
	public static SQLiteDatabase myDataBase;
	/**
	 * Context from the most recent constructor call; insert passes it to the debug-message helper.
	 */
	private static Context myContext;
	/**
	 * Set once by initialize. While it is non-null, a second initialize skips the copy and the
	 * open, and swapDatabase reopens the database through it.
	 */
	private static ConferenceDBAccessObject conferenceDBAccessObj;
	
	/**
	 * Passes version 1 to the helper; when getWritableDatabase finds a different stored version it
	 * calls onCreate or onUpgrade below. Building an instance outside initialize only replaces
	 * myContext and opens nothing.
	 */
	public ConferenceDBAccessObject(Context context){
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/**
	 * Runs its body only while no helper exists, so later calls are no-ops. The file must be in
	 * place before the helper opens it. Otherwise the helper would create an empty database,
	 * onCreate below would add no tables, and the asset's tables would be missing.
	 */
	protected static void initialize(Context context) {
		if (conferenceDBAccessObj == null){
			// The database lives in the app's own databases folder, where the helper opens it.
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
			// A file that cannot be opened read-only counts as missing and is overwritten by the
			// asset copy.
			if (!checkDatabase(DB_PATH + DB_NAME)){
				try {
					copyDataBase(context);
				} catch (IOException e) {
					// Removes a partly written copy, so the next initialize finds no file and
					// copies again instead of opening a truncated one. The error then surfaces as
					// an unchecked exception, and conferenceDBAccessObj stays null.
					new File(DB_PATH + DB_NAME).delete();
					throw new RuntimeException(e);
				}
			}
			conferenceDBAccessObj = new ConferenceDBAccessObject(context);
			// The copied file already sits at the path the helper uses, so the helper opens it
			// rather than making a new one.
			myDataBase = conferenceDBAccessObj.getWritableDatabase();
		}
	}

	/**
	 * Returns whether the file at dbPath can be opened as a database. Only SQLiteException is
	 * caught; any other exception from the open reaches the caller.
	 */
	protected static boolean checkDatabase(String dbPath) {
	    SQLiteDatabase checkDB = null;
 
	    
	    try {
	    	// Opening read-only tests the file without changing it. A missing or unreadable file
	    	// throws SQLiteException and leaves checkDB null.
	    	checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
	        checkDB.close();
	    } catch(SQLiteException e){
	        //database doesn't exist yet.
	    }
	    // True only when the open succeeded. The test handle is already closed, so the check
	    // leaves nothing open.
	    return checkDB != null ? true : false;
	}
	
	/**
	 * Checks the current DB_PATH, which before initialize is the Globals.DB_LOCATION path.
	 */
	protected static boolean checkDatabase() {
	    return checkDatabase(DB_PATH + DB_NAME);
	}
	
	/**
	 * Empty because the tables come with the copied asset. If the helper calls this on a file that
	 * already holds tables, they are kept as they are and none are added.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	/**
	 * Also empty. On a version change the helper records the new version, and no table is altered.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Nothing changes unless newDbPath names an existing file that opens as a database. initialize
	 * must have run, because the reopen goes through conferenceDBAccessObj. Order: stage the new
	 * file beside the current one, close and delete the current one, rename the staged file into
	 * place, then reopen.
	 */
	public static void swapDatabase(String newDbPath) {
		File newDb = new File(newDbPath);
		if (newDb.exists() && checkDatabase(newDbPath)) {
			// The replacement is first moved next to the current file, so a move that cannot be
			// done leaves the current database and handle untouched.
			File staged = new File(DB_PATH + DB_NAME + ".swap");
			// renameTo returns false when the move cannot be done, for example across file
			// systems. Returning here leaves the new file where it was.
			if (!newDb.renameTo(staged))
				return;
			// Closes the shared handle before the file it points at is removed. This runs only
			// after staging has succeeded.
			deleteDatabase();
			File f  = new File(DB_PATH + DB_NAME);
			// The staged file takes the database's name. This rename's result is not checked; the
			// check below decides whether to reopen.
			staged.renameTo(f);
			// Reopens only when the file now at the path opens. If myDataBase was the helper's own
			// handle, deleteDatabase has closed it, so the helper opens the new file instead of
			// handing back the old handle.
			if (checkDatabase(DB_PATH + DB_NAME))
				myDataBase = conferenceDBAccessObj.getWritableDatabase();
		}
	}
	
	/**
	 * Returns true once close has run without throwing, whether or not a file existed and whether
	 * or not delete succeeded. It returns false only when something threw, such as a null
	 * myDataBase before initialize.
	 */
	protected static boolean deleteDatabase(){
		try {
	    	myDataBase.close();
	    	String filePath = DB_PATH + DB_NAME;
	    	File f = new File(filePath);
			if (f.exists())
				f.delete();
			return true;
	    } catch(Exception e){
	    }
	    return false;
	}

	/**
	 * Streams the asset named DB_NAME to DB_PATH + DB_NAME, overwriting any file already there. If
	 * the asset cannot be opened, the exception is thrown before any output file is created.
	 */
	protected static void copyDataBase(Context context) throws IOException {
    	//Open your local db as the input stream
    	InputStream myInput = context.getAssets().open(DB_NAME);
    	// Declared before the try so the finally block can close it. It stays null when
    	// FileOutputStream throws, and the null check avoids a second exception in that case.
    	OutputStream myOutput = null;
    	try {
 
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DB_NAME;
 
	    	// mkdir creates only one folder level, so the parent of DB_PATH must already exist.
	    	File f = new File(DB_PATH);
	    	if (!f.exists())
	    		f.mkdir();
	    	//Open the empty db as the output stream
	    	myOutput = new FileOutputStream(outFileName);

	    	//transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	// read returns -1 at the end of the stream, which ends the loop. Each pass writes
	    	// exactly the bytes just read, so the last short chunk is not padded: a 2,500-byte
	    	// asset read in full chunks is written as 1,024, 1,024 and 452 bytes.
	    	while ((length = myInput.read(buffer))>0){
	    		myOutput.write(buffer, 0, length);
	    	}
    		// Logged after the loop has finished, so it marks a completed transfer rather than its
    		// start.
    		Log.i(TAG, "Copying database");
	    	myOutput.flush();
    	} finally {
	    	//Close the streams
	    	try {
	    		// The nested finally closes the asset stream even when closing the output stream
	    		// throws.
	    		if (myOutput != null)
	    			myOutput.close();
	    	} finally {
	    		myInput.close();
	    	}
    	}
 
    	}
 
	/**
	 * Opens a second, separate read-write handle straight from the path, without the helper's
	 * version handling, and makes it the shared handle. A file that cannot be opened makes
	 * openDatabase throw. The handle that myDataBase held before is not closed here.
	 */
	public SQLiteDatabase openDataBase() throws SQLException{
 
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	return myDataBase;
	}
	/**
	 * Returns the shared handle as it is, which can be null before initialize or closed after
	 * deleteDatabase.
	 */
	public SQLiteDatabase getDataBase() throws SQLException{
		return myDataBase;
	}
	
	/**
	 * Closes the shared handle first, then lets the helper close its own. The helper skips a
	 * database that is no longer open, so closing the same object twice does no harm.
	 */
	@Override
	public synchronized void close() {
    	if(myDataBase != null)
    		myDataBase.close();
    	super.close();
	}
	
    /**
     * The second parameter is never read, and no null-column hack is passed, so an empty
     * ContentValues makes the insert fail. SQLiteDatabase.insert reports failure as -1 rather than
     * throwing. That case is shown as a short debug message through myContext and logged at debug
     * level; the new row id is otherwise discarded.
     */
    public void insert(String string, Object object, ContentValues cv) throws SQLException {
    	long id = myDataBase.insert(string, null, cv);
    	if ( id == -1){
    		Globals.showDebugMessage(myContext, "Failed to insert into "+string, Toast.LENGTH_SHORT);
    		Log.d(TAG,"Failed to insert into "+string);
    	}
    	
    }
    
    /**
     * The count of changed rows is dropped, so a where clause that matches nothing passes without
     * notice. A null whereClause updates every row of the table.
     */
    public void update(String table, ContentValues cv, String whereClause, String[] whereArgs) throws SQLException {
    	myDataBase.update (table, cv, whereClause, whereArgs);
    }
    
    /**
     * Only key is bound; table and keyColumnName become part of the SQL text, so they must be
     * plain identifiers. Example: ("Events", "eventId", "E7") runs DELETE FROM Events WHERE
     * eventId= ? with E7 bound.
     */
    public void delete(String table, String keyColumnName, String key) throws SQLException {
    	// The key is bound as a parameter rather than spliced into the SQL text.
    	String sql = "DELETE FROM " +table+ " WHERE "+keyColumnName+"= ?";
    	myDataBase.execSQL(sql, new Object[] { key });
    }
    
    /**
     * The second parameter is never read. SQLiteDatabase.replace returns -1 on failure instead of
     * throwing, and that result is not checked.
     */
    public void replace(String string, Object object, ContentValues cv) throws SQLException {
    	// If the row id already exists it will be replaced, otherwise it will be inserted.
    	myDataBase.replace(string, null, cv);
    	    	
    }
    
    /**
     * Runs the whole query and counts all the rows it returns, only to test for at least one. A
     * query matching 3 rows gives a count of 3 and true; a query matching none gives false. The
     * cursor is closed before returning.
     */
    public boolean doesRowExist(String sql, String[] selectionArgs) throws SQLException {
    	Cursor c = myDataBase.rawQuery(sql, selectionArgs);
    	boolean isEmpty = c.getCount() == 0;
    	c.close();
    	return !isEmpty;
    }
    
    /**
     * These three pass straight to the shared handle, so they enclose the insert, update, delete
     * and replace calls above, which use the same handle. Each beginTransaction is paired with an
     * endTransaction, and the work commits only if setTransactionSuccessful ran in between.
     */
    public void beginTransaction() {
    	myDataBase.beginTransaction();
    }
    
    /**
     * Marks the open transaction to be committed when endTransaction runs.
     */
    public void setTransactionSuccessful() {
    	myDataBase.setTransactionSuccessful();
    }
    
    /**
     * Commits if the transaction was marked successful, and rolls it back otherwise.
     */
    public void endTransaction() {
    	myDataBase.endTransaction();
    }
    
    public static long getLastServerUpdate(){
		// Held as an int and widened on return, so the value read is limited to the int range; it
		// stays 0 when the read below fails.
		int lastServerUpdate = 0;
		// max() over the whole table gives one row even when the table is empty, with NULL as its
		// value in that case.
		String sql = "SELECT max(LastServerUpdate) FROM LastServerUpdate ";
		Cursor cursor = myDataBase.rawQuery(sql, null);

		try{
			// Positioning and reading are both inside the try, and any exception there leaves the
			// result at 0. The cursor is closed afterwards either way. A failing rawQuery above
			// throws before any cursor exists.
			cursor.moveToPosition(0);
			lastServerUpdate = cursor.getInt(0);
		}catch(Exception ex){
			// no rows in table yet
		}
		
		cursor.close();
		
		return lastServerUpdate;
	}
	
	/**
	 * Stores the current time in whole seconds. Dividing currentTimeMillis by 1000 drops the
	 * remainder, so 5,999 ms becomes 5.
	 */
	public static long setLastServerUpdate(){
		return setLastServerUpdate(System.currentTimeMillis()/1000);
	}

	public static long setLastServerUpdate(long newUpdate){
		ContentValues cv = new ContentValues();
		// The cast keeps the low 32 bits, so values above 2,147,483,647 wrap to negative:
		// 2,147,483,648 is stored as -2,147,483,648. The caller still gets back the value before
		// the cast.
		cv.put("LastServerUpdate", new Integer((int) newUpdate));
		// With a null where clause every row in LastServerUpdate is set. An empty table gets no
		// row, because update never inserts.
		myDataBase.update("LastServerUpdate", cv, null, null);
		return newUpdate;
	}
    
    
/**Variable section**/
	
		protected static String SELECT_ATTENDEES_DETAILS_BY_ID = "SELECT _id, attendeeId, company, email, firstName, lastName, title, address, city, facebookUrl, linkedinUrl, personalUrl, professionalUrl, twitterUrl, country, description, publish, phone, state, zipCode, sortOrder, qmActive, salutation, category, additional1, additional2, additional3, smallImage, mediumImage, largeImage, allowEmail, allowPhone, allowMessage  FROM Attendees WHERE qmActive = 1 AND _id = '%s'";
		/**
		 * Lookups by the _id row id keep '%s' inside quotes and are filled by String.format with a
		 * long, so 42 becomes _id = '42'. All of them also require qmActive = 1, so an inactive
		 * row is not returned even for its exact id. A table's _id, list and key templates select
		 * the same columns, so column indexes carry over between their cursors.
		 */
		protected static String SELECT_ATTENDEESETTINGS_DETAILS_BY_ID = "SELECT _id, attendeeId, allowEmail, allowPhone, allowMessage, qmActive  FROM AttendeeSettings WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_ARTICLES_DETAILS_BY_ID = "SELECT _id, articleId, category, creator, description, image, link, pubDate, qmActive, sortOrder, title  FROM Articles WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_BANNERADS_DETAILS_BY_ID = "SELECT _id, bannerAdId, title, company, smallImage, mediumImage, largeImage, link, linkType, rotateInterval, additional1, additional2, additional3, sortOrder, qmActive  FROM BannerAds WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_MYBRIEFCASES_DETAILS_BY_ID = "SELECT _id, myBriefcaseId, documentId, attendeeId, type, additional1, additional2, additional3, qmActive  FROM MyBriefcases WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_DOCUMENTS_DETAILS_BY_ID = "SELECT _id, documentId, documentCategory, documentCategoryOrder, title, documentUrl, description, eventId, publish, smallImage, additional1, sortOrder, qmActive  FROM Documents WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_EVENTS_DETAILS_BY_ID = "SELECT _id, eventId, title, description, eventDate, startTime, endTime, qmActive, length, sortOrder, location, additional1, additional2, additional3  FROM Events WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_EVENTTYPEEVENTLINKS_DETAILS_BY_ID = "SELECT _id, eventTypeId, eventId, eventTypeEventLinkId, qmActive  FROM EventTypeEventLinks WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_EVENTSPEAKERLINKS_DETAILS_BY_ID = "SELECT _id, eventSpeakerLinkId, eventId, speakerId, speakerCategory, speakerCategoryOrder, sortOrder, qmActive  FROM EventSpeakerLinks WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_EXHIBITORS_DETAILS_BY_ID = "SELECT _id, exhibitorId, company, address, city, state, zipCode, country, email, website, boothNumber, phone, fax, logo, description, location, category, mainContactFirstName, mainContactLastName, mainContactTitle, mainContactPhone, mainContactEmail, secondContactFirstName, secondContactLastName, secondContactTitle, secondContactPhone, secondContactEmail, additional1, additional2, additional3, sortOrder, qmActive  FROM Exhibitors WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_EVENTSPEAKERCATEGORYSPEAKERLINKS_DETAILS_BY_ID = "SELECT _id, eventSpeakerCategorySpeakerLinkId, eventSpeakerLinkId, eventId, speakerId, speakerCategory, speakerCategoryOrder, qmActive  FROM EventSpeakerCategorySpeakerLinks WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_EVENTVENUELINKS_DETAILS_BY_ID = "SELECT _id, eventVenueLinkId, eventId, venueId, qmActive  FROM EventVenueLinks WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_INFOBOOTHS_DETAILS_BY_ID = "SELECT _id, infoBoothId, title, type, description, icon, iosPath, bbPath, androidPath, content, publish, additional1, additional2, additional3, sortOrder, qmActive  FROM InfoBooths WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_GALLERIES_DETAILS_BY_ID = "SELECT _id, galleryId, title, description, smallImage, sortOrder, qmActive  FROM Galleries WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_MYNOTES_DETAILS_BY_ID = "SELECT _id, myNoteId, eventId, attendeeId, time, note, sortOrder, qmActive  FROM MyNotes WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_MYSCHEDULES_DETAILS_BY_ID = "SELECT _id, myScheduleId, eventId, title, date, userAdded, startTime, endTime, attendeeId, additional1, qmActive  FROM MySchedules WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_MESSAGES_DETAILS_BY_ID = "SELECT _id, messageId, senderId, recipientId, subject, body, sentTime, sortOrder, qmActive, cc, bcc, type, isRead, folder  FROM Messages WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_PHOTOS_DETAILS_BY_ID = "SELECT _id, photoId, galleryId, mediumImage, largeImage, smallImage, comment, date, sortOrder, qmActive  FROM Photos WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SETTINGS_DETAILS_BY_ID = "SELECT _id, settingId, settingKey, additional1, additional2, additional3, bbStr, iosStr, androidStr, valueInt, qmActive  FROM Settings WHERE qmActive = 1 AND _id = '%s'";
		/**
		 * The Schedules columns place sortOrder and qmActive at the end, so an index counted from
		 * one table's column list does not fit another's.
		 */
		protected static String SELECT_SCHEDULES_DETAILS_BY_ID = "SELECT _id, scheduleId, parentScheduleId, filmId, scheduleDate, venueName, timeZone, scheduleTime, price, venueId, runningTime, hasChildren, sortOrder, qmActive  FROM Schedules WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SPEAKERS_DETAILS_BY_ID = "SELECT _id, speakerId, firstName, lastName, company, title, location, bio, email, phone, professionalUrl, linkedinUrl, twitterUrl, mediumImage, largeImage, smallImage, additional1, additional2, additional3, sortOrder, qmActive  FROM Speakers WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SPEAKERCATEGORIES_DETAILS_BY_ID = "SELECT _id, speakerCategoryId, name, description, qmActive  FROM SpeakerCategories WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SPONSORS_DETAILS_BY_ID = "SELECT _id, sponsorId, company, url, description, contactName, contactTitle, contactCompanyName, contactStreet, contactCity, contactState, contactPostalCode, contactCountry, contactPhone, contactEmail, image, additional1, additional2, additional3, qmActive, sortOrder, sponsorType, sponsorTypeOrder  FROM Sponsors WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SURVEYTEMPLATES_DETAILS_BY_ID = "SELECT _id, surveyTemplateId, numberOfQuestions, isPoll, qmActive  FROM SurveyTemplates WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SURVEYTEMPLATEEVENTLINKS_DETAILS_BY_ID = "SELECT _id, surveyTemplateEventLinkId, eventId, surveyTemplateId, completed, title, sortOrder, qmActive  FROM SurveyTemplateEventLinks WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SURVEYQUESTIONS_DETAILS_BY_ID = "SELECT _id, surveyQuestionId, surveyTemplateId, question, numberOfAnswers, type, multipleAnswersAllowed, sortOrder, qmActive, completed  FROM SurveyQuestions WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SURVEYANSWERS_DETAILS_BY_ID = "SELECT _id, surveyAnswerId, surveyQuestionId, title, sortOrder, qmActive  FROM SurveyAnswers WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_SURVEYCOMPLETES_DETAILS_BY_ID = "SELECT _id, surveyCompleteId, eventId, surveyTemplateId, surveyQuestionId, surveyTemplateEventLinkId, attendeeId, qmActive  FROM SurveyCompletes WHERE qmActive = 1 AND _id = '%s'";
		/**
		 * Venues puts _id first but venueId at eighteenth place, unlike most tables, where the
		 * business key comes second.
		 */
		protected static String SELECT_VENUES_DETAILS_BY_ID = "SELECT _id, city, address, name, latitude, zip, iosPath, bbPath, androidPath, website, phone, publish, longitude, description, qmActive, state, country, venueId, smallImage, mediumImage, additional1, additional2, additional3, venueType, venueTypeOrder, sortOrder  FROM Venues WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_VIDEOS_DETAILS_BY_ID = "SELECT _id, videoId, title, duration, description, iosPath, bbPath, androidPath, sortOrder, category, director, format, image, qmActive  FROM Videos WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_VIDEOIMAGES_DETAILS_BY_ID = "SELECT _id, videoImageId, videoId, title, mediumImage, smallImage, description, sortOrder, qmActive  FROM VideoImages WHERE qmActive = 1 AND _id = '%s'";
		protected static String SELECT_APPOINTMENTS_DETAILS_BY_ID = "SELECT _id, appointmentId, attendeeId, appointmentDate, appointmentType, contactName, contactCompany, description, startTime, endTime, location, additional1, additional2, additional3, qmActive  FROM Appointments WHERE qmActive = 1 AND _id = '%s'";
	//Variable sections with all records
	
		protected static String SELECT_ATTENDEES_LIST = "SELECT _id, attendeeId, company, email, firstName, lastName, title, address, city, facebookUrl, linkedinUrl, personalUrl, professionalUrl, twitterUrl, country, description, publish, phone, state, zipCode, sortOrder, qmActive, salutation, category, additional1, additional2, additional3, smallImage, mediumImage, largeImage, allowEmail, allowPhone, allowMessage  FROM Attendees WHERE qmActive = 1 order by sortOrder";
		/**
		 * List templates return every active row. Those ending in order by sortOrder come back in
		 * that order, with rows of equal sortOrder in no set order among themselves. Those without
		 * ORDER BY, such as this one, leave the row order to SQLite.
		 */
		protected static String SELECT_ATTENDEESETTINGS_LIST = "SELECT _id, attendeeId, allowEmail, allowPhone, allowMessage, qmActive  FROM AttendeeSettings WHERE qmActive = 1 ";
		protected static String SELECT_ARTICLES_LIST = "SELECT _id, articleId, category, creator, description, image, link, pubDate, qmActive, sortOrder, title  FROM Articles WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_BANNERADS_LIST = "SELECT _id, bannerAdId, title, company, smallImage, mediumImage, largeImage, link, linkType, rotateInterval, additional1, additional2, additional3, sortOrder, qmActive  FROM BannerAds WHERE qmActive = 1 order by sortOrder";
		/**
		 * No ORDER BY, so row order is not fixed.
		 */
		protected static String SELECT_MYBRIEFCASES_LIST = "SELECT _id, myBriefcaseId, documentId, attendeeId, type, additional1, additional2, additional3, qmActive  FROM MyBriefcases WHERE qmActive = 1 ";
		protected static String SELECT_DOCUMENTS_LIST = "SELECT _id, documentId, documentCategory, documentCategoryOrder, title, documentUrl, description, eventId, publish, smallImage, additional1, sortOrder, qmActive  FROM Documents WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_EVENTS_LIST = "SELECT _id, eventId, title, description, eventDate, startTime, endTime, qmActive, length, sortOrder, location, additional1, additional2, additional3  FROM Events WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_EVENTTYPEEVENTLINKS_LIST = "SELECT _id, eventTypeId, eventId, eventTypeEventLinkId, qmActive  FROM EventTypeEventLinks WHERE qmActive = 1 ";
		protected static String SELECT_EVENTSPEAKERLINKS_LIST = "SELECT _id, eventSpeakerLinkId, eventId, speakerId, speakerCategory, speakerCategoryOrder, sortOrder, qmActive  FROM EventSpeakerLinks WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_EXHIBITORS_LIST = "SELECT _id, exhibitorId, company, address, city, state, zipCode, country, email, website, boothNumber, phone, fax, logo, description, location, category, mainContactFirstName, mainContactLastName, mainContactTitle, mainContactPhone, mainContactEmail, secondContactFirstName, secondContactLastName, secondContactTitle, secondContactPhone, secondContactEmail, additional1, additional2, additional3, sortOrder, qmActive  FROM Exhibitors WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_EVENTSPEAKERCATEGORYSPEAKERLINKS_LIST = "SELECT _id, eventSpeakerCategorySpeakerLinkId, eventSpeakerLinkId, eventId, speakerId, speakerCategory, speakerCategoryOrder, qmActive  FROM EventSpeakerCategorySpeakerLinks WHERE qmActive = 1 ";
		protected static String SELECT_EVENTVENUELINKS_LIST = "SELECT _id, eventVenueLinkId, eventId, venueId, qmActive  FROM EventVenueLinks WHERE qmActive = 1 ";
		protected static String SELECT_INFOBOOTHS_LIST = "SELECT _id, infoBoothId, title, type, description, icon, iosPath, bbPath, androidPath, content, publish, additional1, additional2, additional3, sortOrder, qmActive  FROM InfoBooths WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_GALLERIES_LIST = "SELECT _id, galleryId, title, description, smallImage, sortOrder, qmActive  FROM Galleries WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_MYNOTES_LIST = "SELECT _id, myNoteId, eventId, attendeeId, time, note, sortOrder, qmActive  FROM MyNotes WHERE qmActive = 1 order by sortOrder";
		/**
		 * No ORDER BY, so row order is not fixed.
		 */
		protected static String SELECT_MYSCHEDULES_LIST = "SELECT _id, myScheduleId, eventId, title, date, userAdded, startTime, endTime, attendeeId, additional1, qmActive  FROM MySchedules WHERE qmActive = 1 ";
		protected static String SELECT_MESSAGES_LIST = "SELECT _id, messageId, senderId, recipientId, subject, body, sentTime, sortOrder, qmActive, cc, bcc, type, isRead, folder  FROM Messages WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_PHOTOS_LIST = "SELECT _id, photoId, galleryId, mediumImage, largeImage, smallImage, comment, date, sortOrder, qmActive  FROM Photos WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SETTINGS_LIST = "SELECT _id, settingId, settingKey, additional1, additional2, additional3, bbStr, iosStr, androidStr, valueInt, qmActive  FROM Settings WHERE qmActive = 1 ";
		protected static String SELECT_SCHEDULES_LIST = "SELECT _id, scheduleId, parentScheduleId, filmId, scheduleDate, venueName, timeZone, scheduleTime, price, venueId, runningTime, hasChildren, sortOrder, qmActive  FROM Schedules WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SPEAKERS_LIST = "SELECT _id, speakerId, firstName, lastName, company, title, location, bio, email, phone, professionalUrl, linkedinUrl, twitterUrl, mediumImage, largeImage, smallImage, additional1, additional2, additional3, sortOrder, qmActive  FROM Speakers WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SPEAKERCATEGORIES_LIST = "SELECT _id, speakerCategoryId, name, description, qmActive  FROM SpeakerCategories WHERE qmActive = 1 ";
		protected static String SELECT_SPONSORS_LIST = "SELECT _id, sponsorId, company, url, description, contactName, contactTitle, contactCompanyName, contactStreet, contactCity, contactState, contactPostalCode, contactCountry, contactPhone, contactEmail, image, additional1, additional2, additional3, qmActive, sortOrder, sponsorType, sponsorTypeOrder  FROM Sponsors WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SURVEYTEMPLATES_LIST = "SELECT _id, surveyTemplateId, numberOfQuestions, isPoll, qmActive  FROM SurveyTemplates WHERE qmActive = 1 ";
		protected static String SELECT_SURVEYTEMPLATEEVENTLINKS_LIST = "SELECT _id, surveyTemplateEventLinkId, eventId, surveyTemplateId, completed, title, sortOrder, qmActive  FROM SurveyTemplateEventLinks WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SURVEYQUESTIONS_LIST = "SELECT _id, surveyQuestionId, surveyTemplateId, question, numberOfAnswers, type, multipleAnswersAllowed, sortOrder, qmActive, completed  FROM SurveyQuestions WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SURVEYANSWERS_LIST = "SELECT _id, surveyAnswerId, surveyQuestionId, title, sortOrder, qmActive  FROM SurveyAnswers WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_SURVEYCOMPLETES_LIST = "SELECT _id, surveyCompleteId, eventId, surveyTemplateId, surveyQuestionId, surveyTemplateEventLinkId, attendeeId, qmActive  FROM SurveyCompletes WHERE qmActive = 1 ";
		protected static String SELECT_VENUES_LIST = "SELECT _id, city, address, name, latitude, zip, iosPath, bbPath, androidPath, website, phone, publish, longitude, description, qmActive, state, country, venueId, smallImage, mediumImage, additional1, additional2, additional3, venueType, venueTypeOrder, sortOrder  FROM Venues WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_VIDEOS_LIST = "SELECT _id, videoId, title, duration, description, iosPath, bbPath, androidPath, sortOrder, category, director, format, image, qmActive  FROM Videos WHERE qmActive = 1 order by sortOrder";
		protected static String SELECT_VIDEOIMAGES_LIST = "SELECT _id, videoImageId, videoId, title, mediumImage, smallImage, description, sortOrder, qmActive  FROM VideoImages WHERE qmActive = 1 order by sortOrder";
		/**
		 * No ORDER BY, so appointments are not sorted by date or time.
		 */
		protected static String SELECT_APPOINTMENTS_LIST = "SELECT _id, appointmentId, attendeeId, appointmentDate, appointmentType, contactName, contactCompany, description, startTime, endTime, location, additional1, additional2, additional3, qmActive  FROM Appointments WHERE qmActive = 1 ";
	
	//Variable sections by "%s"
		protected static String SELECT_ATTENDEES_DETAILS_BY_ATTENDEES_Id = "SELECT _id, attendeeId, company, email, firstName, lastName, title, address, city, facebookUrl, linkedinUrl, personalUrl, professionalUrl, twitterUrl, country, description, publish, phone, state, zipCode, sortOrder, qmActive, salutation, category, additional1, additional2, additional3, smallImage, mediumImage, largeImage, allowEmail, allowPhone, allowMessage  FROM Attendees WHERE qmActive = 1 AND attendeeId = '%s'";
		/**
		 * Key lookups are not passed to String.format. queryByKey turns the quoted '%s' into a
		 * bound ?, so the key is sent as a value and never read as SQL text.
		 */
		protected static String SELECT_ATTENDEESETTINGS_DETAILS_BY_ATTENDEESETTINGS_Id = "SELECT _id, attendeeId, allowEmail, allowPhone, allowMessage, qmActive  FROM AttendeeSettings WHERE qmActive = 1 AND attendeeSettingId = '%s'";
		protected static String SELECT_ARTICLES_DETAILS_BY_ARTICLES_Id = "SELECT _id, articleId, category, creator, description, image, link, pubDate, qmActive, sortOrder, title  FROM Articles WHERE qmActive = 1 AND articleId = '%s'";
		protected static String SELECT_BANNERADS_DETAILS_BY_BANNERADS_Id = "SELECT _id, bannerAdId, title, company, smallImage, mediumImage, largeImage, link, linkType, rotateInterval, additional1, additional2, additional3, sortOrder, qmActive  FROM BannerAds WHERE qmActive = 1 AND bannerAdId = '%s'";
		protected static String SELECT_MYBRIEFCASES_DETAILS_BY_MYBRIEFCASES_Id = "SELECT _id, myBriefcaseId, documentId, attendeeId, type, additional1, additional2, additional3, qmActive  FROM MyBriefcases WHERE qmActive = 1 AND myBriefcaseId = '%s'";
		protected static String SELECT_DOCUMENTS_DETAILS_BY_DOCUMENTS_Id = "SELECT _id, documentId, documentCategory, documentCategoryOrder, title, documentUrl, description, eventId, publish, smallImage, additional1, sortOrder, qmActive  FROM Documents WHERE qmActive = 1 AND documentId = '%s'";
		protected static String SELECT_EVENTS_DETAILS_BY_EVENTS_Id = "SELECT _id, eventId, title, description, eventDate, startTime, endTime, qmActive, length, sortOrder, location, additional1, additional2, additional3  FROM Events WHERE qmActive = 1 AND eventId = '%s'";
		protected static String SELECT_EVENTTYPEEVENTLINKS_DETAILS_BY_EVENTTYPEEVENTLINKS_Id = "SELECT _id, eventTypeId, eventId, eventTypeEventLinkId, qmActive  FROM EventTypeEventLinks WHERE qmActive = 1 AND eventTypeEventLinkId = '%s'";
		protected static String SELECT_EVENTSPEAKERLINKS_DETAILS_BY_EVENTSPEAKERLINKS_Id = "SELECT _id, eventSpeakerLinkId, eventId, speakerId, speakerCategory, speakerCategoryOrder, sortOrder, qmActive  FROM EventSpeakerLinks WHERE qmActive = 1 AND eventSpeakerLinkId = '%s'";
		protected static String SELECT_EXHIBITORS_DETAILS_BY_EXHIBITORS_Id = "SELECT _id, exhibitorId, company, address, city, state, zipCode, country, email, website, boothNumber, phone, fax, logo, description, location, category, mainContactFirstName, mainContactLastName, mainContactTitle, mainContactPhone, mainContactEmail, secondContactFirstName, secondContactLastName, secondContactTitle, secondContactPhone, secondContactEmail, additional1, additional2, additional3, sortOrder, qmActive  FROM Exhibitors WHERE qmActive = 1 AND exhibitorId = '%s'";
		protected static String SELECT_EVENTSPEAKERCATEGORYSPEAKERLINKS_DETAILS_BY_EVENTSPEAKERCATEGORYSPEAKERLINKS_Id = "SELECT _id, eventSpeakerCategorySpeakerLinkId, eventSpeakerLinkId, eventId, speakerId, speakerCategory, speakerCategoryOrder, qmActive  FROM EventSpeakerCategorySpeakerLinks WHERE qmActive = 1 AND eventSpeakerCategorySpeakerLinkId = '%s'";
		protected static String SELECT_EVENTVENUELINKS_DETAILS_BY_EVENTVENUELINKS_Id = "SELECT _id, eventVenueLinkId, eventId, venueId, qmActive  FROM EventVenueLinks WHERE qmActive = 1 AND eventVenueLinkId = '%s'";
		protected static String SELECT_INFOBOOTHS_DETAILS_BY_INFOBOOTHS_Id = "SELECT _id, infoBoothId, title, type, description, icon, iosPath, bbPath, androidPath, content, publish, additional1, additional2, additional3, sortOrder, qmActive  FROM InfoBooths WHERE qmActive = 1 AND infoBoothId = '%s'";
		protected static String SELECT_GALLERIES_DETAILS_BY_GALLERIES_Id = "SELECT _id, galleryId, title, description, smallImage, sortOrder, qmActive  FROM Galleries WHERE qmActive = 1 AND galleryId = '%s'";
		protected static String SELECT_MYNOTES_DETAILS_BY_MYNOTES_Id = "SELECT _id, myNoteId, eventId, attendeeId, time, note, sortOrder, qmActive  FROM MyNotes WHERE qmActive = 1 AND myNoteId = '%s'";
		protected static String SELECT_MYSCHEDULES_DETAILS_BY_MYSCHEDULES_Id = "SELECT _id, myScheduleId, eventId, title, date, userAdded, startTime, endTime, attendeeId, additional1, qmActive  FROM MySchedules WHERE qmActive = 1 AND myScheduleId = '%s'";
		protected static String SELECT_MESSAGES_DETAILS_BY_MESSAGES_Id = "SELECT _id, messageId, senderId, recipientId, subject, body, sentTime, sortOrder, qmActive, cc, bcc, type, isRead, folder  FROM Messages WHERE qmActive = 1 AND messageId = '%s'";
		protected static String SELECT_PHOTOS_DETAILS_BY_PHOTOS_Id = "SELECT _id, photoId, galleryId, mediumImage, largeImage, smallImage, comment, date, sortOrder, qmActive  FROM Photos WHERE qmActive = 1 AND photoId = '%s'";
		protected static String SELECT_SETTINGS_DETAILS_BY_SETTINGS_Id = "SELECT _id, settingId, settingKey, additional1, additional2, additional3, bbStr, iosStr, androidStr, valueInt, qmActive  FROM Settings WHERE qmActive = 1 AND settingId = '%s'";
		protected static String SELECT_SCHEDULES_DETAILS_BY_SCHEDULES_Id = "SELECT _id, scheduleId, parentScheduleId, filmId, scheduleDate, venueName, timeZone, scheduleTime, price, venueId, runningTime, hasChildren, sortOrder, qmActive  FROM Schedules WHERE qmActive = 1 AND scheduleId = '%s'";
		protected static String SELECT_SPEAKERS_DETAILS_BY_SPEAKERS_Id = "SELECT _id, speakerId, firstName, lastName, company, title, location, bio, email, phone, professionalUrl, linkedinUrl, twitterUrl, mediumImage, largeImage, smallImage, additional1, additional2, additional3, sortOrder, qmActive  FROM Speakers WHERE qmActive = 1 AND speakerId = '%s'";
		protected static String SELECT_SPEAKERCATEGORIES_DETAILS_BY_SPEAKERCATEGORIES_Id = "SELECT _id, speakerCategoryId, name, description, qmActive  FROM SpeakerCategories WHERE qmActive = 1 AND speakerCategoryId = '%s'";
		protected static String SELECT_SPONSORS_DETAILS_BY_SPONSORS_Id = "SELECT _id, sponsorId, company, url, description, contactName, contactTitle, contactCompanyName, contactStreet, contactCity, contactState, contactPostalCode, contactCountry, contactPhone, contactEmail, image, additional1, additional2, additional3, qmActive, sortOrder, sponsorType, sponsorTypeOrder  FROM Sponsors WHERE qmActive = 1 AND sponsorId = '%s'";
		protected static String SELECT_SURVEYTEMPLATES_DETAILS_BY_SURVEYTEMPLATES_Id = "SELECT _id, surveyTemplateId, numberOfQuestions, isPoll, qmActive  FROM SurveyTemplates WHERE qmActive = 1 AND surveyTemplateId = '%s'";
		protected static String SELECT_SURVEYTEMPLATEEVENTLINKS_DETAILS_BY_SURVEYTEMPLATEEVENTLINKS_Id = "SELECT _id, surveyTemplateEventLinkId, eventId, surveyTemplateId, completed, title, sortOrder, qmActive  FROM SurveyTemplateEventLinks WHERE qmActive = 1 AND surveyTemplateEventLinkId = '%s'";
		protected static String SELECT_SURVEYQUESTIONS_DETAILS_BY_SURVEYQUESTIONS_Id = "SELECT _id, surveyQuestionId, surveyTemplateId, question, numberOfAnswers, type, multipleAnswersAllowed, sortOrder, qmActive, completed  FROM SurveyQuestions WHERE qmActive = 1 AND surveyQuestionId = '%s'";
		protected static String SELECT_SURVEYANSWERS_DETAILS_BY_SURVEYANSWERS_Id = "SELECT _id, surveyAnswerId, surveyQuestionId, title, sortOrder, qmActive  FROM SurveyAnswers WHERE qmActive = 1 AND surveyAnswerId = '%s'";
		protected static String SELECT_SURVEYCOMPLETES_DETAILS_BY_SURVEYCOMPLETES_Id = "SELECT _id, surveyCompleteId, eventId, surveyTemplateId, surveyQuestionId, surveyTemplateEventLinkId, attendeeId, qmActive  FROM SurveyCompletes WHERE qmActive = 1 AND surveyCompleteId = '%s'";
		protected static String SELECT_VENUES_DETAILS_BY_VENUES_Id = "SELECT _id, city, address, name, latitude, zip, iosPath, bbPath, androidPath, website, phone, publish, longitude, description, qmActive, state, country, venueId, smallImage, mediumImage, additional1, additional2, additional3, venueType, venueTypeOrder, sortOrder  FROM Venues WHERE qmActive = 1 AND venueId = '%s'";
		protected static String SELECT_VIDEOS_DETAILS_BY_VIDEOS_Id = "SELECT _id, videoId, title, duration, description, iosPath, bbPath, androidPath, sortOrder, category, director, format, image, qmActive  FROM Videos WHERE qmActive = 1 AND videoId = '%s'";
		protected static String SELECT_VIDEOIMAGES_DETAILS_BY_VIDEOIMAGES_Id = "SELECT _id, videoImageId, videoId, title, mediumImage, smallImage, description, sortOrder, qmActive  FROM VideoImages WHERE qmActive = 1 AND videoImageId = '%s'";
		protected static String SELECT_APPOINTMENTS_DETAILS_BY_APPOINTMENTS_Id = "SELECT _id, appointmentId, attendeeId, appointmentDate, appointmentType, contactName, contactCompany, description, startTime, endTime, location, additional1, additional2, additional3, qmActive  FROM Appointments WHERE qmActive = 1 AND appointmentId = '%s'";
	


	/**
	 * Replaces only the exact quoted text '%s' with ?, so a template must contain it or no
	 * parameter is left to bind. Example: ... eventId = '%s' with "E1" runs ... eventId = ? with
	 * E1 bound. String.valueOf turns a null key into the text null, which is bound as that
	 * four-letter string instead of as a null argument.
	 */
	protected static Cursor queryByKey(String sql, String key) {
		return myDataBase.rawQuery(sql.replace("'%s'", "?"), new String[] { String.valueOf(key) });
	}

/**Methods section**/
		
		public Cursor getAttendeesList(){
			// Returns an open cursor positioned before its first row, holding active attendees
			// ordered by sortOrder. The caller must close it.
			Cursor c = myDataBase.rawQuery(SELECT_ATTENDEES_LIST, null);
			return c;
		}
		
		public Cursor getAttendeeDetailsById(long _id){
			// A long formats only as digits with an optional minus sign, so 12 gives AND _id =
			// '12' and -1 gives AND _id = '-1'. An id with no active row yields an empty cursor,
			// not null.
			String query= String.format(SELECT_ATTENDEES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getAttendeeDetailsByAttendeeId(String AttendeeId){
			// The id string is bound through queryByKey. A missing or inactive key yields an empty
			// cursor, not null.
			Cursor c = queryByKey(SELECT_ATTENDEES_DETAILS_BY_ATTENDEES_Id, AttendeeId);
			return c;
		}
		public Cursor getAttendeeSettingsList(){
			// The AttendeeSettings list has no ORDER BY, so callers should not rely on row order.
			Cursor c = myDataBase.rawQuery(SELECT_ATTENDEESETTINGS_LIST, null);
			return c;
		}
		
		public Cursor getAttendeeSettingDetailsById(long _id){
			// 0 formats as '0' and matches only a row whose _id is 0.
			String query= String.format(SELECT_ATTENDEESETTINGS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getAttendeeSettingDetailsByAttendeeSettingId(String AttendeeSettingId){
			Cursor c = queryByKey(SELECT_ATTENDEESETTINGS_DETAILS_BY_ATTENDEESETTINGS_Id, AttendeeSettingId);
			return c;
		}
		/**
		 * Articles come back in sortOrder, not by pubDate.
		 */
		public Cursor getArticlesList(){
			Cursor c = myDataBase.rawQuery(SELECT_ARTICLES_LIST, null);
			return c;
		}
		
		public Cursor getArticleDetailsById(long _id){
			String query= String.format(SELECT_ARTICLES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getArticleDetailsByArticleId(String ArticleId){
			Cursor c = queryByKey(SELECT_ARTICLES_DETAILS_BY_ARTICLES_Id, ArticleId);
			return c;
		}
		/**
		 * Banner ads are ordered by sortOrder; rotateInterval is only returned, never used for
		 * ordering.
		 */
		public Cursor getBannerAdsList(){
			Cursor c = myDataBase.rawQuery(SELECT_BANNERADS_LIST, null);
			return c;
		}
		
		public Cursor getBannerAdDetailsById(long _id){
			String query= String.format(SELECT_BANNERADS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getBannerAdDetailsByBannerAdId(String BannerAdId){
			Cursor c = queryByKey(SELECT_BANNERADS_DETAILS_BY_BANNERADS_Id, BannerAdId);
			return c;
		}
		/**
		 * MyBriefcases has no ORDER BY, and the list is not filtered by attendeeId, so it holds
		 * active rows for every attendee.
		 */
		public Cursor getMyBriefcasesList(){
			Cursor c = myDataBase.rawQuery(SELECT_MYBRIEFCASES_LIST, null);
			return c;
		}
		
		public Cursor getMyBriefcaseDetailsById(long _id){
			String query= String.format(SELECT_MYBRIEFCASES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getMyBriefcaseDetailsByMyBriefcaseId(String MyBriefcaseId){
			Cursor c = queryByKey(SELECT_MYBRIEFCASES_DETAILS_BY_MYBRIEFCASES_Id, MyBriefcaseId);
			return c;
		}
		/**
		 * Ordered by sortOrder alone; documentCategoryOrder is selected but takes no part in the
		 * ordering.
		 */
		public Cursor getDocumentsList(){
			Cursor c = myDataBase.rawQuery(SELECT_DOCUMENTS_LIST, null);
			return c;
		}
		
		public Cursor getDocumentDetailsById(long _id){
			String query= String.format(SELECT_DOCUMENTS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getDocumentDetailsByDocumentId(String DocumentId){
			Cursor c = queryByKey(SELECT_DOCUMENTS_DETAILS_BY_DOCUMENTS_Id, DocumentId);
			return c;
		}
		/**
		 * Events are ordered by sortOrder, not by eventDate or startTime.
		 */
		public Cursor getEventsList(){
			Cursor c = myDataBase.rawQuery(SELECT_EVENTS_LIST, null);
			return c;
		}
		
		public Cursor getEventDetailsById(long _id){
			String query= String.format(SELECT_EVENTS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getEventDetailsByEventId(String EventId){
			Cursor c = queryByKey(SELECT_EVENTS_DETAILS_BY_EVENTS_Id, EventId);
			return c;
		}
		/**
		 * No ORDER BY on EventTypeEventLinks.
		 */
		public Cursor getEventTypeEventLinksList(){
			Cursor c = myDataBase.rawQuery(SELECT_EVENTTYPEEVENTLINKS_LIST, null);
			return c;
		}
		
		public Cursor getEventTypeEventLinkDetailsById(long _id){
			String query= String.format(SELECT_EVENTTYPEEVENTLINKS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getEventTypeEventLinkDetailsByEventTypeEventLinkId(String EventTypeEventLinkId){
			Cursor c = queryByKey(SELECT_EVENTTYPEEVENTLINKS_DETAILS_BY_EVENTTYPEEVENTLINKS_Id, EventTypeEventLinkId);
			return c;
		}
		/**
		 * Ordered by sortOrder only; speakerCategoryOrder is returned but not used for ordering.
		 */
		public Cursor getEventSpeakerLinksList(){
			Cursor c = myDataBase.rawQuery(SELECT_EVENTSPEAKERLINKS_LIST, null);
			return c;
		}
		
		public Cursor getEventSpeakerLinkDetailsById(long _id){
			String query= String.format(SELECT_EVENTSPEAKERLINKS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getEventSpeakerLinkDetailsByEventSpeakerLinkId(String EventSpeakerLinkId){
			Cursor c = queryByKey(SELECT_EVENTSPEAKERLINKS_DETAILS_BY_EVENTSPEAKERLINKS_Id, EventSpeakerLinkId);
			return c;
		}
		/**
		 * Exhibitors come back in sortOrder, not by company or boothNumber.
		 */
		public Cursor getExhibitorsList(){
			Cursor c = myDataBase.rawQuery(SELECT_EXHIBITORS_LIST, null);
			return c;
		}
		
		public Cursor getExhibitorDetailsById(long _id){
			String query= String.format(SELECT_EXHIBITORS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getExhibitorDetailsByExhibitorId(String ExhibitorId){
			Cursor c = queryByKey(SELECT_EXHIBITORS_DETAILS_BY_EXHIBITORS_Id, ExhibitorId);
			return c;
		}
		/**
		 * No ORDER BY on this link table, so row order is not fixed.
		 */
		public Cursor getEventSpeakerCategorySpeakerLinksList(){
			Cursor c = myDataBase.rawQuery(SELECT_EVENTSPEAKERCATEGORYSPEAKERLINKS_LIST, null);
			return c;
		}
		
		public Cursor getEventSpeakerCategorySpeakerLinkDetailsById(long _id){
			String query= String.format(SELECT_EVENTSPEAKERCATEGORYSPEAKERLINKS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getEventSpeakerCategorySpeakerLinkDetailsByEventSpeakerCategorySpeakerLinkId(String EventSpeakerCategorySpeakerLinkId){
			Cursor c = queryByKey(SELECT_EVENTSPEAKERCATEGORYSPEAKERLINKS_DETAILS_BY_EVENTSPEAKERCATEGORYSPEAKERLINKS_Id, EventSpeakerCategorySpeakerLinkId);
			return c;
		}
		/**
		 * No ORDER BY on EventVenueLinks.
		 */
		public Cursor getEventVenueLinksList(){
			Cursor c = myDataBase.rawQuery(SELECT_EVENTVENUELINKS_LIST, null);
			return c;
		}
		
		public Cursor getEventVenueLinkDetailsById(long _id){
			String query= String.format(SELECT_EVENTVENUELINKS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getEventVenueLinkDetailsByEventVenueLinkId(String EventVenueLinkId){
			Cursor c = queryByKey(SELECT_EVENTVENUELINKS_DETAILS_BY_EVENTVENUELINKS_Id, EventVenueLinkId);
			return c;
		}
		/**
		 * InfoBooths are ordered by sortOrder.
		 */
		public Cursor getInfoBoothsList(){
			Cursor c = myDataBase.rawQuery(SELECT_INFOBOOTHS_LIST, null);
			return c;
		}
		
		public Cursor getInfoBoothDetailsById(long _id){
			String query= String.format(SELECT_INFOBOOTHS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getInfoBoothDetailsByInfoBoothId(String InfoBoothId){
			Cursor c = queryByKey(SELECT_INFOBOOTHS_DETAILS_BY_INFOBOOTHS_Id, InfoBoothId);
			return c;
		}
		/**
		 * Galleries are ordered by sortOrder.
		 */
		public Cursor getGalleriesList(){
			Cursor c = myDataBase.rawQuery(SELECT_GALLERIES_LIST, null);
			return c;
		}
		
		public Cursor getGalleryDetailsById(long _id){
			String query= String.format(SELECT_GALLERIES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getGalleryDetailsByGalleryId(String GalleryId){
			Cursor c = queryByKey(SELECT_GALLERIES_DETAILS_BY_GALLERIES_Id, GalleryId);
			return c;
		}
		/**
		 * MyNotes come back for every event and attendee together, ordered by sortOrder rather
		 * than time.
		 */
		public Cursor getMyNotesList(){
			Cursor c = myDataBase.rawQuery(SELECT_MYNOTES_LIST, null);
			return c;
		}
		
		public Cursor getMyNoteDetailsById(long _id){
			String query= String.format(SELECT_MYNOTES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getMyNoteDetailsByMyNoteId(String MyNoteId){
			Cursor c = queryByKey(SELECT_MYNOTES_DETAILS_BY_MYNOTES_Id, MyNoteId);
			return c;
		}
		/**
		 * MySchedules has no ORDER BY and is not filtered by attendeeId.
		 */
		public Cursor getMySchedulesList(){
			Cursor c = myDataBase.rawQuery(SELECT_MYSCHEDULES_LIST, null);
			return c;
		}
		
		public Cursor getMyScheduleDetailsById(long _id){
			String query= String.format(SELECT_MYSCHEDULES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getMyScheduleDetailsByMyScheduleId(String MyScheduleId){
			Cursor c = queryByKey(SELECT_MYSCHEDULES_DETAILS_BY_MYSCHEDULES_Id, MyScheduleId);
			return c;
		}
		/**
		 * Messages are ordered by sortOrder, not sentTime, and include every folder and read
		 * state.
		 */
		public Cursor getMessagesList(){
			Cursor c = myDataBase.rawQuery(SELECT_MESSAGES_LIST, null);
			return c;
		}
		
		public Cursor getMessageDetailsById(long _id){
			String query= String.format(SELECT_MESSAGES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getMessageDetailsByMessageId(String MessageId){
			Cursor c = queryByKey(SELECT_MESSAGES_DETAILS_BY_MESSAGES_Id, MessageId);
			return c;
		}
		/**
		 * Photos from every gallery are returned together; the list is not filtered by galleryId.
		 */
		public Cursor getPhotosList(){
			Cursor c = myDataBase.rawQuery(SELECT_PHOTOS_LIST, null);
			return c;
		}
		
		public Cursor getPhotoDetailsById(long _id){
			String query= String.format(SELECT_PHOTOS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getPhotoDetailsByPhotoId(String PhotoId){
			Cursor c = queryByKey(SELECT_PHOTOS_DETAILS_BY_PHOTOS_Id, PhotoId);
			return c;
		}
		/**
		 * Settings has no ORDER BY, so a caller looking for one settingKey has to scan the cursor.
		 */
		public Cursor getSettingsList(){
			Cursor c = myDataBase.rawQuery(SELECT_SETTINGS_LIST, null);
			return c;
		}
		
		public Cursor getSettingDetailsById(long _id){
			String query= String.format(SELECT_SETTINGS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSettingDetailsBySettingId(String SettingId){
			Cursor c = queryByKey(SELECT_SETTINGS_DETAILS_BY_SETTINGS_Id, SettingId);
			return c;
		}
		/**
		 * Schedules are ordered by sortOrder. Parent and child rows both appear, with nothing
		 * filtered by parentScheduleId.
		 */
		public Cursor getSchedulesList(){
			Cursor c = myDataBase.rawQuery(SELECT_SCHEDULES_LIST, null);
			return c;
		}
		
		public Cursor getScheduleDetailsById(long _id){
			String query= String.format(SELECT_SCHEDULES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getScheduleDetailsByScheduleId(String ScheduleId){
			Cursor c = queryByKey(SELECT_SCHEDULES_DETAILS_BY_SCHEDULES_Id, ScheduleId);
			return c;
		}
		/**
		 * Speakers are ordered by sortOrder, not by name.
		 */
		public Cursor getSpeakersList(){
			Cursor c = myDataBase.rawQuery(SELECT_SPEAKERS_LIST, null);
			return c;
		}
		
		public Cursor getSpeakerDetailsById(long _id){
			String query= String.format(SELECT_SPEAKERS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSpeakerDetailsBySpeakerId(String SpeakerId){
			Cursor c = queryByKey(SELECT_SPEAKERS_DETAILS_BY_SPEAKERS_Id, SpeakerId);
			return c;
		}
		/**
		 * SpeakerCategories has no ORDER BY.
		 */
		public Cursor getSpeakerCategoriesList(){
			Cursor c = myDataBase.rawQuery(SELECT_SPEAKERCATEGORIES_LIST, null);
			return c;
		}
		
		public Cursor getSpeakerCategoryDetailsById(long _id){
			String query= String.format(SELECT_SPEAKERCATEGORIES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSpeakerCategoryDetailsBySpeakerCategoryId(String SpeakerCategoryId){
			Cursor c = queryByKey(SELECT_SPEAKERCATEGORIES_DETAILS_BY_SPEAKERCATEGORIES_Id, SpeakerCategoryId);
			return c;
		}
		/**
		 * Ordered by sortOrder only; sponsorTypeOrder is selected but does not affect the order.
		 */
		public Cursor getSponsorsList(){
			Cursor c = myDataBase.rawQuery(SELECT_SPONSORS_LIST, null);
			return c;
		}
		
		public Cursor getSponsorDetailsById(long _id){
			String query= String.format(SELECT_SPONSORS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSponsorDetailsBySponsorId(String SponsorId){
			Cursor c = queryByKey(SELECT_SPONSORS_DETAILS_BY_SPONSORS_Id, SponsorId);
			return c;
		}
		/**
		 * SurveyTemplates has no ORDER BY.
		 */
		public Cursor getSurveyTemplatesList(){
			Cursor c = myDataBase.rawQuery(SELECT_SURVEYTEMPLATES_LIST, null);
			return c;
		}
		
		public Cursor getSurveyTemplateDetailsById(long _id){
			String query= String.format(SELECT_SURVEYTEMPLATES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSurveyTemplateDetailsBySurveyTemplateId(String SurveyTemplateId){
			Cursor c = queryByKey(SELECT_SURVEYTEMPLATES_DETAILS_BY_SURVEYTEMPLATES_Id, SurveyTemplateId);
			return c;
		}
		/**
		 * SurveyTemplateEventLinks are ordered by sortOrder, with no filter on completed.
		 */
		public Cursor getSurveyTemplateEventLinksList(){
			Cursor c = myDataBase.rawQuery(SELECT_SURVEYTEMPLATEEVENTLINKS_LIST, null);
			return c;
		}
		
		public Cursor getSurveyTemplateEventLinkDetailsById(long _id){
			String query= String.format(SELECT_SURVEYTEMPLATEEVENTLINKS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSurveyTemplateEventLinkDetailsBySurveyTemplateEventLinkId(String SurveyTemplateEventLinkId){
			Cursor c = queryByKey(SELECT_SURVEYTEMPLATEEVENTLINKS_DETAILS_BY_SURVEYTEMPLATEEVENTLINKS_Id, SurveyTemplateEventLinkId);
			return c;
		}
		/**
		 * Questions from every template come back together, ordered by sortOrder across all of
		 * them.
		 */
		public Cursor getSurveyQuestionsList(){
			Cursor c = myDataBase.rawQuery(SELECT_SURVEYQUESTIONS_LIST, null);
			return c;
		}
		
		public Cursor getSurveyQuestionDetailsById(long _id){
			String query= String.format(SELECT_SURVEYQUESTIONS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSurveyQuestionDetailsBySurveyQuestionId(String SurveyQuestionId){
			Cursor c = queryByKey(SELECT_SURVEYQUESTIONS_DETAILS_BY_SURVEYQUESTIONS_Id, SurveyQuestionId);
			return c;
		}
		/**
		 * Answers for every question come back together, ordered by sortOrder.
		 */
		public Cursor getSurveyAnswersList(){
			Cursor c = myDataBase.rawQuery(SELECT_SURVEYANSWERS_LIST, null);
			return c;
		}
		
		public Cursor getSurveyAnswerDetailsById(long _id){
			String query= String.format(SELECT_SURVEYANSWERS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSurveyAnswerDetailsBySurveyAnswerId(String SurveyAnswerId){
			Cursor c = queryByKey(SELECT_SURVEYANSWERS_DETAILS_BY_SURVEYANSWERS_Id, SurveyAnswerId);
			return c;
		}
		/**
		 * SurveyCompletes has no ORDER BY and is not filtered by attendeeId.
		 */
		public Cursor getSurveyCompletesList(){
			Cursor c = myDataBase.rawQuery(SELECT_SURVEYCOMPLETES_LIST, null);
			return c;
		}
		
		public Cursor getSurveyCompleteDetailsById(long _id){
			String query= String.format(SELECT_SURVEYCOMPLETES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getSurveyCompleteDetailsBySurveyCompleteId(String SurveyCompleteId){
			Cursor c = queryByKey(SELECT_SURVEYCOMPLETES_DETAILS_BY_SURVEYCOMPLETES_Id, SurveyCompleteId);
			return c;
		}
		/**
		 * Ordered by sortOrder only; venueTypeOrder is returned but not used for the order.
		 */
		public Cursor getVenuesList(){
			Cursor c = myDataBase.rawQuery(SELECT_VENUES_LIST, null);
			return c;
		}
		
		public Cursor getVenueDetailsById(long _id){
			String query= String.format(SELECT_VENUES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getVenueDetailsByVenueId(String VenueId){
			Cursor c = queryByKey(SELECT_VENUES_DETAILS_BY_VENUES_Id, VenueId);
			return c;
		}
		/**
		 * Videos are ordered by sortOrder.
		 */
		public Cursor getVideosList(){
			Cursor c = myDataBase.rawQuery(SELECT_VIDEOS_LIST, null);
			return c;
		}
		
		public Cursor getVideoDetailsById(long _id){
			String query= String.format(SELECT_VIDEOS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getVideoDetailsByVideoId(String VideoId){
			Cursor c = queryByKey(SELECT_VIDEOS_DETAILS_BY_VIDEOS_Id, VideoId);
			return c;
		}
		/**
		 * Images for every video come back together, ordered by sortOrder.
		 */
		public Cursor getVideoImagesList(){
			Cursor c = myDataBase.rawQuery(SELECT_VIDEOIMAGES_LIST, null);
			return c;
		}
		
		public Cursor getVideoImageDetailsById(long _id){
			String query= String.format(SELECT_VIDEOIMAGES_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		public Cursor getVideoImageDetailsByVideoImageId(String VideoImageId){
			Cursor c = queryByKey(SELECT_VIDEOIMAGES_DETAILS_BY_VIDEOIMAGES_Id, VideoImageId);
			return c;
		}
		/**
		 * Appointments has no ORDER BY and is not filtered by attendeeId.
		 */
		public Cursor getAppointmentsList(){
			Cursor c = myDataBase.rawQuery(SELECT_APPOINTMENTS_LIST, null);
			return c;
		}
		
		/**
		 * As with the other _id lookups, the long is formatted into quoted text, for example 9
		 * gives _id = '9'.
		 */
		public Cursor getAppointmentDetailsById(long _id){
			String query= String.format(SELECT_APPOINTMENTS_DETAILS_BY_ID, _id);
			Cursor c = myDataBase.rawQuery(query, null);
			return c;
		}
		
		/**
		 * Bound through queryByKey like the other key lookups, so an empty string matches only an
		 * appointmentId that is itself empty.
		 */
		public Cursor getAppointmentDetailsByAppointmentId(String AppointmentId){
			Cursor c = queryByKey(SELECT_APPOINTMENTS_DETAILS_BY_APPOINTMENTS_Id, AppointmentId);
			return c;
		}
		
}
