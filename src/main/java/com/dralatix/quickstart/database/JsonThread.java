package com.dralatix.quickstart.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.dralatix.common.IntegrationClass;
import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.configuration.Globals;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same update flow as JsonDBUpdateAsyncTask on a plain thread. The delta is fetched by HTTP GET
 * from updateURL, and the result is a boolean.
 */
public class JsonThread extends Thread {
	private String updateURL;
	/**
	 * Set only by downloadDBFile, from Last-Modified in seconds; stays 0 otherwise.
	 */
	private long lastUpdateTime;
	
	private static final int POLL_TIMEOUT	= 3600000;
	private static final String TAG = JsonThread.class.getSimpleName();
	
	public JsonThread(String updateURL, SQLiteDatabase db) {
		this.updateURL = updateURL;
	}
	
    @Override
    public void run() {
    	try{
    		// The result is discarded here; exceptions are only logged.
    		manualForceUpdateDB();
		}
		catch(Exception e) {
			System.out.println("Unable to get/set LastServerUpdate time " + e.getMessage());
		}
    }
    
    /**
     * Does network I/O on the calling thread, so it must not be called on the UI thread.
     */
    public boolean manualForceUpdateDB() {
    	
        if (DatabaseUpdateCheck.shouldDoFullUpdate) {
        	String newFile = Globals.DB_LOCATION + "_" + Globals.DB_FILENAME;
	        if(downloadDBFile(newFile)) {
	        	ConferenceDBAccessObject.swapDatabase(newFile);
	        	ConferenceDBAccessObject.setLastServerUpdate(lastUpdateTime);
	        	return true;
	        } else {
	        	// Something went wrong with the download so fallback and do the regular JSON update
	        	return updateDataStreams(updateURL);
	        }
		} else {
			return updateDataStreams(updateURL);
		}
    }
    
    private boolean downloadDBFile(String newFile) {
        try {
            URL url = new URL(Globals.DB_DOWNLOAD_URL);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setDoInput(true);

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            } else {

                lastUpdateTime = conn.getLastModified()/1000;
                String contentEncoding = conn.getContentEncoding();
                conn.getContentLength();
                conn.getHeaderField("Pragma");
 
                if (contentEncoding != null) {
                    if (contentEncoding.toLowerCase().compareTo("gzip") == 0) {
	                	// Always gunzips here, whatever the API level.
	                	GZIPInputStream input = null;
	                	OutputStream myOutput = null;
	                	try {
	                	input = new GZIPInputStream(conn.getInputStream());
	                	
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
	                	} finally {
	                		JsonDBUpdateAsyncTask.closeQuietly(myOutput);
	                		JsonDBUpdateAsyncTask.closeQuietly(input);
	                		conn.disconnect();
	                	}
	                	return true;
                    }
                }
                
                conn.disconnect();
                return false;
        	}
        } catch (IOException e) {
        	Log.e("Finished downloading updates", e.getMessage());
        	return false;
        }
        
    }
    
	private String fetchDataFromURL(String url) {
		URL curURL = null;
		String inputStr = null;
		
		// First we convert our String URL into a URL
		try {
			curURL = new URL(url);
		} catch (MalformedURLException e) {
			System.out.println("Unable to connect to JSON URL " + e.getMessage());
			return inputStr;
		}
		
		// Attempt to download the URL
		HttpURLConnection httpConn = null;
		InputStream input = null;
		try {
			httpConn = (HttpURLConnection) curURL.openConnection();
			int response = 0;
			
			// try again if need be;
			response = httpConn.getResponseCode();
			// Retries once on a fresh connection; the second response code decides.
			if(HttpURLConnection.HTTP_OK != response) {
				httpConn.disconnect();
				httpConn = (HttpURLConnection) curURL.openConnection();
				response = httpConn.getResponseCode();
			}
			
			
			if (response == HttpURLConnection.HTTP_OK) {
            	
				// API level 9 or above reads the stream as is
            	int currentapiVersion = Build.VERSION.SDK_INT;
            	// On API 9 and above, or for a response that is not gzip encoded, the stream is read
            	// as is; otherwise it is gunzipped here.
            	if (currentapiVersion >= Build.VERSION_CODES.GINGERBREAD
            			|| !"gzip".equalsIgnoreCase(httpConn.getContentEncoding())){
            	     input = new BufferedInputStream(httpConn.getInputStream());
            	} else {
            	    input = new GZIPInputStream(httpConn.getInputStream());
            	}
				
				// Read the response bytes
				byte[] gotBytes = new byte[256];
				int readBytes = 0;
				int totalBytes = 0;
				ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
				// Reads until read returns -1.
				while((readBytes = input.read(gotBytes)) >= 0) {
					byteBuff.write(gotBytes, 0, readBytes);
					totalBytes += readBytes;

				}
				
				inputStr = byteBuff.toString("UTF-8");
				input.close();
			} else {
				// A non-200 response after the retry leaves the result null.
				System.out.println("response code = " + response);
			}
			
		} catch (IOException e) {
			System.out.println(e.toString());
			return inputStr;
		} finally {
			JsonDBUpdateAsyncTask.closeQuietly(input);
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		
		return inputStr;
	}
	
	private boolean updateDataStreams(String url) {
		String inputStr = fetchDataFromURL(url);
		
		// Null fails the update. An empty string reaches JSONObject, throws, and also returns
		// false.
		if (inputStr != null) {
			JSONObject testFile = null;
			try {
				testFile = new JSONObject(inputStr);
			} catch (JSONException e) {
				System.out.println("Invalid JSON data received: " + e.getMessage());
				return false;
			}
			Iterator<String> testFileKeys = testFile.keys();
			while (testFileKeys.hasNext()) {
				String key = testFileKeys.next();
				JSONArray recordArray;
				
				// Try to get the link between the JSON stream object and the Class file
				try {
					recordArray = testFile.getJSONArray(key);
				} catch (JSONException e) {
					System.out.println("Unable to parse JSON object into JSON array: " + e.getMessage());
					// Unlike the async task, one non-array value ends the whole update with false.
					// Records processed for earlier keys are not undone here.
					return false;
				}
				
				// If its a Conference then we map the JSON String name to the
				// Object it's associated with.  Ex: news:NewsObject
				String objectName = key;
				// Only in conference mode is the key mapped; otherwise the key is used as the
				// object name, e.g. "News" gives NewsObject.
				if (Globals.IS_CONFERENCE) {
					objectName = IntegrationClass.mapJSONKeyToObjectName(key);
				} 
				
				if (objectName == null ) {
					System.out.println("Received JSON object with no corresponsing Object : " + key);
					continue;
				}
				String className = "";
				String classBaseName = "com.dralatix.quickstart.model.";
 
				// For each JSON record - try to create a class instance from the Object we just read, then insert it into the DB
				for (int curIndex = 0; curIndex < recordArray.length(); curIndex++) {
					// Every per-record error is logged and the record skipped. Only null input,
					// invalid JSON or a non-array value return false.
					try {
						JSONObject curItem = recordArray.getJSONObject(curIndex);
						className = classBaseName + objectName + "Object";
						Class<?> classObject = Class.forName(className);
		    		 
						SQLRecordObject myClass = (SQLRecordObject) classObject.newInstance();
						try {
							myClass.init(curItem);
							myClass.commitToDB();
						} catch (ClassCastException cce) {
							System.out.println("Could not cast or commit JSON update:  " + cce.getMessage() );
							continue;
						} catch (Exception e) {
							System.out.println("Could not initialize or commit JSON update: " + e.getMessage());
							continue;
						}
					} catch (JSONException je) {
						Log.d(TAG, "No JSON object with this name: " + je.getMessage());
						//go to the next object rather than throwing out the rest of the data
						continue;  
					} catch (ClassNotFoundException cnfe) {
						Log.d(TAG, "Class '" + className + "' in JSON stream but not present in program");
						//go to the next object rather than throwing out the rest of the data
						continue;  
					} catch (IllegalAccessException e) {
						Log.d(TAG, e.getMessage());
						continue;  
					} catch (InstantiationException e) {
						Log.d(TAG, e.getMessage());
						continue;  
					}
				}
			}
		}
		else {
			return false;
		}
		
	    // True even if every record was skipped.
	    return true;
	}
}
