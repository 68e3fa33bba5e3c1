package com.dralatix.conference.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.User;
import com.dralatix.youtube.R;

/**
 * Hub screen that shows the unread count on the inbox button and the last message update time, and
 * opens MessagesActivity for the Inbox or Sent folder.
 */
public class MessageCenterActivity extends ParentActivity	{
	
	private static final String TAG = MessageCenterActivity.class.getSimpleName();

	private Button inboxButton;
	private ImageButton sentButton;

	private ProgressDialog progressDialog = null;

	private TextView lastTimeStampTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);

		inboxButton = (Button)findViewById(R.id.foldersInboxButton);
		inboxButton.setTextColor(QMDefaultStyleSheet.getMessageNumberColor());
		inboxButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(MessageCenterActivity.this, MessagesActivity.class);
				Bundle bundle = new Bundle();
				// The clicked button chooses the folder, passed as the "folder" extra. The Sent
				// button below passes "Sent" the same way.
				bundle.putString("folder", "Inbox");
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}
		});

		sentButton = (ImageButton) findViewById(R.id.foldersSentButton);
		sentButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(MessageCenterActivity.this, MessagesActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("folder", "Sent");
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}
		});

		lastTimeStampTextView = (TextView) findViewById(R.id.lastTimeStampTextView);    	
		setupActivity();
		bindContents();
		// Starts one refresh as soon as the screen opens. This comes after setupActivity and
		// bindContents, which run first.
		refreshButton.performClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateNumberOfMailsInInbox();
	}

	/**
	 * Shows the number of unread messages on the inbox button
	 */
	protected void updateNumberOfMailsInInbox() {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		
		Cursor c = myDbHelper.getNumberOfUnreadMessages(User.getUserAttendeeId());
		// An empty cursor, or one with no rows, shows 0 instead of reading column 0.
		if(c.moveToFirst() && c.getCount() > 0 ){
			int count = c.getInt(0);
			inboxButton.setText(count + "              ");
		}else{
			inboxButton.setText(0 + "              ");
		}
		c.close();
		lastTimeStampTextView.setText(mFactory.getLastUpdateTime());
	}

	@Override
	protected void checkingForNewMessages() {
		// Cancelable so the user can dismiss the spinner while the check is still running.
		progressDialog = ProgressDialog.show(MessageCenterActivity.this, null, "Refreshing...", true);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void finishedCheckingForNewMessages() {
		// UI work is posted with runOnUiThread because this callback may arrive off the UI thread.
		// The null check covers a finish that comes with no dialog shown.
		runOnUiThread(new Runnable(){
			public void run(){
				if (progressDialog != null){
					progressDialog.dismiss();
				}
				updateNumberOfMailsInInbox();
			}
		});
	}
}
