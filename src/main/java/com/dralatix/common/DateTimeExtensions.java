/*
 * Turns Unix timestamps in seconds, and date strings that begin with a year-month-day prefix, into
 * display text through SimpleDateFormat. The FormattedTime overloads first install tz as the
 * process-wide default zone, which their formatters then use; the other methods format in whatever
 * default zone is current.
 */
package com.dralatix.common;

import com.dralatix.quickstart.configuration.Globals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeExtensions {

	/**
	 * Four or more pattern letters give full names, so this prints the whole weekday and month
	 * name and a two-digit day.
	 */
	public static final String DEFAULT_DAY_FORMAT = "EEEEE MMMMM dd";
	
	public static TimeZone tz = TimeZone.getTimeZone(Globals.TIMEZONE);

	static public String FormattedTime(long unixTime) {
		// Changes the default zone for the whole JVM, so later formatting elsewhere also uses tz.
		TimeZone.setDefault(tz);
		SimpleDateFormat time = new SimpleDateFormat("h:mm a");
		Date date = new Date((long) unixTime * 1000);
		String formattedTime = time.format(date);
		return formattedTime;
	}

	// Pass in a format as a string (ex: "M/d/yyyy h:mm a")
	static public String FormattedTime(long unixTime, String format) {
		TimeZone.setDefault(tz);
		SimpleDateFormat time = new SimpleDateFormat(format);
		Date date = new Date((long) unixTime * 1000);
		String formattedTime = time.format(date);
		return formattedTime;
	}

	/**
	 * 
	 * @param unixtime
	 * Time in seconds since the epoch
	 * @param formatter
	 * The android SimpleDateTime Formatter to use for conversion
	 * @return A string formatted time.
	 */
	public static String unixTimeFormat(long unixtime, SimpleDateFormat formatter) {
		Date date = new Date((long) unixtime * 1000);
		return formatter.format(date);
	}

	public static String formatDateString(String date, String dateFormat) {
		Calendar myCalendar = Calendar.getInstance();
		// Reads fixed character positions, so the input must start with yyyy-MM-dd; the hour and
		// minute stay at the time of the call.
		myCalendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
		// The month text at positions 5-6 counts from 1 while Calendar months count from 0, so 05
		// becomes 4.
		myCalendar.set(Calendar.MONTH, (Integer.parseInt(date.substring(5, 7)) - 1) );
		myCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(8, 10)));
		Date eventDate = myCalendar.getTime();
		SimpleDateFormat myFormat = new SimpleDateFormat(dateFormat);
		return unixTimeFormat(eventDate.getTime() / 1000, myFormat);
	}
	
	public static String getCurrentDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new java.util.Date());
	}
	
}
