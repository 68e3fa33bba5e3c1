/*
 * Shows a chosen photo with a caption box and, once the user has accepted a disclaimer and
 * confirmed, hands the image and caption to PhotoUploadProgressActivity, which performs the
 * upload. onCreate loads the image from the launching intent, either by opening a URI string or by
 * decoding raw bytes, and keeps the result in yourSelectedImage. A click on the upload button
 * shows the disclaimer dialog while the stored agreement flag is false, then the confirm dialog in
 * showUploadDialog. That dialog re-encodes the bitmap through GalleryActivity.serializeBitmap and
 * passes it on in a Bundle. The cancel button just closes the screen.
 */
package com.dralatix.conference.gallery.photo.upload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.gallery.GalleryActivity;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUploadActivity extends QMActivity {
	
	/**
	 * Decoded photo shared between onCreate and the confirm dialog; it stays null when there is no
	 * image extra or decoding fails, which the confirm handler checks before uploading.
	 */
	protected Bitmap yourSelectedImage;
	protected ImageView imageView;
	protected Button uploadButton;
	protected Button cancelButton;
	protected EditText captionView;
    private static final String TAG = PhotoUploadActivity.class.getSimpleName();
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_photo);

        setupActivity();

		imageView = (ImageView) findViewById(R.id.imageView);
		uploadButton = (Button) findViewById(R.id.uploadButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		captionView = (EditText) findViewById(R.id.captionView);
		
		// setAdjustViewBounds must be true for the max sizes to take effect; the preview is capped
		// at a quarter of the window height and half its width, e.g. 320 by 240 pixels on a
		// 1280x480 window.
		imageView.setAdjustViewBounds(true);
		imageView.setMaxHeight(Globals.getWindowHeight(this)/4);
		imageView.setMaxWidth(Globals.getWindowWidth(this)/2);
		
		uploadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				
				// The disclaimer appears only until the user agrees once; after that the stored
				// flag sends clicks straight to the confirm dialog.
				if(User.getUserPhotoUploadDisclaimer()){
					showUploadDialog();
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(PhotoUploadActivity.this);
					builder.setMessage(TextUtility.getTextFromResource(PhotoUploadActivity.this, R.string.Photo_uploadDisclaimer))
					       .setCancelable(false)
					       .setTitle("Disclaimer")
					       .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
					           public void onClick(final DialogInterface dialog, final int id) {
					        	   // Agreement is recorded before continuing so that later uploads
					        	   // skip the disclaimer.
					        	   User.setUserPhotoUploadDisclaimer(true);
					        	   showUploadDialog();
					           }
					       })
					       .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
					           public void onClick(final DialogInterface dialog, final int id) {
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				finish();
			}
		});
		
		// The listeners are already attached before this check, so with no extras the screen still
		// opens and a confirmed upload only reports that there is no image.
		final Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			Globals.showDebugMessage(this, "ERROR No bundle in intent");
			return;
		}
		if (bundle.containsKey(QMBundleKeys.PHOTO_IMAGE_PATH)) {
			final String imagePath = bundle.getString(QMBundleKeys.PHOTO_IMAGE_PATH);
			final Uri imagePathUri = Uri.parse(imagePath);
			try {
				final InputStream imageStream = getContentResolver().openInputStream(imagePathUri);
				// The inner finally closes the stream whether or not decoding succeeds; an error
				// on close is only logged.
				try {
					// decodeStream returns null for data it cannot decode, which leaves the
					// preview empty and blocks the upload later.
					yourSelectedImage = BitmapFactory.decodeStream(imageStream);
				} finally {
					if (imageStream != null) {
						try {
							imageStream.close();
						} catch (final IOException closeException) {
							closeException.printStackTrace();
						}
					}
				}
			} catch (final FileNotFoundException e) {
				yourSelectedImage = null;
				e.printStackTrace();
				Globals.showDebugMessage(this, "Failed to decode bitmap from" + " imageStream");
			}
		} else if (bundle.containsKey(QMBundleKeys.PHOTO_IMAGE_BYTES)) {
			final byte[] data = bundle.getByteArray(QMBundleKeys.PHOTO_IMAGE_BYTES);
			yourSelectedImage = BitmapFactory.decodeByteArray(data, 0, data.length);
		}

		// The preview is set only when decoding produced a bitmap; otherwise the view keeps
		// whatever the layout gave it.
		if (yourSelectedImage != null) {
			imageView.setImageBitmap(yourSelectedImage);
		}
	}
	
	/**
	 * Final confirmation step, reached either directly or right after the disclaimer is accepted.
	 */
	private void showUploadDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PhotoUploadActivity.this);
		builder.setMessage("Are you sure you want to upload?")
		       .setCancelable(false)
		       .setTitle("Confirm")
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		        	   	// Catches a missing or undecodable image before any network check.
		        	   	if (yourSelectedImage == null) {
		        	   		Toast.makeText(PhotoUploadActivity.this, "No image to upload", Toast.LENGTH_SHORT).show();
		        	   		return;
		        	   	}
		        	   	// With no connection the dialog closes and the user stays on this screen
		        	   	// to try again.
		        	   	if (Globals.isOnline(PhotoUploadActivity.this)) {
							final String comments = captionView.getText().toString();
							// The bitmap is re-encoded to bytes so it can travel in the intent
							// Bundle; the upload screen reads it back under PHOTO_BYTE_ARRAY, with
							// the caption under PHOTO_COMMENTS.
							final byte[] byteArray = GalleryActivity.serializeBitmap(yourSelectedImage);
							
							final Intent intent = new Intent(PhotoUploadActivity.this, PhotoUploadProgressActivity.class);
								final Bundle bundle = new Bundle();
								bundle.putString(QMBundleKeys.PHOTO_COMMENTS, comments);
								bundle.putByteArray(QMBundleKeys.PHOTO_BYTE_ARRAY, byteArray);
								intent.putExtras(bundle);
								startActivity(intent);
								Toast.makeText(PhotoUploadActivity.this, "Uploading", Toast.LENGTH_LONG).show();
								// This screen closes once the upload screen is started, so Back
								// does not return to the filled-in form.
								finish();
								
							} else {
								Toast.makeText(PhotoUploadActivity.this, "No connection", Toast.LENGTH_SHORT).show();
							}
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Left empty; this screen finds and sets up its views directly in onCreate.
	 */
	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}
}
