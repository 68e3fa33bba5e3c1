/*
 * Hosts the tablet two-pane layout. Its fragments do all the list and detail work, so the
 * content-binding and styling hooks are left empty.
 */
package com.dralatix.conference.infobooth.tablet;

import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.youtube.R;

public class InfoboothsMultiPanelActivity extends QMActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infobooths_multi_panel);
		setupActivity();
		setTitle("Info Corner");
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}

}
