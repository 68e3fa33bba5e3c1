/*
 * Shows one event's title, date, time span, description and location, and can offer a button that
 * adds the event to the current user's schedule or removes it. onCreate builds mEvent from the
 * record id in the launching intent, and setupActivity and bindContents both read it, so they rely
 * on onCreate having set it first. bindContents fills the text views and then calls styleViews.
 * When the button is shown, each confirm dialog's Yes changes the schedule and then switches the
 * button to the opposite action and image.
 */
package com.dralatix.conference.event.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentDetailsActivity extends QMActivity {

	protected TextView mTitleTextView;
	protected TextView mTimeTextView;
	protected TextView mDateTextView;
	protected TextView mDescriptionTextView;
	protected TextView mLocationTextView;
	protected TextView mEmptyListTextView;
	protected Button mRightBarButton;
	
	protected Event mEvent;
	protected MySchedule mMySchedule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Bundle bundle = getIntent().getExtras();
	    // Bundle.getLong returns 0 when RECORD_ID is absent, so a missing id still builds an
	    // Event, using id 0.
	    long eventId = bundle.getLong(QMBundleKeys.RECORD_ID);

	    mEvent = new Event(eventId);
	   
	}
	
    @Override
    protected void setupActivity()
    {
        super.setupActivity();
        
		mTitleTextView = (TextView)findViewById(R.id.eventDetailsTitle);
		mTimeTextView = (TextView)findViewById(R.id.eventDetailsTime);
		mDateTextView = (TextView)findViewById(R.id.eventDetailsDate);
		mDescriptionTextView = (TextView)findViewById(R.id.eventDetailsDescription);
		mLocationTextView = (TextView)findViewById(R.id.eventDetailsLocation);
		mEmptyListTextView = (TextView)findViewById(R.id.empty);
		mRightBarButton = (Button)findViewById(R.id.rightBarButton);
		
		
		// If the layout has no right bar button, all schedule handling is skipped and mMySchedule
		// stays null.
		if(mRightBarButton != null)
		{
			// The component's "AddToMySchedule" argument is text; only when
			// TextUtility.parseString gives true is the button shown, and otherwise it is set to
			// GONE so it takes no space.
			String addToScheduleArgument = qComponent.getArgument("AddToMySchedule");
			boolean showAddToSchedule = TextUtility.parseString(addToScheduleArgument);
			
			if(!showAddToSchedule)
			{
				mRightBarButton.setVisibility(View.GONE);
			}
			else
			{
				// The button offers removal when the event is already in the user's schedule.
				mMySchedule = new MySchedule(mEvent.eventId, User.getUserAttendeeId());
				// The entry is looked up by event id and attendee id; a null eventId on the result
				// is treated as "not scheduled", so the button starts in add mode.
				if(mMySchedule.eventId != null)
					setRightBarButtonToRemoveFromMySchedule();
				else
					setRightBarButtonToAddToMySchedule();
			}
		}		
    }
    
    @Override
    protected void bindContents()
    {
		// Both the date line and the start of the time line come from startTime, narrowed to int
		// before formatting; this pattern gives the full weekday, full month name, day and year.
		TextUtility.setText(mDateTextView, DateTimeExtensions.FormattedTime(mEvent.startTime.intValue(), "EEEE, MMMM d yyyy"));
		TextUtility.setText(mDescriptionTextView,mEvent.description);
		TextUtility.setText(mLocationTextView,mEvent.location);
		TextUtility.setText(mTitleTextView,mEvent.title);
		// Start and end are each formatted as "h:mm a" and joined with " - ", for example "9:00 AM
		// - 10:30 AM".
		TextUtility.setText(mTimeTextView, DateTimeExtensions.FormattedTime(mEvent.startTime.intValue(), "h:mm a") +" - "+DateTimeExtensions.FormattedTime(mEvent.endTime.intValue(), "h:mm a"));
		
        // Colours are applied after the text is set, every time contents are bound.
        styleViews();
    }

    @Override
    protected void styleViews()
    {
		TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getEventDetailsTitleColor());
		TextUtility.setTextColor(mDescriptionTextView, QMDefaultStyleSheet.getEventDetailsDescriptionColor());
		TextUtility.setTextColor(mLocationTextView, QMDefaultStyleSheet.getEventDetailsLocationColor());
		TextUtility.setTextColor(mTimeTextView, QMDefaultStyleSheet.getEventDetailsTimeColor());
		TextUtility.setTextColor(mDateTextView, QMDefaultStyleSheet.getEventDetailsDateColor());
    }

	
	
	/**
	 * The listener and background always change together, so the button's image matches the action
	 * it performs.
	 */
	private void setRightBarButtonToAddToMySchedule()
	{
		mRightBarButton.setOnClickListener(addToMyScheduleOnClickListener);
		mRightBarButton.setBackgroundResource(R.drawable.button_add);
	}
	
	private void setRightBarButtonToRemoveFromMySchedule()
	{
		mRightBarButton.setOnClickListener(removeFromMyScheduleOnClickListener);
		mRightBarButton.setBackgroundResource(R.drawable.button_remove);
	}

	/**
	 * Asks for confirmation before removal; setCancelable(false) means only Yes or No closes the
	 * dialog, and No leaves the schedule and button as they are.
	 */
	protected View.OnClickListener removeFromMyScheduleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ParentDetailsActivity.this);
			builder.setMessage(TextUtility.getTextFromResource(ParentDetailsActivity.this, R.string.MySchedule_RemoveFromMyScheduleMessage))
			       	.setCancelable(false)
			       	.setTitle("Remove from Schedule")
			       	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialogInterface, int id) {
					        	   // removeFromMySchedule catches its own exceptions, so the
					        	   // button switches to add mode whatever the outcome of the
					        	   // removal.
					        	   removeFromMySchedule();
					        	   setRightBarButtonToAddToMySchedule();
					           }
			       			})
			       			.setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
			       			});
			AlertDialog alert = builder.create();
			alert.show();										
		}
	};
	
	/**
	 * Mirror of the removal listener: Yes adds the event and switches the button to remove mode,
	 * No only closes the dialog.
	 */
	protected View.OnClickListener addToMyScheduleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ParentDetailsActivity.this);
			builder.setMessage(TextUtility.getTextFromResource(ParentDetailsActivity.this, R.string.MySchedule_addToMyScheduleMessage))
			       .setCancelable(false)
			       .setTitle("Add to Schedule")
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialogInterface, int id) {
					        	   addToMySchedule();
					        	   setRightBarButtonToRemoveFromMySchedule();
					           }
			       			})
			       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
			       			});
			final AlertDialog alert = builder.create();
			alert.show();									
		}
	};
	
	/**
	 * Removes by event id and the current attendee id; any exception is printed and not passed on
	 * to the dialog handler.
	 */
	private void removeFromMySchedule(){
		try {
			MySchedule.removeFromMySchedule(mEvent.eventId, User.getUserAttendeeId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike removal, the whole Event object is passed rather than its id.
	 */
	private void addToMySchedule(){
		try {
			MySchedule.addToMySchedule(mEvent, User.getUserAttendeeId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
