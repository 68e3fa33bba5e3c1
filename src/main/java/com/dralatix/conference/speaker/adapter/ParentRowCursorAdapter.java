/*
 * Adapter for speaker rows. bindContents builds a Speaker from the cursor's current row and writes
 * name, title and company into the row's text views. It keeps those views in fields, which
 * styleContents then colours and sizes from the default stylesheet. runQueryOnBackgroundThread
 * serves list filtering: a set FilterQueryProvider takes priority, otherwise the search type picks
 * a query by names, by company, or by both. The constructor sets both the show type and the search
 * type to SHOW_NAME.
 */
package com.dralatix.conference.speaker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.youtube.R;

public class ParentRowCursorAdapter extends QMCursorAdapter {
	/**
	 * As a search type, 0 filters by names, 1 by company, and any other value by name and company
	 * together.
	 */
	public static final int SHOW_NAME = 0;
	protected TextView mNameTextView;
	protected TextView mTitleTextView;
	protected TextView mCompanyTextView;
	protected ImageView mSpeakerImageView;
	protected ListView mListView;

	public ParentRowCursorAdapter(Context context, Cursor c, int rowLayout,
			ListView vw, boolean autoReloadViewsOnItemInsertion) {
		super(context, c, rowLayout, autoReloadViewsOnItemInsertion);
		mListView = vw;
		setShowType(SHOW_NAME);
		setSearchType(SHOW_NAME);
	}

	@Override
	protected void bindContents(View view, Context context, Cursor cursor) {
		// Values come from whatever row the cursor is positioned on when the adapter binds this
		// view.
		Speaker speaker = new Speaker().init(cursor);

		// Initializing the different text controls on the screen
		mNameTextView = (TextView) view.findViewById(R.id.speakerRowName);
		mTitleTextView = (TextView) view.findViewById(R.id.speakerRowTitle);
		mCompanyTextView = (TextView) view
				.findViewById(R.id.speakerRowCompany);
		mSpeakerImageView = (ImageView) view.findViewById(R.id.speakerRowImage);

		
		String fname = speaker.firstName;
		String lname = speaker.lastName;
		String title = speaker.title;
		String company = speaker.company;
		// String concatenation turns a null part into the text "null", so first name "Jo" with no
		// last name shows "Jo null".
		mNameTextView.setText(fname + " " + lname);
		mTitleTextView.setText(title);
		mCompanyTextView.setText(company);		
	}

	@Override
	protected void styleContents() {
		// Styling uses the views stored by the most recent bindContents; if none are set yet, the
		// NullPointerException is caught and styling is skipped.
		try {
			// Styling the different text controls on the screen
			mNameTextView.setTextColor(QMDefaultStyleSheet
					.getSpeakerRowNameColor());
			mNameTextView.setTextSize(QMDefaultStyleSheet
					.getSpeakerRowNameTextSize());
			mTitleTextView.setTextColor(QMDefaultStyleSheet
					.getSpeakerRowTitleColor());
			mTitleTextView.setTextSize(QMDefaultStyleSheet
					.getSpeakerRowTitleTextSize());
			mCompanyTextView.setTextColor(QMDefaultStyleSheet
					.getSpeakerRowCompanyColor());
			mCompanyTextView.setTextSize(QMDefaultStyleSheet
					.getSpeakerRowCompanyTextSize());
		} catch (NullPointerException e) {

		}
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Cursor cursor = null;
		// A provider set on the adapter overrides the built-in speaker queries.
		if (getFilterQueryProvider() != null) {
			cursor = getFilterQueryProvider().runQuery(constraint);
		} else {

			ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
					.getInstance(this.getContext());
			switch (getSearchType()) {
			case SHOW_NAME:
				cursor = myDbHelper.getSpeakersListFilterByNames(constraint);
				break;


			case 1:
				cursor = myDbHelper.getSpeakersListFilterByCompany(constraint);
				break;

			default:
				cursor = myDbHelper.getSpeakersListFilterByNameAndCompany(constraint);
				break;
			}			
		}
		return cursor;
	}
}
