/*
 * Exercises the account flows against the ConferenceServer: login asked for by a component and by
 * the whole app, a refused password, the forgotten-password screen and the settings screen. setUp
 * resets static state, and each test then calls start, with any configuration replacements, to
 * launch the server and the home screen; tearDown stops the server. Clicks do not start activities
 * by themselves here, so the helpers read the intent each click asked for and build that activity
 * from it.
 */
package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.conference.login.ForgetPasswordActivity;
import com.dralatix.conference.login.LoginActivity;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.jsonrpc.JSONRPCClient;
import com.dralatix.quickstart.model.User;
import com.dralatix.server.ConferenceServer;
import com.dralatix.youtube.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Login, logout, the forgotten password and the user's settings, against the conference
 * server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private ConferenceServer server;
	private ApplicationStart home;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	/** Starts the server and the home screen, with the configuration changed by replace. */
	private void start(String... replace) throws Exception {
		// replace holds pairs of text and replacement, applied to the shipped configuration before
		// the home screen reads it.
		server = TestSupport.startServer(replace);
		home = Robolectric.buildActivity(ApplicationStart.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The caller passes the intent that asked for the login screen, so its extras, such as the
	 * component index, reach the screen as they would on a device.
	 */
	private LoginActivity login(Intent intent, String username, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.loginUsername)).setText(username);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginLoginButton).performClick();
		return login;
	}

	/** Taps the home icon of component i. */
	private Intent tapComponent(int i) {
		// Home icons are found by their component index, used as the view tag; the click only
		// records the intent, which nextStarted takes from home.
		home.findViewById(R.id.horizontalPager).findViewWithTag(i).performClick();
		return TestSupport.nextStarted(home);
	}

	@Test
	public void aComponentThatRequiresLoginAsksForItAndLoginBringsTheAttendee() throws Exception {
		start();
		// Component 2 requires login, so its icon asks for the login screen and passes the
		// component index on instead of opening the component.
		Intent loginIntent = tapComponent(2);
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		assertEquals(2, loginIntent.getIntExtra("com.dralatix.applicationstart.componentIndex", -1));

		// A good login finishes the screen with RESULT_OK and fills User from the
		// ConferenceServer's attendee a3, including that attendee's one schedule entry.
		LoginActivity login = login(loginIntent, "katherine", "orbit1962");
		TestSupport.waitFor(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(User.getUserLoggedIn());
		assertEquals("a3", User.getUserAttendeeId());
		assertEquals("Katherine Johnson", User.getUserName());
		// The phone setting 0 and email setting 1 are the attendee's stored settings, read back
		// through User.
		assertEquals(0, User.getUserPhoneSetting());
		assertEquals(1, User.getUserEmailSetting());
		assertEquals(1, ConferenceDBAccessLayer.getInstance().getMySchedules().getCount());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		start();
		LoginActivity login = login(tapComponent(2), "katherine", "wrong");

		// A bad password must keep the login screen open, show a dialog titled Login Failed and
		// leave no user logged in.
		AlertDialog failed = TestSupport.waitForDialog();
		assertEquals("Login Failed", shadowOf(failed).getTitle().toString());
		assertFalse(login.isFinishing());
		assertFalse(User.getUserLoggedIn());
	}

	@Test
	public void loginRequiredByTheAppOpensAfterTheSplashAndLogoutClearsIt() throws Exception {
		// The first pair turns on the app-wide login; the second shortens the splash to 10, since
		// startServer otherwise makes it outlast the test and the login would never be asked for.
		start("requireLogin=\"false\"", "requireLogin=\"true\"", "androidSplashTime=\"2000\"", "androidSplashTime=\"10\"");
		ApplicationStart gated = home;
		// The app starts the login for a result, so it is read from the for-result queue and not
		// with nextStarted.
		TestSupport.waitFor(() -> shadowOf(gated).peekNextStartedActivityForResult() != null);
		Intent loginIntent = shadowOf(gated).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

		LoginActivity login = login(loginIntent, "ada", "engine1843");
		TestSupport.waitFor(login::isFinishing);
		assertTrue(User.getUserLoggedIn());

		// Logout asks for confirmation; after the positive button the user is cleared and, as
		// login is still required, the login screen is asked for again.
		gated.findViewById(R.id.mainLogoutButton).performClick();
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(User.getUserLoggedIn());
		assertEquals(LoginActivity.class.getName(), shadowOf(gated).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aForgottenPasswordIsSentToTheAccountsAddress() throws Exception {
		start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginForgetPasswordButton).performClick();
		Intent next = TestSupport.nextStarted(login);
		ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
		EditText email = (EditText) forgot.findViewById(R.id.forgetPasswordUsername);

		// An address that no account uses gets an error dialog, and the screen stays open after it
		// is dismissed so another address can be tried.
		email.setText("nobody@example.org");
		forgot.findViewById(R.id.forgetPasswordSendButton).performClick();
		AlertDialog unknown = TestSupport.waitForDialog();
		assertEquals("No account uses nobody@example.org.", shadowOf(unknown).getMessage().toString());
		TestSupport.press(unknown, DialogInterface.BUTTON_POSITIVE);
		assertFalse(forgot.isFinishing());

		email.setText("katherine@orbit.example");
		forgot.findViewById(R.id.forgetPasswordSendButton).performClick();
		// The first dialog is passed so that waitForDialog waits for a new one instead of
		// returning the dismissed one.
		AlertDialog sent = TestSupport.waitForDialog(unknown);
		assertEquals("Your password has been sent to katherine@orbit.example.", shadowOf(sent).getMessage().toString());
		TestSupport.press(sent, DialogInterface.BUTTON_POSITIVE);
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void settingsAreSavedOnTheServerAndShownOnTheNextVisit() throws Exception {
		start();
		LoginActivity login = login(new Intent(), "katherine", "orbit1962");
		TestSupport.waitFor(login::isFinishing);
		// The test reaches the settings through the menu, so it first checks the flag that allows
		// settings there.
		assertTrue(Globals.ALLOW_SETTING_IN_MENU);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.main_settings));
		Intent next = TestSupport.nextStarted(home);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		CheckBox phone = (CheckBox) settings.findViewById(R.id.settingsPhoneCheckBox);
		assertFalse(phone.isChecked());
		TextView name = (TextView) settings.findViewById(R.id.settingsName);
		assertEquals("Katherine Johnson", name.getText().toString());
		// The name's text colour must differ from its background colour, otherwise the name would
		// not be visible.
		assertNotEquals(((ColorDrawable) name.getBackground()).getColor(), name.getCurrentTextColor());

		phone.setChecked(true);
		((CheckBox) settings.findViewById(R.id.settingsMessageCheckBox)).setChecked(false);
		settings.findViewById(R.id.settingsSaveButton).performClick();
		TestSupport.waitFor(settings::isFinishing);

		// A second settings screen, built without an intent, must show the values that were just
		// saved.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.settingsPhoneCheckBox)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.settingsMessageCheckBox)).isChecked());
		// The server's delta download is called directly, so the check sees what the save stored
		// on the server and not the app's local copy.
		JSONObject delta = (JSONObject) JSONRPCClient.create(Globals.getRpcUrl()).call("downloadDeltaDB", "111", "default", 0L);
		JSONArray saved = delta.getJSONArray("AttendeeSettings");
		for (int i = 0; i < saved.length(); i++) {
			// Only attendee a3's row is checked, with the flags as the strings "1" and "0"; if no
			// row matched, the loop would assert nothing.
			if (saved.getJSONObject(i).getString("attendeeId").equals("a3")) {
				assertEquals("1", saved.getJSONObject(i).getString("allowPhone"));
				assertEquals("0", saved.getJSONObject(i).getString("allowMessage"));
			}
		}
	}
}
