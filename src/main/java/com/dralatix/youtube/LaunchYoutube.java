/*
 * Forwards a "url" extra to whatever app handles it, or opens the YouTube app when there is no
 * usable URL. It then closes itself, so it never shows a screen of its own.
 */
package com.dralatix.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;

public class LaunchYoutube extends QMActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			Bundle b = this.getIntent().getExtras();

			if (b != null) {

				String url = b.getString("url");
				url = url.trim();

				if (url != null) {

					try {

						// A view intent lets the system pick the handler for the URL's scheme and
						// host.
						Intent videoClient = new Intent(android.content.Intent.ACTION_VIEW);

						videoClient.setData(Uri.parse(url));

						startActivity(videoClient);

					} catch (Exception e) {

						// If no app accepts the URI, startActivity throws, and the value is then
						// treated as a video id for the mobile YouTube site.
						Intent androidMarketIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + url));

						startActivity(androidMarketIntent);
					}

				} else {

					// Without a URL, the YouTube app's home screen is opened instead.
					this.launchYoutube();
				}

			} else {

				this.launchYoutube();
			}

		} catch (Exception e) {

			this.launchYoutube();
		}

		// This runs after every branch, so the activity closes as soon as it has dispatched.
		finish();
	}

	private void launchYoutube() {

		try {

			Intent videoClient = new Intent(android.content.Intent.ACTION_VIEW);

			// This targets one activity by its explicit class name, so it only succeeds when the
			// YouTube app is installed.
			videoClient.setClassName("com.google.android.youtube", "com.google.android.youtube.app.tablet.HomeActivity");

			startActivity(videoClient);

		} catch (Exception e) {

			// If that activity is not found, the app's store listing is opened instead.
			Intent androidMarketIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube"));

			startActivity(androidMarketIntent);
		}
	}

	@Override
	protected void bindContents() {
		
	}

	@Override
	protected void styleViews() {

	}
	
}
