/*
 * Checks that the app's analytics reports reach the ConferenceServer, which keeps each JSON-RPC
 * request it receives in server.analytics. Each test resets static state and starts a new server,
 * and tearDown stops it. received flattens the recorded requests into method names, putting the
 * event name in place of markEvent. One test follows a session from start to stop; the other turns
 * the shadow network off and on to show that an event made offline arrives after a later online
 * report.
 */
package com.dralatix.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralatix.TestSupport;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.server.ConferenceServer;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class QuickAnalyticsTest {

	private ConferenceServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The methods, and for events their names, that reached the server. */
	private List<String> received() throws Exception {
		List<String> received = new ArrayList<String>();
		// The app's reports arrive on other threads while the test reads, so the loop holds the
		// server object's monitor.
		synchronized (server) {
			for (JSONObject report : server.analytics) {
				String method = report.getString("method");
				// For markEvent the fifth parameter, index 4, is the event name:
				// reportEvent("OnlineView", "") is listed as "OnlineView".
				received.add(method.equals("markEvent") ? report.getJSONArray("params").getString(4) : method);
			}
		}
		return received;
	}

	private static void setOnline(boolean online) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile and wifi are both set, so whichever type the app checks shows the same state.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void theSessionAndScreenEventsReachTheServer() throws Exception {
		ActivityController<ApplicationStart> home = Robolectric.buildActivity(ApplicationStart.class).setup();
		home.get().findViewById(R.id.mainInfoButton).performClick();
		TestSupport.waitFor(() -> received().contains("InfoView"));
		assertEquals("startSession", received().get(0));
		// The first report's first parameter must be the conference id given in the shipped
		// configuration.
		assertEquals("conf2027", server.analytics.get(0).getJSONArray("params").getString(0));

		// stopSession is checked without waitFor, so it must already be recorded when destroy
		// returns.
		home.pause().stop().destroy();
		assertEquals("stopSession", received().get(received().size() - 1));
	}

	@Test
	public void eventsMadeOfflineAreSentLater() throws Exception {
		Robolectric.buildActivity(ApplicationStart.class).setup();
		TestSupport.waitFor(() -> received().contains("startSession"));
		// Any report made online also replays the cache, so the start's report is let finish.
		Thread.sleep(500);

		setOnline(false);
		QuickAnalytics.reportEvent("OfflineView", "");
		Thread.sleep(300);
		// After 300 ms with no network, the offline event must still be missing from the server's
		// record.
		assertEquals(false, received().contains("OfflineView"));

		setOnline(true);
		QuickAnalytics.reportEvent("OnlineView", "");
		TestSupport.waitFor(() -> received().contains("OfflineView") && received().contains("OnlineView"));
	}
}
