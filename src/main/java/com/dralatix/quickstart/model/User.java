package com.dralatix.quickstart.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.quickstart.configuration.Globals;

/**
 * The signed-in user's session state, held in Globals.settings rather than a table; every member
 * is static.
 */
public class User extends Attendee {

	private static final String k_PHOTO_UPLOAD_DISCLAIMER = "photoDisclaimer";
	private static final String k_ATTENDEE_ID = "user_attendeeId";
	private static final String k_ALLOW_PHONE = "allowPhone";
	private static final String k_ALLOW_MESSAGE = "allowMessage";
	private static final String k_ALLOW_EMAIL = "allowEmail";
	private static final String k_LOGGED_IN = "loggedIn";
	private static final String k_USER_EMAIL = "user_email";
	private static final String k_USER_NAME = "user_name";
	private static final String k_AUTHENTICATION_TOKEN = "token";

	// Logout of the application
	public static void logout(Context context) {
		setUserAttendeeId("");
		setUserAuthenticationToken("");
		setUserEmail("");
		setUserEmailSetting(0);
		setUserLoggedIn(false);
		setUserMessageSetting(0);
		setUserName("");
		setUserPhoneSetting(0);
	}

	/**
	 * Return the user's authentication token
	 *
	 * @return String
	 */
	public static String getUserAuthenticationToken() {
		// "" when no token was ever stored.
		String token = Globals.settings.getString(k_AUTHENTICATION_TOKEN, "");

		return token;
	}

	/**
	 * Set the user's authentication token
	 *
	 * @param token
	 */
	public static void setUserAuthenticationToken(String token) {
		SharedPreferences.Editor editor = Globals.settings.edit();

		editor.putString(k_AUTHENTICATION_TOKEN, token);
		// commit() writes to storage before returning, so every setter here blocks the calling
		// thread.
		editor.commit();
	}


	/**
	 * Return the user's attendee id
	 *
	 * @return String
	 */
	public static String getUserAttendeeId() {
		// "" when never set or after logout.
		String attendeeId = Globals.settings.getString(k_ATTENDEE_ID, "");

		return attendeeId;
	}

	/**
	 * Return the user's name
	 *
	 * @return String
	 */
	public static String getUserName() {
		// null when never set, "" after logout; callers must handle both.
		String name = Globals.settings.getString(k_USER_NAME, null);

		return name;
	}

	/**
	 * Return the user's email
	 *
	 * @return String
	 */
	public static String getUserEmail() {
		// Same defaults as the name: null before any set, "" after logout.
		String email = Globals.settings.getString(k_USER_EMAIL, null);

		return email;
	}

	/**
	 * Return if the user is logged in or not
	 *
	 * @return boolean
	 */
	public static boolean getUserLoggedIn() {
		return Globals.settings.getBoolean(k_LOGGED_IN, false);
	}

	/**
	 * The 'email' belonging to our user
	 *
	 * @param String
	 *            email
	 */
	public static void setUserEmail(String email) {
		SharedPreferences.Editor editor = Globals.settings.edit();

		editor.putString(k_USER_EMAIL, email);
		editor.commit();
	}

	/**
	 * Return whether the user has agreed to the photo disclaimer
	 *
	 * @return boolean
	 */
	public static boolean getUserPhotoUploadDisclaimer() {
		// false until setUserPhotoUploadDisclaimer(true) has run.
		return Globals.settings.getBoolean(k_PHOTO_UPLOAD_DISCLAIMER, false);
	}

	/**
	 * Set whether or not the user has agreed to the photo disclaimer
	 *
	 */
	public static void setUserPhotoUploadDisclaimer(boolean isSeen) {
		SharedPreferences.Editor editor = Globals.settings.edit();

		editor.putBoolean(k_PHOTO_UPLOAD_DISCLAIMER, isSeen);
		editor.commit();
	}

	/**
	 * The the user's name
	 *
	 * @param String
	 *            name
	 */
	public static void setUserName(String username) {
		SharedPreferences.Editor editor = Globals.settings.edit();

		editor.putString(k_USER_NAME, username);
		editor.commit();
	}

	/**
	 * The unique identifier that is associated with the user
	 *
	 * @param String
	 */
	public static void setUserAttendeeId(String attendeeId) {
		SharedPreferences.Editor editor = Globals.settings.edit();

		editor.putString(k_ATTENDEE_ID, attendeeId);
		editor.commit();
	}

	/**
	 * Whether the user is logged in or not
	 *
	 * @param boolean
	 *            isLogin
	 */
	public static void setUserLoggedIn(boolean isLogin) {
		SharedPreferences.Editor editor = Globals.settings.edit();

		editor.putBoolean(k_LOGGED_IN, isLogin);
		editor.commit();
	}

	public static int getUserEmailSetting() {
		return Globals.settings.getInt(k_ALLOW_EMAIL, 1);
	}

	public static int getUserMessageSetting() {
		return Globals.settings.getInt(k_ALLOW_MESSAGE, 1);
	}

	public static int getUserPhoneSetting() {
		return Globals.settings.getInt(k_ALLOW_PHONE, 1);
	}

	public static void setUserEmailSetting(int _setting) {
		Globals.settings.edit().putInt(k_ALLOW_EMAIL, _setting).commit();
	}

	public static void setUserMessageSetting(int _setting) {
		Globals.settings.edit().putInt(k_ALLOW_MESSAGE, _setting).commit();
	}

	public static void setUserPhoneSetting(int _setting) {
		Globals.settings.edit().putInt(k_ALLOW_PHONE, _setting).commit();
	}

	public static void setUserSettings(int allowEmail, int allowMessage,
			int allowPhone) {
		setUserEmailSetting(allowEmail);
		setUserMessageSetting(allowMessage);
		setUserPhoneSetting(allowPhone);
	}
}
