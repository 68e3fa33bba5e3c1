package com.dralatix.conference.gallery.photo;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.dralatix.common.QMBundleKeys;

/**
 * Base of the photo screens: a gallery screen whose menu opens the thumbnails, and which moves to
 * the photo picked there.
 */
public abstract class ParentActivity extends com.dralatix.conference.gallery.ParentActivity {

	/** Differs from the upload request codes of CommonActivity. */
	private static final int THUMBNAILS_REQUEST_CODE = 3;

	protected abstract void moveToPhoto(long _id);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Thumbnails");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivityForResult(new Intent(this, ThumbnailsActivity.class), THUMBNAILS_REQUEST_CODE);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == THUMBNAILS_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				moveToPhoto(data.getLongExtra(QMBundleKeys.RECORD_ID, -1));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
