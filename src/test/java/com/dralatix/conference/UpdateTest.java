/*
 * Tests the home screen's refresh button against a conference server that TestSupport starts. The
 * app asks how many records changed and offers the update in a dialog. It then stores either the
 * changed rows or a whole downloaded database, and reports the outcome in a toast. The tests check
 * the stored rows, the recorded time of the last server update, the failure and offline messages,
 * and that a newer configuration from the server replaces the shipped one. Each test starts from a
 * fresh process, and tearDown stops any server still set.
 */
package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.dralatix.TestSupport;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.database.ConferenceDBAccessObject;
import com.dralatix.quickstart.model.DatabaseUpdateCheckObject;
import com.dralatix.quickstart.model.Event;
import com.dralatix.server.ConferenceServer;
import com.dralatix.youtube.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The data update and the configuration update, from the home screen against the conference
 * server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * Set by the tests that start a server; tearDown stops it only while it is not null.
	 */
	private ConferenceServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	@After
	public void tearDown() {
		// Tests that stop the server themselves clear the field, so it is not stopped twice.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Builds the home screen and taps refresh; the update check runs in the background, so callers
	 * wait for the dialog it opens.
	 */
	private ApplicationStart refresh() throws Exception {
		ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class).setup().get();
		home.findViewById(R.id.mainRefreshButton).performClick();
		return home;
	}

	private static int count(String table) {
		// Counts only rows with qmActive = 1, so rows marked inactive do not count.
		Cursor cursor = ConferenceDBAccessObject.myDataBase.rawQuery("SELECT count(*) FROM " + table + " WHERE qmActive = 1", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	private static void waitForToast(String text) throws Exception {
		TestSupport.waitFor(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void refreshBringsTheServersChangesAndThenOnlyNewOnes() throws Exception {
		server = TestSupport.startServer();
		// Waits a little over a second before the first refresh, as the later refreshes here do
		// before theirs.
		Thread.sleep(1100);
		ApplicationStart home = refresh();

		// The dialog offers the update; pressing its positive button starts the download.
		AlertDialog offer = TestSupport.waitForDialog();
		TestSupport.press(offer, DialogInterface.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.dbUpdateSuccessMessage));

		assertEquals(8, count("Events"));
		assertEquals(2, count("SurveyTemplateEventLinks"));
		assertEquals(1, ConferenceDBAccessLayer.getInstance().getSpeakersByEventId("e2").getCount());
		// A successful update records the server update time, which the next check sends so that
		// only later changes come back.
		assertTrue(ConferenceDBAccessObject.getLastServerUpdate() > 0);

		// The next update brings only what changed after this one: a local edit of a record the
		// server did not change again stays.
		ConferenceDBAccessObject.myDataBase.execSQL("UPDATE Events SET title = 'Edited here' WHERE eventId = 'e1'");
		// Waits past the update just recorded, so the new record is stamped after it and the next
		// update asks the server for it.
		Thread.sleep(1100);
		server.put("Events", new JSONObject("{eventId:'e9',title:'Late addition',eventDate:'2027-03-17',qmActive:1}"));
		home.findViewById(R.id.mainRefreshButton).performClick();
		TestSupport.press(TestSupport.waitForDialog(offer), DialogInterface.BUTTON_POSITIVE);
		// The update runs in the background, so the test polls until the new row arrives: 8 events
		// plus e9 make 9.
		TestSupport.waitFor(() -> count("Events") == 9);
		assertEquals("Edited here", new Event("e1").title);
	}

	@Test
	public void aRecordThatCannotBeStoredFailsTheUpdate() throws Exception {
		server = TestSupport.startServer();
		// A record whose sortOrder is null; storing it fails, and with it the update.
		server.put("Events", new JSONObject("{eventId:'e9',title:'Late addition',sortOrder:null,qmActive:1}"));
		Thread.sleep(1100);
		ApplicationStart home = refresh();
		// Read before the update is confirmed, so the assertion below can show the failed update
		// did not move it.
		long lastUpdate = ConferenceDBAccessObject.getLastServerUpdate();

		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.dbUpdateFailMessage));
		// The eight events the server already held are stored, but not the record that failed.
		assertEquals(8, count("Events"));
		// The next update asks again for what this one lost.
		assertEquals(lastUpdate, ConferenceDBAccessObject.getLastServerUpdate());
	}

	@Test
	public void aServerThatIsDownIsReported() throws Exception {
		server = TestSupport.startServer();
		// The server is stopped at once, so the update check finds nothing answering.
		server.stop();
		server = null;
		ApplicationStart home = refresh();

		AlertDialog dialog = TestSupport.waitForDialog();
		assertEquals("Access to the data could not be established. Please try again later.",
				Shadows.shadowOf(dialog).getMessage().toString());
		// Nothing was downloaded, so the fresh database holds no active events.
		assertEquals(0, count("Events"));

		// Offline, the refresh says so at once and can be tapped again.
		Shadows.shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.mainRefreshButton).performClick();
		waitForToast("WiFi or Cellular Network connection is required to perform a data update");
		assertTrue(home.findViewById(R.id.mainRefreshButton).isEnabled());
	}

	@Test
	public void manyChangesBringTheWholeDatabase() throws Exception {
		// Lowers updateThreshold in the served configuration from 500 to 10, so the number of
		// changes passes it and the app fetches the whole database, which fullDownloads counts.
		server = TestSupport.startServer("updateThreshold=\"500\"", "updateThreshold=\"10\"");
		ApplicationStart home = refresh();
		// The downloaded database replaces the local one as a whole.
		ConferenceDBAccessObject.myDataBase.execSQL("INSERT INTO Events (eventId, qmActive) VALUES ('local', 1)");

		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.dbUpdateSuccessMessage));

		assertEquals(1, server.fullDownloads);
		// The downloaded copy, named with a leading underscore beside the database file, no longer
		// exists once it has replaced the local one.
		assertFalse(new File(Globals.DB_LOCATION + "_" + Globals.DB_FILENAME).exists());
		assertEquals(8, count("Events"));
		assertEquals(5, count("Attendees"));
	}

	@Test
	public void theUpdateCheckReadsTheNumberOfChanges() throws Exception {
		// With a threshold of 3, zero changes give no update and four give one.
		Globals.DB_UPDATE_THRESHOLD = 3;
		assertFalse(new DatabaseUpdateCheckObject("{numberOfChanges:0}").isUpdateAvailable);
		assertTrue(new DatabaseUpdateCheckObject("{numberOfChanges:4}").isUpdateAvailable);
		// Empty text, plain text and an object without numberOfChanges must each throw
		// JSONException; reaching the AssertionError fails the test and names the input.
		for (String malformed : new String[] { "", "Timeout", "{}" }) {
			try {
				new DatabaseUpdateCheckObject(malformed);
				throw new AssertionError(malformed);
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void aNewerConfigurationOnTheServerReplacesTheShippedOne() throws Exception {
		server = TestSupport.startServer();
		// Raises the version from 1.0 to 1.1 and changes the event date, so the test can tell when
		// the served file has been taken over.
		server.applicationXml = TestSupport.shippedConfiguration().replace("version=\"1.0\"", "version=\"1.1\"")
				.replace("March 15-17, 2027", "March 16-18, 2027");
		// Starting the home screen alone triggers the configuration check; no refresh is tapped.
		Robolectric.buildActivity(ApplicationStart.class).setup();

		// Globals.EVENT_DATE takes the new date only once the new configuration is loaded.
		TestSupport.waitFor(() -> "March 16-18, 2027".equals(Globals.EVENT_DATE));
		// The configuration is written to an xml folder beside the database folder.
		File xml = new File(Globals.DB_LOCATION, "../xml/application.xml");
		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("version=\"1.1\""));
	}
}
