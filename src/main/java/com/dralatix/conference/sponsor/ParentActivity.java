package com.dralatix.conference.sponsor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.search.SponsorSearchActivity;
import com.dralatix.qmactivity.QMListActivity;

/**
 * Base list screen for sponsors: a tap on a row opens that sponsor's details, and search opens the
 * sponsor search.
 */
public abstract class ParentActivity extends QMListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// id is the clicked row's sponsor record id.
				Bundle bundle = new Bundle();
				bundle.putLong(QMBundleKeys.RECORD_ID, id);
				launchDetailsActivity(bundle, "SponsorDetails");
			}
		};
	}

	@Override
	protected void launchSearchView() {
		startActivity(new android.content.Intent(this, SponsorSearchActivity.class));
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}
}
