/*
 * Lists the user's notes and adds new ones. onCreate sets the layout, fills the list through the
 * inherited bindListViewContents and wires the add button to open MyNotesAddingActivity for a
 * result. onActivityResult turns the returned text into a MyNote for the current attendee and the
 * event from getOriginalEvent, commits it and refreshes the list. The context menu built here
 * supplies the delete entry that ParentActivity.onContextItemSelected acts on.
 */
package com.dralatix.conference.mynotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.model.MyNote;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class MyNotesActivity extends ParentActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_notes);

        setupActivity();
        // set title bar text
        setTitle("My Notes");

    	// This depends on showAll and event, which ParentActivity.onCreate set during the
    	// super.onCreate call above.
    	bindListViewContents(R.layout.my_notes_row);
      
        Button addNotesButton = (Button) findViewById(R.id.addNotesButton);
       
        if (addNotesButton != null){
        	addNotesButton.setOnClickListener(new Button.OnClickListener() {
        		public void onClick(View v) {
        			Intent intent = new Intent(MyNotesActivity.this, MyNotesAddingActivity.class);
        			// Request code 0 is never checked: onActivityResult reacts to any returned
        			// intent that carries a note.
        			MyNotesActivity.this.startActivityForResult(intent, 0); 
        		}
        	});
        	addNotesButton.setLongClickable(true);
        }
	}

	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    // Only long presses on the notes list get the single delete entry, so the handler in
	    // ParentActivity can treat any selected item as delete.
	    if (v.getId() == mListView.getId()) { // check if the long click is on the listview
	      menu.setHeaderTitle("Edit");
	      menu.add(TextUtility.getTextFromResource(this, R.string.MyNotes_deleteNoteMenu));
	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// When the adding screen is left without setResult, for example by pressing back, the
		// intent is null and nothing is saved.
		if(intent != null){
			Bundle extras = intent.getExtras();
			String comment = extras.getString(QMBundleKeys.MY_NOTES_COMMNENT_NOTE);
			
			if(comment != null){
				String attendeeId = User.getUserAttendeeId();
				
				MyNote note = new MyNote();
				
				note.attendeeId = attendeeId;
				
				// Notes written from the home screen belong to no event.
				note.eventId = getOriginalEvent() == null ? "" : getOriginalEvent().eventId;
				
				note.note = comment;
				
				note.qmActive = 1;
				
				// Time, sort order and id each take the current epoch time in whole seconds,
				// computed separately; for example 1,000,000,000 seconds is well under the Integer
				// maximum of 2,147,483,647.
				note.time = new Integer(""+System.currentTimeMillis()/1000);
				
				note.sortOrder = new Integer(""+System.currentTimeMillis()/1000);
				
				note.myNoteId = String.valueOf(System.currentTimeMillis()/1000);
				
				try {
					note.commitToDB();
						
					// This runs only when commitToDB returns normally, so a failed save leaves the
					// list as it was.
					refresh();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
