package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.WithConference;
import com.dralatix.common.HorizontalPager;
import com.dralatix.common.PDFViewer;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.common.VideoPlayActivity;
import com.dralatix.conference.briefcase.BriefcaseActivity;
import com.dralatix.conference.gallery.CommonActivity;
import com.dralatix.conference.gallery.GalleryActivity1;
import com.dralatix.conference.gallery.photo.PhotoActivity;
import com.dralatix.conference.gallery.photo.ThumbnailsActivity;
import com.dralatix.conference.gallery.photo.upload.PhotoUploadActivity;
import com.dralatix.conference.gallery.photo.upload.PhotoUploadProgressActivity;
import com.dralatix.conference.login.LoginActivity;
import com.dralatix.quickstart.model.Photo;
import com.dralatix.twitter.TwitterFeedActivity;
import com.dralatix.twitter.TwitterHashTagsActivity;
import com.dralatix.twitter.TwitterPostActivity;
import com.dralatix.youtube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * The gallery and photo upload, videos, the briefcase, Twitter, Facebook and tell-a-friend.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends WithConference {

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Hands the result of a finished activity to the one that asked for it. */
	private static void returnResult(Activity requester, Activity finished) {
		ShadowActivity.IntentForResult asked = shadowOf(requester).getNextStartedActivityForResult();
		shadowOf(requester).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	@Test
	public void anUploadedPhotoComesBackInTheGalleryAfterAnUpdate() throws Exception {
		TestSupport.login("ada", "engine1843");
		byte[] jpeg = CommonActivity.serializeBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		PhotoUploadActivity upload = Robolectric.buildActivity(PhotoUploadActivity.class,
				new Intent().putExtra(QMBundleKeys.PHOTO_IMAGE_BYTES, jpeg)).setup().get();
		((EditText) upload.findViewById(R.id.captionView)).setText("Our team at the booth");
		upload.findViewById(R.id.uploadButton).performClick();
		AlertDialog disclaimer = TestSupport.waitForDialog();
		TestSupport.press(disclaimer, DialogInterface.BUTTON_POSITIVE);
		TestSupport.press(TestSupport.waitForDialog(disclaimer), DialogInterface.BUTTON_POSITIVE);
		Robolectric.buildActivity(PhotoUploadProgressActivity.class, TestSupport.nextStarted(upload)).setup();

		// The photo joins the attendees' gallery on the server, and the next update brings it.
		Thread.sleep(1100);
		home.findViewById(R.id.mainRefreshButton).performClick();
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> new Photo("up1").comment != null);

		Intent attendeePhotos = new Intent().putExtra(QMBundleKeys.RECORD_ID, (long) new com.dralatix.quickstart.model.Gallery("g2")._id);
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, attendeePhotos).setup().get();
		assertEquals("1 of 1", text(photos, R.id.titleTextView));
		assertEquals("Our team at the booth", text(photos, R.id.photoCaptionTextView));
	}

	@Test
	public void allPhotosAreSwipedAndPickedFromTheThumbnails() throws Exception {
		GalleryActivity1 gallery = TestSupport.open(home, 11);
		gallery.findViewById(R.id.galleryButton).performClick();
		PhotoActivity photos = TestSupport.startNext(gallery);
		assertEquals("1 of 3", text(photos, R.id.titleTextView));

		((HorizontalPager) photos.findViewById(R.id.photoGalleryGallery)).setCurrentScreen(1, false);
		assertEquals("2 of 3", text(photos, R.id.titleTextView));
		assertEquals("Lunch on the terrace", text(photos, R.id.photoCaptionTextView));

		photos.onOptionsItemSelected(new RoboMenuItem());
		ThumbnailsActivity thumbnails = Robolectric.buildActivity(ThumbnailsActivity.class,
				shadowOf(photos).peekNextStartedActivityForResult().intent).setup().get();
		android.widget.GridView grid = (android.widget.GridView) thumbnails.findViewById(R.id.myGrid);
		grid.getAdapter().getView(2, null, grid).performClick();
		returnResult(photos, thumbnails);
		assertEquals("3 of 3", text(photos, R.id.titleTextView));
	}

	@Test
	public void videosPlayTheirUrl() throws Exception {
		VideosActivity videos = TestSupport.open(home, 12);
		ListView list = list(videos);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent play = TestSupport.nextStarted(videos);
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://localhost:8089/files/trailer.mp4", play.getStringExtra(QMBundleKeys.VIDEOS_URI));
	}

	@Test
	public void theIntroVideoPlaysAfterTheFirstLogin() throws Exception {
		home.findViewById(R.id.horizontalPager).findViewWithTag(2).performClick();
		Intent loginIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		((EditText) login.findViewById(R.id.loginUsername)).setText("ada");
		((EditText) login.findViewById(R.id.loginPassword)).setText("engine1843");
		login.findViewById(R.id.loginLoginButton).performClick();
		TestSupport.waitFor(login::isFinishing);
		TestSupport.nextStarted(home);
		returnResult(home, login);

		Intent intro = TestSupport.nextStarted(home);
		assertEquals(VideoPlayActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("http://localhost:" + server.getPort() + "/files/intro.mp4", intro.getStringExtra(QMBundleKeys.VIDEOS_URI));
	}

	@Test
	public void theBriefcaseOpensAndRemovesDocuments() throws Exception {
		TestSupport.login("ada", "engine1843");
		BriefcaseActivity briefcase = TestSupport.open(home, 23);
		ListView list = list(briefcase);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		PDFViewer document = TestSupport.startNext(briefcase);
		assertEquals("http://localhost:8089/files/offline-first.pdf", TestSupport.nextStarted(document).getDataString());

		briefcase.onContextItemSelected(new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, list.getAdapter().getItemId(0));
			}
		});
		assertEquals(1, list(briefcase).getAdapter().getCount());
	}

	@Test
	public void tweetsAreReadByHashtagAndPostedAfterLoggingIn() throws Exception {
		TwitterFeedActivity feed = TestSupport.open(home, 14);
		TestSupport.waitFor(() -> list(feed).getAdapter() != null && list(feed).getAdapter().getCount() == 2);

		feed.onOptionsItemSelected(new RoboMenuItem(3));
		TwitterHashTagsActivity hashtags = Robolectric.buildActivity(TwitterHashTagsActivity.class,
				shadowOf(feed).peekNextStartedActivityForResult().intent).setup().get();
		list(hashtags).performItemClick(null, 1, 1);
		returnResult(feed, hashtags);
		TestSupport.waitFor(() -> list(feed).getAdapter().getCount() == 1);

		feed.findViewById(R.id.newTweetButton).performClick();
		AlertDialog login = TestSupport.waitForDialog();
		((EditText) login.findViewById(R.id.twitterUsername)).setText("devfan");
		((EditText) login.findViewById(R.id.twitterPwd)).setText("chirp2027");
		TestSupport.press(login, DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> shadowOf(feed).peekNextStartedActivityForResult() != null);
		TwitterPostActivity post = Robolectric.buildActivity(TwitterPostActivity.class,
				shadowOf(feed).peekNextStartedActivityForResult().intent).setup().get();

		((EditText) post.findViewById(R.id.twitterTweet)).setText(" ");
		post.findViewById(R.id.twitterTweetSend).performClick();
		assertEquals("Please write something to tweet.", shadowOf(TestSupport.waitForDialog(login)).getMessage().toString());
		((EditText) post.findViewById(R.id.twitterTweet)).setText("Loving the tablet talk #springfield");
		post.findViewById(R.id.twitterTweetSend).performClick();
		returnResult(feed, post);
		TestSupport.waitFor(() -> server.tweets.size() == 4);
		feed.findViewById(R.id.refreshButton).performClick();
		TestSupport.waitFor(() -> list(feed).getAdapter().getCount() == 2);
	}

	@Test
	public void facebookAndTellAFriendOpenTheBrowserAndTheMail() throws Exception {
		Activity facebook = TestSupport.open(home, 24);
		assertEquals("https://www.facebook.com/devconf27", TestSupport.nextStarted(facebook).getDataString());
		assertTrue(facebook.isFinishing());

		Activity tellAFriend = TestSupport.open(home, 15);
		Intent email = TestSupport.nextStarted(tellAFriend).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Join me at Developer Conference 2027", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Developer Conference 2027 takes place"));
	}
}
