/*
 * Start screen with two buttons: one opens the upload chooser inherited from CommonActivity, and
 * the other opens PhotoActivity with no extras, so every photo is shown. The layout is set before
 * setupActivity looks up the buttons, and bindContents runs last because it uses them.
 */
package com.dralatix.conference.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralatix.conference.gallery.photo.PhotoActivity;
import com.dralatix.youtube.R;

public class GalleryActivity1 extends ParentActivity {
	@SuppressWarnings("unused")
	private static final String TAG = GalleryActivity1.class.getSimpleName();
	
	private Button mUploadButton;
	private Button mGalleryButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gallery1);
		setupActivity();
		bindContents();
	}

    @Override
    protected void setupActivity() {
    	// Runs first so that ParentActivity can look up its bar button in the same layout.
    	super.setupActivity();
		mUploadButton = (Button) findViewById(R.id.uploadButton);
		mGalleryButton= (Button) findViewById(R.id.galleryButton);
    }
    
    @Override
    protected void bindContents() {
		mUploadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any id shows the upload dialog built in CommonActivity.onCreateDialog.
				showDialog(0);
			}
		});
		
		mGalleryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(GalleryActivity1.this, PhotoActivity.class);
				startActivity(i);
			}
		});
    }
}
