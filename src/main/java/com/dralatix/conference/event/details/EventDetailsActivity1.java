/*
 * Shows an event's details in the header of a ListView whose rows are the event's speakers.
 * onCreate sets the layout and runs setupActivity. It then inflates the info header and points the
 * inherited text-view fields at it, so bindContents fills the header. Finally setSpeakers loads
 * the speaker cursor and attaches the adapter. Tapping a speaker row opens SpeakerDetails with
 * that row's id.
 */
package com.dralatix.conference.event.details;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

public class EventDetailsActivity1 extends ParentDetailsActivity {

    private SpeakerRowCursorAdapter speakerAdapter;
    private ListView speakerListView;
    private View infoView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_details);

        setupActivity();

        speakerListView = (ListView) findViewById(R.id.speakerlistView);
        speakerListView.setBackgroundColor(Color.TRANSPARENT);
        // Inflated without a parent, because the ListView becomes its parent through
        // addHeaderView.
        infoView = getLayoutInflater().inflate(R.layout.event_detail_info, null);
        infoView.setBackgroundColor(Color.TRANSPARENT);
        infoView.setClickable(false);
        speakerListView.setOnItemClickListener(onListClick);
        speakerListView.setHeaderDividersEnabled(false);
        // Passing false for isSelectable keeps the header from receiving item clicks. The header
        // is added before setAdapter in setSpeakers, which older Android versions require for
        // header views.
        speakerListView.addHeaderView(infoView, null, false);
        // The event is shown in the header, so its fields are taken from there before binding.
        mTitleTextView = (TextView) infoView.findViewById(R.id.eventDetailsTitle);
        mTimeTextView = (TextView) infoView.findViewById(R.id.eventDetailsTime);
        mDateTextView = (TextView) infoView.findViewById(R.id.eventDetailsDate);
        mDescriptionTextView = (TextView) infoView.findViewById(R.id.eventDetailsDescription);
        mLocationTextView = (TextView) infoView.findViewById(R.id.eventDetailsLocation);

        bindContents();
        // setSpeakers reads mEvent.eventId, so it must run after the parent code that assigns
        // mEvent.
        setSpeakers();
    }

    // =========================================================================
    // Loading Methods
    // =========================================================================
    private void setSpeakers() {
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
        Cursor speakerCursor = myDbHelper.getSpeakersByEventId(mEvent.eventId);
        // startManagingCursor ties the cursor to the activity lifecycle, which is why it is not
        // closed here.
        startManagingCursor(speakerCursor);

        ImageView speakerBar = (ImageView) findViewById(R.id.speakerBarImageView);
        if (speakerCursor.getCount() == 0) {
            // INVISIBLE hides the bar but keeps its space in the layout.
            speakerBar.setVisibility(View.INVISIBLE);
        } else {
            speakerBar.setVisibility(View.VISIBLE);
        }
        speakerAdapter = new SpeakerRowCursorAdapter(this, speakerCursor, R.layout.event_speaker_row, speakerListView);
        speakerListView.setAdapter(speakerAdapter);
    }

    // =========================================================================
    // Click Listeners
    // =========================================================================
    protected AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            Bundle bundle = new Bundle();
            // With a header in the list, position is offset by one, so the adapter's row id is
            // passed instead of the position.
            bundle.putLong(QMBundleKeys.RECORD_ID, id);
            launchDetailsActivity(bundle, "SpeakerDetails");
        }
    };

}
