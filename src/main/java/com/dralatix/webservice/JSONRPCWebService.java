/*
 * Wraps a JSON-RPC server: each public request method packs its arguments into an Object array,
 * usually led by the stored user authentication token. It then passes the array to invoke with an
 * RPC method name and an integer request code. invoke runs the call on a new thread, and its
 * parseResults switches on that same code to turn the reply into a status code and a payload for
 * the WebServiceCallback given to the constructor. The generic object from the constructor is
 * handed back with most callbacks so the caller can match replies to requests. getAppXml skips
 * JSON-RPC and fetches plain text over HTTP. Every callback is made from a worker thread, never
 * from the thread that made the request.
 */
package com.dralatix.webservice;

import android.util.Log;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.jsonrpc.JSONRPCClient;
import com.dralatix.quickstart.jsonrpc.JSONRPCException;
import com.dralatix.quickstart.jsonrpc.JSONRPCHttpClient;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.quickstart.model.AttendeeSetting;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.quickstart.model.User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests made through one instance all report to the same callback with the same tag, so
 * separate instances are needed to tell concurrent replies apart by tag.
 */
public class JSONRPCWebService {

    private static final String TAG = JSONRPCWebService.class.getSimpleName();

    /**
     * Receives every success or failure report; it is used without a null check, so the
     * constructor must be given a real callback before any request is made.
     */
    private WebServiceCallback callback = null;
    /**
     * Opaque tag handed back unchanged with most callbacks; this class never reads it.
     */
    private Object generic = null;

    /**
     * Request codes run consecutively from 0, so k_AUTHENTICATE is 1 and k_SEND_SURVEYS is 17.
     * Each code is sent to the server as a decimal string and selects the reply branch in
     * parseResults, so requests sharing a code, as both message sends do, are parsed the same way.
     */
    private static final int k_GET_APP_XML = 0;
    private static final int k_AUTHENTICATE = k_GET_APP_XML + 1;
    private static final int k_ATTENDEE_SEARCH = k_AUTHENTICATE + 1;
    private static final int k_GET_MY_AGENDA = k_ATTENDEE_SEARCH + 1;
    private static final int k_GET_MY_MESSAGE_INBOX = k_GET_MY_AGENDA + 1;
    private static final int k_GET_MY_MESSAGE_OUTBOX = k_GET_MY_MESSAGE_INBOX + 1;
    private static final int k_MESSAGE_SEND = k_GET_MY_MESSAGE_OUTBOX + 1;
    private static final int k_ADD_TO_MY_SCHEDULE = k_MESSAGE_SEND + 1;
    private static final int k_SAVE_SETTINGS = k_ADD_TO_MY_SCHEDULE + 1;
    private static final int k_SUBMIT_SURVEY = k_SAVE_SETTINGS + 1;
    private static final int k_DELETE_MY_SCHEDULE = k_SUBMIT_SURVEY + 1;
    private static final int k_SYNC_MY_SCHEDULE = k_DELETE_MY_SCHEDULE + 1;
    private static final int k_FORGET_PASSWORD = k_SYNC_MY_SCHEDULE + 1;
    private static final int k_REGISTER_PUSH_NOTIFICATION = k_FORGET_PASSWORD + 1;
    private static final int k_GET_MESSAGES = k_REGISTER_PUSH_NOTIFICATION + 1;
    private static final int k_GET_DB_LIST = k_GET_MESSAGES + 1;
    private static final int k_GET_SETTINGS = k_GET_DB_LIST + 1;
    private static final int k_SEND_SURVEYS = k_GET_SETTINGS + 1;

    /**
     * Reply keys: a reply holding isError is treated as a failure for every request code, while
     * isOk is checked only for message sends.
     */
    private static final String IS_ERROR = "isError";
    private static final String IS_OK = "isOk";

    /**
     * Method names go out as the first argument of the JSON-RPC call; RPC_SUBMIT_SURVEY and
     * RPC_SEND_SURVEYS hold the same name.
     */
    private static final String RPC_GET_APP_XML = "";
    private static final String RPC_LOGIN = "login";
    private static final String RPC_ATTENDEE_SEARCH = "";
    private static final String RPC_SUBMIT_SURVEY = "submitSurvey";
    private static final String RPC_GET_ATTENDEE = "getAttendee";
    private static final String RPC_ADD_TO_MY_SCHEDULE = "";
    private static final String RPC_SAVE_SETTINGS = "saveSettings";
    private static final String RPC_SEND_SURVEYS = "submitSurvey";
    private static final String RPC_FORGET_PASSWORD = "forgetPassword";
    private static final String RPC_REGISTER_PUSH_NOTIFICATION = "";
    private static final String RPC_GET_MESSAGES = "getMessages";
    private static final String RPC_SEND_EMAIL_MESSAGE = "sendEmailMessage";
    private static final String RPC_SEND_APP_MESSAGE = "sendInAppMessage";
    private static final String RPC_GET_SETTINGS = "getSettings";
    private static final String RPC_GET_DB_LIST = "getDBList";
    private static final String RPC_CONTRIBUTE_PHOTO = "contributePhoto";

    /**
     * Only stores the reply target and tag; no network activity happens until a request method is
     * called.
     */
    public JSONRPCWebService(WebServiceCallback callback, Object generic) {
        this.callback = callback;
        this.generic = generic;
    }

    // Runs the RPC call on a background thread and reports the parsed result to the callback.
    private void invoke(final String method, final int type, final Object... params) {
        // A fresh thread per request keeps the blocking HTTP call off the caller's thread; there
        // is no pool or cancellation, so each request runs until it returns or times out.
        new Thread( new Runnable() {
            public void run() {
                try {
                    // The client is built per call from the currently configured URL, so a changed
                    // URL takes effect on the next request.
                    JSONRPCClient rpcClient = JSONRPCHttpClient.create(Globals.getRpcUrl());
                    // Both the read timeout and the connect timeout are 180000 milliseconds, which
                    // is three minutes.
                    rpcClient.setSoTimeout(180000);
                    rpcClient.setConnectionTimeout(180000);
                    // The request code is passed as a string together with the caller's
                    // parameters, and the reply is expected to be a JSON object.
                    JSONObject result = (JSONObject)rpcClient.call(method, String.valueOf(type), params);
                    parseResults(type, result);
                } catch (JSONRPCException e) {
                    e.printStackTrace();
                    // Transport and protocol failures are reported with the tag, and parseResults
                    // is never reached.
                    callback.webServiceFail(e, generic);
                }
            }

            // Maps a reply to callbacks by request code. An isError key takes precedence over
            // everything else, and its value, not the tag, becomes the second argument of
            // webServiceFail.
            public void parseResults(final int type, final JSONObject responseObject) {
                try {
                    if ( responseObject.has(IS_ERROR) ) {
                        callback.webServiceFail(new Exception(), responseObject.get(IS_ERROR));
                    } else {
                        // Codes with no case here fall to default and produce no callback at all.
                        switch ( type ) {
                            case k_AUTHENTICATE:
                            	// Keys are visited in whatever order the JSONObject yields them. A
                            	// failure found on one key can therefore stop the loop after
                            	// earlier keys, such as token or MySchedules, have already been
                            	// applied.
                            	Iterator<?> keys = responseObject.keys();
                        		Attendee attendee = null;
                        		AttendeeSetting attendeeSetting = null;
                            	while( keys.hasNext())
                            	{
                            		String key = (String) keys.next();
                            		if(key.equals("attendee"))
                            		{
                            			JSONObject object = responseObject.getJSONObject(key);
                            			// init is expected to return the receiver or null; null
                            			// aborts the login with a failure.
                            			attendee = new Attendee().init(object);
                            			if(attendee == null)
                            			{
                            				callback.webServiceFail(new Exception(), generic);
                            				return;
                            			}
                            		}
                            		else if(key.equals("status"))
                            		{
                            			Object object = responseObject.get(key);
                            			// The status is compared as text, so both the number 500
                            			// and the string "500" fail the login.
                            			if(object.toString().equals("500"))
                            			{
                            				callback.webServiceFail(new Exception(), generic);
                            				return;
                            			}
                            		}
                            		else if(key.equals("settings"))
                            		{
                            			JSONObject object = responseObject.getJSONObject(key);
                            			attendeeSetting = new AttendeeSetting().init(object);
                            			if(attendeeSetting == null)
                            			{
                            				callback.webServiceFail(new Exception(), generic);
                            				return;
                            			}
                            		}
                            		else if(key.equals("token"))
                            		{
                            			Object object = responseObject.get(key);
                            			String userAuthText = object.toString();
                            			// The token is kept statically in User, where the
                            			// token-carrying request methods read it as their first
                            			// parameter.
                            			User.setUserAuthenticationToken(userAuthText);
                            		}
                            		else if(key.equals("MySchedules"))
                            		{
                            			JSONArray array = responseObject.getJSONArray(key);
                            			int myScheduleSize = array.length();
                            			// The server's list replaces the local MySchedules table:
                            			// the table is emptied first, then each entry is written
                            			// back.
                            			ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
                            			myDbHelper.deleteTable("MySchedules");
                            			for(int j=0; j< myScheduleSize; j++)
                            			{
                            				JSONObject object2 = array.getJSONObject(j);
                            				MySchedule mySchedule = new MySchedule().init(object2);
                                            // Entries that come from the server are marked with
                                            // userAdded 0.
                                            mySchedule.userAdded = 0;
                            				// A row that fails to save only prints its stack
                            				// trace, so the remaining rows are still written.
                            				try {
												mySchedule.commitToDB();
											} catch (Exception e) {
												e.printStackTrace();
											}
                            			}
                            		}
                            	}
                            	// Success needs the attendee, which carries the settings that came
                            	// with it. This uses the two-argument callback, without generic.
                            	if (attendee == null) {
                            		callback.webServiceFail(new Exception(), generic);
                            		return;
                            	}
                            	// If no settings key arrived, attendee.setting is left null rather
                            	// than failing the login.
                            	attendee.setting = attendeeSetting;
                            	ArrayList<Attendee> attendeesList = new ArrayList<Attendee>();
                            	attendeesList.add(attendee);
                                callback.webServiceCallback(200, attendeesList);
                             break;

                            case k_SUBMIT_SURVEY:
                            case k_SEND_SURVEYS:
                            	// Both survey codes succeed on any reply without isError and
                            	// report an empty payload.
                            	callback.webServiceCallback(200, "", generic);
                                break;

                            case k_ADD_TO_MY_SCHEDULE:
                                callback.webServiceCallback(200, "", generic);
                            	break;

                            case k_MESSAGE_SEND:
                            	// A send counts as successful only if the server includes isOk;
                            	// otherwise failure is reported with an empty second argument
                            	// instead of the tag.
                            	if(responseObject.has(IS_OK))
                            	{
                            		callback.webServiceCallback(200, "", generic);
                            	}
                            	else
                            	{
                            		callback.webServiceFail(new Exception(), "");
                            	}
                                break;

                            case k_SAVE_SETTINGS:
                            	// The reply's status string becomes the callback code, so "200"
                            	// gives 200. A missing or non-numeric status throws and reaches
                            	// webServiceFail through the catch blocks below.
                            	int statusCode = Integer.parseInt(responseObject.getString("status"));
                            	String message = responseObject.getString("message");
                            	callback.webServiceCallback(statusCode, "", generic);
                                break;

                            case k_DELETE_MY_SCHEDULE:
                                callback.webServiceCallback(200, "", generic);
                            	break;

                            case k_FORGET_PASSWORD:
                            	 // Starts from status 500 and an empty message, so a reply without
                            	 // a status key is reported to the caller as 500.
                            	 Iterator<?> keys1 = responseObject.keys();
                            	 int statusCode1 = 500;
                            	 String message1 = "";
                                 while( keys1.hasNext())
                                 {
                                	 String key1 = (String) keys1.next();
                                	 if(key1.equals(IS_ERROR))
                                	 {
                                		 Object object = responseObject.get(key1);
                                		 message1 = object.toString();
                                	 }
                                	 else if(key1.equals("status"))
                                	 {
                                		 Object object = responseObject.get(key1);
                                		 // A non-numeric status throws NumberFormatException,
                                		 // which the general handler reports as a failure.
                                		 statusCode1 = Integer.parseInt(object.toString());
                                	 }
                                	 else if(key1.equals("message"))
                                	 {
                                		 Object object = responseObject.get(key1);
                                		 message1 = object.toString();
                                	 }
                                 }
                                 
                            	callback.webServiceCallback(statusCode1, message1, generic);
                                break;

                            case k_GET_MESSAGES:
                            	// Sent messages are collected before received ones, and each is
                            	// tagged by the folder string passed to init.
                            	ArrayList<Message> listMessage = new ArrayList<Message>();
                            	
                                // Both the outbox and inbox keys are required; getJSONArray throws
                                // on a missing one, which fails the whole request through the
                                // JSONException handler.
                                JSONArray outboxArray = responseObject.getJSONArray("outbox");
                                for(int i=0; i< outboxArray.length(); i++)
                                {
                                	JSONObject jsonObject = outboxArray.getJSONObject(i);
                                	Message message2 = new Message();
                                	// A message that fails to initialise is logged and left out,
                                	// so one bad entry does not lose the rest.
                                	try
                                	{
                                		message2.init(jsonObject, "Sent");
                                        listMessage.add(message2);
                                	}
                                	catch (ClassCastException ex)
                                	{
                                		Log.e(TAG,"Could not cast or commit JSON update:  "+ex.getMessage());
                                	}
                                	catch (Exception ex)
                                	{
                                		Log.e(TAG,"Could not initialize or commit JSON update: "+ex.getMessage());
                                	}
                                }
                                
                                JSONArray inboxArray = responseObject.getJSONArray("inbox");
                                for(int j=0; j< inboxArray.length(); j++)
                                {
                                	JSONObject jsonObject = inboxArray.getJSONObject(j);
                                	Message message2 = new Message();
                                	try
                                	{
                                		message2.init(jsonObject, "Inbox");
                                        listMessage.add(message2);
                                	}
                                    catch (ClassCastException ex)
                                    {
                                    	Log.e(TAG,"Could not cast or commit JSON update:  "+ex.getMessage());
                                    }
                                	catch (Exception ex)
                                    {
                                    	Log.e(TAG,"Could not initialize or commit JSON update: "+ex.getMessage());
                                    }
                                }
                                
                            	// The list goes through the two-argument callback without the tag,
                            	// and it is empty if every entry failed or both arrays were empty.
                            	callback.webServiceCallback(200, listMessage);
                                break;

                            case k_GET_SETTINGS:
                            case k_GET_DB_LIST:
                            	// The reply is handed on as its JSON text.
                            	callback.webServiceCallback(200, responseObject.toString(), generic);
                                break;

                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or missing required fields end up here and are reported with
                    // the tag.
                    Log.e(TAG, "Invalid JSON data received: " + e.getMessage());
                    callback.webServiceFail(e, generic);
                } catch (Exception e) {
                	 // Any other exception, such as a failed number parse, is reported the same
                	 // way, so a parsing error still produces a failure callback instead of ending
                	 // the thread silently.
                	 callback.webServiceFail(e, generic);
                }
            }
        }).start();
    }

    /**
     * Fetches the text at url on a worker thread and hands it to webServiceCallback with the
     * HTTP status, or to webServiceFail.
     */
    public void getAppXml(final String url) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    // Any status other than 200 is turned into an IOException so that it reaches
                    // webServiceFail.
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP error " + status + " for " + url);
                    }
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body has no token, which the hasNext check
                    // covers.
                    Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    String response = body.hasNext() ? body.next() : "";
                    body.close();
                    // status can only be 200 here, because other codes were thrown above.
                    callback.webServiceCallback(status, response, generic);
                } catch (IOException e) {
                    callback.webServiceFail(e, generic);
                } finally {
                    // Runs on success and failure alike; connection stays null only if
                    // openConnection itself threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the token, survey id, response text and database name in that order; on success the
     * callback gets an empty payload.
     */
    public void sendSurvey(String surveyId, String response, String dbName) {
        Object[] params = new Object[4];
        params[0] = User.getUserAuthenticationToken();
        params[1] = surveyId;
        params[2] = response;
        params[3] = dbName;
        invoke(RPC_SEND_SURVEYS, k_SEND_SURVEYS, params);
    }

    /**
     * Needs no stored token, and the reply is handed on as its JSON text.
     */
    public void getDBList() {
        Object[] params = new Object[]{};
        invoke(RPC_GET_DB_LIST, k_GET_DB_LIST, params);
    }

    /**
     * Login request whose reply handler stores the returned token, so the token-reading requests
     * below depend on this call completing first.
     */
    public void authenticate(String username, String pwd, String dbName, int getInfo) {
        Object[] params = new Object[4];
        params[0] = username;
        params[1] = pwd;
        params[2] = dbName;
        params[3] = getInfo;
        invoke(RPC_LOGIN, k_AUTHENTICATE, params);
    }

    /**
     * Sends only the email address, with no token; the callback gets the server's status and
     * message, defaulting to 500 when no status is returned.
     */
    public void forgetPassword(String key, String email) {
        Object[] params = new Object[1];
        params[0] = email;
        invoke(RPC_FORGET_PASSWORD, k_FORGET_PASSWORD, params);
    }

    public void addToMySchedule(String attendeeId, String eventId) {
        // Not implemented yet ...
    }

    public void deleteFromMySchedule(String attendeeId, String eventId) {
        // Not implemented yet ...
    }

    /**
     * The three flags travel as one JSON array in the order show_email_in_directory, get_message,
     * show_phone_in_directory, so (1, 0, 1) becomes [1,0,1]. The server's status string becomes
     * the callback code.
     */
    public void saveSettings(int show_email_in_directory, int get_message, int show_phone_in_directory, String dbName) {
        JSONArray array = new JSONArray();
        array.put(show_email_in_directory);
        array.put(get_message);
        array.put(show_phone_in_directory);
        
        Object[] params = new Object[3];
        params[0] = User.getUserAuthenticationToken();
        params[1] = array;
        params[2] = dbName;
        invoke(RPC_SAVE_SETTINGS, k_SAVE_SETTINGS, params);
    }

    /**
     * Sends the token and the database name; the reply reaches the callback as JSON text with code
     * 200.
     */
    public void getSettings(String dbName) {
        Object[] params = new Object[2];
        params[0] = User.getUserAuthenticationToken();
        params[1] = dbName;
        invoke(RPC_GET_SETTINGS, k_GET_SETTINGS, params);
    }

    /**
     * timeStamp is passed through unchanged, and the reply is parsed into one list with sent
     * messages before received ones.
     */
    public void getMessages(String timeStamp, String dbName) {
        Object[] params = new Object[3];
        params[0] = User.getUserAuthenticationToken();
        params[1] = timeStamp;
        params[2] = dbName;
        invoke(RPC_GET_MESSAGES, k_GET_MESSAGES, params);
    }

    /**
     * attendeeIds must not be null, since size() is called on the caller's thread before any
     * request starts. Ids are copied into a JSON array in list order, so ids "12" and "40" become
     * ["12","40"], and the reply needs isOk to count as success.
     */
    public void sendEmailMessage(ArrayList<String> attendeeIds, String subject, String body, String dbName) {
        JSONArray array = new JSONArray();
        for(int i=0; i< attendeeIds.size(); i++)
        {
            String attendeeIdString = attendeeIds.get(i);
            array.put(attendeeIdString);
        }
        Object[] params = new Object[4];
        params[0] = User.getUserAuthenticationToken();
        params[1] = array;
        params[2] = subject;
        params[3] = body;
        invoke(RPC_SEND_EMAIL_MESSAGE, k_MESSAGE_SEND, params);
    }

    /**
     * Packs its arguments exactly as sendEmailMessage does and shares its request code, so only
     * the RPC method name differs.
     */
    public void sendInAppMessage(ArrayList<String> recipientIdStringsList, String subjectString, String bodyString, String dbName) {
        JSONArray array = new JSONArray();
        for(int i=0; i< recipientIdStringsList.size(); i++)
        {
            String attendeeIdString = recipientIdStringsList.get(i);
            array.put(attendeeIdString);
        }
        Object[] params = new Object[4];
        params[0] = User.getUserAuthenticationToken();
        params[1] = array;
        params[2] = subjectString;
        params[3] = bodyString;
        invoke(RPC_SEND_APP_MESSAGE, k_MESSAGE_SEND, params);
    }
}
