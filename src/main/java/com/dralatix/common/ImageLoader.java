package com.dralatix.common;

import android.widget.ImageView;

import com.dralatix.utility.ImageDrawableLoader;

/**
 * Shows pictures by URL in image views, through the app's one ImageDrawableLoader, which keeps
 * what it loads in its caches.
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();
	private ImageDrawableLoader loader;

	public static ImageLoader getInstance() {
		return instance;
	}

	/** The loader caches every picture, so cache changes nothing. */
	public void load(ImageView imageView, String url, boolean cache) {
		loader = ImageDrawableLoader.getInstance(imageView.getContext());
		loader.displayImage(url, imageView);
	}

	public void clearCache() {
		if (loader != null) {
			loader.clearCache();
		}
	}
}
