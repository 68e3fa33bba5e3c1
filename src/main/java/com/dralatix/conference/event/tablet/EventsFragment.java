/*
 * Presents three days of events as tabs, each with its own list backed by a database cursor, and
 * opens the clicked event in the details pane beside it. onCreate builds the click listener,
 * onCreateView builds the tabs from the configuration's tab entries, queries each day's events and
 * attaches adapters, and onActivityCreated restores the selected position before calling the
 * bindListViewContents hook. The listener indexes mEventAdapters by the current tab, so the tabs,
 * lists and adapters must all be filled in the same order.
 */
package com.dralatix.conference.event.tablet;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class EventsFragment extends Fragment {
	
	
    protected EventRowCursorAdapter eventRowAdapter;
    private ViewGroup mRootView;
    private TabWidget mTabWidget;
    private TabHost mTabHost;
    private static final String STATE_SELECTED_POSITION = "selectedPosition";
    /**
     * Row position of the last click; written to the saved state and read back in
     * onActivityCreated.
     */
    private int mSelectedPosition = 0;
    private AdapterView.OnItemClickListener mOnListClick; 
    
    /**
     * Index of the tab whose day argument equals today's date string; it stays 0 when no day
     * matches.
     */
    private int indexOfCurrentTabByDate = 0;
    
	/**
	 * One list and adapter per day tab; the layout holds three.
	 */
	private ListView[] mLists = new ListView[3];
	private EventRowCursorAdapter[] mEventAdapters = new EventRowCursorAdapter[3];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Built once in onCreate, before onCreateView attaches it to all three lists.
		mOnListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// Check to see if the Event Details Fragment is available, and if it already shows this event.
				EventDetailsFragment details = (EventDetailsFragment) getFragmentManager().findFragmentById(R.id.details);
				// The id is the row id the cursor adapter supplies, the same value stored by
				// newInstance, so clicking the event already shown leaves the pane as it is.
				if (details == null || details.getEvent_id() != id) {
					// Make new fragment to show this selection.
					details = EventDetailsFragment.newInstance(id);

					// Execute a transaction, replacing any existing fragment
					// with this one inside the frame.
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.details, details);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
					
				}

				// The current tab index (0 to 2) picks the matching adapter because tabs and
				// adapters are added in the same order.
				mEventAdapters[mTabHost.getCurrentTab()].setCurrentlySelectedPosition(position);
				
				mSelectedPosition = position;
			}
		};
		
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		mRootView = (ViewGroup) inflater.inflate(R.layout.list_view_three_tabs, null);
		mTabHost = (TabHost) mRootView.findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is not hosted by a TabActivity.
		mTabHost.setup();
		// The days, their labels and icons are the tabs that the configuration gives this screen.
		ArrayList<QMTab> days = Globals.getComponentWithClass(EventsMultiPanelActivity.class).tabs;
		mTabWidget = mTabHost.getTabWidget();
	
    	
		// Icon names are resolved to drawable ids; getIdentifier returns 0 for an unknown name,
		// and buildIndicator then leaves the icon unset.
		int iconMon = this.getResources().getIdentifier(days.get(0).icon, "drawable", getActivity().getPackageName());
		int iconTue = this.getResources().getIdentifier(days.get(1).icon, "drawable", getActivity().getPackageName());
		int iconWed = this.getResources().getIdentifier(days.get(2).icon, "drawable", getActivity().getPackageName());

		// Tab contents listViewTabsTab1 to 3 line up with lists listViewTabsList1 to 3 below.
		mTabHost.addTab(mTabHost
				.newTabSpec("tag1")
				.setIndicator(
						buildIndicator(days.get(0).title,
								iconMon)).setContent(
						R.id.listViewTabsTab1));
		mTabHost.addTab(mTabHost
				.newTabSpec("tag2")
				.setIndicator(
						buildIndicator(days.get(1).title,
								iconTue)).setContent(
						R.id.listViewTabsTab2));
		mTabHost.addTab(mTabHost
				.newTabSpec("tag3")
				.setIndicator(
						buildIndicator(days.get(2).title,
								iconWed)).setContent(
						R.id.listViewTabsTab3));

		mLists[0] = (ListView) mRootView.findViewById(R.id.listViewTabsList1);
		mLists[1] = (ListView) mRootView.findViewById(R.id.listViewTabsList2);
		mLists[2] = (ListView) mRootView.findViewById(R.id.listViewTabsList3);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getActivity());

		// Each tab's argument is the day string passed to the query, and the same string is
		// compared with today's date in the loop below.
		Cursor cursor1 = myDbHelper.getEventsListByDay(days.get(0).argument);
		// The activity takes over each cursor's lifecycle, deactivating it on stop, requerying it
		// on restart and closing it on destroy.
		getActivity().startManagingCursor(cursor1);
		Cursor cursor2 = myDbHelper.getEventsListByDay(days.get(1).argument);
		getActivity().startManagingCursor(cursor2);
		Cursor cursor3 = myDbHelper.getEventsListByDay(days.get(2).argument);
		getActivity().startManagingCursor(cursor3);
		
		mEventAdapters[0] = new EventRowCursorAdapter(getActivity(), cursor1, R.layout.events_row);
		mEventAdapters[1] = new EventRowCursorAdapter(getActivity(), cursor2, R.layout.events_row);
		mEventAdapters[2] = new EventRowCursorAdapter(getActivity(), cursor3, R.layout.events_row);


		// If today's date string equals days.get(1).argument, tab 1 is made current and
		// indexOfCurrentTabByDate becomes 1; with no match the first tab stays current.
		for (int i = 0; i < mLists.length; i++) {
			mLists[i].setAdapter(mEventAdapters[i]);
			mLists[i].setOnItemClickListener(mOnListClick);
			if(DateTimeExtensions.getCurrentDateString().equals(days.get(i).argument))
			{
				indexOfCurrentTabByDate = i;
				mTabHost.setCurrentTab(indexOfCurrentTabByDate);
			}else{
				mTabHost.setSelected(false);
			}
		}		
		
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
	        mSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
        }
        
        // Hook run after the state is restored; subclasses override it to bind their own rows.
        bindListViewContents(R.layout.events_row);
    }
    
	protected void bindListViewContents(int rowLayout){}
    
   /**
    * The indicator is inflated with attachToRoot false so that mTabWidget only supplies layout
    * params; mTabWidget must already be set, which onCreateView does before building any tab.
    */
   protected final View buildIndicator(String indicatorTitle,
			int indicatorIconRef) {
		final ViewGroup tabView = (ViewGroup) this.getActivity()
				.getLayoutInflater().inflate(R.layout.tab_indicator,
						mTabWidget, false);
		final TextView tv = (TextView) tabView
				.findViewById(R.id.tab_label);
		tv.setText(indicatorTitle);
		// A zero id means no drawable was found, so the icon view is left untouched.
		if (indicatorIconRef != 0) {
			final ImageView iv = (ImageView) tabView
					.findViewById(R.id.tab_icon);
			iv.setAdjustViewBounds(false);
			Resources r = getResources();
			iv.setBackgroundDrawable(r.getDrawable(indicatorIconRef));
		}
		return tabView;
	}
   
}
