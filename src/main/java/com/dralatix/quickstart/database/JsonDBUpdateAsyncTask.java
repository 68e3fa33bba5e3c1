/*
 * Updates the local database off the UI thread and hands the responder a result code, "200" for
 * success or "400" for failure, on the UI thread. When DatabaseUpdateCheck.shouldDoFullUpdate is
 * set, it downloads a whole database file, checks it, swaps it in and stores the download's
 * Last-Modified time. Otherwise, or when that download fails, it fetches the changes since
 * lastUpdateTime over JSON-RPC and commits each record through a model class found by reflection.
 * Any exception that escapes doInBackground becomes DB_UPDATE_FAIL.
 */
package com.dralatix.quickstart.database;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dralatix.common.IntegrationClass;
import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.jsonrpc.JSONRPCClient;
import com.dralatix.quickstart.jsonrpc.JSONRPCException;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDBUpdateAsyncTask extends AsyncTask<Void, Void, String> {
	private static final String RPC_DATABASE_UPDATE			= "downloadDeltaDB";
	private static final String RPC_DATABASE_DOWNLOAD		= "downloadDB";
    private static final int k_DATABASE_UPDATE	= 111;
    private static final int k_DATABASE_DOWNLOAD = 112;
	
	
	private JsonDBUpdateResponder responder;
	/**
	 * Sent as the since-time of the JSON-RPC request; downloadDBFile replaces it with the
	 * download's Last-Modified time before it is stored.
	 */
	private long lastUpdateTime;
	private String updateURL;
	private static final int POLL_TIMEOUT	= 3600000;
	public static final String DB_UPDATE_SUCCESS = "200";
	public static final String DB_UPDATE_FAIL = "400";
	
	public static interface JsonDBUpdateResponder {
		public void dbUpdateComplete(String resultCode);
	}
	
	public JsonDBUpdateAsyncTask(JsonDBUpdateResponder _responder, long _lastUpdateTime) {
		responder = _responder;
		lastUpdateTime = _lastUpdateTime;
		
		String updateURL = String.format(Globals.DB_JSON_UPDATE_URL, _lastUpdateTime);
		this.updateURL = updateURL;
	}
	
	@Override
	protected String doInBackground(Void... params) {
			try{
				if (DatabaseUpdateCheck.shouldDoFullUpdate) {
					// The download goes to a side file, so the live database is replaced only
					// through swapDatabase, after a download that checkDatabase accepted.
					String newFile = Globals.DB_LOCATION + "_" + Globals.DB_FILENAME;
			        if(downloadDBFile(newFile)) {
			        	ConferenceDBAccessObject.swapDatabase(newFile);
			        	ConferenceDBAccessObject.setLastServerUpdate(lastUpdateTime);
			        	return DB_UPDATE_SUCCESS;
			        } else {
			        	// Something went wrong with the download so fallback and do the regular JSON update
			    		return updateDataStreams(updateURL);
			        }
				} else {
		    		return updateDataStreams(updateURL);
				}
    		} catch(Exception e) {
    			// Reached by exceptions from the swap, the stored-time update or the JSON-RPC
    			// call, so none of them leave the task without a result code.
    			System.out.println("Unable to get/set LastServerUpdate time " + e.getMessage());
    			return DB_UPDATE_FAIL;
    		}
    	}
    
    @Override
    public void onPostExecute(String resultCode) {
        // Runs on the UI thread, so the responder's dbUpdateComplete and its callbacks run there
        // too.
        responder.dbUpdateComplete(resultCode);
    }
    
    /**
     * Returns true only for an HTTP 200 response whose body was fully written to newFile and then
     * accepted by checkDatabase; a non-200 status or an IOException gives false.
     */
    private boolean downloadDBFile(String newFile) {
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream myOutput = null;
        try {
            URL url = new URL(Globals.DB_DOWNLOAD_URL);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");

            int status = conn.getResponseCode();

            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            } else {

                // getLastModified gives milliseconds, or 0 when there is no header; for example
                // 1500000000123 becomes 1500000000.
                lastUpdateTime = conn.getLastModified()/1000;
                // Asking for gzip turns off the connection's own unzipping, so a gzip body is
                // unzipped here.
                input = new BufferedInputStream(conn.getInputStream());
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    input = new GZIPInputStream(input);
                }

                // mkdir creates only the last directory of DB_LOCATION; its parent must already
                // exist.
                File f = new File(Globals.DB_LOCATION);
                if (!f.exists()) {
                    f.mkdir();
                }

                myOutput = new FileOutputStream(newFile);

                // transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;

                while ((length = input.read(buffer))> 0){
                    myOutput.write(buffer, 0, length);
                }

                // Close and flush
                myOutput.flush();
                myOutput.close();
                input.close();

                // Only a file that opens as a database counts as downloaded.
                return ConferenceDBAccessObject.checkDatabase(newFile);
        	}
        } catch (IOException e) {
        	Log.e("Finished downloading updates", e.getMessage());
        	return false;
        } finally {
            // Repeats the closes done above so that streams are also closed after an IOException;
            // closing an already closed stream again does nothing here.
            closeQuietly(myOutput);
            closeQuietly(input);
            if (conn != null) {
                conn.disconnect();
            }
        }
        
    }

    /**
     * Closes a possibly null stream and ignores any IOException; JsonThread calls it too.
     */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
    
    
    /**
     * Calls downloadDeltaDB with request id "111" and params {"default", lastUpdateTime}, using
     * 180000 ms (three-minute) socket and connection timeouts. Returns the result's JSON text, or
     * null when the call throws JSONRPCException. Other exceptions, such as a result that isn't a
     * JSONObject, reach the catch in doInBackground.
     */
    private String fetchDataFromURL(String url) {
		String inputStr = null;
		
		// Use JSONRPCClient to get data for default
        JSONRPCClient client = JSONRPCClient.create(Globals.getRpcUrl());
        client.setSoTimeout(180000);
        client.setConnectionTimeout(180000);
        Object[] params = new Object[]{"default", lastUpdateTime};
        try {
			JSONObject result = (JSONObject) client.call(RPC_DATABASE_UPDATE, String.valueOf(k_DATABASE_UPDATE), params);
			inputStr = result.toString();
		} catch (JSONRPCException e) {
			e.printStackTrace();
		}
		
	    return inputStr;
	}
    
    /**
     * Expects a JSON object in which each key names a record type and holds an array of records.
     */
    private String updateDataStreams(String url) {
    	boolean proccessFailure = false;
    	String inputStr = fetchDataFromURL(url);
    	
    	// A null or empty reply skips parsing and fails at the last return.
    	if (!TextUtils.isEmpty(inputStr)) {
			JSONObject testFile = null;
			try {
				testFile = new JSONObject(inputStr);
			} catch (JSONException e) {
				System.out.println("Invalid JSON data received: " + e.getMessage());
				return DB_UPDATE_FAIL;
			}
			Iterator<String> testFileKeys = testFile.keys();
			while (testFileKeys.hasNext()) {
				String key = testFileKeys.next();
				
				// Try to get the link between the JSON stream object and the Class file
				try {
					// A key whose value is not an array is logged at the catch below and skipped
					// without setting proccessFailure.
					JSONArray recordArray = testFile.getJSONArray(key);
					
					// Map the JSON String name to the Object it's associated with
					String objectName = IntegrationClass.mapJSONKeyToObjectName(key);
					
					// Keys with no mapped object name are skipped and do not count as a failure.
					if (objectName == null ) {
						System.out.println("Received JSON object with no corresponsing Object : " + key);
						continue;
					}
					String className = "";
					String classBaseName = "com.dralatix.quickstart.model.";
	 
					// For each JSON record - try to create a class instance from the Object we just read, then insert it into the DB
					for (int curIndex = 0; curIndex < recordArray.length(); curIndex++) {
						try {
							JSONObject curItem = recordArray.getJSONObject(curIndex);
							// For example, objectName "News" gives
							// com.dralatix.quickstart.model.NewsObject.
							className = classBaseName + objectName + "Object";
							Class<?> classObject = Class.forName(className);
			    		 
							// The class must exist, have a no-argument constructor that can be
							// called, and extend SQLRecordObject; otherwise one of the catches
							// below handles it.
							SQLRecordObject myClass = (SQLRecordObject) classObject.newInstance();
							myClass.init(curItem);
							myClass.commitToDB();
						} catch (JSONException je) {
							// Each failed record sets the flag but the loop goes on, so the later
							// records are still committed even though the method returns
							// DB_UPDATE_FAIL.
							proccessFailure = true;
						} catch (ClassNotFoundException cnfe) {
							System.out.println("Class '" + className + "' in JSON stream but not present in program");
							proccessFailure = true;
						} catch (IllegalAccessException e) {
							e.printStackTrace();
							proccessFailure = true;
						} catch (InstantiationException e) {
							e.printStackTrace();
							proccessFailure = true;
						} catch (ClassCastException cce) {
							System.out.println("Could not cast or commit JSON update:  " + cce.getMessage() );
							proccessFailure = true;
						} catch (Exception e) {
							System.out.println("Could not initialize or commit JSON update: " + e.getMessage());
							proccessFailure = true;
						}
					}
				} catch (JSONException e) {
					System.out.println("Unable to parse JSON object into JSON array: " + e.getMessage());
				}
			}
			
			// Succeeds only if every record was read and committed.
			if (!proccessFailure)
				return DB_UPDATE_SUCCESS;
			else 
				return DB_UPDATE_FAIL;
		}
		
		return DB_UPDATE_FAIL;
    }
}
