package com.dralatix.conference.gallery.photo.upload;

import android.app.Notification;
import android.app.NotificationManager;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a JPEG and its caption to the gallery address of the configuration, for the logged-in
 * user, and reports the progress: 0 to 100 while sending, 100 when the server has it, below 0 on
 * failure. It runs on its own thread and touches no views.
 */
public class PhotoUpload implements Runnable {

	public static interface PhotoUploadStatusReport {
		void photoUploadStatus(int status);
	}

	private static final int CHUNK = 8192;

	private final PhotoUploadStatusReport report;
	private final byte[] photo;
	private final String caption;

	public PhotoUpload(PhotoUploadStatusReport report, byte[] photo, String caption, Notification notification,
			NotificationManager notificationManager) {
		this.report = report;
		this.photo = photo;
		this.caption = caption;
	}

	@Override
	public void run() {
		try {
			String url = Globals.GALLERY_URL + "?token=" + URLEncoder.encode(User.getUserAuthenticationToken(), "UTF-8")
					+ "&caption=" + URLEncoder.encode(caption == null ? "" : caption, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "image/jpeg");
			connection.setFixedLengthStreamingMode(photo.length);
			try {
				OutputStream out = connection.getOutputStream();
				try {
					for (int sent = 0; sent < photo.length; sent += CHUNK) {
						report.photoUploadStatus(sent * 100 / photo.length);
						out.write(photo, sent, Math.min(CHUNK, photo.length - sent));
					}
				} finally {
					out.close();
				}
				report.photoUploadStatus(connection.getResponseCode() == HttpURLConnection.HTTP_OK ? 100 : -1);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			report.photoUploadStatus(-1);
		}
	}
}
