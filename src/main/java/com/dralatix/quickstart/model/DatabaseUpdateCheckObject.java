package com.dralatix.quickstart.model;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.DatabaseUpdateCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The checkDBUpdates reply, {"numberOfChanges": n}. An update is available when anything changed
 * on the server, and more changes than the configured threshold call for the full download.
 */
public class DatabaseUpdateCheckObject {

	public boolean isUpdateAvailable;
	public int numberOfChanges;

	public DatabaseUpdateCheckObject(String json) throws JSONException {
		numberOfChanges = new JSONObject(json).getInt("numberOfChanges");
		isUpdateAvailable = numberOfChanges > 0;
		DatabaseUpdateCheck.shouldDoFullUpdate = numberOfChanges > Globals.DB_UPDATE_THRESHOLD;
	}
}
