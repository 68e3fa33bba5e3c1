/*
 * Lists the info booth rows from the conference database and drives the details pane beside the
 * list. A row click replaces the fragment in R.id.details only when the pane is empty or shows a
 * different id. The click also records the position both in the adapter and in mSelectedPosition.
 * That position is saved with the instance state and restored in onActivityCreated. After binding
 * the cursor, a click is simulated at that position so the pane shows the same item again; on
 * first launch this is the first row.
 */
package com.dralatix.conference.infobooth.tablet;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.conference.infobooth.InfoBoothRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.InfoBooth;
import com.dralatix.youtube.R;

/**
 * InfoboothsFragment is a Fragment representing the list of items in the
 * Info Corner module.
 */
public class InfoboothsFragment extends Fragment {

	private ListView mListView;
	private ViewGroup mRootView;

	private InfoBoothRowCursorAdapter mInfoBoothAdapter;

	/**
	 * Defaults to 0, so the first row is selected when there is no saved state.
	 */
	private int mSelectedPosition = 0;
	private AdapterView.OnItemClickListener mOnListClick;

	private static final String STATE_SELECTED_POSITION = "selectedPosition";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The listener is built in onCreate, which runs before onCreateView. That way it already
		// exists when onCreateView and bindListViewContents attach it.
		mOnListClick = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InfoboothDetailsFragment details = (InfoboothDetailsFragment) getFragmentManager()
						.findFragmentById(R.id.details);
				// Comparing ids avoids rebuilding and fade-replacing the pane when the item
				// already shown is selected again, for example by the simulated click after a
				// restore.
				if (details == null || details.getInfobooth_id() != id) {

					details = InfoboothDetailsFragment.newInstance(id);

					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.details, details);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				}

				mInfoBoothAdapter.setCurrentlySelectedPosition(position);
				// Kept here so onSaveInstanceState can write it out.
				mSelectedPosition = position;
			}
		};

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

			mRootView = (ViewGroup) inflater.inflate(R.layout.info_booths, null);
			mListView = (ListView) mRootView.findViewById(R.id.listView);
			
			mListView.setOnItemClickListener(mOnListClick);
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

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

		// The saved position is restored before binding, so the simulated click below selects the
		// same row again.
		if (savedInstanceState != null) {
			mSelectedPosition = savedInstanceState.getInt(
					STATE_SELECTED_POSITION, 0);
		}

		bindListViewContents(R.layout.info_booth_row);
	}

	protected void bindListViewContents(int infoBoothRow) {

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getActivity());
		Cursor cursor = myDbHelper.getInfoBoothsList();
		// Hands the cursor's lifecycle to the hosting activity.
		getActivity().startManagingCursor(cursor);

		mInfoBoothAdapter = new InfoBoothRowCursorAdapter(getActivity(), cursor, infoBoothRow);
		mListView.setAdapter(mInfoBoothAdapter);

		mListView.setOnItemClickListener(mOnListClick);
		
		// The count check drops a saved position that no longer exists. For example, a saved 5
		// with only 3 rows selects nothing, and an empty list selects nothing.
		if (cursor.getCount() > mSelectedPosition && cursor.moveToPosition(mSelectedPosition)) {
			InfoBooth info = new InfoBooth().init(cursor);
			// The id passed is the row's _id, so the listener's id comparison with the pane
			// matches. getChildAt uses the visible child index and can return null before layout,
			// but the listener does not read the view.
			mListView.performItemClick(mListView.getChildAt(mSelectedPosition), mSelectedPosition, (int)info._id.intValue());
		}
	}

}
