package com.dralatix.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.dralatix.conference.message.MessageComposeActivity;
import com.dralatix.quickstart.model.Attendee;

/**
 * Starts the device's own apps (browser, dialer, e-mail) and keeps the first-launch flag.
 */
public class ActivityUtility {

	private static final String FIRST_TIME_LAUNCH = "firstTimeLaunch";

	public static void openInDeviceBrowser(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void dialNumber(Context context, Uri phoneUri) {
		startActivity(context, new Intent(Intent.ACTION_DIAL, phoneUri));
	}

	public static void showEmailComposer(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(context, Intent.createChooser(intent, "Send e-mail"));
	}

	/**
	 * Opens the message composer addressed to the attendee.
	 */
	public static void createMessageOnClickListener(Context context, Attendee attendee) {
		Intent intent = new Intent(context, MessageComposeActivity.class);
		intent.putExtra("toAttendeeId", attendee.attendeeId);
		intent.putExtra("to", attendee.firstName + " " + attendee.lastName);
		startActivity(context, intent);
	}

	/**
	 * True on the app's first launch only; the flag is stored on that call.
	 */
	public static boolean isFirstTimeLaunch(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		boolean first = settings.getBoolean(FIRST_TIME_LAUNCH, true);
		if (first) {
			settings.edit().putBoolean(FIRST_TIME_LAUNCH, false).commit();
		}
		return first;
	}

	/**
	 * A context that is not an activity can only start an activity in a new task.
	 */
	private static void startActivity(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
