/*
 * Robolectric tests of QMGlobalsXMLParser.start, which fills the static fields of Globals from an
 * application configuration. The first test starts with no configuration in the data directory, so
 * start leaves xml/application.xml there and reads the shipped values. The second test writes its
 * own file there first and checks that start reads that file instead.
 */
package com.dralatix.quickstart.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QMGlobalsXMLParserTest {

	/**
	 * The data directory of this application is where start looks for, and leaves,
	 * xml/application.xml.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void shippedConfigurationFillsTheGlobals() {
		// The expected numbers below are those of the shipped configuration, so they change
		// whenever the bundled XML does.
		QMGlobalsXMLParser.start(context);

		assertTrue(new File(context.getApplicationInfo().dataDir, "xml/application.xml").exists());
		assertEquals(context.getApplicationInfo().dataDir + "/databases/", Globals.DB_LOCATION);
		assertEquals("http://localhost:8089/rpc/conf2027", Globals.getRpcUrl());
		assertEquals(3, Globals.HOME_NUMBER_OF_ROWS);
		assertEquals(2000, Globals.SPLASH_TIME);
		assertEquals(500, Globals.DB_UPDATE_THRESHOLD);
		assertEquals(25, Globals.components.size());
		// Components keep the positions they have in the list, and index 9 is expected to be the
		// message center.
		QMComponent messages = Globals.components.get(9);
		assertEquals("com.dralatix.conference.message.MessageCenterActivity", messages.className);
		assertTrue(messages.requireLogin);
		// Analytics maps a component type to its event id.
		assertEquals("MessagesView", Globals.analytics.get(messages.type));
		assertEquals("com.dralatix.conference.speaker.details.SpeakerDetailsActivity2",
				Globals.detailComponents.get(QMDetailComponent.SPEAKER_TYPE).className);
	}

	@Test
	public void configurationInTheDataFolderIsKeptAndAnIncompleteAnalyticIsSkipped() throws Exception {
		// The file is written before start runs, so the values asserted below (2 rows, threshold
		// 7) can only come from this file and not from the shipped one (3 rows, threshold 500).
		File xml = new File(context.getApplicationInfo().dataDir, "xml/application.xml");
		xml.getParentFile().mkdirs();
		FileWriter out = new FileWriter(xml);
		out.write("<configuration><application version=\"2.0\" eventDate=\"May 1\"/><style/><background/><settings/>"
				+ "<home numOfRows=\"2\"><component title=\"Info\" className=\"com.dralatix.qmactivity.QMWebActivity\""
				+ " type=\"Info\" order=\"1\"><argument key=\"LoadFromWeb\" value=\"true\"/><argument key=\"Empty\" value=\"\"/>"
				+ "<listItem title=\"Map\" className=\"x.Map\"/></component></home>"
				+ "<detailsViews/><analytics><analytic type=\"Info\" eventId=\"InfoView\"/><analytic type=\"NoEvent\"/></analytics>"
				+ "<database updateThreshold=\"7\"/></configuration>");
		out.close();

		QMGlobalsXMLParser.start(context);

		assertEquals("May 1", Globals.EVENT_DATE);
		assertEquals(2, Globals.HOME_NUMBER_OF_ROWS);
		assertEquals(7, Globals.DB_UPDATE_THRESHOLD);
		QMComponent info = Globals.components.get(0);
		assertEquals("true", info.getArgument(QMComponent.LOAD_FROM_WEB));
		// An argument whose value is empty is not stored at all.
		assertFalse(info.arguments.containsKey("Empty"));
		assertEquals("Map", info.listItems.get(0).title);
		// The analytic with no eventId is skipped, which leaves only the Info entry.
		assertEquals(1, Globals.analytics.size());
		assertNull(Globals.analytics.get("NoEvent"));
	}
}
