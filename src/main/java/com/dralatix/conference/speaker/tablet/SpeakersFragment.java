/*
 * Tablet list of speakers, sorted by name, that fills the details pane with a
 * SpeakersDetailsFragment for the tapped row. onCreate builds the click listener, onCreateView
 * sets it on the list, and onActivityCreated binds the cursor and replays a click on the saved
 * position. As a result, the details pane fills on first display and after recreation. The
 * selected position is saved in the instance state and defaults to 0, the first speaker.
 */
package com.dralatix.conference.speaker.tablet;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.conference.speaker.adapter.SpeakerRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.youtube.R;

public class SpeakersFragment extends Fragment {
    
    private ListView mListView;
    private ViewGroup mRootView;
    private static final String STATE_SELECTED_POSITION = "selectedPosition";
    private int mSelectedPosition = 0;

    // This used to open or load the content in the second panel.
    private AdapterView.OnItemClickListener mOnListClick;
    private SpeakerRowCursorAdapter mSpeakerAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mOnListClick = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) { 
                SpeakersDetailsFragment details = (SpeakersDetailsFragment) getFragmentManager().findFragmentById(R.id.details);
                // The details fragment is replaced only when the pane is empty or shows another
                // speaker, so tapping the speaker already shown starts no transaction.
                if (details == null || details.getSpeaker_id() != id) {
                    details = SpeakersDetailsFragment.newInstance(id);
                    // Add the fragment to the activity.
                    FragmentTransaction ft=getFragmentManager().beginTransaction();
                    ft.replace(R.id.details, details);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.commit();
                }
                 // The position is recorded even when no transaction runs, so a later save
                 // restores the row last tapped.
                 mSpeakerAdapter.setCurrentlySelectedPosition(position);
                 mSelectedPosition = position;
            }
        };
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.speakers, null);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mListView.setOnItemClickListener(mOnListClick);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        return mRootView;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mSelectedPosition);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore last state for checked position.
            mSelectedPosition = savedInstanceState.getInt(
                    STATE_SELECTED_POSITION, 0);
        }
        bindListViewContents(R.layout.speakers_row);
    }
    
    protected void bindListViewContents(int layout) {
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getActivity());
        Cursor cursor = myDbHelper.getSpeakersListSortedByName();
        // The activity then manages the cursor's lifecycle along with its own.
        getActivity().startManagingCursor(cursor);
        mSpeakerAdapter = new SpeakerRowCursorAdapter(getActivity(), cursor, layout, mListView);
        
        mListView.setAdapter(mSpeakerAdapter);
        
        // The count check skips the replayed click when the saved row no longer exists, e.g. saved
        // position 5 with 3 speakers. Otherwise the cursor is moved there so that speaker's id can
        // be read.
        if (cursor.getCount() > mSelectedPosition &&
                cursor.moveToPosition(mSelectedPosition)) {
            Speaker speaker = new Speaker().init(cursor);
            // performItemClick calls mOnListClick with the speaker's _id as the row id, the same
            // route a real tap takes.
            mListView.performItemClick(mListView.getChildAt(mSelectedPosition), mSelectedPosition, speaker._id.intValue());
        }

    }
}
