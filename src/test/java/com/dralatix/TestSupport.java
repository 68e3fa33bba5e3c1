package com.dralatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralatix.conference.login.LoginActivity;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.database.ConferenceDBAccessObject;
import com.dralatix.quickstart.database.DatabaseUpdateService;
import com.dralatix.server.ConferenceServer;
import com.dralatix.youtube.R;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric keeps static fields from one test to the next, and each test has a new data
 * folder: this starts each test as a fresh process would, with no database open.
 */
public class TestSupport {

	public static void freshProcess() throws Exception {
		if (ConferenceDBAccessObject.myDataBase != null) {
			ConferenceDBAccessObject.myDataBase.close();
		}
		ConferenceDBAccessObject.myDataBase = null;
		setStatic(ConferenceDBAccessLayer.class, "instance", null);
		setStatic(ConferenceDBAccessObject.class, "conferenceDBAccessObj", null);
		setStatic(ConferenceDBAccessObject.class, "myContext", null);
	}

	/** The shipped application.xml. */
	public static String shippedConfiguration() throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("application.xml");
		String xml = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return xml;
	}

	/**
	 * Puts the shipped application.xml, cut to its first n home components, in the data folder,
	 * where the app reads it instead of the asset.
	 */
	public static void writeConfiguration(int n) throws Exception {
		String xml = shippedConfiguration();
		int cut = xml.indexOf("<home");
		for (int i = 0; i <= n; i++) {
			cut = xml.indexOf("<component", cut + 1);
		}
		writeConfiguration(xml.substring(0, cut) + xml.substring(xml.indexOf("</home>")));
	}

	public static void writeConfiguration(String xml) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "xml/application.xml");
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(xml);
		out.close();
	}

	/**
	 * Starts the conference server's stand-in on a free port, with the app's configuration
	 * pointing at it; replace is applied to that configuration, as pairs of text and replacement.
	 * The splash then stays for the whole test unless replace sets its time.
	 */
	public static ConferenceServer startServer(String... replace) throws Exception {
		ConferenceServer server = new ConferenceServer(0, new File("stubs/conference-data.json"),
				new File("src/main/assets/application.xml"));
		String xml = shippedConfiguration().replace("localhost:8089", "localhost:" + server.getPort());
		for (int i = 0; i < replace.length; i += 2) {
			xml = xml.replace(replace[i], replace[i + 1]);
		}
		// Unless a test asks for the splash, it outlasts the test, so the update check that
		// follows it does not run in between.
		xml = xml.replace("androidSplashTime=\"2000\"", "androidSplashTime=\"600000\"");
		writeConfiguration(xml);
		System.setProperty("twitter.url", "http://localhost:" + server.getPort() + "/twitter");
		setStatic(DatabaseUpdateService.class, "dbUpdate", null);
		return server;
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.call()) {
			throw new AssertionError("Timed out");
		}
	}

	/** The dialog on top, once one shows that is not a progress dialog. */
	public static AlertDialog waitForDialog() throws Exception {
		return waitForDialog(null);
	}

	/** The same, once it is another dialog than previous. */
	public static AlertDialog waitForDialog(final AlertDialog previous) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
				return latest != null && latest != previous && latest.isShowing() && !(latest instanceof ProgressDialog);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static Intent nextStarted(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	/** Asserts that the server answers url with a file of that type. */
	public static void assertServed(String url, String type) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		assertEquals(type, connection.getContentType());
		assertTrue(connection.getInputStream().readAllBytes().length > 0);
	}

	/** Presses a dialog's button; its listener runs from the main looper. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the home screen and brings the server's conference into the app as the refresh
	 * button does.
	 */
	public static ApplicationStart startWithConference() throws Exception {
		ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class).setup().get();
		home.findViewById(R.id.mainRefreshButton).performClick();
		press(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		String done = home.getString(R.string.dbUpdateSuccessMessage);
		waitFor(() -> ShadowToast.showedToast(done));
		return home;
	}

	/** Logs in through the login screen. */
	public static void login(String username, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginUsername)).setText(username);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginLoginButton).performClick();
		waitFor(login::isFinishing);
	}

	/** Starts the activity that activity asked for last, as the system does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Activity activity) throws Exception {
		Intent intent = nextStarted(activity);
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Taps the home icon of component i and starts the screen it asks for. */
	public static <T extends Activity> T open(ApplicationStart home, int component) throws Exception {
		home.findViewById(R.id.horizontalPager).findViewWithTag(component).performClick();
		return startNext(home);
	}

	/** Types into a search screen and waits for that many filtered results. */
	public static ListView search(Activity search, String text, int expected) throws Exception {
		((EditText) search.findViewById(R.id.searchEditText)).setText(text);
		ListView results = (ListView) search.findViewById(R.id.searchListView);
		waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == expected);
		return results;
	}

	/** Chooses a scope by its title in the search screen's popup. */
	public static void scope(Activity search, String title) {
		search.findViewById(R.id.scopeButton).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < tracks.getChildCount(); i++) {
			if (title.equals(((TextView) tracks.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
				tracks.getChildAt(i).performClick();
			}
		}
	}
}
