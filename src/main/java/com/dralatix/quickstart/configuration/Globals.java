/*
 * Holds app-wide configuration as mutable static fields and offers static helpers for network
 * checks, screen size, time formatting, debug toasts and lookups in the component list. Most
 * fields start with defaults that other code can reassign at runtime, while analytics,
 * detailComponents, components, TRUSTED_HOST and settings stay null until assigned. A single
 * static Context is shared: setContext stores it, isOnline fills it on first use if still null,
 * and isRunningDebugMode and showDebugMessage fall back to it when given null. RPC_URL is private
 * and read only through getRpcUrl, which appends ANALYTICS_ID.
 */
package com.dralatix.quickstart.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class Globals{
    public static String PACKAGE_NAME = "";
    public static String APP_XML_URL = "";
    public static String APP_SHORT_NAME = "";
    public static String APP_LONG_NAME = "";
    public static float VERSION = 0;
    public static String RELEASE = "";
    public static String ANALYTICS_ID = "";
    public static String ANALYTICS_URL = "";
    public static boolean REQUIRE_LOGIN = false;
    public static boolean IS_CONFERENCE = true;
    public static String TIMEZONE = "";
    public static String MAIN_VERTICAL_BACKGROUND = "";
    public static String MAIN_HORIZONTAL_BACKGROUND = "";
    public static String SPLASH_PAGE = "";
    public static int SPLASH_TIME = 2000;
    public static int HOME_NUMBER_OF_COLUMNS = 3;
    public static int HOME_NUMBER_OF_ROWS = 3;

    public static int HOME_TABLET_NUMBER_OF_COLUMNS = 3;
    public static int HOME_TABLET_NUMBER_OF_ROWS = 3;
    
    public static boolean ALLOW_BANNER_AD = false;
    public static String START_DATE = "2010-06-25";
    public static String END_DATE = "2010-06-29";
    public static long START_DATE_TIMESTAMP = 1296007200;
    public static long END_DATE_TIMESTAMP = 1296352800;
    public static String PRIMARY_RGB_COLOR = "#000000";
    public static String SECONDARY_RGB_COLOR = "#000000";
    public static String TERTIARY_RGB_COLOR = "#000000";
    public static String QUATERNARY_RGB_COLOR = "#000000";
    public static String QUINARY_RGB_COLOR = "#000000";
    
    public static String DB_NAME = "ConferenceDB";
    public static String DB_FILENAME = "ConferenceDB.mp3";
    public static String DB_LOCATION = "";
    public static boolean DB_IS_ENCRYPTED = false;
    public static String DB_JSON_UPDATE_URL = "";
    public static String DB_UPDATE_CHECK_URL = "";
    public static String DB_JSON_COUNT_URL = "";
    public static String DB_DOWNLOAD_URL = "";
    public static Integer DB_UPDATE_TIME = 0;
    public static int DB_UPDATE_THRESHOLD = 200000;
    
    public static String TWITTER_HASH_CODE = "";
    public static String TWITTER_CON_SECRET = "";
    public static String TWITTER_CON_KEY = "";
    public static String TWITTER_TWEET_TAGS = "";
    public static String FACEBOOK_FAN_PAGE_URL = "";
    public static boolean HAS_TWITTER = false;
    public static boolean HAS_FACEBOOK = false;
    public static ArrayList<String> hashTags = new ArrayList<String>();
    
    public static String SETTINGS_URL = "";
    
    public static String LOGIN_URL = "";
    /**
     * A format pattern with two %s slots, each filled in order by a String.format argument.
     */
    public static String LOGIN_URL_PARAMS = "/%s/%s";
    public static String FORGET_PASSWORD_URL = "";
    private static String RPC_URL = "";
    public static String PUSH_URL = "";
    public static String SURVEY_URL = "";
    public static String MESSAGING_URL = "";
    public static String MESSAGING_UDPATE_CHECK_URL = "";
    public static String INTRO_VIDEO_URL = "";
    public static String CITY_GUIDE_URL = "";
    
    /**
     * Takes one String.format argument in its single %s slot.
     */
    public static String MY_SCHEDULE_URL = "http://events.example/webservice/attendee/schedule/%s";
    
    public static String GALLERY_URL = "";
    public static String EVENT_LOCATION = "";
    public static String EVENT_DATE = "";
    
    public static Hashtable<String, String> analytics;
    public static Hashtable<String, QMDetailComponent> detailComponents;
    /**
     * Must be assigned before componentsContain or getComponentWithClass is called, because both
     * read its size without a null check.
     */
    public static ArrayList<QMComponent> components;
    
    public static final String SHARED_PREFERENCE_IS_FIRST_TIME_ON_ACTIVITY_RESULT = "firstOnActivityResult";

    /**
     * Request and result codes have distinct values so a result handler can tell which action came
     * back.
     */
    public static final int REQUEST_CODE = 10;
    public static final int RESULT_MESSAGE_ADD_TO = 11;
    public static final int RESULT_MESSAGE_ADD_CC = 12;
    public static final int RESULT_MESSAGE_ADD_BCC = 13;
    
    
    public static final String SHARED_PREF_MESSAGE_LAST_UPDATE_TIME = "lastUpdateTime";
    public static final String SHARED_PREF_MESSAGE_LAST_UPDATE_TIME_ATTENDEE_ID = "lastUpdateTimeAttendeeId";
    
    /**
     * Fallback Context for the helpers below when a caller passes null; set by setContext or by
     * the first isOnline call.
     */
    private static Context context = null;

    public static Boolean ALLOW_UNIVERSAL_SEARCH = true;
    public static Boolean ALLOW_SETTING_IN_MENU = true;
    
    public static boolean SETTINGS_RECEIVE_MESSAGES = true;
    
    public static boolean SETTINGS_SHOW_EMAIL = true;
    public static boolean SETTINGS_SHOW_PHONE = true;
    

    /*** Device measurements ***/
    
    public static final int DROID_HEIGHT = 854;
    public static final int NEXUS_HEIGHT = 800;
    public static final int TAB_HEIGHT = 1024;


    /**
     * Replaces any stored Context, unlike isOnline, which only fills it when empty.
     */
    public static void setContext(Context ctx){
    	context = ctx;
    }
    
    /**
     * Returns true when the active network reports connected; when it is only connecting, probes
     * an HTTP host and returns true only on response code 200. Any IOException is printed and the
     * method returns false.
     */
    public static boolean isOnline(Context ctx) {
    	// Once context is set, the ctx argument is ignored and the stored Context is used.
    	if (context == null){
    		context = ctx;
    	}
    	try{
	        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = cm.getActiveNetworkInfo();
	        if(info == null)
	            return false;
	        if (info.isConnected()) {
	        	return true;
	        }
	        else{
	        	// The probe runs only in the connecting-but-not-connected state, with a 1000 ms
	        	// connect timeout.
	        	if (info.isConnectedOrConnecting()) {
	        		URL url = new URL("http://www.google.com");
	                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
	                try {
	                    urlc.setConnectTimeout(1000);
	                    urlc.connect();
	                    if (urlc.getResponseCode() == 200){
	                    	return true;
	                    }
	                } finally {
	                    // Runs even when connect or getResponseCode throws or the code is not 200,
	                    // so the connection is always released.
	                    urlc.disconnect();
	                }
	        	}
	        }
	    }
	    catch (IOException e) {
	    	e.printStackTrace();
	    }
	
	    return false;
	}
	
	/**
	 * Reads the default display's metrics through this activity's window manager; getWindowWidth
	 * does the same for width.
	 */
	public static int getWindowHeight(Activity activity){

	    DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return dm.heightPixels;
	    
	}
	
	
	public static int getWindowWidth(Activity activity){

	    DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return dm.widthPixels;
	    
	}
	
	
	public static boolean isUsingWifi(Context context){
		
		ConnectivityManager netMg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo netInfo = netMg.getActiveNetworkInfo(); 
        // A null active network or a non-Wi-Fi type gives false; otherwise the result is whether
        // that network is connected.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) 
             return netInfo.isConnected(); 
        else 
             return false; 
	}
	
	
	public static boolean isUsingCellular(Context context){
		
		ConnectivityManager netMg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo netInfo = netMg.getActiveNetworkInfo(); 
        // Without this check getType would fail when no network is active.
        if (netInfo == null)
             return false;
        int type = netInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) 
             return netInfo.isConnected(); 
        else 
             return false; 
	}
	
	
	/**
	 * Splits a seconds count into hours, minutes and seconds, dropping whole days; hours are
	 * omitted when zero.
	 */
	public static String getTimeString(int time){
		int valueForDisplay = time;
		int totalDays = valueForDisplay / 86400;
		// Example: time 3725 gives days 0 and hours 1; time 90061 gives days 1 and hours 25 minus
		// 24, so 1.
		int totalHours = ((valueForDisplay / ((60 * 60))) - (24 * totalDays));
		// Continuing 3725: 62 total minutes minus 0 minus 60 leaves 2, seconds 5, so the result is
		// 01:02:05; for 125 the hours are 0 and the result is 02:05.
		int totalMinutes = (((valueForDisplay / 60) - (24 * totalDays * 60)) - (totalHours * 60));
		int totalSeconds = (valueForDisplay % 60);
		if(totalHours == 0) {
			return String.format("%02d:%02d", totalMinutes, totalSeconds);
		} else {
			return String.format("%02d:%02d:%02d", totalHours, totalMinutes, totalSeconds);
		}
	}
	
	
	/**
	 * Any nonzero value, negative included, maps to true.
	 */
	public static boolean intToBool(int value){
    	if (value == 0){
    		return false;
    	}
    	else{
    		return true;
    	}
    }
	
	
	public static boolean isRunningDebugMode(Context ctx){
		// With a null ctx and no stored Context the later getPackageManager call throws
		// NullPointerException.
		if (ctx == null){
			ctx = context;
		}
		boolean debuggable = false;
		try{
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo( ctx.getPackageName(), 0 );
		    ApplicationInfo appInfo = packageInfo.applicationInfo;
		    // Debuggable means the FLAG_DEBUGGABLE bit is set in the app's ApplicationInfo flags.
		    debuggable = (0 != ( appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
		}catch ( PackageManager.NameNotFoundException e ){/*debuggable variable will remain false*/}
		
		return debuggable;
	}
	
	public static void showDebugMessage(Context ctx, String message, int toastLength){
		if (isRunningDebugMode(ctx)){
			
			// The toast appears only in debuggable builds, prefixed with "Debug: ", using the
			// stored Context when ctx is null.
			Toast toast = Toast.makeText(ctx != null ? ctx : context, "Debug: " + message, toastLength);
			toast.show();
		}
	}
	
	public static void showDebugMessage(Context ctx, String message){
		// Uses the short toast duration.
		showDebugMessage(ctx, message, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Compares the class's fully qualified name with each component's className and stops at the
	 * first match; a component whose className is null throws NullPointerException.
	 */
	public static boolean componentsContain(Class classname){
		
		int size = components.size();
		String name = classname.getName();
		for(int x = 0; x < size; x++){
			QMComponent comp = components.get(x);
			if (comp.className.equals(name)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan as componentsContain, but returns the first matching component, or null when none
	 * matches.
	 */
	public static QMComponent getComponentWithClass(Class classname){
		int size = components.size();
		String name = classname.getName();
		for(int x = 0; x < size; x++){
			QMComponent comp = components.get(x);
			if (comp.className.equals(name)){
				return comp;
			}
		}
		return null;
	}
	
	public static String getRpcUrl(){
		return RPC_URL + "/" + ANALYTICS_ID;
	}
	
	public static void setRpcUrl(String url){
		RPC_URL = url;
	}
	
	public static final int REQUEST_TIMEOUT = 180000;
    public static final int RESPONSE_TIMEOUT = 180000; 
    public static String TRUSTED_HOST; 
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Null until some other code assigns it.
     */
    public static SharedPreferences settings;
    
}
