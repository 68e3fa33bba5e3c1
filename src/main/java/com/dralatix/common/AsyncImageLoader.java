package com.dralatix.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.dralatix.utility.ImageDrawableLoader;

/**
 * Loads a picture by URL on a worker thread, through the app's ImageDrawableLoader and its
 * caches, and hands it to a callback on the main thread.
 */
public class AsyncImageLoader {

	public static interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);

		void imageFailedToLoad(String imageUrl);
	}

	private static AsyncImageLoader instance;
	private final ImageDrawableLoader loader;
	private final Handler mainThread = new Handler(Looper.getMainLooper());

	private AsyncImageLoader(Context context) {
		loader = ImageDrawableLoader.getInstance(context);
	}

	public static synchronized AsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader(context);
		}
		return instance;
	}

	/** Returns null; the picture comes to the callback. */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				final Drawable drawable = loader.loadDrawable(imageUrl);
				mainThread.post(new Runnable() {
					public void run() {
						if (drawable != null) {
							callback.imageLoaded(drawable, imageUrl);
						} else {
							callback.imageFailedToLoad(imageUrl);
						}
					}
				});
			}
		}).start();
		return null;
	}
}
