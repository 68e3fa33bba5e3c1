/*
 * Runs one database update at a time through a single shared instance. start() sets the running
 * flag, tells the callback the update began, and launches a JsonDBUpdateAsyncTask from the last
 * stored server update time. The task reports back through dbUpdateComplete, which clears the flag
 * and then calls updateDidFinish or updateDidFail.
 */
package com.dralatix.quickstart.database;

import android.content.Context;

public class DatabaseUpdateService implements JsonDBUpdateAsyncTask.JsonDBUpdateResponder {
	private static final String TAG = DatabaseUpdateService.class.getSimpleName();
	
	public static interface DatabaseUpdateServiceCallback {
		public void updateDidBegin();
		public void updateDidFail(String resultCode);
		public void updateDidFinish();
	}
	
	private Context mContext;
	private DatabaseUpdateServiceCallback mResponder;
	
	private boolean mIsRunning = false;
	
	private DatabaseUpdateService(Context context, DatabaseUpdateServiceCallback responder) {
		mContext = context;
		mResponder = responder;
	}
	
	/**
	 * The instance is created on the first call, so later calls get that first instance with its
	 * original context and responder; their own arguments are ignored.
	 */
	public static DatabaseUpdateService defaultService(Context context, DatabaseUpdateServiceCallback responder) {
		if(dbUpdate == null) {
			dbUpdate = new DatabaseUpdateService(context, responder);
		}
		
		return dbUpdate;
	}
	
	/**
	 * Returns true whether a task was just started or one was already running; a call while
	 * running neither starts a second task nor repeats updateDidBegin.
	 */
	public boolean start() {
		if(!mIsRunning) {
			mIsRunning = true;
			mResponder.updateDidBegin();

			JsonDBUpdateAsyncTask dbUpdateAsyncTask = new JsonDBUpdateAsyncTask(this, ConferenceDBAccessObject.getLastServerUpdate());
			dbUpdateAsyncTask.execute();
		}
		
		return mIsRunning;
	}
	
	public boolean isRunning() {
		return mIsRunning;
	}
	
	@Override
	public void dbUpdateComplete(String dbUpdateResultCode) {
		mIsRunning = false;
		// Any other code, including DB_UPDATE_FAIL, goes to updateDidFail unchanged.
		if (dbUpdateResultCode.equals(JsonDBUpdateAsyncTask.DB_UPDATE_SUCCESS)) {
			ConferenceDBAccessLayer.setLastServerUpdate();
			mResponder.updateDidFinish();
		} else {
			mResponder.updateDidFail(dbUpdateResultCode);
		}
	}
	
	private static DatabaseUpdateService dbUpdate;
}
