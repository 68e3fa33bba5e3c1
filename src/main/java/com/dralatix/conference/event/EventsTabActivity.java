/*
 * Hosts the per-day event tabs. It picks a layout sized to the number of tabs, and the parent then
 * builds the tabs. An export button appears when the component's ExportNotes argument is "true";
 * pressing it opens an email composer addressed to the user, carrying the prepared notes.
 */
package com.dralatix.conference.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.quickstart.model.MyNote;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class EventsTabActivity extends ParentTabActivity {

	private static final String TAG = EventsTabActivity.class.getSimpleName();
	
	protected EventRowCursorAdapter eventRowAdapter;

	private Button mExportButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only tab counts from 2 to 5 select a layout here; any other count sets no content view
		// in this method.
		switch (getNumberOfTabs()) {
		case 2:
			setContentView(R.layout.list_view_two_tabs);
			break;
		case 3:
			setContentView(R.layout.list_view_three_tabs);
			break;
		case 4:
			setContentView(R.layout.list_view_four_tabs);
			break;
		case 5:
			setContentView(R.layout.list_view_five_tabs);
			break;

		}

		// setupActivity must come before setTabs, because the parent's setupActivity fetches the
		// TabHost that setTabs fills.
		setupActivity();
		setTabs();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mExportButton = (Button) findViewById(R.id.rightBarButton);

		// The button shows only when the argument is exactly the string "true"; any other value
		// hides it.
		boolean shouldExportNotes = qComponent.getArgument("ExportNotes").equals("true");

		if (shouldExportNotes) {
			mExportButton.setVisibility(Button.VISIBLE);
		} else {
			mExportButton.setVisibility(Button.GONE);
		}

		mExportButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The notes are prepared at click time, so the body reflects the notes as they
				// stand when the button is pressed.
				ActivityUtility.showEmailComposer(EventsTabActivity.this, User.getUserEmail(),
						getString(R.string.MyNotes_exportSubjectLine), MyNote.prepareNotes(EventsTabActivity.this, null));
			}
		});
	}

}
