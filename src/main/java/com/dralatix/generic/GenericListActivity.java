/*
 * Shows the current component's list items as rows and opens the activity named by a tapped item.
 * onCreate takes the items from the component resolved by the base class, installs the click
 * listener, runs setupActivity and then binds the adapter. Items that need a login go to
 * LoginActivity with request code 10914 first, and onActivityResult retries the launch with the
 * returned item index.
 */
package com.dralatix.generic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatix.conference.login.LoginActivity;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMListItem;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.List;

public class GenericListActivity extends QMListActivity {
	/**
	 * Shared by the adapter and launchComponent, which both use a row position directly as an
	 * index into this list.
	 */
	private ArrayList<QMListItem> mItems;
	private GenericRowArrayAdapter mArrayAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);

		mItems = qComponent.listItems;
		if (mItems == null) {
			Globals.showDebugMessage(this,
					"No listItems found in application.xml");
		} else {
			// Must be assigned before bindListViewContents, which attaches it to the list view.
			onListClick = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					launchComponent(position);

				}
			};
			// Runs before binding because QMListActivity.setupActivity is where mListView is
			// looked up.
			setupActivity();
			bindListViewContents(R.layout.generic_row);
		}
	}

	@Override
	protected void bindListViewContents(int layout) {
		// Stored so that refresh can rebuild the adapter with the same row layout.
		super.setRowLayout(layout);
		mArrayAdapter = new GenericRowArrayAdapter(this, layout, mItems);
		mListView.setAdapter(mArrayAdapter);
		mListView.setOnItemClickListener(onListClick);
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}

	public class GenericRowArrayAdapter extends ArrayAdapter<QMListItem> {

		private int mLayout;

		public GenericRowArrayAdapter(Context context, int layout,
				List<QMListItem> objects) {
			super(context, layout, objects);
			mLayout = layout;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());

			// A recycled row is reused as it is, so both its background and its text are reset
			// below for the item now at this position.
			if (row == null) {
				row = inflater.inflate(mLayout, parent, false);
			}
			QMListItem item = mItems.get(position);

			TextView tv = (TextView) row.findViewById(R.id.generic_text);

			// Attempt to load this as a resource
			int drawable = getResources().getIdentifier(item.background,
					"drawable", getPackageName());

			// getIdentifier returns 0 when no drawable has the item's background name, and
			// getDrawable(0) then throws NotFoundException, which selects the title branch.
			try { // Try to set resource as background

				Resources res = getResources();
				row.setBackgroundDrawable(res.getDrawable(drawable));
				tv.setText("");
				TextUtility.setText(tv, "");

			} catch (Resources.NotFoundException e) { // Not found as resource, show the title instead

				row.setBackgroundDrawable(null);
				TextUtility.setText(tv, item.title);
			}

			return row;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Only a successful result of the login request started by launchComponent resumes the
		// launch.
		if (requestCode == 10914
				&& resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			if (bundle != null
					&& bundle
							.containsKey("com.dralatix.genericListActivity.listItemIndex")) {

				int listItemIndex = bundle
						.getInt("com.dralatix.genericListActivity.listItemIndex");
				launchComponent(listItemIndex);

			}
		}
	}

	private void launchComponent(int position) {
		QMListItem item = mItems.get(position);

		if (item.requireLogin && !User.getUserLoggedIn()) {

			Intent loginIntent = new Intent(this, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("com.dralatix.genericListActivity.listItemIndex",
					position);

			loginIntent.putExtras(bundle);
			startActivityForResult(loginIntent, 10914);

		} else {
			try {

				Intent intent = new Intent(this,
						Class.forName(item.className));

				Bundle bundle = new Bundle();
				// QMActivity.onCreate reads these two keys and resolves its component as the list
				// item at list_item_index of the component at component_index.
				bundle.putInt("component_index",
						super.getComponentIndex());

				bundle.putInt(
						"list_item_index",
						position);

				intent.putExtras(bundle);
				startActivity(intent);

			} catch (ClassNotFoundException e) {

				Globals.showDebugMessage(this, "Class not found exception: ");
			}
		}

	}
}
