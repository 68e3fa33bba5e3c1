/*
 * Tests the event screens on the conference data that WithConference loads before each test,
 * reached from the home activity it provides. TestSupport.open(home, n) clicks the n-th home icon
 * and builds the activity it starts. Tapping a list row yields an intent with the event's row id
 * under QMBundleKeys.RECORD_ID, which the tests compare with the _id of Event for an eventId.
 * Adding to or removing from My Schedule and a later refresh go through the app's own confirmation
 * dialogs, whose positive button the tests press.
 */
package com.dralatix.conference.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.WithConference;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.details.EventDetailsActivity;
import com.dralatix.conference.event.details.EventDetailsTabActivity;
import com.dralatix.conference.event.myschedule.MyScheduleActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.youtube.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The events by day, event details, My Schedule and what's on now, from the home screen on the
 * conference that the update brings from the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends WithConference {



	/**
	 * Throws ClassCastException if the view with this id is not a TextView.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tapRow(ListView list, int position) {
		// Passes a null row view but the adapter's real item id, so listeners that load the record
		// by id get the right one.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	@Test
	public void eventsAreShownDayByDayAndOpenTheirDetails() throws Exception {
		// Component 0 is the events-by-day screen in the configuration's order.
		EventsActivity events = TestSupport.open(home, 0);
		ListView list = (ListView) events.findViewById(R.id.listView);

		assertEquals("2027-03-15", text(events, R.id.eventsTitlebar));
		assertEquals(3, list.getAdapter().getCount());
		// The first day has no earlier day, so its previous button is invisible.
		assertEquals(View.INVISIBLE, events.findViewById(R.id.eventsPrevButton).getVisibility());
		events.findViewById(R.id.eventsNextButton).performClick();
		assertEquals("2027-03-16", text(events, R.id.eventsTitlebar));
		assertEquals(3, list.getAdapter().getCount());

		tapRow(list, 0);
		Intent details = TestSupport.nextStarted(events);
		assertEquals(EventDetailsTabActivity.class.getName(), details.getComponent().getClassName());
		// e4 is the first event of the second day; its _id is widened to long, the type the extra
		// is read as.
		assertEquals((long) new Event("e4")._id, details.getLongExtra(QMBundleKeys.RECORD_ID, -1));
		EventDetailsTabActivity tabs = Robolectric.buildActivity(EventDetailsTabActivity.class, details).setup().get();
		assertEquals("Designing for Tablets", text(tabs, R.id.eventDetailsTitle));
		// Tab tags count from tag0, so tag1 is the second tab, whose content is the speakers
		// screen.
		TabHost.TabSpec speakers = shadowOf(tabs.getTabHost()).getSpecByTag("tag1");
		assertEquals("com.dralatix.conference.speaker.EventSpeakersFragment", shadowOf(speakers).getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void anEventAddedFromItsDetailsIsInMyScheduleUntilRemoved() throws Exception {
		// Signs in the attendee a1 whose schedule comes with the login.
		TestSupport.login("ada", "engine1843");
		Intent intent = new Intent().putExtra(QMBundleKeys.RECORD_ID, (long) new Event("e4")._id)
				.putExtra(QMBundleKeys.DETAIL_KEY, "EventDetails");
		EventDetailsTabActivity details = Robolectric.buildActivity(EventDetailsTabActivity.class, intent).setup().get();
		details.findViewById(R.id.addToScheduleButton).performClick();
		// Adding asks for confirmation, and the event is stored only once it is confirmed.
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);

		// Component 2 is My Schedule.
		MyScheduleActivity schedule = TestSupport.open(home, 2);
		ListView list = (ListView) schedule.findViewById(R.id.listView);
		// Dates head their events: 15th, e1, e2, 16th, e4; the header reads on its background, over a light list.
		assertEquals(5, list.getAdapter().getCount());
		TextView header = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.headerTextView);
		// The header's text colour must differ from its background colour to be readable.
		assertNotEquals(((ColorDrawable) header.getBackground()).getColor(), header.getCurrentTextColor());
		assertNotNull(schedule.findViewById(R.id.layout).getBackground());
		tapRow(list, 4);
		assertEquals((long) new Event("e4")._id, TestSupport.nextStarted(schedule).getLongExtra(QMBundleKeys.RECORD_ID, -1));

		// Calls the context menu handler directly with an item whose menu info points at row 4, as
		// choosing from a long press on that row would.
		schedule.onContextItemSelected(new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 4, list.getAdapter().getItemId(4));
			}
		});
		// Removing e4 also drops its date header, leaving the first date's header and its two
		// events: 3 rows.
		assertEquals(3, list.getAdapter().getCount());
		// A MySchedule read for an event and attendee pair that is not stored has a null eventId.
		assertNull(new MySchedule("e4", "a1").eventId);
	}

	@Test
	public void theDetailsButtonTogglesBetweenAddingAndRemoving() throws Exception {
		TestSupport.login("ada", "engine1843");
		// Makes the details component open EventDetailsActivity, whose right bar button is the add
		// or remove toggle.
		Globals.detailComponents.get("EventDetails").className = EventDetailsActivity.class.getName();
		Intent intent = new Intent().putExtra(QMBundleKeys.RECORD_ID, (long) new Event("e1")._id)
				.putExtra(QMBundleKeys.DETAIL_KEY, "EventDetails");
		EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
		Button toggle = (Button) details.findViewById(R.id.rightBarButton);

		// e1 came with the login's schedule, so the button removes it, then adds it back.
		toggle.performClick();
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming removes the pair from My Schedule; the second press below stores it again.
		assertNull(new MySchedule("e1", "a1").eventId);
		toggle.performClick();
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("e1", new MySchedule("e1", "a1").eventId);
	}

	@Test
	public void whatsOnNowShowsTheEventsRunningSoon() throws Exception {
		// Seconds since the epoch, the unit the start and end times here are given in.
		long now = System.currentTimeMillis() / 1000;
		// e9 started a minute ago and ends ten minutes from now; e10 starts an hour from now and
		// ends an hour later.
		server.put("Events", new JSONObject().put("eventId", "e9").put("title", "Happening now").put("eventDate", "2026-12-16")
				.put("startTime", now - 60).put("endTime", now + 600).put("qmActive", 1));
		server.put("Events", new JSONObject().put("eventId", "e10").put("title", "Later today").put("eventDate", "2026-12-16")
				.put("startTime", now + 3600).put("endTime", now + 7200).put("qmActive", 1));
		// Waits a little over a second before refreshing, so these records are stamped after the
		// update WithConference already made.
		Thread.sleep(1100);
		home.findViewById(R.id.mainRefreshButton).performClick();
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		// The update runs in the background; the test polls until e9 is stored.
		TestSupport.waitFor(() -> new Event("e9").eventId != null);

		WhatsOnNowActivity whatsOn = TestSupport.open(home, 1);
		ListView list = (ListView) whatsOn.findViewById(R.id.listView);

		// Only e9 is running now; e10, an hour away, is not listed.
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);
		assertEquals((long) new Event("e9")._id, TestSupport.nextStarted(whatsOn).getLongExtra(QMBundleKeys.RECORD_ID, -1));
	}

	@Test
	public void theProgrammeHasADayPerTabAndExportsTheNotes() throws Exception {
		// Component 16 is the programme with one tab per day.
		EventsTabActivity programme = TestSupport.open(home, 16);

		TabHost.TabSpec secondDay = shadowOf(programme.getTabHost()).getSpecByTag("tag1");
		// Robolectric does not run a tab's content activity, so the test builds it from the tab's
		// content intent itself.
		EventTabFragment day = Robolectric.buildActivity(EventTabFragment.class, shadowOf(secondDay).getContentAsIntent()).setup().get();
		assertEquals(3, ((ListView) day.findViewById(R.id.listView)).getAdapter().getCount());
		Button export = (Button) programme.findViewById(R.id.rightBarButton);
		assertEquals(View.VISIBLE, export.getVisibility());
		export.performClick();
		Intent email = TestSupport.nextStarted(programme);
		assertEquals(Intent.ACTION_CHOOSER, email.getAction());
		// The chooser wraps the email intent, which carries the exported notes as its text.
		assertTrue(email.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).hasExtra(Intent.EXTRA_TEXT));
	}
}
