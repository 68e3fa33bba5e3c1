/*
 * Tests how ConferenceDBAccessLayer starts. The first getInstance(context) puts ConferenceDB.mp3
 * at the database path, and later calls that pass no context or pass null return the same object.
 * A database that is already there survives a second start.
 */
package com.dralatix.quickstart.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dralatix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConferenceDBAccessLayerStartTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	@Test
	public void firstStartCopiesTheBundledDatabaseAndLaterCallsShareIt() {
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(context);

		assertTrue(context.getDatabasePath("ConferenceDB.mp3").exists());
		assertSame(db, ConferenceDBAccessLayer.getInstance());
		// A null context is accepted once an instance exists.
		assertSame(db, ConferenceDBAccessLayer.getInstance(null));
		// A freshly copied database reports 0 as its last server update.
		assertEquals(0, ConferenceDBAccessObject.getLastServerUpdate());
		ConferenceDBAccessObject.setLastServerUpdate(1700000000L);
		assertEquals(1700000000L, ConferenceDBAccessObject.getLastServerUpdate());
	}

	@Test
	public void aDatabaseAlreadyThereIsKept() throws Exception {
		ConferenceDBAccessLayer.getInstance(context);
		ConferenceDBAccessObject.setLastServerUpdate(42);
		TestSupport.freshProcess();

		ConferenceDBAccessLayer.getInstance(context);

		assertEquals(42, ConferenceDBAccessObject.getLastServerUpdate());
	}
}
