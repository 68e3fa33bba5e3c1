/*
 * Rotates banner ads read from the local database through one ImageView on a background thread.
 * createBannerAds starts the thread only if none is running; each pass reloads the ad list and,
 * for each ad with a medium image, posts it to the UI thread and then waits its rotate interval,
 * with one extra wait before the very first ad. On the UI thread a single ad is loaded directly,
 * while several are cycled by fading out the current image and loading the next when the fade
 * ends. updateBannerAd fetches the large image asynchronously, scales it to the display width and
 * links clicks to the ad; an empty table shows a placeholder and ends the thread, and stop sets a
 * flag checked before each pass.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.AsyncImageLoader;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.BannerAd;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.Iterator;

public class BannerAdInstanceOrig implements Runnable{


	private QMActivity _activity;
	private Context _context;
	private ImageView _imageView;
	/**
	 * Non-null while the rotation thread runs; the thread sets it back to null on exit so a later
	 * createBannerAds can start a new one.
	 */
	private Thread _thread = null;
	/**
	 * Volatile because stop writes it from the caller's thread while the rotation loop reads it;
	 * it is checked only before each full pass over the ads.
	 */
	private volatile boolean hasBeenCancelled = false;
	/**
	 * Makes the first ad shown by this instance wait its interval before appearing; later ads and
	 * passes skip that extra wait.
	 */
	private boolean isFirstBanner=true;


	public BannerAdInstanceOrig(QMActivity activity, ImageView imageView){
		_activity = activity;
		_context = activity.getApplicationContext();
		_imageView = imageView;		
	}

	@Override
	public void run(){

	}

	public  void createBannerAds(){		

		// Calls made while a rotation thread exists do nothing.
		if (_thread == null) {

		_thread = new Thread(new Runnable() { 
			public void run() { 

				// Cleared when the thread starts so a stop from an earlier run does not end this
				// one.
				hasBeenCancelled = false;
				try{
					while (!hasBeenCancelled) {
						// The list is reread on every pass, so changes to the stored ads show up
						// in the next cycle.
						ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(_context);
						Cursor cursor = myDbHelper.getBannerAdsList();
						final int count  = cursor.getCount();
						if(count>0){
							cursor.moveToFirst();
							ArrayList<BannerAd> banners = BannerAd.getBannerAds(cursor);

							cursor.close();
							Iterator<BannerAd> iter = banners.iterator();
							while(iter.hasNext()) {
								final BannerAd bannerAd = iter.next();
								if(!TextUtils.isEmpty(bannerAd.mediumImage)){
									_imageView.setTag(bannerAd.mediumImage);
									if(isFirstBanner==true){
										isFirstBanner=false;
										waitForBannerToComplete(bannerAd);
									}
									try{
										_activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// With one ad it is loaded directly without a fade;
												// with more, the fade-out animation loads the ad
												// when the fade ends.
												if(count == 1)
													updateBannerAd(bannerAd,false);
												else{
													_imageView.setAnimation(getFadeOutToNextBannerAnimation(bannerAd));
												}
											}
										});	
									}
									catch(Exception e){
										final String error = e.getMessage();
										_activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast t = Toast.makeText(_context, "Error with Banner ads: "+error, Toast.LENGTH_LONG);
												t.show();
											}
										});	
										// Abandons the rest of this pass; the outer loop then
										// starts a new pass unless stopped.
										break;
									}
									// Each ad stays up for its rotateInterval in milliseconds, as
									// Object.wait takes; 5000 keeps it five seconds.
									waitForBannerToComplete(bannerAd);
								}	
							}	 
						}
						else{
							// With no ads the placeholder is shown and the loop breaks, ending the
							// thread until createBannerAds is called again.
							cursor.close();
							_activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_imageView.setImageResource(R.drawable.image_banner_placeholder);
									_imageView.setOnClickListener(new View.OnClickListener(){
										public void onClick(View v){
											String url = "http://www.sponsor.example/inspire";
											Intent intent = new Intent(_context, QMWebActivity.class);
											ActivityUtility.openInDeviceBrowser(_context,
													url);
											QuickAnalytics.reportEvent(
													"BannerAdView",
													"");
										}
									});
								}
							});	
							break;
						}
					}
				}catch(IllegalStateException e){}
				
				_thread = null;				
		   }
	    }); 
		_thread.start();
		}
	}

	public void stop(){
		// Only sets the flag; a wait in progress is not interrupted, so the thread ends after it
		// finishes the current pass.
		if(_thread!=null && _thread.isAlive()){
			hasBeenCancelled = true;
		}
	}

	private void updateBannerAd(final BannerAd bannerAd,final boolean shouldAnimateFadeIn) {
		AsyncImageLoader asyncImageLoader = AsyncImageLoader.getInstance(_context);
		asyncImageLoader.loadDrawable(bannerAd.largeImage, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if(imageDrawable != null){
						Display display = _activity.getWindowManager().getDefaultDisplay();
						int width = display.getWidth();
						int imageWidth = ((BitmapDrawable) imageDrawable).getBitmap().getWidth();
						int imageHeight = ((BitmapDrawable) imageDrawable).getBitmap().getHeight();
						// Scales to the display width keeping the aspect ratio: a 320-wide display
						// and a 640x100 image give factor 0.5 and height 50.
						float scaleFactor = (float)width / (float)imageWidth;
						int height = (int)(imageHeight*scaleFactor);			
						Drawable resizedDrawable = BitmapDrawableUtility.resizeBitmapDrawable(width,height,
								(BitmapDrawable)imageDrawable);
						_imageView.setImageDrawable(resizedDrawable);
						_imageView.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v){
								if(bannerAd != null){
									ActivityUtility.openInDeviceBrowser(_context,
											bannerAd.link);
									QuickAnalytics.reportEvent(
											"BannerAdView",
											"");
								}
							}
						});
						// Only the fade-out path asks for a fade-in, so a single ad appears
						// without animation.
						if(shouldAnimateFadeIn){
							_imageView.setAnimation(getFadeInAnimation());
						}
					}
				}
				@Override
				public void imageFailedToLoad(String imageUrl) {
				}
		});
	}

	private Animation getFadeInAnimation(){
		Animation fadeinAnimation = AnimationUtils.loadAnimation(_context, R.anim.fade_in);

		fadeinAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		return fadeinAnimation;
	}
	/**
	 * The next ad is loaded only when the fade-out ends, so the old image stays until then.
	 */
	private Animation getFadeOutToNextBannerAnimation(final BannerAd bannerAd){
		Animation fadeoutAnimation = AnimationUtils.loadAnimation(_context, R.anim.fade_out);

		fadeoutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				updateBannerAd(bannerAd,true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		return fadeoutAnimation;
	}

	private void waitForBannerToComplete(BannerAd bannerAd){
		// Waits on this object's monitor; nothing here calls notify, so it returns after the
		// timeout or an interrupt, which is swallowed.
		synchronized(this) {
			try {
				wait(bannerAd.rotateInterval.intValue());
		    } catch (InterruptedException e) { }
		  }
	}
}
