/*
 * Base for message detail screens. It reads RECORD_ID and folder from the intent, loads that
 * Message, marks it read and builds a MessageFactory. The factory's batch callbacks are narrowed
 * to one read result for subclasses.
 */
package com.dralatix.conference.message.details;

import android.os.Bundle;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.message.MessageFactory;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.quickstart.model.Message;
import com.dralatix.quickstart.model.User;

import java.util.ArrayList;

public abstract class ParentDetailsActivity extends QMActivity implements
		MessageFactory.MessageFactoryCallBack {

	protected Message message;
	protected String folder;
	public MessageFactory mFactory;

	protected Attendee sender;
	protected Attendee recipient;
	
	@Override
	public void onCreate(Bundle saveInstanceState) {

		super.onCreate(saveInstanceState);
		mFactory = MessageFactory.defaultFactory(this, this,
				User.getUserAttendeeId());
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, message and folder stay null.
		if (bundle != null) {

			long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
			message = new Message(_id);
			folder = bundle.getString("folder");
			// Update read status
			if(message._id != null){
				// Only a message whose _id was set is marked read.
				message.setRead();
			}
		}

	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}

	public abstract void failedReadingMessage();

	public abstract void finishedReadingMessage(Message newMessage);

	@Override
	public void failedToRetrieveMessages(ArrayList<Message> newMessages) {
		failedReadingMessage();
	}

	@Override
	public void finishedRetrievingMessages(ArrayList<Message> newMessages) {
		// Only the first message is used; for a list of two, index 0 is passed on. A null or empty
		// list counts as a failure.
		if (newMessages != null && newMessages.size() > 0) {
			finishedReadingMessage(newMessages.get(0));
		} else {
			failedReadingMessage();
		}
	}

}
