/*
 * Extends the exhibitor cursor adapter, keeping its background filtering, and adds a logo to each
 * row. The parent fills the title and booth text first, then this class resets the row's logo to a
 * placeholder and passes any non-blank logo reference to the shared image loader.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.youtube.R;

public class ExhibitorRowCursorAdapterWithLogo extends ExhibitorRowCursorAdapter {

	public ExhibitorRowCursorAdapterWithLogo(Context context, Cursor c,
			int layout, int showType) {
		super(context, c, layout, showType, true);
	}
	

	@Override
	protected void styleContents() {
		//nothing to do here
	}
	
	@Override
	protected void bindContents(View view, Context context, Cursor cursor) {
		super.bindContents(view, context, cursor);
		
		// The placeholder and null tag are set before any loading because rows are recycled;
		// otherwise a row whose exhibitor has no logo would keep the previous row's image.
		ImageView logoImageView = (ImageView)view.findViewById(R.id.exhibitorLogo);
		logoImageView.setImageResource(R.drawable.image_sponsor_default);
		logoImageView.setTag(null);
		Exhibitor exhibitor = new Exhibitor().init(cursor);
		String logo = exhibitor.logo;
		if (logo != null && !TextUtils.isEmpty(logo.trim())) {
			logoImageView.setTag(logo);
			ImageDrawableLoader.getInstance(context).displayImage(logo, logoImageView, R.drawable.image_sponsor_default);
		}
	}
}
