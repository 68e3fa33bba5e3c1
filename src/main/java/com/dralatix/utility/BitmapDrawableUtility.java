package com.dralatix.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

/**
 * This class contains methods that can be used on BitmapDrawables
 * to change their states.
 *
 */
public class BitmapDrawableUtility {

	/**
	 * This method will take as an arguement a set new width and height in float
	 * as well as a {@link BitmapDrawable}.  The method will then resize the image
	 * to have new width and height of the new params.  It will then return a
	 * new {@link BitmapDrawable} that has been properly resized.
	 * TODO
	 * This method has a defect.  If the new width and the new height is used to are far off the 
	 * existing image scale, then the image will be stretched and not scaled.  It will be quite noticeable. 
	 * DO NOT USE THIS METHOD UNTIL YOU HAVE FIXED THIS PROBLEM.
	 * @param newWidth
	 * @param newHeight
	 * @param bdImage
	 * @return BitmapDrawable
	 */
	public static BitmapDrawable resizeBitmapDrawable(float newWidth, float newHeight, BitmapDrawable bdImage) {
		Bitmap bitmapOrig = bdImage.getBitmap();

		//scale bitmap
		float scaleWidth = (float)(newWidth / (float)bitmapOrig.getWidth());
		// Width and height scale independently. For example, 300x100 to 600x100 gives an x scale
		// of 2.0 and a y scale of 1.0.
		float scaleHeight = (float)(newHeight / (float)bitmapOrig.getHeight());
		// Create a matrix for the manipulation
		Matrix matrix = new Matrix();
		
		// Resize the bitmap
		matrix.postScale(scaleWidth, scaleHeight);
	
		//create the Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrig, 0, 0, 
							bitmapOrig.getWidth(), bitmapOrig.getHeight(), matrix, true);
	
		//return the bitmapDrawable of the newly scaled bitmap
		BitmapDrawable bitmapDrawableResized = new BitmapDrawable(resizedBitmap);
	
		return bitmapDrawableResized;
	}


	/**
	 * This method will take as an arguement a new width value in an int
	 * as well as a {@link BitmapDrawable} and then resize the image so that it
	 * is size of the new width and is properly sized on the height.
	 * It will then return a properly resized {@link BitmapDrawable}.	
	 * @param newWidth
	 * @param bdImage
	 * @return Bitmap Drawable
	 */
	public static BitmapDrawable resizeBitmapDrawable(int newWidth,BitmapDrawable bdImage) {
		// Example: a 400x200 bitmap with newWidth 200 has aspect 2.0, so the height becomes 100
		// and both scales are 0.5.
		Bitmap bitmapOrig = bdImage.getBitmap();

		int drawableWidth = bitmapOrig.getWidth();
		int drawableHeight = bitmapOrig.getHeight();
		float aspect = (float)drawableWidth / (float)drawableHeight;

		//convert all to float to maintain precision, along with using int's
		float scaledWidth = newWidth;
		// The height is derived from the width, so the x and y scales match up to float rounding.
		float scaledHeight = scaledWidth / aspect;

		//scale bitmap
		float scaleWidth = (float)(scaledWidth / (float)drawableWidth);
		float scaleHeight = (float)(scaledHeight / (float)drawableHeight);
		// Create a matrix for the manipulation
		Matrix matrix = new Matrix();
		
		// Resize the bitmap
		matrix.postScale(scaleWidth, scaleHeight);
	
		//create the Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrig, 0, 0, 
							drawableWidth,drawableHeight, matrix, true);
	
		//return the bitmapDrawable of the newly scaled bitmap
		BitmapDrawable bitmapDrawableResized = new BitmapDrawable(resizedBitmap);
	
		return bitmapDrawableResized;
	}


}
