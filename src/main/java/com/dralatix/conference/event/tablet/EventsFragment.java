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
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

/**
 * Tablet event list with three day tabs. Each tab has its own ListView and cursor adapter, and a
 * click shows the event in the details pane.
 */
public class EventsFragment extends Fragment {
	
	
    protected EventRowCursorAdapter eventRowAdapter;
    private ViewGroup mRootView;
    private TabWidget mTabWidget;
    private TabHost mTabHost;
    private static final String STATE_SELECTED_POSITION = "selectedPosition";
    private int mSelectedPosition = 0;
    private AdapterView.OnItemClickListener mOnListClick; 
    
    private int indexOfCurrentTabByDate = 0;
    
	/**
	 * Both arrays are indexed by tab in the same loop as EventDates.DATES, so their size must
	 * equal its length.
	 */
	private ListView[] mLists = new ListView[3];
	private EventRowCursorAdapter[] mEventAdapters = new EventRowCursorAdapter[3];
	
	/**
	 * The three arrays are read together by index. Entry i gives tab i its query date, its label
	 * and its drawable name, so they must keep the same length and order.
	 */
	private interface EventDates
	{
		String[] DATES = { "2011-09-05", "2011-09-06", "2011-09-07" };
		String[] SHOW_DATES = { "Oct 16", "Oct 17", "Oct 18" };
		String[] ICON = { "icon_tab_mon", "icon_tab_tue", "icon_tab_wed"};
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		mOnListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// Check to see if the Event Details Fragment is available, and if it already shows this event.
				EventDetailsFragment details = (EventDetailsFragment) getFragmentManager().findFragmentById(R.id.details);
				// Replacing only when the shown id differs avoids reloading and fading the details
				// pane when the same row is clicked again.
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

				mEventAdapters[indexOfCurrentTabByDate].setCurrentlySelectedPosition(position);
				
				mSelectedPosition = position;
			}
		};
		
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		mRootView = (ViewGroup) inflater.inflate(R.layout.list_view_three_tabs, null);
		mTabHost.setup();
		mTabWidget = mTabHost.getTabWidget();
	
    	
		// getIdentifier returns 0 when no drawable has that name; buildIndicator then leaves that
		// tab without an icon.
		int iconMon = this.getResources().getIdentifier(EventDates.ICON[0], "drawable", getActivity().getPackageName());
		int iconTue = this.getResources().getIdentifier(EventDates.ICON[1], "drawable", getActivity().getPackageName());
		int iconWed = this.getResources().getIdentifier(EventDates.ICON[2], "drawable", getActivity().getPackageName());

		mTabHost.addTab(mTabHost
				.newTabSpec("tag1")
				.setIndicator(
						buildIndicator(EventDates.SHOW_DATES[0],
								iconMon)).setContent(
						R.id.listViewTabsTab1));
		mTabHost.addTab(mTabHost
				.newTabSpec("tag2")
				.setIndicator(
						buildIndicator(EventDates.SHOW_DATES[1],
								iconTue)).setContent(
						R.id.listViewTabsTab2));
		mTabHost.addTab(mTabHost
				.newTabSpec("tag3")
				.setIndicator(
						buildIndicator(EventDates.SHOW_DATES[2],
								iconWed)).setContent(
						R.id.listViewTabsTab3));

		mLists[0] = (ListView) mRootView.findViewById(R.id.listViewTabsList1);
		mLists[1] = (ListView) mRootView.findViewById(R.id.listViewTabsList2);
		mLists[2] = (ListView) mRootView.findViewById(R.id.listViewTabsList3);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getActivity());

		Cursor cursor1 = myDbHelper.getEventsListByDay(EventDates.DATES[0]);
		// The activity manages each cursor's lifecycle, closing it when the activity is destroyed.
		getActivity().startManagingCursor(cursor1);
		Cursor cursor2 = myDbHelper.getEventsListByDay(EventDates.DATES[1]);
		getActivity().startManagingCursor(cursor2);
		Cursor cursor3 = myDbHelper.getEventsListByDay(EventDates.DATES[2]);
		getActivity().startManagingCursor(cursor3);
		
		mEventAdapters[0] = new EventRowCursorAdapter(getActivity(), cursor1, R.layout.events_row);
		mEventAdapters[1] = new EventRowCursorAdapter(getActivity(), cursor2, R.layout.events_row);
		mEventAdapters[2] = new EventRowCursorAdapter(getActivity(), cursor3, R.layout.events_row);


		for (int i = 0; i < EventDates.DATES.length; i++) {
			mLists[i].setAdapter(mEventAdapters[i]);
			mLists[i].setOnItemClickListener(mOnListClick);
			// The tab whose date equals today's date string becomes current. If none matches,
			// indexOfCurrentTabByDate stays 0.
			if(DateTimeExtensions.getCurrentDateString().equals(EventDates.DATES[i]))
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
        // Keeps the last clicked row across recreation; onActivityCreated reads it back,
        // defaulting to 0.
        outState.putInt(STATE_SELECTED_POSITION, mSelectedPosition);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	     
        if (savedInstanceState != null) {
	        // Restore last state for checked position.
	        mSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
        }
        
        bindListViewContents(R.layout.events_row);
    }
    
	/**
	 * Hook for subclasses; empty here because onCreateView already binds the lists.
	 */
	protected void bindListViewContents(int rowLayout){}
    
   /**
    * Inflating against mTabWidget with attachToRoot false gives the right layout params without
    * adding the view. The icon is only set when indicatorIconRef is non-zero.
    */
   protected final View buildIndicator(String indicatorTitle,
			int indicatorIconRef) {
		final ViewGroup tabView = (ViewGroup) this.getActivity()
				.getLayoutInflater().inflate(R.layout.tab_indicator,
						mTabWidget, false);
		final TextView tv = (TextView) tabView
				.findViewById(R.id.tab_label);
		tv.setText(indicatorTitle);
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
