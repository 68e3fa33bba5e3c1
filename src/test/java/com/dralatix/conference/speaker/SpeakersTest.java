/*
 * Tests the speaker list, speaker details, speaker tracks and the three search screens on the
 * conference data that WithConference loads. Rows are read by building each adapter view and
 * taking its first text, depth first, so the assertions compare visible names rather than row
 * positions. The search screens get their text and scope through TestSupport, which waits for the
 * expected number of filtered results.
 */
package com.dralatix.conference.speaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.WithConference;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.EventsActivity;
import com.dralatix.conference.search.EventSearchActivity;
import com.dralatix.conference.search.SpeakerSearchActivity;
import com.dralatix.conference.search.UniversalSearchActivity;
import com.dralatix.conference.speaker.details.SpeakerDetailsActivity2;
import com.dralatix.quickstart.model.Event;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The speakers, their details and the search screens, from the home screen on the conference
 * that the update brings from the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakersTest extends WithConference {



	/** The first text of each row of a list. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// A list with no adapter gives an empty list instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A row with no TextView anywhere adds null.
			rows.add(firstText(row));
		}
		return rows;
	}

	private static String firstText(View view) {
		// A TextView returns its text even when empty, which ends the search at the first TextView
		// found.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		// Children are tried in order, depth first; a view that is not a ViewGroup runs the loop
		// no times and yields null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = firstText(((ViewGroup) view).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/** Types into a search screen and waits for its filtered results. */
	private static List<String> search(Activity search, String text, int expected) throws Exception {
		// Reads the rows of the list that TestSupport.search returns once it holds the expected
		// count.
		return rows(TestSupport.search(search, text, expected));
	}

	@Test
	public void speakersOpenTheirDetailsWithTheirEvents() throws Exception {
		SpeakersActivity speakers = TestSupport.open(home, 3);
		ListView list = (ListView) speakers.findViewById(R.id.listView);
		// The conference has five speakers.
		assertEquals(5, list.getAdapter().getCount());

		// Finds the row by its name, so the test does not depend on the list's sort order.
		int hopper = rows(list).indexOf("Grace Hopper");
		list.performItemClick(null, hopper, list.getAdapter().getItemId(hopper));
		// Builds the activity that the click started and returns it.
		SpeakerDetailsActivity2 details = TestSupport.startNext(speakers);
		assertEquals("Grace Hopper", ((TextView) details.findViewById(R.id.speakerDetailsName)).getText().toString());
		ListView events = (ListView) details.findViewById(R.id.speakerEventListView);
		// The events bar heads the speaker's three events.
		assertEquals(4, events.getAdapter().getCount());

		// Row 1 is the speaker's first event, just below the bar at row 0.
		events.performItemClick(null, 1, events.getAdapter().getItemId(1));
		Intent event = TestSupport.nextStarted(details);
		assertEquals((long) new Event("e1")._id, event.getLongExtra(QMBundleKeys.RECORD_ID, -1));
	}

	@Test
	public void tracksListTheSpeakersOfTheirTab() throws Exception {
		// Component 17 lists the speakers by track in tabs.
		SpeakersTabActivity tracks = TestSupport.open(home, 17);
		// tag1 is the second tab, its tags counting from tag0.
		Intent keynotes = shadowOf(shadowOf(tracks.getTabHost()).getSpecByTag("tag1")).getContentAsIntent();

		SpeakersTabFragment tab = Robolectric.buildActivity(SpeakersTabFragment.class, keynotes).setup().get();

		// Two speakers belong to the track of that tab.
		assertEquals(2, ((ListView) tab.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void universalSearchFindsEventsAndSpeakersByScope() throws Exception {
		// Pressing search on the home screen opens the universal search.
		home.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		UniversalSearchActivity search = TestSupport.startNext(home);

		assertEquals(List.of("Opening Keynote"), search(search, "keynote", 1));
		// Switching the scope makes the same search box look among speakers instead of events.
		TestSupport.scope(search, "Speakers");
		assertEquals(List.of("Grace Hopper"), search(search, "hop", 1));
	}

	@Test
	public void speakerSearchLooksInNamesOrCompanies() throws Exception {
		SpeakersActivity speakers = TestSupport.open(home, 3);
		speakers.findViewById(R.id.searchButton).performClick();
		SpeakerSearchActivity search = TestSupport.startNext(speakers);

		assertEquals(List.of("Margaret Hamilton"), search(search, "marg", 1));
		TestSupport.scope(search, "Company");
		// With the Company scope the text is matched against company names, not speaker names.
		assertEquals(List.of("Barbara Liskov"), search(search, "abstraction", 1));
	}

	@Test
	public void eventSearchLooksInTitles() throws Exception {
		EventsActivity events = TestSupport.open(home, 0);
		events.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		EventSearchActivity search = TestSupport.startNext(events);

		// Two event titles contain the text.
		assertEquals(2, search(search, "apps", 2).size());
	}
}
