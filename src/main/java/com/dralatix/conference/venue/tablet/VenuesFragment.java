package com.dralatix.conference.venue.tablet;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.conference.venue.adapter.VenueRowHeaderAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class VenuesFragment extends Fragment{


    private OnVenueSelectedListener mListener;

    // The fragment's ListView.
    private ListView mListView;

    // The Adapter which will be used to populate the ListView with
    // Views.
    private VenueRowHeaderAdapter venueAdapter;

    private AdapterView.OnItemClickListener mOnListClick;
    private ViewGroup mRootView;
    private static final String STATE_SELECTED_POSITION = "selectedPosition";
    private int mSelectedPosition = 0;
    
	protected ArrayList<Venue> venues;
	
    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface OnVenueSelectedListener {
        /**
         * Callback for when an item has been selected.
         */
        public void onVenueSelected(long id);
    } 

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VenuesFragment() {
    }

    /**
     * The host must implement OnVenueSelectedListener. Any other activity makes attaching fail
     * with ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        try {
            mListener = (OnVenueSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnArticleSelectedListener");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate because onCreateView, which runs later, attaches it to the list.
        mOnListClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // Notify the parent activity of selected item
            	
                mListener.onVenueSelected(id);
                // Set the item as checked to be highlighted when in two-pane layout
                venueAdapter.setCurrentlySelectedPosition(position);
                mSelectedPosition = position;
			}
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	mRootView = (ViewGroup)inflater.inflate(R.layout.venues, null);
    	mListView = (ListView)mRootView.findViewById(R.id.listView);

        // Set OnItemClickListener so we can be notified on item clicks
    	mListView.setOnItemClickListener(mOnListClick);
    	// Single choice keeps at most one row checked.
    	mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return mRootView;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Serialize the current list selection.
        outState.putInt(STATE_SELECTED_POSITION, mSelectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored before bindListViewContents runs, so the saved row is clicked again rather than
        // row 0.
        if (savedInstanceState != null) {
            // Restore the previously serialized list selection.
            mSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
        }
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getActivity());
		final Cursor venuesCursor = myDbHelper.getVenuesListOrderByShortName();
		venues = Venue.getVenues(venuesCursor);
		
		// With no venues nothing is reported. Otherwise the host hears about the first venue here,
		// then bindListViewContents reports the saved position.
		if (venues.size() > 0) {
			// The id is narrowed to int, then widened back to long.
			long id = venues.get(0)._id.intValue();
            if (mListener != null) {
            	
                // Select the first venue
                mListener.onVenueSelected(id);
            }
		}
		bindListViewContents(R.layout.venues_row);
    }


	protected void bindListViewContents(int rowLayoutId) {
		venueAdapter = new VenueRowHeaderAdapter(getActivity(), rowLayoutId, rowLayoutId, venues, false, Venue.class, mListView);
		mListView.setAdapter(venueAdapter);
		mListView.setOnItemClickListener(mOnListClick);
		// Skips the click when the saved position is past the end, e.g. position 5 on a list of 3
		// venues.
		if (venues.size() > mSelectedPosition) {
			Venue v = venues.get(mSelectedPosition);
			
		    // Goes through mOnListClick, so the host is notified and the adapter highlight moves.
		    // getChildAt indexes only laid-out rows and may return null; the listener does not
		    // read the view.
		    mListView.performItemClick(
		            mListView.getChildAt(mSelectedPosition),
		            mSelectedPosition, 
		            v._id.intValue());
	      }
	}
    
}
