/*
 * Pages through photos full screen: every photo, or only one gallery's photos when RECORD_ID is in
 * the intent extras. onCreate picks the mode, setupActivity finds the pager, caption and header,
 * and bindContents loads the Photo list and adds one page per photo. mPhotos is shared with the
 * screen-switch listener and moveToPhoto, which map a page index to a photo. The caption and the
 * "n of total" title follow the current page.
 */
package com.dralatix.conference.gallery.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.common.HorizontalPager;
import com.dralatix.common.ImageLoader;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Gallery;
import com.dralatix.quickstart.model.Photo;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class PhotoActivity extends ParentActivity {
	
	private HorizontalPager hScrollPager;
	private TextView mPhotoCaptionTextView;
	private ArrayList<Photo> mPhotos;
	private Gallery mGallery;
	/**
	 * True when no gallery id was passed; mGallery then stays null and must not be read.
	 */
	private boolean mShowAll = false;
	private int headerBarHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery);
		
		//Shows the photos of one gallery when a record id is passed,
		//otherwise all photos
		Bundle bundle = getIntent().getExtras();
		if((bundle != null) && bundle.containsKey(QMBundleKeys.RECORD_ID)) {
			final long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
			mGallery = new Gallery(_id);
		}
		else {
			mShowAll = true;
		}
		
		setupActivity();
		bindContents();
	}

    @Override
    protected void setupActivity() {
    	super.setupActivity();
    	hScrollPager = ((HorizontalPager) findViewById(R.id.photoGalleryGallery));
    	hScrollPager.setOnScreenSwitchListener(onScreenSwitchListener);
    	
    	//Calculate header bar height so the photo pages leave room for it
    	final ImageView headerBar = (ImageView) findViewById(R.id.headerView);
    	// The drawable's intrinsic height is used because the view has not been laid out yet
    	// during onCreate.
    	headerBarHeight = headerBar.getBackground().getIntrinsicHeight();
    	
    	mPhotoCaptionTextView = (TextView) findViewById(R.id.photoCaptionTextView);
    	mPhotoCaptionTextView.setTextColor(QMDefaultStyleSheet.getPhotoGalleryCaptionColor());
    	// The upload button is hidden on this screen.
    	if(mContributeButton != null) {
    		mContributeButton.setVisibility(View.GONE);
    	}
    }
    
    @Override
    protected void bindContents() {
    	super.bindContents();
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		final Cursor cursor;

		if(mShowAll) {
			cursor = db.getPhotosList();
		}
		else {
			cursor = db.getPhotosFromGallery(mGallery.galleryId);
		}
		
    	mPhotos = Photo.getPhotos(cursor);
    	
    	// With no photos, no pages are added, and the title and caption are left unchanged.
    	if(mPhotos.size() > 0) {
    		//Update the title bar to reflect the number of photos in the gallery
        	this.setTitle("1 of " + mPhotos.size());
    		
    		//Render the caption for the first photo
    		mPhotoCaptionTextView.setText(mPhotos.get(0).comment);

    		//Add a photo view for every photo in the gallery
        	LinearLayout.LayoutParams verticalPageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        	verticalPageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        	
        	// The page height is the window height minus the header and the caption. Called from
        	// onCreate, the caption has not been laid out yet, so it is measured here first.
        	mPhotoCaptionTextView.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        	final int captionHeight = mPhotoCaptionTextView.getMeasuredHeight();
        	// For example, a window of 800 pixels with a 50-pixel header and a 60-pixel caption
        	// gives pages 690 pixels tall.
        	verticalPageLayoutParams.height = Globals.getWindowHeight(this) - headerBarHeight - captionHeight;	   
            
        	for(int i = 0; i < mPhotos.size(); i++) {
    	       LinearLayout pageLayout = new LinearLayout(this);
    	       pageLayout.setOrientation(LinearLayout.VERTICAL);
    	       // All pages share this one params object, so they all get the same height.
    	       pageLayout.setLayoutParams(verticalPageLayoutParams);
    	       
    	       final Photo photo = mPhotos.get(i);
        	   final ImageView photoImageView = new ImageView(this);

        	   // Falls back to the medium image when the large URL is null or empty.
        	   if(!TextUtils.isEmpty(photo.largeImage)) {
        			   ImageLoader.getInstance().load(photoImageView, photo.largeImage, true);
        	   }
        	   else {
        		   ImageLoader.getInstance().load(photoImageView, photo.mediumImage, true);
        	   }

               DisplayMetrics dm = new DisplayMetrics();
               getWindowManager().getDefaultDisplay().getMetrics(dm);
               // The view asks for the full display size, and FIT_CENTER keeps the photo's aspect
               // ratio within the bounds the page gives it.
               photoImageView.setLayoutParams(new android.widget.Gallery.LayoutParams(dm.widthPixels, dm.heightPixels));
        	   
        	   photoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        	   pageLayout.addView(photoImageView);
        	   
        	   hScrollPager.addView(pageLayout);
    		}

        	// The pager itself is limited to the same height as its pages.
        	hScrollPager.getLayoutParams().height = Globals.getWindowHeight(this) - headerBarHeight - captionHeight;
    	}
	}
	
	/**
     * Event listener for switching at the hpager.
     */
      private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener =
                       new HorizontalPager.OnScreenSwitchListener() {
           // screen is zero-based, and the title shows it one-based; for example, screen 2 of 5
           // photos gives "3 of 5".
           public void onScreenSwitched(final int screen) {
                 final Photo photo = mPhotos.get(screen);
                 mPhotoCaptionTextView.setText(photo.comment);
                 setTitle((screen + 1) + " of " + mPhotos.size());
          }
    	};
    	            
    	            
    	/** 
    	* Cleaning up things when the activity is stopped. 
    	*/ 
       	@Override 
       	public void onStop() { 
       		super.onStop();
       		// Cached images are dropped each time the screen stops.
       		ImageLoader.getInstance().clearCache();
       	}


	@Override
	protected void moveToPhoto(long _id) {
		for (int i = 0; i < mPhotos.size(); i++) {
			final Photo photo = mPhotos.get(i);
			if (photo._id.intValue() == _id) {
				hScrollPager.setCurrentScreen(i, false);
				break;
			}
		}
	}
}
