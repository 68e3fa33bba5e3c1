/*
 * Base screen for one exhibitor's details. onCreate only loads the Exhibitor by the record id
 * passed in the intent extras. A subclass must set a layout containing the expected view ids and
 * then call setupActivity, styleViews and bindContents in that order, because each later step uses
 * the view fields the earlier one assigned. bindContents turns the record's fields into display
 * text, with tappable website, email and phone entries and an optional logo.
 */
package com.dralatix.conference.exhibitor.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentDetailsActivity extends QMActivity{
	
	protected TextView mAddressHeadingTextView;
	protected TextView mAddressTextView;
	protected TextView mBoothNumberHeadingTextView;
	protected TextView mBoothNumberTextView;
	protected TextView mCompanyNameTextView;
	protected TextView mContactHeadingTextView;
	protected TextView mContactEmailTextView;
	protected TextView mContactNameAndTitleTextView;
	protected TextView mContactPhoneTextView;
	protected TextView mDescriptionHeadingTextView;
	protected TextView mDescriptionTextView;
	protected ImageView mExhibitorLogoImageView;
	protected TextView mUrlTextView;
	/**
	 * Loaded once in onCreate and read by bindContents, so it must be set before bindContents
	 * runs.
	 */
	protected Exhibitor mExhibitor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The caller must put the record id under RECORD_ID. Bundle.getLong returns 0 when the key
		// is absent.
		long _id = bundle.getLong(QMBundleKeys.RECORD_ID);	
		mExhibitor = new Exhibitor(_id);
	}
	
	@Override
	protected void setupActivity() {
		super.setupActivity();
		mExhibitorLogoImageView = (ImageView) findViewById(R.id.exhibitorLogo);
		mCompanyNameTextView = (TextView) findViewById(R.id.exhibitorName);
		mBoothNumberHeadingTextView = (TextView) findViewById(R.id.boothNumberHeading);
		mBoothNumberTextView = (TextView) findViewById(R.id.boothNumber);
		mAddressHeadingTextView = (TextView) findViewById(R.id.addressHeading);
		mAddressTextView = (TextView) findViewById(R.id.address);
		mDescriptionHeadingTextView = (TextView) findViewById(R.id.exhibitorDescriptionHeading);
		mDescriptionTextView = (TextView) findViewById(R.id.exhibitorDescription);
		mUrlTextView = (TextView) findViewById(R.id.exhibitorWebsiteUrl);
		mContactHeadingTextView = (TextView) findViewById(R.id.exhibitorContactHeading);
		mContactEmailTextView = (TextView) findViewById(R.id.exhibitorContactEmail);
		mContactPhoneTextView = (TextView) findViewById(R.id.exhibitorContactPhoneNumber);
		mContactNameAndTitleTextView = (TextView) findViewById(R.id.exhibitorContactNameAndTitle);
	}
	
	@Override
	protected void styleViews(){
		// Only the static texts and headings get colors here. The website, email and phone views
		// receive their colors when bindContents makes them clickable.
		mCompanyNameTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsCompanyColor());
		mBoothNumberHeadingTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsBoothNumberHeadingColor());
		mBoothNumberTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsBoothNumberColor());
		mAddressHeadingTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsAddressHeadingColor());
		mAddressTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsAddressColor());
		mDescriptionHeadingTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsDescriptionHeadingColor());
		mDescriptionTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsDescriptionColor());
		mContactHeadingTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsContactHeadingColor());
		mContactNameAndTitleTextView.setTextColor(QMDefaultStyleSheet.getExhibitorDetailsNameAndTitleColor());
	}

	@Override
	protected void bindContents() {
		mCompanyNameTextView.setText(mExhibitor.company);
		// A null booth number or description is shown as empty text rather than passed through.
		if (mExhibitor.boothNumber == null) {
			mBoothNumberTextView.setText("");
		} else {
			mBoothNumberTextView.setText(mExhibitor.boothNumber);
		}
		
		if (mExhibitor.description == null) {
			mDescriptionTextView.setText("");
		} else {
			mDescriptionTextView.setText(mExhibitor.description);
		}
		
		// The address is built as three lines. For example, "1 Main St", "Springfield", "IL" and
		// "62701" give "1 Main St", then "Springfield, IL", then "62701".
		String address = mExhibitor.address + "\n";
		address += mExhibitor.city + ", " + mExhibitor.state + "\n";
		address += mExhibitor.zipCode;
		mAddressTextView.setText(address);
		
		TextUtility.setClickableWebURLTextView(mUrlTextView, mExhibitor.website, QMDefaultStyleSheet.getExhibitorDetailsUrlColor(), ParentDetailsActivity.this, true);
		
		// Each missing name part becomes "", and trim drops the joining space. First name "Ana"
		// with no last name gives "Ana", and no names at all give "".
		String name = ((mExhibitor.mainContactFirstName == null ? "" : mExhibitor.mainContactFirstName) + " " + (mExhibitor.mainContactLastName == null ? "" : mExhibitor.mainContactLastName)).trim();
		
		// The " - " separator is added only when both a name and a title exist, as in "Ana -
		// Director". A title alone appears without a leading dash.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mExhibitor.mainContactTitle)) {
			name = name + " - ";
		}
		
		name = name + (mExhibitor.mainContactTitle == null ? "" : mExhibitor.mainContactTitle);
		mContactNameAndTitleTextView.setText(name);
		
		TextUtility.setClickeableEmailTextView(mContactEmailTextView, mExhibitor.mainContactEmail, QMDefaultStyleSheet.getExhibitorDetailsEmailColor(), ParentDetailsActivity.this, true);		
		TextUtility.setClickeablePhoneNumberTextView(mContactPhoneTextView, mExhibitor.mainContactPhone, QMDefaultStyleSheet.getExhibitorDetailsPhoneNumberColor(), this, true);

		String logo = mExhibitor.logo;
		// TextUtils.isEmpty treats null and "" alike, so either one hides the logo view. Otherwise
		// the view is made visible and the loader is given the loading drawable as its default
		// image.
		if (TextUtils.isEmpty(logo)) {
			mExhibitorLogoImageView.setVisibility(View.GONE);
		} else {
			mExhibitorLogoImageView.setVisibility(View.VISIBLE);
			ImageDrawableLoader.getInstance(this).displayImage(logo, mExhibitorLogoImageView, R.drawable.image_loading_list);
		}
	}
}
