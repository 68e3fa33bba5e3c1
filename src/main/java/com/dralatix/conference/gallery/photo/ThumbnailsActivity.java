/*
 * Shows a grid of photo thumbnails that works as a picker. Tapping one finishes with RESULT_OK and
 * the photo's id under RECORD_ID, while Back finishes with RESULT_CANCELED. The grid is rebound
 * from getPhotosList on every onStart, and closeCursor closes the previous adapter's cursor first
 * and again in onDestroy. ImageAdapter inflates 100x100 cells, stores each photo id in the view's
 * tag for the click listener, and loads the small image asynchronously.
 */
package com.dralatix.conference.gallery.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dralatix.common.AsyncImageLoader;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Photo;
import com.dralatix.youtube.R;

public class ThumbnailsActivity extends QMActivity {
	private GridView mGridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_thumbnail);
		setupActivity();
		this.setTitle("Thumbnails");
		// The grid must be found here, before onStart calls bindContents.
		mGridView = (GridView) findViewById(R.id.myGrid);

	}
	
	@Override
	public void onStart() {
		super.onStart();
		bindContents();
	}
	
	protected void bindContents() {
		// Each start runs a new query, so the cursor of the adapter being replaced is closed
		// first.
		closeCursor();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(this);
		Cursor c = db.getPhotosList();
		mGridView.setAdapter(new ImageAdapter(this, c));		
	}

	@Override
	public void onDestroy() {
		closeCursor();
		super.onDestroy();
	}

	private void closeCursor() {
		// Does nothing when there is no grid yet or its adapter is not a CursorAdapter.
		if (mGridView != null && mGridView.getAdapter() instanceof CursorAdapter) {
			Cursor old = ((CursorAdapter) mGridView.getAdapter()).getCursor();
			if (old != null) {
				old.close();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   boolean handled = false;
	   // Only Back is consumed; other keys return false without calling super.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   Intent intent = new Intent();
		   setResult(RESULT_CANCELED, intent);
		   finish();
	       handled = true;  
	   }
	   
	   return handled;
	}
	
	public class ImageAdapter extends CursorAdapter {
		private Context mContext;

		public ImageAdapter(Context context, Cursor c) {
			super(context, c);
			mContext = context;
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
			final Photo photo = new Photo().init(cursor);
			// The tag is reset on each bind because recycled views are shown for other rows, and
			// the click listener reads the id back from it.
			view.setTag(photo._id);
			setImage(imageView, photo);
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final Photo photo = new Photo().init(cursor);
			// The view is inflated with no parent, so its layout params are set by hand on the
			// next line.
			final View v = LayoutInflater.from(context).inflate(R.layout.gallery_thumbnail, null);
			v.setLayoutParams(new AbsListView.LayoutParams(100, 100));
			v.setPadding(5, 5, 5, 5);
			v.setClickable(true); 
			v.setOnClickListener(onClick);
			final ImageView imageView = (ImageView) v.findViewById(R.id.thumbnail);
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			v.setTag(photo._id);
			setImage(imageView, photo);
			return v;
		}
		
		/**
		 * Loads photo.smallImage asynchronously; a failed load leaves the image view unchanged.
		 */
		private void setImage(final ImageView imageView, final Photo photo) {
            String url = photo.smallImage;
            AsyncImageLoader asyncImageLoader = AsyncImageLoader.getInstance(mContext);
            asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
		            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		                imageView.setImageDrawable(imageDrawable);
		            }

					@Override
					public void imageFailedToLoad(String imageUrl) {
					}
		     });
		}
		
		private View.OnClickListener onClick = new View.OnClickListener() {
			    public void onClick(View v) {
			        // The tag holds the photo id set in newView or bindView, which is parsed back
			        // through its string form.
			        final long _id = Long.valueOf( v.getTag().toString());
	                Bundle bundle = new Bundle();
	                bundle.putLong(QMBundleKeys.RECORD_ID, _id);
	                Intent intent = new Intent();
		            intent.putExtras(bundle);
				    // The result goes back to the activity that started this one for a result.
				    setResult(RESULT_OK, intent);
				    finish();
			    }     
		};
	}

	@Override
	protected void styleViews() {
	}
}
