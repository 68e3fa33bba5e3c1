/*
 * Binds each row of a sponsor list that mixes section headers and company entries. The base
 * adapter calls bindViews with a row view and a position. The Sponsor at that position in qList
 * decides what is filled: a header row gets its sponsorType text and the style-sheet header
 * colors, and a company row gets its name, color and a logo handed to the shared image loader.
 */
package com.dralatix.conference.sponsor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Sponsor;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class SponsorRowHeaderAdapter extends QMHeaderRowArrayAdapter {

	protected String TAG = SponsorRowHeaderAdapter.class.getSimpleName();

	protected TextView mHeaderTextView;
	protected TextView mCompanyTextView;
	
	public SponsorRowHeaderAdapter(Context context, int rowResourceId,
			int rowHeaderResourceId, ArrayList<Sponsor> list,
			boolean displayHeader, Class className,
			ListView lv) {
		super(context, rowResourceId, rowHeaderResourceId, list, displayHeader,
				className, lv);
	}

	@Override
	protected void bindViews(View row, int position) {

		// The cast relies on the list given to the constructor holding only Sponsor objects;
		// headers and entries share that one list and are told apart by isHeader.
		Sponsor aSponsor = (Sponsor) qList.get(position);
		if (aSponsor.isHeader) {
			// The view is looked up on every bind because the row may be a header or an entry
			// layout; the field only keeps the last view bound.
			mHeaderTextView = (TextView) row
					.findViewById(R.id.headerTextView);
			mHeaderTextView.setText(aSponsor.sponsorType);
			mHeaderTextView
					.setTextColor(QMDefaultStyleSheet.getSponsorRowHeaderTextColor());
			mHeaderTextView
					.setBackgroundColor(QMDefaultStyleSheet
							.getSponsorRowHeaderBackgroundColor());
		} else {
            mCompanyTextView = (TextView) row.findViewById(R.id.sponsorRowCompanyName);
            String companyName = aSponsor.company;
            mCompanyTextView.setText(companyName);
            mCompanyTextView.setTextColor(QMDefaultStyleSheet.getSponsorRowCompanyColor());

            String imagePath = aSponsor.image;
			ImageView logoImageView = (ImageView) row.findViewById(R.id.sponsorRowLogo);
			// The target size is half the window width, e.g. a 1080 px wide window gives 540. The
			// default sponsor drawable is passed as the fallback image, and getContext() must be
			// an Activity for the cast.
			ImageDrawableLoader.getInstance(getContext()).displayImage(
					imagePath, logoImageView,
					R.drawable.image_sponsor_default, (Globals.getWindowWidth((Activity)getContext()))/2);
		}
	}
}
