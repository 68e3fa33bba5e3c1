/*
 * Starts a photo upload in the background and reports its progress in an ongoing status-bar
 * notification. onCreate reads the caption and image bytes sent by PhotoUploadActivity and posts
 * the notification at 0%. It then runs a PhotoUpload, given the bytes, notification and manager,
 * on a new thread and finishes at once. PhotoUpload reports back through photoUploadStatus, which
 * redraws the progress bar: 100 removes the notification and a negative value turns it into a
 * failure notice the user can dismiss.
 */
package com.dralatix.conference.gallery.photo.upload;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.gallery.photo.PhotoActivity;
import com.dralatix.youtube.R;

public class PhotoUploadProgressActivity extends Activity implements PhotoUpload.PhotoUploadStatusReport {

	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * A fixed id, so every update and the final cancel act on the same notification.
	 */
	private static final int NOTIFICATION_ID = 42;
	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.upload_progress);
        
        final Bundle bundle = getIntent().getExtras();
        final String comments = bundle.getString(QMBundleKeys.PHOTO_COMMENTS);
        final byte[] byteArray = bundle.getByteArray(QMBundleKeys.PHOTO_BYTE_ARRAY);
        
        final Intent intent = new Intent(this,PhotoActivity.class);
		// A tap on the notification brings a running PhotoActivity forward instead of stacking a
		// new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		final PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        
		notification = new Notification(R.drawable.icon, "Uploading photo", System.currentTimeMillis());
		
        // Ongoing keeps the notification from being swiped away while the upload runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        
		notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.upload_progress);
		notification.contentIntent = contentIntent;
		notification.contentView.setImageViewResource(R.id.status_icon, R.drawable.icon_stat_upload);
        notification.contentView.setTextViewText(R.id.status_text, "Uploading photo");
        notification.contentView.setProgressBar(R.id.status_progress, 100, 0, false);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);		
		
		final PhotoUpload photoUpload = new PhotoUpload(PhotoUploadProgressActivity.this, byteArray, comments, notification, notificationManager);
		final Thread thread = new Thread(photoUpload);
		thread.start();
		// The activity ends right after the thread starts; PhotoUpload keeps the notification, the
		// manager and this object as its status callback.
		finish();
	}

	@Override
	public void photoUploadStatus(final int status) {
		// status is a percentage of 100; e.g. 40 fills the bar to 40 of 100 before the checks
		// below.
		notification.contentView.setProgressBar(R.id.status_progress, 100, status, false);
		notificationManager.notify(NOTIFICATION_ID, notification);
		
		if(status==100){
			notificationManager.cancel(NOTIFICATION_ID);
		}else if(status<0){
			notification.contentView.setTextViewText(R.id.status_text, "FAILED TO UPLOAD PHOTO");
			// On failure the ongoing flag is swapped for auto-cancel, so the user can tap the
			// notice to clear it.
			notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(NOTIFICATION_ID, notification);
		}

	}
	
}
