/*
 * Plain sponsor detail screen: it sets the text layout, looks up the views, styles them and then
 * fills them, the order the base class needs.
 */
package com.dralatix.conference.sponsor.details;

import android.os.Bundle;

import com.dralatix.youtube.R;

public class SponsorDetailsActivity extends ParentDetailsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sponsor_details);
        setupActivity();

        styleViews();
        bindContents();
    }
}
