/*
 * Shows events one day at a time, with previous and next buttons and a title holding the current
 * day's value. The parent keeps the day index and day count. Each button press shifts the index,
 * rebinds the list for the new day, updates which buttons are visible, and refreshes the title.
 */
package com.dralatix.conference.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.youtube.R;

public class EventsActivity extends ParentActivity {

    private Button mNextButton;
    private Button mPrevButton;
    private TextView mTitlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.events);

        // setupActivity must run before the listeners are attached, because it assigns the buttons
        // and title view used below.
        setupActivity();

        mPrevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToPreviousDate();
                setVisibility();
                mTitlebar.setText(getCurrentDate());
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToNextDate();
                setVisibility();
                mTitlebar.setText(getCurrentDate());
            }
        });

        setVisibility();
        mTitlebar.setText(getCurrentDate());
        bindListViewContents(R.layout.events_row);
    }

    // Initialization Methods ==========================================
    @Override
    protected void setupActivity() {
        super.setupActivity();
        mTitlebar = (TextView) findViewById(R.id.eventsTitlebar);
        mPrevButton = (Button) findViewById(R.id.eventsPrevButton);
        mNextButton = (Button) findViewById(R.id.eventsNextButton);
    }

    // Date Methods ====================================================
    private void goToNextDate() {
        // The parent ignores an index outside the configured days, so at either end the index
        // stays put and the same day is bound again.
        super.incrementCurrentDateIndex();
        bindListViewContents(R.layout.events_row);
    }

    private void goToPreviousDate() {
        super.decrementCurrentDateIndex();
        bindListViewContents(R.layout.events_row);
    }

    // UI Methods ====================================================
    private void setVisibility() {
        int theVisibility;

        // The first day shows only Next, the last day shows only Prev, and any other day shows
        // both. For example, with 3 days, index 0 hides Prev, index 2 hides Next and index 1 shows
        // both. With a single day the first branch wins, so Next stays visible.
        if (getCurrentDateIndex() == 0) {
            theVisibility = View.VISIBLE;
            mNextButton.setVisibility(theVisibility);
            theVisibility = View.INVISIBLE;
            mPrevButton.setVisibility(theVisibility);

        } else if (getCurrentDateIndex() == getNumberOfDays() - 1) {
            theVisibility = View.INVISIBLE;
            mNextButton.setVisibility(theVisibility);
            theVisibility = View.VISIBLE;
            mPrevButton.setVisibility(theVisibility);

        } else {

            theVisibility = View.VISIBLE;
            mNextButton.setVisibility(theVisibility);

            theVisibility = View.VISIBLE;
            mPrevButton.setVisibility(theVisibility);

        }

    }

}
