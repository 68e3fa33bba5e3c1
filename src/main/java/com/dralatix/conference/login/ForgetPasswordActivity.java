/*
 * Send checks that the e-mail field is filled, shows a progress dialog and starts the request. The
 * web service answers through webServiceCallback, possibly off the main thread, so the reply is
 * handled through runOnUiThread. A failure is turned into a 500 reply, so both paths dismiss the
 * dialog and show a message, and only status 200 lets OK close the screen.
 */
package com.dralatix.conference.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;
import com.dralatix.youtube.R;

import java.util.ArrayList;

/**
 * Asks the server to send the password of the account with the given e-mail address.
 */
public class ForgetPasswordActivity extends QMActivity implements WebServiceCallback {

	/**
	 * Set on each send before the request starts, so the reply has a dialog to dismiss.
	 */
	private ProgressDialog dialog = null;
	private EditText mEmailEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		setupActivity();
		setTitle("Forgot Password");
		bindContents();
	}

	@Override
	protected void bindContents() {
		mEmailEditText = (EditText) findViewById(R.id.forgetPasswordUsername);
		((Button) findViewById(R.id.forgetPasswordSendButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty field shows a message without starting a request or a dialog.
				if (mEmailEditText.length() == 0) {
					showMessage("Please fill in all required fields.", false);
					return;
				}
				dialog = ProgressDialog.show(ForgetPasswordActivity.this, null, "Sending...", true);
				new JSONRPCWebService(ForgetPasswordActivity.this, "").forgetPassword("", mEmailEditText.getText().toString());
			}
		});
		((Button) findViewById(R.id.forgetPasswordCancelButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void styleViews() {
	}

	@Override
	public void webServiceCallback(final int statusCode, final String response, Object generic) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Status 200 is the only success; any other code keeps the screen open after OK.
				dialog.dismiss();
				showMessage(response, statusCode == 200);
			}
		});
	}

	@Override
	public void webServiceCallback(int statusCode, ArrayList<?> entries) {
	}

	@Override
	public void webServiceFail(Exception e, Object generic) {
		// Takes the same path as a server reply, with a code other than 200, so the screen stays
		// open.
		webServiceCallback(500, "The password could not be sent. Please try again later.", generic);
	}

	/**
	 * Shows the message; after a sent password, OK closes this screen.
	 */
	private void showMessage(String message, final boolean finishOnOk) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (finishOnOk) {
							finish();
						}
					}
				}).show();
	}
}
