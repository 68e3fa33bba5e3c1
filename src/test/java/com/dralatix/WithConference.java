package com.dralatix;

import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.server.ConferenceServer;

import org.junit.After;
import org.junit.Before;

/**
 * A test that starts from the home screen, with the conference that the update brings from the
 * server's stand-in already in the app.
 */
public abstract class WithConference {

	protected ConferenceServer server;
	protected ApplicationStart home;

	@Before
	public void startConference() throws Exception {
		TestSupport.freshProcess();
		server = TestSupport.startServer();
		home = TestSupport.startWithConference();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
