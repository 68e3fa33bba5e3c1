/*
 * Shared base for the sponsor detail screens. onCreate reads the record id from the launching
 * intent's extras and builds mSponsor from it. Subclasses must set a layout containing the
 * sponsorDetails ids and then call setupActivity before styleViews or bindContents, because both
 * use the views it looks up. bindContents fills the text fields, makes the URL, email and phone
 * clickable, and shows or hides the logo.
 */
package com.dralatix.conference.sponsor.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Sponsor;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class ParentDetailsActivity extends QMActivity {
    protected ImageView sponsorLogoImageView;
    protected TextView companyNameTextView;
    protected TextView companyURLTextView;
    protected TextView contactNameTextView;
    protected TextView contactEmailTextView;
    protected TextView contactPhoneTextView;
    protected TextView descriptionTextView;

    protected Sponsor mSponsor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();

        // Bundle.getLong returns 0 when the key is absent, so a Sponsor is then built with id 0.
        long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
        // mSponsor is set before any view exists; bindContents later reads all its fields.
        mSponsor = new Sponsor(_id);
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();
        // Each lookup needs the subclass layout to be set already; an id missing from that layout
        // leaves its field null for the later style and bind steps.
        sponsorLogoImageView = (ImageView) findViewById(R.id.sponsorDetailsCompanyLogo);

        companyNameTextView = (TextView) findViewById(R.id.sponsorDetailsCompanyName);
        companyURLTextView = (TextView) findViewById(R.id.sponsorDetailsCompanyURL);

        contactNameTextView = (TextView) findViewById(R.id.sponsorDetailsContactName);
        contactEmailTextView = (TextView) findViewById(R.id.sponsorDetailsEmail);
        contactPhoneTextView = (TextView) findViewById(R.id.sponsorDetailsPhone);

        descriptionTextView = (TextView) findViewById(R.id.sponsorDetailsDescription);
    }

    @Override
    protected void styleViews() {
        // The URL, email and phone colors are set here and also passed to the clickable-text
        // helpers in bindContents.
        companyNameTextView.setTextColor(QMDefaultStyleSheet.getSponsorDetailsCompanyNameColor());
        companyURLTextView.setTextColor(QMDefaultStyleSheet.getSponsorDetailsCompanyUrlColor());

        contactNameTextView.setTextColor(QMDefaultStyleSheet.getSponsorDetailsContactNameColor());
        contactEmailTextView.setTextColor(QMDefaultStyleSheet.getSponsorDetailsContactEmailColor());
        contactPhoneTextView.setTextColor(QMDefaultStyleSheet.getSponsorDetailsContactPhoneColor());

        descriptionTextView.setTextColor(QMDefaultStyleSheet.getSponsorDetailsDescriptionColor());
    }

    @Override
    protected void bindContents() {

        TextUtility.setText(companyNameTextView, mSponsor.company);
        // The sponsor URL serves as both the link target and the shown text.
        TextUtility.setClickableTextViewToURL(companyURLTextView, mSponsor.url, mSponsor.url, QMDefaultStyleSheet.getSponsorDetailsCompanyUrlColor(), this, false);

        TextUtility.setText(contactNameTextView, mSponsor.contactName);
        TextUtility.setClickeableEmailTextView(contactEmailTextView, mSponsor.contactEmail, QMDefaultStyleSheet.getSponsorDetailsContactEmailColor(), this, false);
        TextUtility.setClickeablePhoneNumberTextView(contactPhoneTextView, mSponsor.contactPhone, QMDefaultStyleSheet.getSponsorDetailsContactPhoneColor(), this, false);

        TextUtility.setText(descriptionTextView, mSponsor.description);

        // An empty or null image path hides the logo entirely rather than showing the default
        // drawable. Otherwise the loader gets the default as a fallback and half the window width
        // as its size, e.g. 720 px gives 360.
        if (TextUtils.isEmpty(mSponsor.image)) {
            sponsorLogoImageView.setVisibility(View.GONE);
        }else {
            // Visibility is set back to VISIBLE so that binding again after a hidden logo shows
            // it.
            sponsorLogoImageView.setVisibility(View.VISIBLE);
            ImageDrawableLoader.getInstance(this).displayImage(
                    mSponsor.image, sponsorLogoImageView,
                    R.drawable.image_sponsor_default, Globals.getWindowWidth(this)/2);
        }
    }
}
