package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.quickstart.model.Message;
import com.dralatix.youtube.R;

/**
 * List adapter for message rows. It overrides bindView, so the base class's bindContents and
 * styleContents hooks are never reached, and the two empty overrides below only satisfy the
 * abstract contract.
 */
public class MessageRowCursorAdapter extends QMCursorAdapter implements
		Filterable {

	// Used to keep track of the last selected view
	private int currentlySelectedPosition = 0;

	private final LayoutInflater mInflater;
	private int layout;

	protected void bindContents(View view, Context context, Cursor cursor) {
		// we handle it in bindView instead

	}

	protected void styleContents() {
		// we handle it in bindView instead
	}

	private Context context = null;
	private Cursor cursor = null;
	private String folder = null;

	public MessageRowCursorAdapter(Context context, Cursor c, int layout,
			String folder) {
		super(context, c, layout, true, true);
		mInflater = LayoutInflater.from(context);
		this.layout = layout;
		this.context = context;
		this.cursor = c;
		this.folder = folder;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View v = mInflater.inflate(layout, parent, false);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		TextView dateTextView = (TextView) view
				.findViewById(R.id.messageRowDate);
		TextView senderTextView = (TextView) view
				.findViewById(R.id.messageRowSender);
		TextView subjectTextView = (TextView) view
				.findViewById(R.id.messageRowSubject);

		dateTextView.setTextColor(QMDefaultStyleSheet
				.getMessageRowDateTimeColor());

		senderTextView.setTextColor(QMDefaultStyleSheet
				.getMessageRowSenderColor());
		subjectTextView.setTextColor(QMDefaultStyleSheet
				.getMessageRowSubjectColor());
		Attendee sender;
		String senderName;
		Message message = new Message();
		message.init(cursor);
		// In the Inbox the row names the sender. In any other folder it names the recipient.
		// folder must be non-null or equals throws.
		if (folder.equals("Inbox")) {
			// A senderId of "Admin" is shown as is, with no Attendee lookup.
			if (message.senderId.equals("Admin")) {
				senderName = "Admin";
			} else {
				sender = new Attendee(message.senderId);
				senderName = sender.firstName + " " + sender.lastName;
			}
		} else {
			sender = new Attendee(message.recipientId);
			senderName = sender.firstName + " " + sender.lastName;
		}

		senderTextView.setText(senderName);
		subjectTextView.setText(message.subject);
		try {
			
			// sentTime must be a numeric string. Otherwise the date view keeps whatever text it
			// had from an earlier binding of this row.
			String dateTime = DateTimeExtensions.FormattedTime(
					Long.parseLong(message.sentTime), "MMM d, yyyy - h:mm a");
			dateTextView.setText(dateTime);
		} catch (NumberFormatException e) {
			Globals.showDebugMessage(getContext(), e.getMessage());
		}
		if (message.isRead.intValue() == 0) {
			view.setBackgroundResource(R.drawable.bg_list_unread);
		} else {
			view.setBackgroundResource(R.drawable.list_row_selector);
		}
		
		// Highlight the currently selected row
		final int position = cursor.getPosition();
		// currentlySelectedPosition starts at 0, so the first row is highlighted until a selection
		// is set.
		if (position == currentlySelectedPosition) {
			view.setBackgroundResource(R.drawable.bg_list_row_gradient_selected);
		}

	}
	
	public void setCurrentlySelectedPosition(int position){
		this.currentlySelectedPosition = position;
		// Rebinds the visible rows so the previously highlighted row loses its highlight.
		notifyDataSetChanged();
	}

}
