package com.dralatix.conference.venue.tablet;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.venue.details.VenueDetailsActivity;

public class VenueDetailsFragment extends Fragment{

    /**
     * Create a new instance of VenueDetailsFragment, initialized to
     * show the venue with the given record id.
     */
    public static VenueDetailsFragment newInstance(long id) {
    	// The id travels in the arguments bundle, so it survives the fragment manager re-creating
    	// this fragment through the empty constructor.
    	VenueDetailsFragment f = new VenueDetailsFragment();

        // Supply the record id as an argument.
        Bundle args = new Bundle();
        args.putLong(QMBundleKeys.RECORD_ID, id);
        f.setArguments(args);

        return f;
    }

    public long getVenue_id() {
        // Expects a fragment built by newInstance. Returns 0 when the arguments lack RECORD_ID.
        return getArguments().getLong(QMBundleKeys.RECORD_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            // This fragment's containing frame doesn't exist in the
            // current layout, so no view hierarchy is created.
        	
        	Intent i = new Intent(getActivity(), VenueDetailsActivity.class);
        }

        // Always returns null, so this fragment never adds a view of its own.
        return null;
    }
    
}
