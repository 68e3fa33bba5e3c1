/*
 * Shows one attendee's details. onCreate reads the record id from the intent extras and builds the
 * attendee from it; subclasses then set a layout holding the detail view ids and call
 * setupActivity, bindContents and styleViews in that order. E-mail and phone become clickable, and
 * the message button becomes active, only when isAllowed accepts the matching attendee setting; a
 * disallowed message setting hides the button.
 */
package com.dralatix.conference.attendee.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentDetailsActivity extends QMActivity {

    protected TextView mNameTextView;
    protected TextView mTitleTextView;
    protected TextView mCompanyTextView;
    protected TextView mAddressTextView;
    protected TextView mEmailTextView;
    protected TextView mPhoneTextView;
    protected View mSendMessageButton;
    protected Attendee mAttendee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; when the record id key is missing, getLong
        // returns 0.
        long attendee_id = extras.getLong(QMBundleKeys.RECORD_ID);
        mAttendee = new Attendee(attendee_id);

    }

    @Override
    protected void setupActivity(){
        super.setupActivity();
        // These lookups need the layout to be set already, as AttendeeDetailsActivity does before
        // calling this.
        mNameTextView = (TextView) findViewById(R.id.attendeeDetailsName);
        mTitleTextView = (TextView) findViewById(R.id.attendeeDetailsTitle);
        mCompanyTextView = (TextView) findViewById(R.id.attendeeDetailsCompany);
        mAddressTextView = (TextView) findViewById(R.id.attendeeDetailsAddress);
        mEmailTextView = (TextView) findViewById(R.id.attendeeDetailsEmail);
        mPhoneTextView = (TextView) findViewById(R.id.attendeeDetailsPhone);
        mSendMessageButton = findViewById(R.id.attendeeDetailsButtonSendMessage);
    }

    @Override
    protected void bindContents(){
        TextUtility.setText(mNameTextView, mAttendee.firstName + " " + mAttendee.lastName);
        TextUtility.setText(mTitleTextView, mAttendee.title);
        TextUtility.setText(mCompanyTextView, mAttendee.company);
        // City, state and country are joined with single spaces, so Austin, TX and USA show as
        // "Austin TX USA".
        TextUtility.setText(mAddressTextView, mAttendee.city + " " + mAttendee.state + " " + mAttendee.country);
        // E-mail, phone and messages are offered only where the attendee's settings allow them.
        if (isAllowed(mAttendee.allowEmail)) {
            // When e-mail is disallowed, the view is left as the layout defined it.
            TextUtility.setClickeableEmailTextView(mEmailTextView, mAttendee.email, QMDefaultStyleSheet.getAttendeeDetailsEmailColor(), this, true);
        }
        if (isAllowed(mAttendee.allowPhone)) {
            TextUtility.setClickeablePhoneNumberTextView(mPhoneTextView, mAttendee.phone, QMDefaultStyleSheet.getAttendeeDetailsPhoneColor(), this, true);
        }
        if (isAllowed(mAttendee.allowMessage)) {
            mSendMessageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The handler uses the activity as its context and the attendee built in
                    // onCreate.
                    ActivityUtility.createMessageOnClickListener(ParentDetailsActivity.this, mAttendee);
                }
            });
        } else {
            mSendMessageButton.setVisibility(View.GONE);
        }
    }

    /** A setting that was never given counts as allowed. */
    public static boolean isAllowed(Integer setting) {
        // For example, 0 gives false, while 1, -1 or null give true.
        return setting == null || setting != 0;
    }

    @Override
    protected void styleViews(){
        // The e-mail and phone colors are applied again here, after bindContents already passed
        // them when it made those views clickable.
        TextUtility.setTextColor(mNameTextView, QMDefaultStyleSheet.getAttendeeDetailsNameColor());
        TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getAttendeeDetailsTitleColor());
        TextUtility.setTextColor(mCompanyTextView, QMDefaultStyleSheet.getAttendeeDetailsCompanyColor());
        TextUtility.setTextColor(mEmailTextView, QMDefaultStyleSheet.getAttendeeDetailsEmailColor());
        TextUtility.setTextColor(mPhoneTextView, QMDefaultStyleSheet.getAttendeeDetailsPhoneColor());
        TextUtility.setTextColor(mAddressTextView, QMDefaultStyleSheet.getAttendeeDetailsAddressColor());
    }
}
