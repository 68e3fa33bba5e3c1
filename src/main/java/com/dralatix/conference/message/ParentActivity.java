/*
 * Base for message list screens, with a MessageFactory for the current attendee that reports back
 * to this activity. List clicks open "MessageDetails" with the row id and folder. Compose and
 * refresh buttons check connectivity first and show a toast when offline. A refresh calls the
 * subclass hook checkingForNewMessages and then retrieveMessages, and both the success and the
 * failure callback end in finishedCheckingForNewMessages.
 */
package com.dralatix.conference.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.User;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public abstract class ParentActivity extends QMListActivity implements
		MessageFactory.MessageFactoryCallBack {
	protected ImageButton composeButton;
	protected ImageButton refreshButton;
	protected String folder;
	public MessageFactory mFactory;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		mFactory = MessageFactory.defaultFactory(this, this,
				User.getUserAttendeeId());
		// The listener is only built here; bindListViewContents attaches it. The row id is passed
		// as RECORD_ID, which ParentDetailsActivity uses to load the Message.
		onListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
				bundle.putString("folder", folder);
				launchDetailsActivity(bundle, "MessageDetails");
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume so results go to this activity while it is in front.
		mFactory.setCallback(this);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		// Views are looked up by id, so subclasses must call setupActivity after setContentView,
		// as MessagesActivity does.
		composeButton = ((ImageButton) findViewById(R.id.messagesComposeNewButton));
		composeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Globals.isOnline(ParentActivity.this)) {
					Intent myIntent = new Intent(ParentActivity.this,
							MessageComposeActivity.class);
					myIntent.putExtra("component_index", getComponentIndex());
					startActivity(myIntent);
				} else {
					// The toast text is the shared offline prefix string followed by the action,
					// here "send a message.".
					Toast.makeText(
							ParentActivity.this,
							getResources().getString(
									R.string.missing_required_internet_prefix)
									+ "send a message.", Toast.LENGTH_SHORT)
							.show();
				}
			}

		});

		refreshButton = ((ImageButton) findViewById(R.id.messagesRefreshButton));
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Globals.isOnline(ParentActivity.this)) {
					// The progress hook runs before retrieval starts, so the dialog already exists
					// when the finish callback closes it.
					checkingForNewMessages();
					mFactory.retrieveMessages();
				} else {
					Toast.makeText(
							ParentActivity.this,
							getResources().getString(
									R.string.missing_required_internet_prefix)
									+ "download latest messages.",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void bindListViewContents(int layout) {
		// Subclasses call this first and then attach their adapter, as MessagesActivity does.
		setRowLayout(layout);
		mListView.setOnItemClickListener(onListClick);
	}

	@Override
	protected void styleViews() {
	}

	@Override
	public void failedToRetrieveMessages(ArrayList<Message> newMessages) {
		// Failure ends the progress state the same way success does, so the dialog is closed and
		// the list reloaded either way.
		finishedCheckingForNewMessages();
	}

	@Override
	public void finishedRetrievingMessages(ArrayList<Message> newMessages) {
		finishedCheckingForNewMessages();
	}

	protected abstract void checkingForNewMessages();

	protected abstract void finishedCheckingForNewMessages();

}
