/*
 * Lists the current attendee's messages for one folder and lets a long-press remove one from that
 * folder. The folder name comes from the "folder" intent extra and picks both the title and the
 * query used to fill the list. Each resume calls refresh, and bindListViewContents puts a new
 * cursor into a single adapter that is kept across reloads. The parent's refresh button calls
 * checkingForNewMessages to show a progress dialog. The factory's result then arrives at
 * finishedCheckingForNewMessages, which closes the dialog, updates the timestamp and reloads the
 * list on the UI thread.
 */
package com.dralatix.conference.message;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dralatix.adapter.MessageRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.User;
import com.dralatix.youtube.R;

public class MessagesActivity extends ParentActivity {

	private static final String TAG = MessagesActivity.class.getSimpleName();
	private TextView lastTimeStampTextView;
	private MessageRowCursorAdapter messageAdapter;
	/**
	 * This field hides the parent's public mFactory, so updateLastMessageUpdateTime reads this
	 * instance, while the parent's refresh button and onResume registration use the parent's own;
	 * both are built with the same attendee id.
	 */
	private MessageFactory mFactory;
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages);
		mFactory = MessageFactory.defaultFactory(this, this,
				User.getUserAttendeeId());
		setupActivity();
		setTitle("Messages");

		mListView.setLongClickable(true);
		registerForContextMenu(mListView);
		// The extras must hold "folder". Only an exact "Inbox" gets the inbox title; any other
		// value, such as "Sent", gets the sent title.
		folder = getIntent().getExtras().getString("folder");
		TextView titleTextView = (TextView) findViewById(R.id.messageTitleText);
		if (folder.equals("Inbox")) {
			titleTextView.setText(getResources()
					.getString(R.string.inboxTitleName));
		} else {
			titleTextView.setText(getResources().getString(
					R.string.sentTitleName));
		}

		lastTimeStampTextView = (TextView) findViewById(R.id.lastTimeStampTextView);
		setRowLayout(R.layout.message_row);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == mListView.getId()) {
			menu.setHeaderTitle("Delete");
			// A single item is added, so onContextItemSelected never checks which item was chosen;
			// for folder "Sent" its text reads "Remove from Sent".
			menu.add("Remove from " + folder);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		try {
			Cursor c = messageAdapter.getCursor();
			// The menu info position indexes the adapter's cursor, so moving there selects the
			// long-pressed row.
			c.moveToPosition(info.position);
			Message qmsg = new Message().init(c);
			// The row is updated with qmActive set to 0 and written back instead of being deleted,
			// and the list is then reloaded.
			qmsg.qmActive = 0;
			qmsg.commitToDB();
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void updateLastMessageUpdateTime() {
		lastTimeStampTextView.setText(mFactory.getLastUpdateTime());
	}

	@Override
	protected void bindListViewContents(int layout) {
		super.bindListViewContents(layout);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(getApplicationContext());
		Cursor cursor;
		// Inbox reads through getMessageFolder and every other folder through
		// getSentMessageFolder, both for the current attendee id.
		if (folder.equals("Inbox")) {
			cursor = myDbHelper.getMessageFolder(folder,
					User.getUserAttendeeId());
		} else {
			cursor = myDbHelper.getSentMessageFolder(folder,
					User.getUserAttendeeId());
		}
		super.showCursorCount(cursor, TAG);
		// Ties the cursor to the activity lifecycle so the activity manages it across stop and
		// restart.
		startManagingCursor(cursor);
		// The adapter is created and attached once; later reloads hand it the new cursor, and
		// CursorAdapter.changeCursor closes the previous one.
		if (messageAdapter == null) {
			messageAdapter = new MessageRowCursorAdapter(this, cursor, layout,
					folder);
			mListView.setAdapter(messageAdapter);
			mListView.requestFocus();
		} else {
			messageAdapter.changeCursor(cursor);
		}
	}

	@Override
	protected void checkingForNewMessages() {
		// An indeterminate dialog that can be cancelled, so the user can close it while retrieval
		// goes on.
		progressDialog = ProgressDialog.show(this, null,
				"Refreshing folder...", true);
		progressDialog.setCancelable(true);

	}

	@Override
	protected void finishedCheckingForNewMessages() {
		// The factory callback may arrive off the main thread, so all view work is posted to the
		// UI thread; the null check covers a callback when no dialog was ever shown.
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				updateLastMessageUpdateTime();
				refresh();
			}
		});
	}

}
