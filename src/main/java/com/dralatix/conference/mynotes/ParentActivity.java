/*
 * Base list screen for notes, showing either every note or only one event's notes. onCreate picks
 * the mode from the RECORD_ID extra. bindListViewContents queries the matching notes, attaches
 * them through MyNotesCursorAdapter and registers the list for context menus; it uses mListView,
 * so subclasses call it after setting their layout. The context item inactivates a note, the
 * options menu emails the listed notes, and getOriginalEvent gives subclasses the event that new
 * notes belong to.
 */
package com.dralatix.conference.mynotes;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.MyNote;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentActivity extends QMListActivity{
	/**
	 * Null in show-all mode, so code reading it must check showAll or null first.
	 */
	private Event event;
	private MyNote myNote;
	private MyNotesCursorAdapter mCursorAdapter;
	private boolean showAll = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras or no RECORD_ID, the screen lists every note; otherwise it lists one
        // event's notes.
        if(bundle == null || !bundle.containsKey(QMBundleKeys.RECORD_ID)) {
        	showAll = true;
			event = null;
		} else {
			event = new Event(bundle.getLong(QMBundleKeys.RECORD_ID));
		}
	}
	
	@Override
	protected void bindListViewContents(int layout) {        
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
    	.getInstance(getApplicationContext());
        
        Cursor cursor = null;
				
		if(showAll){			
			cursor = myDbHelper.getMyNotesList();
		} else {
			cursor = myDbHelper.getMyNotesWithEventId(event.eventId);
		}		
        
		// The activity then deactivates and requeries this cursor along with its own lifecycle.
		startManagingCursor(cursor);
        
        if(cursor.getCount() == 0){
        	Toast.makeText(this, TextUtility.getTextFromResource(this, R.string.MyNotes_noNotesStoredMessage), Toast.LENGTH_SHORT).show();
        }      
        
        // The first call creates the adapter; later calls swap in the new cursor with
        // changeCursor, which closes the old one.
        if(mCursorAdapter == null){
        	mCursorAdapter = new MyNotesCursorAdapter(this, cursor, layout);
        }else{
        	mCursorAdapter.changeCursor(cursor);
        }
        
        mListView.setAdapter(mCursorAdapter);
        
        registerForContextMenu(mListView);
	}
	
	/**
	 * The one context item deletes the note: it is kept inactive and the list shows the rest.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // The menu info gives the list position of the row that was long-pressed.
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    try {
	        // The adapter's getItem returns its cursor moved to that position, so the note is read
	        // from that row before it is inactivated.
	        new MyNote().init((Cursor) mCursorAdapter.getItem(info.position)).inactivate();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // The list is refreshed even when inactivation throws.
	    refresh();
	    return true;
	}

	@Override
	protected 	void bindContents(){}
	
	@Override
	protected void styleViews(){}
	
	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   boolean handled = false;

	    // Handle item selection
	    switch (item.getItemId()) {
	       case R.id.exportMenu:
	    	   // Export runs only when the list shows at least one note; otherwise a toast
	    	   // explains there is nothing to export.
	    	   if(mCursorAdapter.getCount() > 0){
	    		   handleExportMenuSelect();
	    	   }
	    	   else{
	    		   Toast toast = Toast.makeText(this, getResources().getString(R.string.MyNotes_exportZeroNotes), Toast.LENGTH_SHORT);
	    		    
	    		   toast.show();
	    	   }
	    	   handled = true;
	           break;
	           
	       default:
	    	   handled = super.onOptionsItemSelected(item);
	    }
	     return handled;
	}
	 
	 private void handleExportMenuSelect() {
		// The notes are prepared with a null event id in show-all mode and the event's id
		// otherwise, then offered to an email composer addressed to the user.
		ActivityUtility.showEmailComposer(this, User.getUserEmail(), getString(R.string.MyNotes_exportSubjectLine),
				MyNote.prepareNotes(this, showAll ? null : event.eventId));
	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.menu.my_notes_menu, menu);
		 return true;
	}
	
	public MyNote getMyNote() {
		return myNote;
	}

	public Event getOriginalEvent() {
		return event;
	}
}
