package com.dralatix;

import android.app.Activity;
import android.content.Intent;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.database.ConferenceDBAccessObject;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

	/**
	 * Puts the shipped application.xml, cut to its first n home components, in the data folder,
	 * where the app reads it instead of the asset.
	 */
	public static void writeConfiguration(int n) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		InputStream in = context.getAssets().open("application.xml");
		String xml = new String(in.readAllBytes(), "UTF-8");
		in.close();
		int cut = xml.indexOf("<component", xml.indexOf("<home"));
		for (int i = 0; i < n; i++) {
			cut = xml.indexOf("/>", cut) + 2;
		}
		xml = xml.substring(0, cut) + xml.substring(xml.indexOf("</home>"));
		File file = new File(context.getApplicationInfo().dataDir, "xml/application.xml");
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(xml);
		out.close();
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static Intent nextStarted(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}
}
