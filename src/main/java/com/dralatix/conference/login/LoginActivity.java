/*
 * Login screen that authenticates through JSONRPCWebService and copies the returned attendee into
 * User's stored state. A user who is already logged in is forwarded to ApplicationStart and the
 * screen closes at once. A login click checks the fields and connectivity, shows a progress
 * dialog, and starts authenticate with this activity as the callback target. The results arrive
 * through the WebServiceCallback methods, which hand dialog dismissal and finishing to
 * runOnUiThread. Cancel and back both clear the logged-in flag and return RESULT_CANCELED with the
 * launching intent.
 */
package com.dralatix.conference.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.quickstart.model.AttendeeSetting;
import com.dralatix.quickstart.model.User;
import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class LoginActivity extends QMActivity implements
		WebServiceCallback {

	public static final String SHARED_PREFS_INITIAL_APPLICATION_LAUNCH_INDICATOR_KEY = "initialAppStart";
	public static final int INTENT_INITIAL_LOGIN_REQUEST_CODE = 10914;
    /**
     * Created by a login click and dismissed by the result callbacks, so those callbacks expect a
     * login to have started from this screen.
     */
    ProgressDialog dialog = null;
	private Intent originalIntent;

	private Button mLoginButton, mForgetPasswordButton, mCancelButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		this.setTitle("Login");

		QuickAnalytics.reportEvent("LoginView", "");

		// Saved so that both the OK and the cancel result carry the intent this screen was
		// launched with.
		this.originalIntent = this.getIntent();

		boolean loggedIn = User.getUserLoggedIn();
		if (loggedIn) {
			Intent myIntent = new Intent(LoginActivity.this,
					ApplicationStart.class);
			startActivity(myIntent);
			// Finishing after the start keeps this screen out of the back stack once the user is
			// known.
			finish();
		} else {
			// The buttons are wired only when a login is actually needed.
			mLoginButton = (Button) findViewById(R.id.loginLoginButton);
			mLoginButton.setOnClickListener(new OnLoginListener());

			mForgetPasswordButton = (Button) findViewById(R.id.loginForgetPasswordButton);
			mForgetPasswordButton.setOnClickListener(new OnForgetPasswordListener());

			mCancelButton = (Button) findViewById(R.id.cancelLoginButton);
			mCancelButton.setOnClickListener(new OnCancelLoginListener());
		}

	}

	private class OnCancelLoginListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			User.setUserLoggedIn(false);
			setResult(RESULT_CANCELED, originalIntent);
			finish();
			
			// When login is required, the whole task moves to the background, so cancelling leaves
			// the app instead of exposing the screens behind the login.
			if ( Globals.REQUIRE_LOGIN) {
				moveTaskToBack(true);
			}
		}
	}

	private class OnForgetPasswordListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
			startActivity(intent);	
		}
	}
	
	private class OnLoginListener implements android.view.View.OnClickListener {
		
		public void onClick(View v) {
			// check we have all the information we need to make a call to the login url
			EditText usernameEditText = (EditText) findViewById(R.id.loginUsername);
			EditText passwordEditText = (EditText) findViewById(R.id.loginPassword);
			
			// length counts characters, so a field holding only spaces passes as filled.
			if (passwordEditText.length() == 0 || usernameEditText.length() == 0) {
				new AlertDialog.Builder(LoginActivity.this)
				.setMessage("Please fill in all required fields.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					}
				}).show();
			} else {
				// When offline, the user only sees a toast and no request is sent.
				if (Globals.isOnline(LoginActivity.this)) {
					dialog = ProgressDialog.show(LoginActivity.this, null, "Authenticating...", true);
					JSONRPCWebService ws = new JSONRPCWebService(LoginActivity.this, "");
					ws.authenticate(usernameEditText.getText().toString(), passwordEditText.getText().toString(), "", 1);
				} else {
					Toast t = Toast.makeText(LoginActivity.this, "WiFi or Cellular Network connection is required to login.", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER,0,0);
					t.show();
				}
			}
		}
	}

	@Override
	public void webServiceFail(Exception ex, Object object) {
		runOnUiThread(new Runnable() {
            public void run() {
            	dialog.dismiss();
            	new AlertDialog.Builder(LoginActivity.this).setTitle("Login Failed").setMessage("The username or password is incorrect")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
	}

	@Override
	public void onBackPressed() {
		// just call the onclick method of mCancelButton
		mCancelButton.performClick();
	}

	@Override
	public void webServiceCallback(int actionId, ArrayList<?> array) {
		// The first element is taken as the authenticated Attendee, and an empty list is treated
		// as a failed login.
		if (array.size() > 0 ) {
			Attendee attendee = (Attendee) array.get(0);
	    	User.setUserAttendeeId(attendee.attendeeId);
	    	// The name is stored as first and last joined by one space, for example "Ana Lee".
	    	User.setUserName(attendee.firstName+" "+attendee.lastName);
			User.setUserEmail(attendee.email);

			AttendeeSetting setting = attendee.setting;
			// The contact settings are overwritten only when the attendee carries them; otherwise
			// the earlier stored values remain.
			if (setting != null) {
				User.setUserEmailSetting(setting.allowEmail);
				User.setUserMessageSetting(setting.allowMessage);
				User.setUserPhoneSetting(setting.allowPhone);
			}
			// The logged-in flag is set only after all other user fields have been written.
			User.setUserLoggedIn(true);
			runOnUiThread(new Runnable() {
	            public void run() {
	            	dialog.dismiss();
	            	setResult(RESULT_OK, originalIntent);
	            	finish();
	            }
	        });
		} else {
			webServiceFail(null, null);
		}
		
	}
	
	/**
	 * Results in string form are ignored on this screen.
	 */
	@Override
	public void webServiceCallback(int action_id, String string, Object object) {
	}
	
	/**
	 * Stores the attendee the same way as webServiceCallback, but has no branch for an empty list,
	 * so that case leaves the screen unchanged.
	 */
	public void webServiceCallbackWithMySchedule(int actionId,
		ArrayList<?> array, ArrayList<?> mySchedule) {
	if (array.size() > 0 ) {
			Attendee attendee = (Attendee) array.get(0);
	    	User.setUserAttendeeId(attendee.attendeeId);
	    	User.setUserName(attendee.firstName+" "+attendee.lastName);
			User.setUserEmail(attendee.email);

			AttendeeSetting setting = attendee.setting;
			
	    	
			if (setting != null) {
				User.setUserEmailSetting(setting.allowEmail);
				User.setUserMessageSetting(setting.allowMessage);
				User.setUserPhoneSetting(setting.allowPhone);
			}
			User.setUserLoggedIn(true);

			runOnUiThread(new Runnable() {
	            public void run() {
	            	dialog.dismiss();
	            	setResult(RESULT_OK, originalIntent);
	            	finish();
	            	
	            }
	        });
		}
	}

	/**
	 * Left empty so this screen opens no search view.
	 */
	@Override
	protected void launchSearchView() {}

	@Override
	protected void bindContents() {}

	@Override
	protected void styleViews() {}

}
