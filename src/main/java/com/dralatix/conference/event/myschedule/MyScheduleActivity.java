/*
 * Lists the current user's scheduled events grouped under date headers, opens an event's details
 * on tap, and removes an entry through a long-press context menu. mSchedules holds headers and
 * entries in display order, so a list position indexes it directly for clicks, menu actions and
 * the adapter. onCreate builds the layout and binds the list once, and both onResume and a removal
 * call refresh to show current data.
 */
package com.dralatix.conference.event.myschedule;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.ParentActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MySchedule;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class MyScheduleActivity extends ParentActivity {

	private static final String TAG = MyScheduleActivity.class.getSimpleName();

	private MyScheduleHeaderRowAdapter mAdapter;
	private ArrayList<MySchedule> mSchedules;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A row's id is its MySchedule record, so the event is looked up by the entry's eventId.
		onListClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Bundle bundle = new Bundle();
				// The details screen is given the _id of the Event loaded from this entry's
				// eventId.
				bundle.putLong(QMBundleKeys.RECORD_ID, new Event(mSchedules.get(position).eventId)._id);
				launchDetailsActivity(bundle, "EventDetails");
			}
		};

		// The layout must be set before setupActivity so the list view exists when it is looked
		// up.
		setContentView(R.layout.list_view);

		setupActivity();

		bindListViewContents(R.layout.events_row);

		// Registering the list for a context menu is what makes a long press open the "Edit" menu
		// built below.
		registerForContextMenu(mListView);

	}
	
	@Override
	protected void onResume() {

		super.onResume();

		refresh();

	}
	
	@Override
	protected void bindListViewContents(int layout) {

		setRowLayout(layout);
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(getApplicationContext());
		
		Cursor cursor = myDbHelper.getMySchedules(); 
		
		
		super.showCursorCount(cursor, TAG);
		
		// An empty schedule gets its own background; otherwise the drawable named by the
		// component's background is used, and getIdentifier gives 0 when that name is not found.
		if(cursor.getCount() == 0)
		{
			setBackground(R.drawable.bg_my_schedule);
		}
		else
		{
			int bgResource = getResources().getIdentifier(qComponent.background, "drawable", getPackageName());
			setBackground(bgResource);
		}

		// this creates a list of MySchedule objects with date headers
		try {
			// If the rows cannot be grouped by the "date" field, binding stops here and no new
			// adapter or click listener is set.
			mSchedules = MySchedule.getMySchedulesAndHeaders(cursor, "date", -1);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return;
		}	
		
		mAdapter = new MyScheduleHeaderRowAdapter(this,
				R.layout.events_row, R.layout.list_view_header, mSchedules, true, MySchedule.class, mListView);
		
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onListClick);
		mListView.setLongClickable(true);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			// Only the schedule list gets a menu, with a single remove item under an "Edit" title.
			if (v.getId() == mListView.getId()) {
					menu.setHeaderTitle("Edit");
					menu.add(TextUtility.getTextFromResource(this, R.string.MySchedule_removeScheduleWarning));
			}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// The menu position indexes mSchedules directly; the entry is inactivated and the list
			// rebuilt, and any exception is printed while true still marks the selection handled.
			MySchedule currentSchedule = mSchedules.get(info.position);
			currentSchedule.inactivate();
			
			//refresh whole view
			refresh();
		}
		catch(Exception e){
			e.printStackTrace();
    	}
		return true;
	}
}
