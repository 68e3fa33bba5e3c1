/*
 * Walks the directory screens from the home screen, with the conference already loaded by
 * WithConference. The helpers open a component or a list row, read each row back as joined text
 * and build whatever activity a click asked for, so each test follows the path a user's tap would
 * take. Some tests change the database between screens to reach cases the loaded data lacks, such
 * as a contact without a title or an attendee who refuses messages. Component indexes, row
 * positions and expected rows follow the shipped configuration and the ConferenceServer's data.
 */
package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.WithConference;
import com.dralatix.common.PDFViewer;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.article.ArticlesActivity;
import com.dralatix.conference.article.details.ArticleDetailsView;
import com.dralatix.conference.attendee.AttendeeTabActivity;
import com.dralatix.conference.attendee.AttendeeTabFragment;
import com.dralatix.conference.attendee.AttendeesActivity;
import com.dralatix.conference.attendee.AttendeesActivity2;
import com.dralatix.conference.attendee.details.AttendeeDetailsActivity;
import com.dralatix.conference.attendee.tablet.AttendeesMultiPanelActivity;
import com.dralatix.conference.event.tablet.EventsMultiPanelActivity;
import com.dralatix.conference.exhibitor.ExhibitorsActivity;
import com.dralatix.conference.exhibitor.ExhibitorsActivity2;
import com.dralatix.conference.exhibitor.details.ExhibitorDetailsActivity;
import com.dralatix.conference.infobooth.InfoBoothsActivity;
import com.dralatix.conference.infobooth.details.InfoBoothDetailsActivity;
import com.dralatix.conference.infobooth.tablet.InfoboothsMultiPanelActivity;
import com.dralatix.conference.message.MessageComposeActivity;
import com.dralatix.conference.search.AttendeeSearchActivity;
import com.dralatix.conference.search.EventSearchActivity;
import com.dralatix.conference.search.ExhibitorSearchActivity;
import com.dralatix.conference.sponsor.SponsorsActivity;
import com.dralatix.conference.sponsor.details.SponsorDetailsActivity1;
import com.dralatix.conference.venue.VenuesActivity;
import com.dralatix.conference.venue.details.VenueMapFragment;
import com.dralatix.conference.venue.details.VenueTabDetailsActivity;
import com.dralatix.generic.GenericListActivity;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessObject;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.youtube.R;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Attendees, exhibitors, sponsors, venues, info booths, news, the directory list and the tablet
 * screens, from the home screen on the conference that the update brings.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends WithConference {


	/**
	 * The list screens used here all share the listView id, so one lookup serves each of them.
	 */
	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	/** The text of each row of a list, its texts joined with "|". */
	private static List<String> rows(ListView list) {
		// Each row view is built from the adapter with no view to reuse, so rows that are never
		// shown on screen are read as well.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/**
	 * Joins the visible texts of a view tree, depth first in child order; hidden and empty
	 * TextViews add neither text nor separator. A row holding "Ada Lovelace", a hidden view and
	 * "Programmer" gives "Ada Lovelace|Programmer", and a view that is neither a TextView nor a
	 * ViewGroup gives "".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		}
		StringBuilder all = new StringBuilder();
		// The instanceof test in the loop condition lets a leaf view fall through with no children
		// read.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			all.append(all.length() > 0 && text.length() > 0 ? "|" : "").append(text);
		}
		return all.toString();
	}

	/**
	 * The click is made from the position and the adapter's item id with no row view, and the
	 * activity it asked for is built with the type the caller expects.
	 */
	private static <T extends Activity> T tapRow(Activity activity, ListView list, int position) throws Exception {
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		return TestSupport.startNext(activity);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> search(Activity search, String text, int expected) throws Exception {
		return rows(TestSupport.search(search, text, expected));
	}

	@Test
	public void attendeeDetailsOfferWhatTheAttendeesSettingsAllow() throws Exception {
		AttendeesActivity attendees = TestSupport.open(home, 4);
		List<String> names = rows(list(attendees));
		assertEquals(5, names.size());

		// Rows are found by their joined text rather than by position, so these lookups do not
		// depend on the list's order.
		AttendeeDetailsActivity ada = tapRow(attendees, list(attendees), names.indexOf("Ada Lovelace|Programmer|Analytical Engines"));
		assertEquals("ada@engines.example", text(ada, R.id.attendeeDetailsEmail));
		assertEquals("555-0101", text(ada, R.id.attendeeDetailsPhone));
		ada.findViewById(R.id.attendeeDetailsButtonSendMessage).performClick();
		Intent compose = TestSupport.nextStarted(ada);
		assertEquals(MessageComposeActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals("a1", compose.getStringExtra("toAttendeeId"));

		// The details screen must leave email and phone empty when the attendee's settings do not
		// allow them.
		AttendeeDetailsActivity radia = tapRow(attendees, list(attendees), names.indexOf("Radia Perlman|Engineer|Spanning Trees"));
		assertEquals("", text(radia, R.id.attendeeDetailsEmail));
		assertEquals("", text(radia, R.id.attendeeDetailsPhone));
	}

	@Test
	public void attendeesAreSortedGroupedAndSearched() throws Exception {
		// Component 19 is the directory list; its row 0 opens the attendees sorted by last name,
		// so Babbage comes first and Perlman fifth.
		GenericListActivity directory = TestSupport.open(home, 19);
		AttendeesActivity2 byLastName = tapRow(directory, list(directory), 0);
		List<String> sorted = rows(list(byLastName));
		assertTrue(sorted.get(0).startsWith("Charles Babbage"));
		assertTrue(sorted.get(4).startsWith("Radia Perlman"));

		AttendeeTabActivity groups = TestSupport.open(home, 18);
		// The speakers tab, tag0, is built as its own activity from the tab's content intent and
		// must list one attendee.
		Intent speakers = shadowOf(shadowOf(groups.getTabHost()).getSpecByTag("tag0")).getContentAsIntent();
		AttendeeTabFragment speakerTab = Robolectric.buildActivity(AttendeeTabFragment.class, speakers).setup().get();
		assertEquals(1, list(speakerTab).getAdapter().getCount());

		AttendeesActivity attendees = TestSupport.open(home, 4);
		attendees.findViewById(R.id.searchButton).performClick();
		AttendeeSearchActivity search = TestSupport.startNext(attendees);
		assertTrue(search(search, "love", 1).get(0).startsWith("Ada Lovelace"));
		// The scope changes the field the search matches: under Company, "orbit" finds Katherine
		// Johnson.
		TestSupport.scope(search, "Company");
		assertTrue(search(search, "orbit", 1).get(0).startsWith("Katherine Johnson"));
	}

	@Test
	public void exhibitorsShowTheirContactAndAreFoundByScope() throws Exception {
		ExhibitorsActivity exhibitors = TestSupport.open(home, 5);
		ExhibitorDetailsActivity acme = tapRow(exhibitors, list(exhibitors), rows(list(exhibitors)).indexOf("Acme Devices|Booth number: B12"));
		assertEquals("Wile Coyote - Sales", text(acme, R.id.exhibitorContactNameAndTitle));
		// A contact without a title shows the name alone.
		ConferenceDBAccessObject.myDataBase.execSQL("UPDATE Exhibitors SET mainContactTitle = NULL WHERE company = 'Beacon Cloud'");
		// The details screen must read the updated row, showing the name alone with no dash.
		ExhibitorDetailsActivity beacon = tapRow(exhibitors, list(exhibitors), rows(list(exhibitors)).indexOf("Beacon Cloud|Booth number: B07"));
		assertEquals("Bea Con", text(beacon, R.id.exhibitorContactNameAndTitle));

		GenericListActivity directory = TestSupport.open(home, 19);
		// Directory row 3 lists the exhibitors A to Z, and a heading row with its letter comes
		// before each company.
		ExhibitorsActivity2 atoZ = tapRow(directory, list(directory), 3);
		// One letter heads each company.
		assertEquals(List.of("A", "Acme Devices", "B", "Beacon Cloud", "C", "Circuit Books", "D", "Delta Analytics"), rows(list(atoZ)));

		atoZ.findViewById(R.id.searchButton).performClick();
		ExhibitorSearchActivity search = TestSupport.startNext(atoZ);
		assertEquals(List.of("Beacon Cloud"), search(search, "beacon", 1));
		// Under the Product Origin scope, "hall" matches all four exhibitors.
		TestSupport.scope(search, "Product Origin");
		assertEquals(4, search(search, "hall", 4).size());
	}

	@Test
	public void sponsorsAreGroupedByTypeAndOpenTheirDetails() throws Exception {
		SponsorsActivity sponsors = TestSupport.open(home, 6);

		// Type headings are rows too, which puts Globex at position 1, under Gold.
		assertEquals(List.of("Gold", "Globex", "Silver", "Initech", "Umbrella Apps"), rows(list(sponsors)));
		SponsorDetailsActivity1 globex = tapRow(sponsors, list(sponsors), 1);
		assertEquals("Globex", text(globex, R.id.sponsorDetailsCompanyName));

		// The hardware search key opens the sponsor search without going through a button.
		sponsors.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		Activity search = TestSupport.startNext(sponsors);
		assertEquals(List.of("Umbrella Apps"), search(search, "umbr", 1));
	}

	@Test
	public void venuesOpenTheirMapOrTheirDetailsWithTheMap() throws Exception {
		VenuesActivity venues = TestSupport.open(home, 7);
		List<String> names = rows(list(venues));

		// Harbour Hall opens the PDF viewer, which passes the map's URL on to another activity;
		// the URL itself must be served by the ConferenceServer as a PDF.
		PDFViewer pdf = tapRow(venues, list(venues), names.indexOf("Harbour Hall|1 Harbour Road|Springfield"));
		String mapUrl = "http://localhost:" + server.getPort() + "/files/harbour-hall-map.pdf";
		assertEquals(mapUrl, TestSupport.nextStarted(pdf).getDataString());
		TestSupport.assertServed(mapUrl, "application/pdf");

		// Seaside Hotel opens tabbed details instead, and its tag1 tab is the map.
		VenueTabDetailsActivity hotel = tapRow(venues, list(venues), names.indexOf("Seaside Hotel|20 Beach Lane|Springfield"));
		assertEquals("Seaside Hotel", text(hotel, R.id.venueDetailsName));
		Intent map = shadowOf(shadowOf(hotel.getTabHost()).getSpecByTag("tag1")).getContentAsIntent();
		VenueMapFragment mapTab = Robolectric.buildActivity(VenueMapFragment.class, map).setup().get();
		MapView mapView = (MapView) mapTab.findViewById(R.id.venueDetailsMapView);
		// getLatitudeE6 is in millionths of a degree, so dividing by 1E6 gives degrees, compared
		// within 0.0001.
		assertEquals(51.51, mapView.getMapCenter().getLatitudeE6() / 1E6, 0.0001);
		assertEquals(14, mapView.getZoomLevel());
		// The map tab must get the database _id of venue v2 as its record id.
		assertEquals(new Venue("v2")._id.longValue(), map.getLongExtra(QMBundleKeys.RECORD_ID, -1));
	}

	@Test
	public void infoBoothsAndNewsOpenTheirPages() throws Exception {
		InfoBoothsActivity booths = TestSupport.open(home, 8);
		List<String> titles = rows(list(booths));
		assertEquals(4, titles.size());
		InfoBoothDetailsActivity coats = tapRow(booths, list(booths), titles.indexOf("Coat Check"));
		// Coat Check's page is loaded as data rather than from a URL, so the loaded text is
		// searched for a phrase.
		assertTrue(shadowOf((WebView) coats.findViewById(R.id.qmWebViewWebView)).getLastLoadDataWithBaseURL().data.contains("main entrance"));

		ArticlesActivity news = TestSupport.open(home, 13);
		// Component 13 is the news list; its first article opens details titled the same.
		assertTrue(rows(list(news)).get(0).startsWith("Welcome to Springfield"));
		ArticleDetailsView article = tapRow(news, list(news), 0);
		assertEquals("Welcome to Springfield", text(article, R.id.textView1));
	}

	@Test
	public void theDirectoryOpensPagesAndTabletScreens() throws Exception {
		GenericListActivity directory = TestSupport.open(home, 19);
		// Directory row 6 opens a page from the app's assets in the web screen.
		QMWebActivity website = tapRow(directory, list(directory), 6);
		assertEquals("file:///android_asset/info.html", shadowOf((WebView) website.findViewById(R.id.qmWebViewWebView)).getLastLoadedUrl());

		AttendeesMultiPanelActivity attendees = tapRow(directory, list(directory), 7);
		// On the tablet screen the list sits inside the attendees fragment's view, so it is looked
		// up there.
		ListView attendeeList = (ListView) attendees.findViewById(R.id.attendeesFragment).findViewById(R.id.listView);
		assertEquals(5, attendeeList.getAdapter().getCount());
		// An attendee who refuses messages gets no message button here either.
		ConferenceDBAccessObject.myDataBase.execSQL("UPDATE Attendees SET allowMessage = 0 WHERE attendeeId = 'a5'");
		attendeeList.performItemClick(null, 4, attendeeList.getAdapter().getItemId(4));
		// Running the main looper lets the details panel update before the message button's
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, attendees.findViewById(R.id.attendeeDetailsButtonSendMessage).getVisibility());
		// Rows 8 and 9 are only checked to open a screen that is shown.
		for (int item = 8; item <= 9; item++) {
			assertTrue(tapRow(directory, list(directory), item).getWindow().getDecorView().isShown());
		}
		InfoboothsMultiPanelActivity booths = tapRow(directory, list(directory), 10);
		ListView boothList = (ListView) booths.findViewById(R.id.listView);
		// The shuttle row is found by its title, and its page must load in the same screen's web
		// view.
		int shuttle = rows(boothList).indexOf("Shuttle Schedule");
		boothList.performItemClick(null, shuttle, boothList.getAdapter().getItemId(shuttle));
		shadowOf(Looper.getMainLooper()).idle();
		String page = shadowOf((WebView) booths.findViewById(R.id.qmWebViewWebView)).getLastLoadedUrl();
		assertEquals("file:///android_asset/shuttle_schedule.html", page);
		// The asset is read directly to check its content, because the shadow WebView records the
		// URL but does not render the page.
		String html = new String(booths.getAssets().open("shuttle_schedule.html").readAllBytes(), "UTF-8");
		assertTrue(html.contains("every 30 minutes from 8:00"));

		EventsMultiPanelActivity events = TestSupport.open(home, 20);
		ListView firstDay = (ListView) events.findViewById(R.id.listViewTabsList1);
		// Component 20 is the tablet events screen; its first day lists three events, and the
		// right bar button opens the event search.
		assertEquals(3, firstDay.getAdapter().getCount());
		events.findViewById(R.id.rightBarButton).performClick();
		assertTrue(TestSupport.startNext(events) instanceof EventSearchActivity);
	}
}
