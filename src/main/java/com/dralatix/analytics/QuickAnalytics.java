/*
 * Static analytics reporter that sends session, event, exception and location reports as JSON-RPC
 * calls. startSession must run first: it stores the context, opens a local SQLite cache table and
 * fills the device, app and session values the later reports carry, and until analyticsID is set
 * every report is dropped. Each report runs on its own thread, which calls the server when wifi or
 * mobile data is connected and then replays cached requests, or otherwise stores the request as a
 * JSON string in the cache table. Only the stopSession thread is joined, so that caller waits for
 * the send.
 */
package com.dralatix.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.jsonrpc.JSONRPCClient;
import com.dralatix.quickstart.jsonrpc.JSONRPCException;
import com.dralatix.quickstart.jsonrpc.JSONRPCHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuickAnalytics {
	private static final int k_QA_LOCATION_UPDATE = 1;
	private static final int k_QA_REPORT_EVENT = 2;
	private static final int k_QA_REPORT_EXCEPTION = 3;
	private static final int k_QA_START_SESSION = 4;
	private static final int k_QA_STOP_SESSION = 5;

	/**
	 * Set by startSession; report threads use it to reach the connectivity service.
	 */
	private static Context myContext;

	private static String DB_NAME = "QAcachedb.sql";
	private static final String DEFAULT_QUICK_ANALYTICS_URL = "http://analytics.example/track/report.php";
	private static String analyticsURL = DEFAULT_QUICK_ANALYTICS_URL;

	/**
	 * Stays null until startSession copies it from Globals, and reportJSONRPCData sends nothing
	 * while it is null.
	 */
	private static String analyticsID = null;
	private static String systemName;
	private static String systemVersion;
	private static String systemModel;
	/**
	 * Session start in whole seconds as a string, e.g. 12345678 ms becomes "12345".
	 */
	private static String sessionID;
	private static SQLiteDatabase myDatabase = null;
	private static String appVersion = "unknown";
	private static String locale = "unknown";
	private static String udid = "";
	/**
	 * Both stay 0 here and are what startSession sends; updateLocation sends its own arguments
	 * instead.
	 */
	private static Long curLat = new Long(0);
	private static Long curLong = new Long(0);

	public static void startSession(Context context, String param) {
		myContext = context;

		try {
			analyticsID = Globals.ANALYTICS_ID;
		} catch (Exception e) {
			System.out.println("Unable to start analytics: " + e.getMessage());
			Globals.showDebugMessage(myContext,
					"Unable to start analytics: " + e.getMessage());
			return;
		}

		try {
			analyticsURL = Globals.ANALYTICS_URL;
		} catch (Exception e) {
			System.out
					.println("No analytics URL configured...using default: "
									+ e.getMessage());
			Globals.showDebugMessage(myContext,
					"Unable to start analytics: " + e.getMessage());
			analyticsURL = DEFAULT_QUICK_ANALYTICS_URL;
		}

		// The cache database has to be open before any report thread runs, since offline requests
		// are inserted into it and replayed requests are deleted from it.
		myDatabase = SQLiteDatabase.openDatabase(Globals.DB_LOCATION
				+ DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);

		String stmt = "CREATE TABLE IF NOT EXISTS cache (_id integer NOT NULL PRIMARY KEY  AUTOINCREMENT DEFAULT 1, cmd VARCHAR(512));";
		myDatabase.execSQL(stmt);

		systemName = "Android";
		systemVersion = Build.VERSION.RELEASE;
		systemModel = Build.MANUFACTURER + "/" + Build.MODEL;

		PackageManager p = myContext.getPackageManager();
		String packageName = myContext.getPackageName();
		try {
			PackageInfo info = p.getPackageInfo(packageName, 0);
			// If the package lookup fails, appVersion keeps its "unknown" value.
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException nnfe) {

		}

		udid = Installation.id(context);

		sessionID = String.valueOf(new Long(System.currentTimeMillis() / 1000L));

		String _curLong = String.valueOf(curLong);
		String _curLat = String.valueOf(curLat);

		// Dashes are stripped from the installation id, and slashes and backslashes from the
		// model, e.g. a model built as "A/B1" is sent as "AB1".
		udid = udid.replace("-", "");
		systemModel = systemModel.replace("\\", "");
		systemModel = systemModel.replace("/", "");

		// sessionID fills both the timestamp and session slots, because at session start they are
		// the same value.
		Object[] params = { analyticsID, sessionID, sessionID, udid,
				appVersion, systemName, systemVersion, systemModel, locale,
				_curLat, _curLong, param };

		reportJSONRPCData("startSession", k_QA_START_SESSION,
				createJSONArrayFromArray(params));
	}

	public static void stopSession(String param) {
		String _timestamp = String.valueOf(new Long(System.currentTimeMillis()
				/ 1000L));

		Object[] params = { analyticsID, _timestamp, sessionID, udid,
				param };

		reportJSONRPCData("stopSession", k_QA_STOP_SESSION,
				createJSONArrayFromArray(params));
	}

	public static void updateLocation(long curLat, long curLong, String param) {
		String _timestamp = String.valueOf(new Long(System.currentTimeMillis()
				/ 1000L));

		Object[] params = { analyticsID, _timestamp, sessionID, udid, curLat,
				curLong, param };

		reportJSONRPCData("locationUpdate", k_QA_LOCATION_UPDATE,
				createJSONArrayFromArray(params));
	}

	public static void reportEvent(String event, String param) {
		String _timestamp = String.valueOf(new Long(System.currentTimeMillis()
				/ 1000L));

		Object[] params = { analyticsID, _timestamp, sessionID, udid, event,
				param };

		reportJSONRPCData("markEvent", k_QA_REPORT_EVENT,
				createJSONArrayFromArray(params));
	}

	public static void reportException(String exception, String param) {
		String _timestamp = String.valueOf(new Long(System.currentTimeMillis()
				/ 1000L));

		Object[] params = { analyticsID, _timestamp, sessionID, udid,
				exception, param };

		reportJSONRPCData("markExcept", k_QA_REPORT_EXCEPTION,
				createJSONArrayFromArray(params));
	}

	private static void reportJSONRPCData(String _method, int _type,
			JSONArray jsonArray) {
		if (analyticsID != null) {
			// An outer instance is needed only because AnalyticsJSONRPCThread is an inner,
			// non-static class.
			QuickAnalytics x = new QuickAnalytics();
			Thread thread = x.new AnalyticsJSONRPCThread(_method, _type,
					jsonArray);
			thread.start();
			// Wait for the stop report so it is sent before the session ends
			if (_type == k_QA_STOP_SESSION) {
				try {
					// An interrupt ends the wait early and is ignored.
					thread.join();
				} catch (InterruptedException e) {
					
				}
			}
		}
	}

	/**
	 * Values keep their order, so each array position matches the order the report method lists
	 * them in.
	 */
	private static JSONArray createJSONArrayFromArray(final Object[] params) {
		final JSONArray array = new JSONArray();
		for (int i = 0; i < params.length; i++) {
			array.put(params[i]);
		}
		return array;
	}

	@SuppressWarnings("unused")
	private class AnalyticsJSONRPCThread extends Thread {

		int type;
		JSONArray params;
		String method;

		public AnalyticsJSONRPCThread(String _method, int _type,
				JSONArray _params) {
			type = _type;
			params = _params;
			method = _method;
		}

		@Override
		public void run() {
			ConnectivityManager conn = (ConnectivityManager) myContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Send when wifi or mobile is connected, otherwise cache the request
			if ((conn != null)
					&& ((conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conn
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) || (conn
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conn
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED))) {
				// A new client is built for each send from the current analyticsURL.
				JSONRPCClient rpcClient = JSONRPCHttpClient.create(analyticsURL);
				try {
					// The numeric report type is sent as the request id.
					final JSONObject result = (JSONObject) rpcClient.call(method, String.valueOf(type),  params);
					parseResults(type, result);
				} catch (JSONRPCException e) {
					e.printStackTrace();
				}
				// Cached requests are replayed after every online attempt, whether or not the call
				// just made succeeded; the class lock keeps two report threads from draining the
				// cache at the same time.
				synchronized (QuickAnalytics.class) {
					clearCachedEvents();
				}
			} else {
				// The offline request stores the same id, method and params a live call would use,
				// so clearCachedEvents can later send the string unchanged.
				JSONObject jsonRequest = new JSONObject();
				try {
					jsonRequest.put("id", String.valueOf(type));
					jsonRequest.put("method", method);
					jsonRequest.put("params", params);
				
					cacheEvent(jsonRequest.toString());
				} catch (JSONException e) {
				}
			}
		}

		@SuppressWarnings("unused")
		private void parseResults(int _type, JSONObject result) {

			switch (_type) {
			case QuickAnalytics.k_QA_LOCATION_UPDATE:
				break;
			case QuickAnalytics.k_QA_REPORT_EVENT:
				break;
			case QuickAnalytics.k_QA_REPORT_EXCEPTION:
				break;
			case QuickAnalytics.k_QA_START_SESSION:
				break;
			case QuickAnalytics.k_QA_STOP_SESSION:
				break;
			default:
				break;
			}
		}

		private void cacheEvent(String url) {
			ContentValues values = new ContentValues();
			values.put("cmd", url);
			// Appends one row holding the serialized request; the table assigns its id.
			myDatabase.insert("cache", null, values);
		}

		private void clearCachedEvents() {
			String sql = "SELECT * FROM cache";

			// Each row is deleted only after its call returns without a JSONRPCException, so a
			// failed row stays for the next drain.
			Cursor cursor = myDatabase.rawQuery(sql, null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();

				// Runs getCount times and advances the cursor once per pass, visiting each row
				// once.
				for (int i = 0; i < cursor.getCount(); i++) {

					int id = cursor.getInt(0);
					String jsonString = cursor.getString(1);
					try {
						JSONRPCClient rpcClient = JSONRPCHttpClient.create(analyticsURL);
						rpcClient.call(jsonString);
						String delsql = "DELETE FROM cache WHERE _id="
								+ id;
						myDatabase.execSQL(delsql);
					} catch (JSONRPCException e) {
					}
					cursor.moveToNext();
				}
				cursor.close();
			} else {
				cursor.close();
			}
		}
	}
}
