package com.dralatix.quickstart.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.jsonrpc.JSONRPCClient;
import com.dralatix.quickstart.model.DatabaseUpdateCheckObject;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one update check off the UI thread and reports the outcome to the handler as one of the
 * status codes below. A timeout yields the string "Timeout" and other errors an empty string. Both
 * are handed to the parser in onPostExecute, so this class never sends TIMEOUT.
 */
public class DatabaseUpdateCheck extends AsyncTask<String, String, String> {
	private static final String TAG = DatabaseUpdateCheck.class.getSimpleName();
	
	// Update Process status codes
	public static final int UPDATE_AVAILABLE	= 0; // Update found
	/**
	 * Also sent when the user declines the offered update.
	 */
	public static final int UPDATED				= 1; // No update found
	public static final int TIMEOUT				= 2; // Fetch timeout
	public static final int ABORT				= 3; // User aborted
	
	/**
	 * Read by JsonDBUpdateAsyncTask and JsonThread to choose a full database download over the
	 * JSON delta.
	 */
	public static boolean shouldDoFullUpdate 	= false;
	
	private static final String RPC_UPDATE_CHECK	 		= "checkDBUpdates";
	private static final int 	k_UPDATE_CHECK				= 110;
    
    /**
     * Static and shared by all checks; the OK listener hands over a copy taken when the dialog
     * was built, so a later check finishing first does not change it.
     */
    private static DatabaseUpdateCheckObject databaseUpdateCheckObject;
	
	
	private Context ctx;
	private Handler mHandler;
	
	
	/**
	 * Shows a toast; the check itself runs once the task is executed.
	 * */
	public DatabaseUpdateCheck(Context ctx, Handler messageHandler) {
		// Toast and the dialog in onPostExecute need a Looper thread, so build and execute this on
		// the UI thread.
		this.ctx = ctx;
		this.mHandler = messageHandler;
		Toast.makeText(ctx, "Checking for updates", Toast.LENGTH_LONG).show();
	}

	/*
	 * Asks the server whether there are database updates since the given time
	 * */
	protected String doInBackground(String... args) {
		String responseString = "";
		String timestamp = args[0];
		try {
	        Object[] params = new Object[]{"default", timestamp};
	        JSONRPCClient client = JSONRPCClient.create(Globals.getRpcUrl());
	        // Both timeouts are 180000 ms, i.e. 3 minutes.
	        client.setSoTimeout(180000);
	        client.setConnectionTimeout(180000);
	        JSONObject result = (JSONObject) client.call(RPC_UPDATE_CHECK, String.valueOf(k_UPDATE_CHECK), params);
	        
	        responseString = result.toString();
		} catch(Throwable t) {
			// Oops... Something went wrong!
			if(t.getClass() == SocketTimeoutException.class) { // Socket timeout exception
				responseString = "Timeout";
			} else {
				Log.i("DatabaseUpdateCheck", "No update available", t);
			}
		}
		
		return responseString;
	}
	
	protected void onPreExecute() {
		
	}

	/**
	 * Parses the check result and reports it to the handler,
	 * asking the user first when an update is available.
	 * **/
	protected void onPostExecute(String resultJSON) {
		// A Message can be sent only once; each path below sends it once, and only one dialog
		// button or the cancel listener fires.
		final Message msg = Message.obtain(mHandler);
		
		try {
			databaseUpdateCheckObject = new DatabaseUpdateCheckObject(resultJSON);
		} catch(JSONException e) {
			Globals.showDebugMessage(ctx, "Failed to parse db check json.");
			// A result that cannot be parsed is reported as ABORT, the same code as a user abort.
			msg.what = ABORT;
			msg.sendToTarget();
			return;
		}
		
		final DatabaseUpdateCheckObject checkObject = databaseUpdateCheckObject;
		if(databaseUpdateCheckObject.isUpdateAvailable) {
			new AlertDialog.Builder(ctx)
			.setTitle("Updated data available")
			.setMessage("Would you like to update the data now? It'll take a minute or two depending on your connection")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					msg.what = UPDATE_AVAILABLE;
					msg.obj = checkObject;
					msg.sendToTarget();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					msg.what = UPDATED;
					msg.sendToTarget();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					msg.what = UPDATED;
					msg.sendToTarget();
				}
			}).show();
		} else {
			msg.what = UPDATED;
			msg.sendToTarget();
		}
		
	}
}
