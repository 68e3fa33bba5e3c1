package com.dralatix.conference.message;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.AttendeesActivity1;
import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.conference.search.AttendeeEmailLookupSearchActivity;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.utility.TextUtility;
import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;
import com.dralatix.youtube.R;

import java.util.ArrayList;

/**
 * Compose screen. The To field shows attendee names, but only the ids in JSONRPC_attendeeIds are
 * sent. The CC and BCC text only counts toward the recipient check.
 */
public class MessageComposeActivity extends QMActivity implements PopupWindow.OnDismissListener{

	@SuppressWarnings("unused")
	private static final String TAG = MessageComposeActivity.class.getSimpleName();
	
	private ProgressDialog progressDialog = null;
	
	private TextView toTextView=null;

	private TextView bccTextView=null;

	private TextView ccTextView=null;

	@SuppressWarnings("unused")
	private String attendeeIds = "";

	private ArrayList<String> JSONRPC_attendeeIds;

	/** The id of the one recipient that the To field shows, when one recipient is allowed. */
	private String toAttendeeId;

	private AttendeeRowCursorAdapter mAdapter;
	private ListPopupWindow mListPopupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_composer);

		setupActivity();
		super.setTitle("Compose");

		// Recipient ids passed to sendInAppMessage. Adding a name to the To field also appends its
		// id here.
		JSONRPC_attendeeIds = new ArrayList<String>();

		Bundle bundle = this.getIntent().getExtras();

		if(bundle!=null) {

			String messageBody = bundle.getString("body");
			boolean reply = bundle.getBoolean("reply");
			String messageToAttendeeId = bundle.getString("toAttendeeId");
			
			// A recipient passed in from the caller is preselected by id, without being shown in
			// the To field.
			if(!TextUtils.isEmpty(messageToAttendeeId)){
				JSONRPC_attendeeIds.add(toAttendeeId = messageToAttendeeId);
			};
			// A reply keeps the original body below two empty lines. A new message ignores any
			// body extra.
			if(reply) {
				messageBody = "\n\n" + messageBody;
			} else {
				messageBody = "";
			}

			TextView bodyTextView = (TextView)this.findViewById(R.id.messageComposeBody);
			bodyTextView.setText(messageBody);

			String subject = bundle.getString("subject");
			if(subject == null) {
				subject = "";
			}
			TextView subjectTextView = (TextView)this.findViewById(R.id.messageComposeSubject);
			subjectTextView.setText(subject);

			String to = bundle.getString("to");
			if(to == null) {
				to = "";
			}
			// toTextView is assigned in setupActivity, which must run before this point.
			toTextView.setText(to);
			toTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			
			
			
			ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
			// Holds all attendees. It is filtered by the To text and shown in the suggestion
			// popup.
			mAdapter = new AttendeeRowCursorAdapter(this, db.getAttendeesList(), R.layout.attendees_row, true);
			
			toTextView.addTextChangedListener(
					
					new TextWatcher() {
						@Override
						public void afterTextChanged(Editable s) {
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								try {
									// The popup closes when the replaced span equals the new
									// length, e.g. "Ann" replaced wholesale by "Bob" (before 3,
									// length 3). Other edits that leave text filter the list.
									if(before!=s.length()){
										if(s.length()==0){
											mListPopupWindow.setAdapter(null);
											mListPopupWindow.dismiss();
										}else{
											mAdapter.getFilter().filter(s);
											showPopupWindow();
										}
									}else{
										mListPopupWindow.setAdapter(null);
										mListPopupWindow.dismiss();
									}
								} catch (NumberFormatException e){}

							} catch (Exception e){
								//mListPopupWindow is null.
								if(mListPopupWindow!=null){
									mListPopupWindow.setAdapter(null);
									mListPopupWindow = null;
								}
							}
						}
					});

			
			String cc = bundle.getString("cc");
			if(cc == null) {
				cc = "";
			}
			ccTextView.setText(cc);

		}
		bindContents();

	} 
	
	@SuppressWarnings("deprecation")
	private void showPopupWindow() {
		// The condition reduces to "null or not showing". In that case a new popup is built. A
		// popup that is already visible only gets the adapter again.
		if(mListPopupWindow==null || (mListPopupWindow!=null && !mListPopupWindow.isShowing())){
			mListPopupWindow = new ListPopupWindow(this);	
			mListPopupWindow.setAdapter(mAdapter);
			mListPopupWindow.setContentWidth(400);
			int width = Globals.getWindowWidth(this);
			// Centers the fixed 400 px content width, e.g. window 1080 gives offset (1080-400)/2 =
			// 340.
			mListPopupWindow.setHorizontalOffset((width-400)/2);
			mListPopupWindow.setHeight(460);
			
			if(null!= toTextView){
				mListPopupWindow.setAnchorView(toTextView);
				mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@SuppressWarnings("rawtypes")
					public void onItemClick( AdapterView parent, View view, int position, long id) {
						// The row id from the attendee adapter is used as the attendee record id.
						attendeeEmailSelected(id);
						if(mListPopupWindow!=null) {
							mListPopupWindow.dismiss();
						}
					}
				});
				mListPopupWindow.show();
				// onDismiss clears mListPopupWindow, so any dismissal forces a new popup next
				// time.
				mListPopupWindow.setOnDismissListener(this);
			}
		}else{
			mListPopupWindow.setAdapter(mAdapter);
		}	
	}
	
	
	public void sendMessage() {
		// The connectivity check comes before any field is read or a dialog is shown.
		if (!Globals.isOnline(this)) {
			Toast.makeText(this, getResources().getString(R.string.missing_required_internet_prefix)+"send a message.", Toast.LENGTH_SHORT).show();
			return;
		}

		String to = toTextView.getText().toString();
		String cc = ccTextView.getText().toString();
		String bcc = bccTextView.getText().toString();
		
		TextView subjectTextView = (TextView)this.findViewById(R.id.messageComposeSubject);
		String subject = subjectTextView.getText().toString();
		
		TextView bodyTextView = (TextView)this.findViewById(R.id.messageComposeBody);
		String body = bodyTextView.getText().toString();
		
		// At least one of To, CC or BCC must contain text. The id list itself is not checked.
		if((to.length()==0)&&(cc.length()==0)&&(bcc.length()==0)) {
			Toast.makeText(this, "Please enter a recepient.",Toast.LENGTH_SHORT).show();
			return;
		}

		// Dismissed on success in the callback, or, on failure, when the user taps OK in
		// informUserOfStatus.
		progressDialog = ProgressDialog.show(this, null, "Sending message...", true);

		WebServiceCallback cb = new WebServiceCallback() {

			public void webServiceCallback(int status, String response, Object generic) {
				
				// Only status 200 counts as sent. Any other status takes the failure path with the
				// server response.
				if(status == 200){
					MessageComposeActivity.this.runOnUiThread(new Runnable(){
						public void run(){

							if(progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(MessageComposeActivity.this);
							builder.setMessage("Message Sent")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Closing the screen happens only after the user confirms the
									// sent dialog.
									MessageComposeActivity.this.finish();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
				} else {
					MessageComposeActivity.this.runOnUiThread(new Runnable(){
						public void run(){
							informUserOfStatus("Unable to send:" + response);
						}
					});
				}

			}

			public void webServiceFail(Exception e, Object generic) {
				final String msg = e.getMessage();
				MessageComposeActivity.this.runOnUiThread(new Runnable(){
					public void run(){
						informUserOfStatus(msg);
					}
				});
			}

			public void webServiceCallback(int status, ArrayList<?> lists) {
			}
		};

		JSONRPCWebService ws = new JSONRPCWebService(cb, null);
		ws.sendInAppMessage(JSONRPC_attendeeIds, subject, body, "");
	}

	/**
	 * Always shows the fixed failure text from resources. OK also dismisses the sending progress
	 * dialog.
	 */
	private void informUserOfStatus(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(TextUtility.getTextFromResource(this, R.string.Messages_FailedToDeliverMessage))
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				progressDialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Request codes: 11 from launchSendeeSearchBox, 12 for CC, 13 for BCC. Only 11 changes
		// recipients.
		if(resultCode == RESULT_OK){
			
			switch(requestCode){
				
				case 11:
					
					// A missing RECORD_ID gives -1, which attendeeEmailSelected reports as a
					// lookup error.
					long attendee_id = data.getLongExtra(QMBundleKeys.RECORD_ID, -1);
					
					//get email and append				
					attendeeEmailSelected(attendee_id);		

				break;
				case 12:
					addCopyRecipient(ccTextView, data);
				break;
				case 13:
					addCopyRecipient(bccTextView, data);
				break;
			}			
		}		
	}
	
	
	/**
	 * Shows the attendee picked for CC or BCC in that field, and records its attendeeId for
	 * sending: the server takes every recipient alike.
	 */
	private void addCopyRecipient(TextView field, Intent data) {
		Attendee attendee = new Attendee(data.getStringExtra("attendeeId"));
		String name = attendee.firstName + " " + attendee.lastName;
		field.setText(field.length() == 0 ? name : field.getText() + "," + name);
		JSONRPC_attendeeIds.add(attendee.attendeeId);
	}

	/**
	 * Loads the attendee by record id, shows the name in the To field and records its attendeeId
	 * for sending. Passing -1 only shows an error toast.
	 */
	private void attendeeEmailSelected(long attendee_id){
		
		String emailAddress = new String();
		
		if(attendee_id == -1){
			
			Toast.makeText(this, 
					TextUtility.getTextFromResource(this, R.string.Messages_findingAttendeeError),
					Toast.LENGTH_SHORT)
					.show();					
		}
		else {
			
			Attendee attendee = new Attendee(attendee_id);
			// Holds the display name ("first last"), not an address.
			emailAddress = attendee.firstName + " " + attendee.lastName;
			String attendeeId = attendee.attendeeId;
			
			///get the "to" field to update
			toTextView = (TextView) findViewById(R.id.messageComposeTo);
			String email = toTextView.getText().toString();				
			
			boolean allowMultipleRecipient = false;
			// Multiple recipients only when the component argument is exactly "true". Otherwise,
			// including when qComponent is null, one name is shown.
			if(qComponent != null){
				if(qComponent.getArgument("AllowMultipleRecipient").equals("true")){
					allowMultipleRecipient = true;
				}
				else{
					allowMultipleRecipient = false;
				}
			}		
			
			if(allowMultipleRecipient){
				//compile the email list here
				if(email.length()==0){
					email = emailAddress;
					JSONRPC_attendeeIds.add(attendeeId);
				}	
				else{
					// Names are joined by a comma without a space, e.g. "Ann Lee,Bob Roy".
					email += ',' + emailAddress;
					JSONRPC_attendeeIds.add(attendeeId);
				}					
			}		
			else{
				// The one recipient shown replaces the one picked before.
				email = emailAddress;		
				JSONRPC_attendeeIds.remove(toAttendeeId);
				JSONRPC_attendeeIds.add(toAttendeeId = attendeeId);
			}

			toTextView.setText(email);
		}				
	}


	@Override
	protected void bindContents() {
		Button sendButton = (Button)findViewById(R.id.messageComposeSendButton);
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMessage();
			}
		});


		//messageComposeDiscardButton
		Button discardButton = (Button)findViewById(R.id.messageComposeDiscardButton);
		discardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(MessageComposeActivity.this)
				.setTitle("Alert")
				.setMessage(TextUtility.getTextFromResource(MessageComposeActivity.this, 
						R.string.Messages_discardMessageMessage))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();   
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						//do nothing
					}
				})		        
				.show();
			}
		});
		
		ImageButton button = (ImageButton)findViewById(R.id.messageToAddButton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchSendeeSearchBox();
			}
		});
		
		ImageButton ccAddButton = (ImageButton)findViewById(R.id.messageCcAddButton);
		ccAddButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(MessageComposeActivity.this, AttendeesActivity1.class);
				Bundle intentBundle = new Bundle();
				intentBundle.putString("attendeesViewUsageState", "messaging");
				myIntent.putExtras(intentBundle);
				// The result returns to onActivityResult as request code 12. The BCC picker uses
				// 13.
				startActivityForResult(myIntent, 12);
			}
		});
		
		ImageButton bccAddButton = (ImageButton)findViewById(R.id.messageBccAddButton);
		bccAddButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(MessageComposeActivity.this, AttendeesActivity1.class);
				Bundle intentBundle = new Bundle();
				intentBundle.putString("attendeesViewUsageState", "messaging");
				myIntent.putExtras(intentBundle);
				startActivityForResult(myIntent, 13);
			}
		});
	}

	/**
	 * Opens attendee lookup. The chosen RECORD_ID returns to onActivityResult as request code 11.
	 */
	private void launchSendeeSearchBox(){
		Intent i = new Intent(this ,AttendeeEmailLookupSearchActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(i,11);
	}
	
	@Override
	protected void styleViews() {
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		
		// Must run before onCreate fills the To and CC fields and attaches the To text watcher.
		bccTextView = (TextView)findViewById(R.id.messageComposeBCC);
		toTextView = (TextView) findViewById(R.id.messageComposeTo);
		ccTextView = (TextView)findViewById(R.id.messageComposeCC);
		
	}
	
	
	
	public void onDismiss() {
		mListPopupWindow = null;
	}

	
}
