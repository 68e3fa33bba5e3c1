package com.dralatix.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dralatix.youtube.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

/**
 * Loads drawables off the UI thread. Lookups go memory cache, then a file named by the URL's
 * hashCode, then a download that also writes that file.
 */
public class ImageDrawableLoader {
	private Context context;
	private File cacheDir;
	final int stub_id = R.drawable.icon_menu_refresh;

	/**
	 * Shared by every instance. Soft references may be cleared, so a present key can still yield a
	 * null drawable.
	 */
	private static HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();//Pictures cache
	private ImageDrawableLoader(Context context ){
		// Field initializers run before this body, so the loader thread already exists here.
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		this.context=context;
		// clearCache lists this directory, while downloads are written through openFileOutput into
		// app-private storage.
		cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),"LazyList");
		if(!cacheDir.exists())
			cacheDir.mkdirs();
	}
	
	private static ImageDrawableLoader instance;

	/**
	 * One loader, with one queue and thread, serves the whole app.
	 */
	public static synchronized ImageDrawableLoader getInstance(Context context){
		if (instance == null) {
			instance = new ImageDrawableLoader(context.getApplicationContext());
		}
		return instance;
	}
	
	public void displayImage(String url, ImageView imageView, int defaultImageResourceId, int widthPx){
		// url must be non-null because trim is called on it; a blank url leaves the view
		// untouched.
		if(TextUtils.isEmpty(url.trim())){
			return;
		}else{
			// Tag is set first so the loader thread can tell whether the view still wants this url
			// when the download ends.
			imageView.setTag(url);
			Drawable drawable = getCachedDrawable(url);		
			if(drawable!=null){
				// If the target is served from the cache shows the image
				if (widthPx > 0){
					// Resizing assumes every cached drawable is a BitmapDrawable.
					BitmapDrawable bmDrawable = (BitmapDrawable)drawable;
					bmDrawable = BitmapDrawableUtility.resizeBitmapDrawable(widthPx, bmDrawable);
					imageView.setImageDrawable(bmDrawable);
				}else{
					imageView.setImageDrawable(drawable);
				}
			}
			else{
				// Shows the default image and queues the download if it is not in cache
				queuePhoto(url, imageView, defaultImageResourceId, widthPx);
				// The placeholder shows until the queued load replaces it.
				imageView.setImageResource(defaultImageResourceId);
			}
		}	
	}

	public void displayImage(String url, ImageView imageView, int defaultImageResourceId)
	{
		if (imageView != null && !TextUtils.isEmpty(url))
		{
			// -1 means no resizing.
			displayImage(url, imageView, defaultImageResourceId, -1);
		}
	}

	public void displayImage(String url, ImageView imageView)
	{
		displayImage(url, imageView, stub_id, -1);
	}

	/**
	 * The drawable for url, from the caches or else downloaded into them; null when it can't be
	 * had. It may download, so it runs off the UI thread.
	 */
	public Drawable loadDrawable(String url) {
		Drawable drawable = getCachedDrawable(url);
		if (drawable == null) {
			SoftReference<Drawable> downloaded = getDrawable(url);
			if (downloaded != null && downloaded.get() != null) {
				synchronized(cache){
					cache.put(url, downloaded);
				}
				drawable = downloaded.get();
			}
		}
		return drawable;
	}

	private Drawable getCachedDrawable(String url)
	{
		Drawable returnBitmap = null;
		SoftReference<Drawable> cachedRef;
		synchronized(cache){
			cachedRef = cache.get(url);
		}
		if(cachedRef != null){
			returnBitmap = cachedRef.get();
		}else{
			//Load the pic from the app's private file storage
			int resourceKey = url.hashCode();
			// File name is the decimal hashCode, e.g. a hash of -123 gives "-123"; URLs with equal
			// hashes share one file.
			String filename = String.valueOf(resourceKey);
			InputStream drawableStream = null;
			try {
				drawableStream = context.openFileInput(filename);		                
			} catch(FileNotFoundException e) {
			}
			if(drawableStream!=null){
				returnBitmap = Drawable.createFromStream(drawableStream, "src");
				try {
					drawableStream.close();
				} catch(IOException e) {
				}
				synchronized(cache){
					cache.put(url, new SoftReference<Drawable>(returnBitmap));
				}
			}
		}
		return returnBitmap;
	}

	// Manages the image processing queue
	private void queuePhoto(String url, ImageView imageView, int defaultImageResourceId, int widthPx){
		// Clean up any previous value in the ImageView
		photosQueue.Clean(imageView);	
		// Clean has just removed older requests for this view, so a reused view loads only its
		// latest url.
		PhotoToLoad p=new PhotoToLoad(url, imageView, defaultImageResourceId, widthPx);
		synchronized(photosQueue.photosToLoad){
			// A stack, so the newest request is served first.
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();//Informs of the additions to the stack
		}

		// Starts thread if not is running
		if(photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}
	private PhotosQueue photosQueue = new PhotosQueue();

	// Downloads the image, stores it in the file system and loads it from there
	private SoftReference<Drawable> getDrawable(String url){
		// Stays null only when connecting fails; a failed write or read returns a reference
		// holding null.
		SoftReference<Drawable> returnDrawable = null;
		Drawable drawableToCache = null;
		//File name derived from the url
		int resourceKey = url.hashCode();
		String filename = String.valueOf(resourceKey);
		try
		{
			URL aURL = new URL(url);
			InputStream inputStream;
			HttpURLConnection httpConn = (HttpURLConnection)aURL.openConnection();
			// Forces the request before the body stream is read.
			httpConn.getResponseCode();
			inputStream = httpConn.getInputStream();
			try
			{
				writeToFileSystem(filename, inputStream);
				// Re-reads the saved file so memory and file caches hold the same bytes.
				inputStream = context.openFileInput(filename);
				if(inputStream != null)
				{
					drawableToCache = Drawable.createFromStream(inputStream, "src");
					inputStream.close();
				}
				
			}
			catch(IOException e)
			{
				Log.e("ImageDrawableLoader",e.getMessage()+" Unable to write image:"+url);
			}
			httpConn.disconnect();
			returnDrawable = new SoftReference<Drawable>(drawableToCache);
		}
		catch(IOException e)
		{
			Log.e("ImageDrawableLoader",e.getMessage()+" Invalid URL:"+url);
		}		
		return returnDrawable;
	}

	private void writeToFileSystem(String filenameToSave, InputStream sourceInputStream) throws IOException {
		//Save the bitmap in filesystem
		FileOutputStream myOutput = context.openFileOutput(filenameToSave, Context.MODE_PRIVATE);
		boolean written = false;
		try {
			byte[] sourceBuffer = new byte[1024];

			int intread = 0;
			// Copies in 1 KB chunks until read returns -1 or 0. Streams are closed either way, and
			// an incomplete file is removed.
			while ((intread = sourceInputStream.read(sourceBuffer)) > 0) {
				myOutput.write(sourceBuffer, 0, intread);
			}
			myOutput.flush();
			written = true;
		} finally {
			try {
				myOutput.close();
				if (!written)
					context.deleteFile(filenameToSave);
			} finally {
				sourceInputStream.close();
			}
		}
	}

	//Task for the queue
	private class PhotoToLoad{
		public String url;
		public ImageView imageView;
		public int width;
		public int defaultImageResourceId;

		public PhotoToLoad(String url, ImageView i, int defaultImageResourceId, int widthPx){
			this.url=url; 
			this.imageView=i;	
			this.width = widthPx;
			this.defaultImageResourceId = defaultImageResourceId;
		}
	}

	class PhotosQueue{
		private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();

		//removes all the instances of defined ImageView
		public void Clean(ImageView image){
			// j advances only when nothing is removed, because remove shifts later items down.
			synchronized(photosToLoad){
				for(int j=0;j<photosToLoad.size();){
					if(photosToLoad.get(j).imageView==image)
						photosToLoad.remove(j);
					else ++j;
				}
			}
		}
	}

	/**
	 * Runs until interrupted, sleeping on the stack's monitor while it is empty.
	 */
	class PhotosLoader extends Thread {
		public void run() {
			try {
				while(true){
					// Wait while the queue is empty
					synchronized(photosQueue.photosToLoad){
						if(photosQueue.photosToLoad.size()==0)
							photosQueue.photosToLoad.wait();
					}

					if(photosQueue.photosToLoad.size()!=0)
					{
						PhotoToLoad photoToLoad;
						synchronized(photosQueue.photosToLoad){
							if(photosQueue.photosToLoad.size()==0)
								continue;
							//Remove from the stack
							photoToLoad = photosQueue.photosToLoad.pop();
						}
						//Download the image
						SoftReference<Drawable> bmp=getDrawable(photoToLoad.url);				
						if(bmp != null)
						{
							// Cached even if the view has moved on, so a later request hits
							// memory.
							synchronized(cache){
								cache.put(photoToLoad.url, bmp);
							}
							if(photoToLoad.url.equals((String)(photoToLoad.imageView.getTag())))
							{
								//If the view still expects this url, shows it on the UI thread
								BitmapDrawableDisplayer bd=
										new BitmapDrawableDisplayer(bmp, photoToLoad.imageView, photoToLoad.defaultImageResourceId, photoToLoad.width);
								// The view's context must be an Activity for the UI-thread post.
								Activity a=(Activity)photoToLoad.imageView.getContext();
								a.runOnUiThread(bd);
							}
						}
					}
					if(Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			}
		}
	}

	// Used to display bitmap the UI thread
	class BitmapDrawableDisplayer implements Runnable
	{
		BitmapDrawable bitmap;
		ImageView imageView;
		int defaultImageResId;
		int width;

		public BitmapDrawableDisplayer(SoftReference<Drawable> b, ImageView i, int defaultImageResId, int width){
			if(b != null)
				bitmap=(BitmapDrawable)b.get();
			imageView=i;
			this.defaultImageResId = defaultImageResId;
			this.width = width;
		}
		public void run(){
			if(bitmap!=null){
				if (width > 0){
					bitmap = BitmapDrawableUtility.resizeBitmapDrawable(width, bitmap);
				}
				imageView.setImageDrawable(bitmap);
			}
			else{
				imageView.setImageResource(defaultImageResId); //default image
			}

		}
	}

	// Thread that executes the image processing queue
	private PhotosLoader photoLoaderThread=new PhotosLoader();
	public void clearCache() {
		synchronized(cache){
			cache.clear();
		}
		// listFiles returns null when the directory is missing or unreadable.
		File[] files = cacheDir.listFiles();
		if(files == null)
			return;
		for(File f:files)
			f.delete();
	}
}
