/*
 * Offers a two-item "Upload photo" dialog that sends the user either to an image picker or to the
 * camera, then passes the returned image to PhotoUploadActivity. onCreateDialog builds the dialog,
 * and subclasses open it with showDialog(0). Results come back through onActivityResult and are
 * matched on the two request codes. A picked image is passed on as its content URI string, and a
 * captured one as JPEG bytes from serializeBitmap.
 */
package com.dralatix.conference.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.gallery.photo.upload.PhotoUploadActivity;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;

import java.io.ByteArrayOutputStream;

public abstract class CommonActivity extends QMListActivity {
	/**
	 * The order matters: index 0 and index 1 are the "which" values that the dialog listener
	 * switches on.
	 */
	private final static String[] UPLOAD_OPTIONS = {"Choose from Gallery", "Capture a photo"};

    private static final int ACTIVITY_SELECT_IMAGE_REQUEST_CODE = 1;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 2;
    
    /**
     * The id is never read, so every dialog id gets this same upload chooser.
     */
    protected Dialog onCreateDialog(int id) {
        return new AlertDialog.Builder(CommonActivity.this)
            .setTitle("Upload photo")
            .setItems(UPLOAD_OPTIONS, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    	//Upload from gallery
                    	case 0:
	                	   Intent i = new Intent(Intent.ACTION_PICK,
	                			   				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	   					   i.setType("image/*");
	   	               	   startActivityForResult(i, ACTIVITY_SELECT_IMAGE_REQUEST_CODE);
                    		break;
	                		
	                	//Take a photo
                    	case 1:
	                	   Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                	   startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
	                	   break;
                    }
                }
            })
            .create();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
        // The superclass sees every result before this method filters on the request code.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
 
        switch(requestCode) { 
        case ACTIVITY_SELECT_IMAGE_REQUEST_CODE:
            // A cancelled pick or capture falls through with nothing launched.
            if (resultCode == RESULT_OK){
                Uri selectedImage = imageReturnedIntent.getData();
                Intent intent = new Intent(this, PhotoUploadActivity.class);
                Bundle bundle = new Bundle();
                // The URI's string form is passed on, not a file system path.
                final String path = selectedImage.toString();
                bundle.putString(QMBundleKeys.PHOTO_IMAGE_PATH, path);
                intent.putExtras(bundle);
                startActivity(intent);
                
            }
            break;
            
        case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
            if (resultCode == RESULT_OK){
                // Reads the bitmap that the camera app puts in the "data" extra when no output
                // location was given.
                final Bitmap image = (Bitmap)imageReturnedIntent.getExtras().get("data"); 
                Intent intent = new Intent(this, PhotoUploadActivity.class);
                Bundle bundle = new Bundle();
                final byte[] bytes = serializeBitmap(image);
                // serializeBitmap returns null when JPEG compression fails; then only a debug
                // message is shown and the upload screen is not opened.
                if(bytes != null) {
                    bundle.putByteArray(QMBundleKeys.PHOTO_IMAGE_BYTES, bytes);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                	Globals.showDebugMessage(this, "Failed to convert bitmap to byte[]");
                }
            }
            break;
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 70 in memory and returns the bytes, or null if
     * compress reports failure; the bitmap must not be null.
     */
    public static byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final int DEFAULT_COMPRESSION = 70;
        byte[] byteArray = null;
        if(bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_COMPRESSION, stream)) {
            byteArray = stream.toByteArray();
        }
        return byteArray;
    }
}
