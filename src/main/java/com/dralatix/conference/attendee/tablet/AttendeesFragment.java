/*
 * Lists all attendees from the conference database and, on a row click, shows that attendee in the
 * details frame beside the list. onCreate builds the click listener first, and onCreateView finds
 * the list and attaches the listener. onActivityCreated then restores the saved position and binds
 * the cursor adapter, which needs the list view to exist. Both the restore step and selectAttendee
 * select a row by simulating a click, so the same listener handles taps, restores and search
 * results.
 */
package com.dralatix.conference.attendee.tablet;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.youtube.R;

public class AttendeesFragment extends Fragment {

	private ViewGroup mRootView;
	
	private AdapterView.OnItemClickListener mOnListClick;
	
	private static final String STATE_SELECTED_POSITION = "selectedPosition";
	private ListView mListView;
	
	private AttendeeRowCursorAdapter mAttendeeAdapter;
	/**
	 * Index of the last clicked row, saved across re-creation. It starts at 0, so the first row is
	 * opened when nothing was saved.
	 */
	private int mSelectedPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);


        this.mOnListClick = new AdapterView.OnItemClickListener() {

           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendeeDetailsFragment details =
                		(AttendeeDetailsFragment) getFragmentManager().findFragmentById(R.id.details);
                // A new details fragment is made only when the frame is empty or holds another
                // attendee; clicking the row already shown just updates the highlight.
                if (details == null || details.getAttendee_id() != id) {
                    // Make new fragment to show this selection.
                    details = AttendeeDetailsFragment.newInstance(id);

                    // Execute a transaction, replacing any existing fragment
                    // with this one inside the frame.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.details, details);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.commit();
                }
            	mAttendeeAdapter.setCurrentlySelectedPosition(position);
            	mSelectedPosition=position;
            }
        };
	}
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
	   mRootView = (ViewGroup)inflater.inflate(R.layout.attendees, null);
	   
	   mListView = (ListView)mRootView.findViewById(R.id.listView);
	   
	   mListView.setOnItemClickListener(mOnListClick);

	   mListView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
	  	  	  
	   mListView.setFocusable(true);
	   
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
		        // Restore position.
	    	  mSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
		  }
		
		bindListViewContents(R.layout.attendees_row);
	}
	
	
	protected void bindListViewContents(int rowId) {

    	final  ConferenceDBAccessLayer myDbHelper  = ConferenceDBAccessLayer.getInstance(this.getActivity());
		  
			Cursor cursor = myDbHelper.getAttendeesList();
			// The activity then manages the cursor's lifecycle, so this fragment never closes it.
			this.getActivity().startManagingCursor(cursor);
		   	   
		   mAttendeeAdapter = new AttendeeRowCursorAdapter(this.getActivity(), cursor, rowId, mListView, true);	   	   
			   	   
		   mListView.setOnItemClickListener(mOnListClick);
		   mListView.setAdapter( mAttendeeAdapter);		
		   // Reselect the restored position, if it still exists
		   if(cursor.getCount()>mSelectedPosition){
		   // With 5 rows, a saved position of 7 is skipped. Position 2 moves the cursor there,
		   // reads that row into an Attendee and clicks it with the row's _id as the item id.
		   if(cursor.moveToPosition(mSelectedPosition)){
			   Attendee attendee;
			   attendee = new Attendee().init(cursor);			  
				mListView.performItemClick(mListView.getChildAt(mSelectedPosition), mSelectedPosition, attendee._id.intValue());
			   }
		   }
	}

	public void selectAttendee(long id) {
		Cursor c = mAttendeeAdapter.getCursor();
		// Scans every row, taking column 0 as the row id. The first match is highlighted, scrolled
		// to and clicked, and an id with no matching row changes nothing.
		for(int i = 0; i < c.getCount();i++){
			c.moveToPosition(i);
			
			long _id = c.getLong(0);
			if(_id==id){
				mAttendeeAdapter.setCurrentlySelectedPosition(i);				
				mListView.setSelection(i);
				mListView.performItemClick(null, i, id);
				mListView.setSelection(i);
				break;
			}
		}
	}
}
