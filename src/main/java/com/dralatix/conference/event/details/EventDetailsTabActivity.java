/*
 * Shows event details in tabs, with optional notes and add-to-schedule buttons. onCreate sets the
 * layout, then runs setupActivity, bindContents, styleViews and setTabs in that order.
 * bindContents extends the parent binding: it reads the component arguments "AddNotes" and
 * "AddToMySchedule" and uses them to show, hide or wire each button.
 */
package com.dralatix.conference.event.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.mynotes.MyNotesActivity;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class EventDetailsTabActivity extends ParentTabDetailsActivity {

    private final static String TAG = EventDetailsTabActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_tab_details);
        setupActivity();
        bindContents();

        styleViews();

        setTabs();
    }

    // =========================================================================
    // Tab Methods
    // =========================================================================
    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals("tag1")) {
            
        } else if (tabId.equals("tag2")) {
        }
    }

    @Override
    protected void bindContents() {
        super.bindContents();

        String _addNotes = qComponent.getArgument("AddNotes");
        // TextUtility.parseString turns the argument string into a boolean. When it is false, the
        // notes button is set to GONE so it takes no space in the layout.
        boolean addNotes = TextUtility.parseString(_addNotes);
        if (addNotes) {
            mMyNotesButton.setVisibility(View.VISIBLE);
            mMyNotesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // launch notes
                    Intent intent = new Intent(EventDetailsTabActivity.this, MyNotesActivity.class);
                    Bundle bundle = new Bundle();
                    // The event's _id goes into the bundle as RECORD_ID, widened from int to long.
                    bundle.putLong(QMBundleKeys.RECORD_ID, mEvent._id.intValue());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            mMyNotesButton.setVisibility(View.GONE);
        }

        // add to schedule
        String _addToSchedule = qComponent.getArgument("AddToMySchedule");
        // This is read separately from AddNotes, so either button can appear without the other.
        boolean showAddToSchedule = TextUtility.parseString(_addToSchedule);
        Button addToScheduleButton = (Button) findViewById(R.id.addToScheduleButton);
        // When enabled, only a click listener is attached, and the button keeps the visibility set
        // in the layout.
        if (showAddToSchedule) {
            addToScheduleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // add to schedule
                    AlertDialog.Builder builder = new AlertDialog.Builder(EventDetailsTabActivity.this);
                    // setCancelable(false) means the dialog closes only through Yes or No. Yes
                    // calls addToMySchedule from the parent class, and No just cancels the dialog.
                    builder.setMessage(TextUtility.getTextFromResource(EventDetailsTabActivity.this, R.string.MySchedule_addToMyScheduleMessage)).setCancelable(false).setTitle("Schedule").setPositiveButton(
                            "Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    addToMySchedule();
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } else {
            addToScheduleButton.setVisibility(View.GONE);
        }

    }

    private void addToMyScheduleViaWS() {
    }
}
