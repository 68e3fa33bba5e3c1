/*
 * Shows one message's sender, recipient, subject, date and body; the parent loads the Message from
 * the record id in the intent. A stored body is shown at once. Otherwise, when online, a progress
 * dialog opens and the factory fetches the body, which arrives in finishedReadingMessage or
 * failedReadingMessage. A reply button opens the compose screen with a quoted body, except for
 * messages from "Admin" or in the "Sent" folder.
 */
package com.dralatix.conference.message.details;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.conference.message.MessageComposeActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.quickstart.model.Message;
import com.dralatix.youtube.R;

public class MessageDetailsActivity extends ParentDetailsActivity {

	private static final String TAG = MessageDetailsActivity.class
			.getSimpleName();
	private TextView bodyTextView = null;
	private TextView fromTextView;
	private TextView toTextView;
	private TextView subjectTextView;
	private TextView dateTextView;
	private ImageButton replyButton;
	private ProgressDialog progressDialog = null;
	private String authenticationToken = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_details);

		// Order matters: the layout must be set before views are looked up, and bindContents runs
		// last because it writes to every view and the reply button.
		setupActivity();

		bodyTextView = (TextView) findViewById(R.id.messageDetailsBody);
		fromTextView = (TextView) findViewById(R.id.messageDetailsFrom);
		toTextView = (TextView) findViewById(R.id.messageDetailsTo);
		subjectTextView = (TextView) findViewById(R.id.messageDetailsSubject);
		dateTextView = (TextView) findViewById(R.id.messageDetailsDate);

		replyButton = (ImageButton) findViewById(R.id.messageDetailsReplyButton);

		bindContents();
	}

	@Override
	protected void bindContents() {
		// Sender and recipient are built from their ids, and each name shows as first name, a
		// space, then last name.
		sender = new Attendee(message.senderId);
		fromTextView.setText(sender.firstName + " " + sender.lastName);
		recipient = new Attendee(message.recipientId);
		toTextView.setText(recipient.firstName + " " + recipient.lastName);
		subjectTextView.setText(message.subject);
		try {
			// sentTime is a string parsed as a long; if it is not numeric, the date view stays
			// empty and only a debug message is shown.
			String receivedTime = DateTimeExtensions.FormattedTime(
					Long.parseLong(message.sentTime), "MMM d, yyyy - h:mm a");
			dateTextView.setText(receivedTime);
		} catch (NumberFormatException e) {
			Globals.showDebugMessage(this, e.getMessage());
		}

		// A null or empty body is treated as not yet downloaded and is fetched from the service.
		if (message.body != null && message.body.length() > 0) {
			bodyTextView.setText(message.body);
		} else {
			if (Globals.isOnline(this)) {
				progressDialog = ProgressDialog.show(this, null,
						"Downloading message...", true);

				mFactory.retrieveMessage(authenticationToken,
						message.messageId, folder);
			} else {
				Toast t = Toast
						.makeText(
								this,
								"WiFi or Cellular Network connection is required to download message body.",
								Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		}
		// Reply will be enabled if not from Admin and Folder isn't "Sent"
		if (message.senderId.equals("Admin")) {
			// Messages from "Admin" show "Admin" in place of the name built from the attendee
			// lookup, and cannot be replied to.
			replyButton.setVisibility(View.INVISIBLE);
			fromTextView.setText("Admin");
		} else if(folder.equals("Sent")){
			replyButton.setVisibility(View.INVISIBLE);
		} else {
			replyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageDetailsActivity.this,
							MessageComposeActivity.class);
					Bundle bundle = new Bundle();

					// message.body is read at click time, so a body downloaded after the screen
					// opened is included in the quote.
					String messageBody = message.body;
					String messageSubject = "Re: " + message.subject;
					ConferenceDBAccessLayer databaseAccessObject = ConferenceDBAccessLayer
							.getInstance(MessageDetailsActivity.this);
					// The sender is looked up only to get a display name; with no matching row
					// messageTo stays "", and the quote header starts with " wrote on".
					Cursor c = databaseAccessObject.getAttendeeDetailsByAttendeeId(message.senderId);
					
					String messageTo = "";
					if(c.getCount()>0){
						c.moveToFirst();
						Attendee _attendee = new Attendee().init(c);
						messageTo = (_attendee.firstName + " " + _attendee.lastName);
					}
					c.close();
					bundle.putString("toAttendeeId", message.senderId);

					// For a sender named First Last, date text D and body "Hi", this gives
					// "\nFirst Last wrote on D:\n\nHi", with the blank first line left for the
					// reply text.
					String _body = "\n" + messageTo + " wrote on " + dateTextView.getText()  + ":\n\n" + messageBody;	
					
					bundle.putString("body", _body);
					bundle.putString("subject", messageSubject);
					bundle.putString("to", messageTo);
					// The compose screen also receives the sender id as "toAttendeeId" and the
					// name as "to", plus this reply flag.
					bundle.putBoolean("reply", true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void styleViews() {
	}

	@Override
	public void failedReadingMessage() {
		// The dialog is closed only if it is still on screen.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must press OK; OK only closes the dialog.
		builder.setMessage("Web Service failed  - ").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		builder.create().show();

	}

	@Override
	public void finishedReadingMessage(final Message newMessage) {
		// Runs on the UI thread because the result may come from a background thread. The body is
		// saved into message so that a later reply quotes it.
		runOnUiThread(new Runnable() {
			public void run() {
				message.body = newMessage.body;
				bodyTextView.setText(newMessage.body);
				progressDialog.dismiss();
			}
		});

	}
}
