/*
 * Lets the user view and change three privacy flags: receiving messages, showing email and showing
 * phone. Their starting values come from the stored User settings. Save copies the check boxes
 * into attendeeSetting, writes it to the local database and sends the values to the web service;
 * on a 200 reply the User settings are updated and the screen closes. Globals decides which of the
 * three sections are visible, and logout asks for confirmation before clearing the user and
 * returning to ApplicationStart.
 */
package com.dralatix.conference;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.AttendeeSetting;
import com.dralatix.quickstart.model.User;
import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class SettingsActivity extends QMActivity {
	
	private static final String SETTINGS_URL_PARAMS = "attendeeId=%s&allowEmail=%s&allowPhone=%s&allowMessage=%s";
	private static final String TAG = SettingsActivity.class.getSimpleName();
	
	private TextView welcomeTextLine1TextView;
	private TextView welcomeTextLine2TextView;
	private TextView receivingMessagesLabelTextView;
	private TextView showEmailLabelTextView;
	private TextView showPhoneLabelTextView;
	/**
	 * Created by the save click and dismissed by both web service callbacks, so it is set before
	 * saveSettings runs.
	 */
	private ProgressDialog dialog = null;
	
	/**
	 * Flags are kept as ints, 1 for on and 0 for off, matching the values the save click writes.
	 */
	private AttendeeSetting attendeeSetting;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		setupActivity();

		String attendeeId = User.getUserAttendeeId();

		attendeeSetting = new AttendeeSetting();
		
		attendeeSetting.allowMessage = User.getUserMessageSetting();
		attendeeSetting.allowEmail   = User.getUserEmailSetting();
		attendeeSetting.allowPhone   = User.getUserPhoneSetting();
		attendeeSetting.qmActive     = 1;
		attendeeSetting.attendeeId = attendeeId;
		
		TextView attendeeNameTextView = (TextView)findViewById(R.id.settingsName);
		
		welcomeTextLine1TextView = (TextView)findViewById(R.id.settingsWelcomeLine1);
		welcomeTextLine2TextView = (TextView)findViewById(R.id.settingsWelcomeLine2);
		receivingMessagesLabelTextView = (TextView)findViewById(R.id.settingsReceiveMessagesLabel);
		showEmailLabelTextView = (TextView)findViewById(R.id.showEmailLabel);
		showPhoneLabelTextView = (TextView)findViewById(R.id.showPhoneLabel);
		
		attendeeNameTextView.setTextColor(QMDefaultStyleSheet.getSettingsUserNameColor());
		welcomeTextLine1TextView.setTextColor(QMDefaultStyleSheet.getSettingsWelcomeTextColor());
		welcomeTextLine2TextView.setTextColor(QMDefaultStyleSheet.getSettingsWelcomeTextColor());
		receivingMessagesLabelTextView.setTextColor(QMDefaultStyleSheet.getSettingsReceivingMessagesTextColor());
		showEmailLabelTextView.setTextColor(QMDefaultStyleSheet.getSettingsShowEmailTextColor());
		showPhoneLabelTextView.setTextColor(QMDefaultStyleSheet.getSettingsShowPhoneTextColor());
		
		attendeeNameTextView.setText(User.getUserName());
		
		// populate checkbox states
		final CheckBox receiveMessagesCheckBox = (CheckBox)findViewById(R.id.settingsMessageCheckBox);
		final CheckBox displayEmailCheckBox = (CheckBox)findViewById(R.id.settingsEmailCheckBox);
		final CheckBox displayPhoneCheckBox = (CheckBox)findViewById(R.id.settingsPhoneCheckBox);
		
		// Initial check states mirror the stored User values loaded into attendeeSetting above.
		receiveMessagesCheckBox.setChecked(Globals.intToBool(attendeeSetting.allowMessage));
		displayEmailCheckBox.setChecked(Globals.intToBool(attendeeSetting.allowEmail));
		displayPhoneCheckBox.setChecked(Globals.intToBool(attendeeSetting.allowPhone));
		
		Button saveButton = (Button)findViewById(R.id.settingsSaveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// When offline, only a toast appears: no dialog is shown and nothing is written
				// locally or sent.
				if (Globals.isOnline(SettingsActivity.this)) {
					dialog = ProgressDialog.show(SettingsActivity.this, null, "Saving...", true);
					// Values are copied from the check boxes at click time, so toggles are lost if
					// the user cancels instead.
					attendeeSetting.allowMessage = receiveMessagesCheckBox.isChecked() ? 1 : 0;
					attendeeSetting.allowEmail   = displayEmailCheckBox.isChecked() ? 1 : 0;
					attendeeSetting.allowPhone   = displayPhoneCheckBox.isChecked() ? 1 : 0;

					String attendeeId = User.getUserAttendeeId();

					String settingsParam = String.format(SETTINGS_URL_PARAMS,
							attendeeId,
							attendeeSetting.allowEmail,
							attendeeSetting.allowPhone,
							attendeeSetting.allowMessage);

					saveSettings(settingsParam);
				} else {
					Toast toast = Toast.makeText(SettingsActivity.this, "WiFi or Cellular Network connection is required to save your settings.", Toast.LENGTH_SHORT);
					toast.show();
				}
			}

		});
		
		// show or hide sections depending on Globals
		
		RelativeLayout receiveMessagesBox = (RelativeLayout)findViewById(R.id.messageSettings);
		RelativeLayout showEmailBox = (RelativeLayout)findViewById(R.id.showEmailSettings);
		RelativeLayout showPhoneBox = (RelativeLayout)findViewById(R.id.showPhoneSettings);
		
		// Hiding a section only hides its row; its check box still holds the stored value, which
		// is saved along with the others.
		if (Globals.SETTINGS_RECEIVE_MESSAGES) {
			receiveMessagesBox.setVisibility(View.VISIBLE);
		} else {
			receiveMessagesBox.setVisibility(View.GONE);
		}
		if (Globals.SETTINGS_SHOW_EMAIL) {
			showEmailBox.setVisibility(View.VISIBLE);
		} else {
			showEmailBox.setVisibility(View.GONE);
		}
		if (Globals.SETTINGS_SHOW_PHONE) {
			showPhoneBox.setVisibility(View.VISIBLE);
		} else {
			showPhoneBox.setVisibility(View.GONE);
		}
		
		Button cancelButton = (Button)findViewById(R.id.settingsCancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}

		});
		
		Button logoutButton = (Button)findViewById(R.id.settingsLogoutButton);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				handleLogoutAction();
			}

		});
	}
	
	
	private void saveSettings(final String param){
		try {
			// The local write happens before the request, and a failure is only printed, so the
			// request is still sent.
			attendeeSetting.commitToDB();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		WebServiceCallback cb = new WebServiceCallback(){

			public void webServiceCallback(int serviceCode, String msg,	Object o) {
				// Any other code only closes the dialog: the screen stays open, commitToDB has
				// already run with the new values, and User keeps the old ones.
				if (serviceCode == 200) {
					try {
						// Arguments go in email, message, phone order here and in the request
						// below, unlike the message, email, phone order of the check boxes.
						User.setUserSettings(attendeeSetting.allowEmail, attendeeSetting.allowMessage, attendeeSetting.allowPhone);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Dismissal is posted to the UI thread, and it also runs after a successful
				// finish.
				runOnUiThread(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				});
			}

			// A failed call shows no message; the dialog closes and the user can press save again.
			public void webServiceFail(Exception e, Object o) {
				runOnUiThread(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				});
			}

			// This list form of the callback does nothing for this request.
			public void webServiceCallback(int serviceCode,
					ArrayList<?> objectList) {

			}

		};

		JSONRPCWebService ws = new JSONRPCWebService(cb, null);
			ws.saveSettings(attendeeSetting.allowEmail, attendeeSetting.allowMessage, attendeeSetting.allowPhone, "");
	}

	/**
	 * All view setup happens in onCreate, so both hooks are empty.
	 */
	@Override
	protected void bindContents() {
		
	}

	@Override
	protected void styleViews() {
		
	}
	
	/**
	 * Logout clears the user and opens ApplicationStart with CLEAR_TOP, which closes any
	 * activities above an existing ApplicationStart in the task; Cancel only closes the dialog.
	 */
	private void handleLogoutAction(){
		new AlertDialog.Builder(this).setTitle("Logout")
				.setMessage("Are you sure you you want to logout? (Note: You need an internet connection to login again)")
				.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface paramDialogInterface,
							int paramInt) {
						User.logout(SettingsActivity.this);
						Intent myIntent = new Intent(SettingsActivity.this, ApplicationStart.class);
	                	startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	                	finish();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface paramDialogInterface,
							int paramInt) {}
				}).show();
	}
}
