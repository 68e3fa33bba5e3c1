/*
 * Drives the media screens under Robolectric against the conference server set up by
 * WithConference: photo capture and picking into upload, photo paging and thumbnails, video links,
 * briefcase documents, the tweet feed, and the browser and mail hand-offs. Robolectric only
 * records the intents an activity starts, so each test reads the next one from the current
 * activity's shadow and then builds or checks the target itself. Screens started for a result pass
 * it back through returnResult once they have finished. Dialogs, image loads and server work
 * finish in the background, so the tests poll with TestSupport waits instead of asserting at once.
 */
package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The gallery and photo upload, videos, the briefcase, Twitter, Facebook and tell-a-friend.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends WithConference {

	/**
	 * Every list screen here is found by the shared listView id; a screen without that id yields
	 * null, and the caller's next call on it throws.
	 */
	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	/**
	 * Reads the view's current text as a plain String, so assertions compare it with equals rather
	 * than against a CharSequence.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Hands the result of a finished activity to the one that asked for it. */
	private static void returnResult(Activity requester, Activity finished) {
		// getNextStartedActivityForResult takes the request off the shadow's queue, so each
		// for-result start can be answered once. receiveResult matches that intent to find the
		// request code the requester used, then delivers the finished screen's code and data to
		// its onActivityResult. If the finished screen never called setResult, the code is
		// RESULT_CANCELED.
		ShadowActivity.IntentForResult asked = shadowOf(requester).getNextStartedActivityForResult();
		shadowOf(requester).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * Upload progress and failure appear as notifications; the manager's shadow keeps each posted
	 * one so the tests can poll the list.
	 */
	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Accepts the disclaimer and the confirmation, and starts the upload that they ask for. */
	private static void confirmUpload(PhotoUploadActivity upload) throws Exception {
		// The upload button shows a disclaimer and then a confirmation, and both must be accepted
		// before the screen starts the progress activity.
		upload.findViewById(R.id.uploadButton).performClick();
		AlertDialog disclaimer = TestSupport.waitForDialog();
		TestSupport.press(disclaimer, DialogInterface.BUTTON_POSITIVE);
		// The disclaimer is passed so that the wait returns the confirmation that follows it, not
		// the disclaimer again.
		TestSupport.press(TestSupport.waitForDialog(disclaimer), DialogInterface.BUTTON_POSITIVE);
		// Robolectric does not launch the started progress screen, so it is built from that intent
		// and taken through create, start and resume here.
		Robolectric.buildActivity(PhotoUploadProgressActivity.class, TestSupport.nextStarted(upload)).setup();
	}

	/** Waits until the image view shows a seeded photo, 160 pixels wide, in place of its placeholder. */
	private static void assertShowsPhoto(ImageView image) throws Exception {
		// Seeded photos are 160 pixels wide and the test bitmaps are 40, so the width tells a
		// loaded seeded photo from a placeholder or a test image. The image arrives in the
		// background, hence the wait.
		TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
	}

	/** Opens the directory's item and the screen it asks for. */
	private <T extends Activity> T fromDirectory(int item) throws Exception {
		// Opens home entry 19 and taps the row at the given position, passing the adapter's id for
		// it as a real tap would, then builds the screen that the row starts.
		Activity directory = TestSupport.open(home, 19);
		list(directory).performItemClick(null, item, list(directory).getAdapter().getItemId(item));
		return TestSupport.startNext(directory);
	}

	@Test
	public void aPhotoTakenInTheGalleryComesBackInItsGalleryAfterAnUpdate() throws Exception {
		TestSupport.login("ada", "engine1843");
		// Logging in first lets this upload go through; the next test shows the same kind of
		// upload refused without a login.
		GalleryActivity1 gallery = TestSupport.open(home, 11);
		gallery.findViewById(R.id.uploadButton).performClick();
		// The upload button offers a choice, and item 1 is the one that starts the camera, as the
		// following assertion checks.
		shadowOf(TestSupport.waitForDialog()).clickOnItem(1);
		Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera given no output file returns a small bitmap in the data extra, so this 40 by 30
		// bitmap is what the gallery receives as the taken photo.
		shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		// The gallery answers the camera result by starting the upload screen, whose caption field
		// is filled next.
		PhotoUploadActivity upload = TestSupport.startNext(gallery);
		((EditText) upload.findViewById(R.id.captionView)).setText("Our team at the booth");
		confirmUpload(upload);
		// The progress notification goes when the upload is done.
		TestSupport.waitFor(() -> notifications().getAllNotifications().isEmpty());

		// The photo joins the attendees' gallery on the server, and the next update brings it.
		Thread.sleep(1100);
		// The refresh asks for confirmation before it updates from the server.
		home.findViewById(R.id.mainRefreshButton).performClick();
		TestSupport.press(TestSupport.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		// Polls the local photo record up1 until its comment is set; the test takes this as the
		// sign that the update stored the uploaded photo with its caption.
		TestSupport.waitFor(() -> new Photo("up1").comment != null);

		// Directory row 2 lists the galleries, and row 1 there is the attendees' gallery, which
		// now holds only the uploaded photo, hence 1 of 1.
		Activity galleries = fromDirectory(2);
		list(galleries).performItemClick(null, 1, list(galleries).getAdapter().getItemId(1));
		PhotoActivity photos = TestSupport.startNext(galleries);
		assertEquals("1 of 1", text(photos, R.id.titleTextView));
		assertEquals("Our team at the booth", text(photos, R.id.photoCaptionTextView));
	}

	@Test
	public void aPhotoChosenFromTheGalleriesListIsRefusedWithoutALogin() throws Exception {
		// This test never logs in, so the upload below is expected to fail.
		Activity galleries = fromDirectory(2);
		galleries.findViewById(R.id.rightBarButton).performClick();
		// In this chooser item 0 starts the system picker, as the action assertion confirms.
		shadowOf(TestSupport.waitForDialog()).clickOnItem(0);
		Intent picker = shadowOf(galleries).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// The picker result must point at a real file that the upload screen can decode, so a
		// serialized 40 by 30 bitmap is written to the cache directory and its file Uri returned.
		File photo = new File(galleries.getCacheDir(), "booth.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(CommonActivity.serializeBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		out.close();
		shadowOf(galleries).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		PhotoUploadActivity upload = TestSupport.startNext(galleries);
		ImageView preview = (ImageView) upload.findViewById(R.id.imageView);
		// A preview 40 pixels wide shows that the picked file was decoded, not a default image
		// shown.
		assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

		confirmUpload(upload);
		// The notification's RemoteViews are inflated against the upload screen to read the status
		// text a user would see.
		TestSupport.waitFor(() -> {
			View status = notifications().getAllNotifications().get(0).contentView.apply(upload, null);
			return ((TextView) status.findViewById(R.id.status_text)).getText().toString().equals("FAILED TO UPLOAD PHOTO");
		});
	}

	@Test
	public void allPhotosAreSwipedAndPickedFromTheThumbnails() throws Exception {
		// No login is needed to browse; the gallery button opens all three seeded photos.
		GalleryActivity1 gallery = TestSupport.open(home, 11);
		gallery.findViewById(R.id.galleryButton).performClick();
		PhotoActivity photos = TestSupport.startNext(gallery);
		assertEquals("1 of 3", text(photos, R.id.titleTextView));
		// The pager's first child is the first photo's page, with its image view as that page's
		// last child.
		ViewGroup firstPage = (ViewGroup) ((ViewGroup) photos.findViewById(R.id.photoGalleryGallery)).getChildAt(0);
		assertShowsPhoto((ImageView) firstPage.getChildAt(firstPage.getChildCount() - 1));

		((HorizontalPager) photos.findViewById(R.id.photoGalleryGallery)).setCurrentScreen(1, false);
		assertEquals("2 of 3", text(photos, R.id.titleTextView));
		assertEquals("Lunch on the terrace", text(photos, R.id.photoCaptionTextView));

		// A blank menu item opens the thumbnails screen; peek leaves that request queued so
		// returnResult can take it later.
		photos.onOptionsItemSelected(new RoboMenuItem());
		ThumbnailsActivity thumbnails = Robolectric.buildActivity(ThumbnailsActivity.class,
				shadowOf(photos).peekNextStartedActivityForResult().intent).setup().get();
		android.widget.GridView grid = (android.widget.GridView) thumbnails.findViewById(R.id.myGrid);
		// Asks the adapter for the third cell directly, as the grid would when drawing it, giving
		// a view to wait on and tap.
		View third = grid.getAdapter().getView(2, null, grid);
		assertShowsPhoto((ImageView) third.findViewById(R.id.thumbnail));
		// Tapping the cell sets the thumbnails screen's result to that photo; handing the result
		// back moves the pager to the third page.
		third.performClick();
		returnResult(photos, thumbnails);
		assertEquals("3 of 3", text(photos, R.id.titleTextView));
	}

	@Test
	public void videosPlayTheirUrl() throws Exception {
		// Home entry 12 lists two videos; the first row starts the player with its URL in the
		// VIDEOS_URI extra.
		VideosActivity videos = TestSupport.open(home, 12);
		ListView list = list(videos);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent play = TestSupport.nextStarted(videos);
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://localhost:" + server.getPort() + "/files/trailer.mp4", play.getStringExtra(QMBundleKeys.VIDEOS_URI));
		// assertServed is given the URL and the content type the server should answer it with.
		TestSupport.assertServed(play.getStringExtra(QMBundleKeys.VIDEOS_URI), "video/mp4");
	}

	@Test
	public void theIntroVideoPlaysAfterTheFirstLogin() throws Exception {
		// The pager item tagged 2 starts the login screen for a result; peek keeps that request
		// queued for returnResult.
		home.findViewById(R.id.horizontalPager).findViewWithTag(2).performClick();
		Intent loginIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		((EditText) login.findViewById(R.id.loginUsername)).setText("ada");
		((EditText) login.findViewById(R.id.loginPassword)).setText("engine1843");
		login.findViewById(R.id.loginLoginButton).performClick();
		// Login finishes asynchronously, so the test waits for the screen to close.
		TestSupport.waitFor(login::isFinishing);
		// Robolectric also records a for-result start in the plain started queue, so this read
		// drops the login request and leaves the intro intent as the next one after the result.
		TestSupport.nextStarted(home);
		returnResult(home, login);

		// The intro video is started only in reaction to the first login's result.
		Intent intro = TestSupport.nextStarted(home);
		assertEquals(VideoPlayActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("http://localhost:" + server.getPort() + "/files/intro.mp4", intro.getStringExtra(QMBundleKeys.VIDEOS_URI));
		TestSupport.assertServed(intro.getStringExtra(QMBundleKeys.VIDEOS_URI), "video/mp4");
	}

	@Test
	public void theBriefcaseOpensAndRemovesDocuments() throws Exception {
		TestSupport.login("ada", "engine1843");
		BriefcaseActivity briefcase = TestSupport.open(home, 23);
		ListView list = list(briefcase);
		// Two saved documents are listed; the second one's title is checked so that the removal
		// below can be shown to take the first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Venue Guide", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.listSubtitleRowTitle)).getText());

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		// The document screen opens the PDF by starting a further intent whose data is the file's
		// URL on the server.
		PDFViewer document = TestSupport.startNext(briefcase);
		String slides = "http://localhost:" + server.getPort() + "/files/offline-first.pdf";
		assertEquals(slides, TestSupport.nextStarted(document).getDataString());
		TestSupport.assertServed(slides, "application/pdf");

		// A long press is imitated by a menu item whose menu info names row 0 and its id; the
		// item's default id is the action that removes the document.
		briefcase.onContextItemSelected(new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, list.getAdapter().getItemId(0));
			}
		});
		// One row is left and it is Venue Guide, so the first document was the one removed.
		assertEquals(1, list(briefcase).getAdapter().getCount());
		assertEquals("Venue Guide", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.listSubtitleRowTitle)).getText());
	}

	@Test
	public void tweetsAreReadByHashtagAndPostedBetweenLoggingInAndOut() throws Exception {
		// Home entry 14 is the tweet feed, filled in the background, so the test waits for its two
		// tweets before reading them.
		TwitterFeedActivity feed = TestSupport.open(home, 14);
		TestSupport.waitFor(() -> list(feed).getAdapter() != null && list(feed).getAdapter().getCount() == 2);
		// Tweet times are in the conference's zone, as the events are.
		View keynote = list(feed).getAdapter().getView(1, null, list(feed));
		assertEquals("8:50 AM Mar-15", ((TextView) keynote.findViewById(R.id.righttext)).getText().toString());

		// Menu item 3 opens the hashtag list; picking row 1 and returning the result narrows the
		// feed to one tweet.
		feed.onOptionsItemSelected(new RoboMenuItem(3));
		TwitterHashTagsActivity hashtags = Robolectric.buildActivity(TwitterHashTagsActivity.class,
				shadowOf(feed).peekNextStartedActivityForResult().intent).setup().get();
		list(hashtags).performItemClick(null, 1, 1);
		returnResult(feed, hashtags);
		TestSupport.waitFor(() -> list(feed).getAdapter().getCount() == 1);

		feed.findViewById(R.id.newTweetButton).performClick();
		AlertDialog login = TestSupport.waitForDialog();
		((EditText) login.findViewById(R.id.twitterUsername)).setText("devfan");
		((EditText) login.findViewById(R.id.twitterPwd)).setText("tweet");
		TestSupport.press(login, DialogInterface.BUTTON_POSITIVE);
		// A refused login asks again, with the name kept.
		login = TestSupport.waitForDialog(login);
		assertEquals("devfan", ((EditText) login.findViewById(R.id.twitterUsername)).getText().toString());
		((EditText) login.findViewById(R.id.twitterPwd)).setText("chirp2027");
		TestSupport.press(login, DialogInterface.BUTTON_POSITIVE);
		// Once the second login is accepted, the feed starts the post screen for a result after a
		// moment, hence the wait.
		TestSupport.waitFor(() -> shadowOf(feed).peekNextStartedActivityForResult() != null);
		TwitterPostActivity post = Robolectric.buildActivity(TwitterPostActivity.class,
				shadowOf(feed).peekNextStartedActivityForResult().intent).setup().get();

		((EditText) post.findViewById(R.id.twitterTweet)).setText(" ");
		// A tweet of only a space counts as empty and gets a warning instead of being posted.
		post.findViewById(R.id.twitterTweetSend).performClick();
		AlertDialog warning = TestSupport.waitForDialog(login);
		assertEquals("Please write something to tweet.", shadowOf(warning).getMessage().toString());
		((EditText) post.findViewById(R.id.twitterTweet)).setText("a".repeat(141));
		// 141 characters is one over the limit, so a second warning follows.
		post.findViewById(R.id.twitterTweetSend).performClick();
		warning = TestSupport.waitForDialog(warning);
		assertEquals("A tweet has at most 140 characters.", shadowOf(warning).getMessage().toString());
		((EditText) post.findViewById(R.id.twitterTweet)).setText("Loving the tablet talk #springfield");
		post.findViewById(R.id.twitterTweetSend).performClick();
		// Returning the post screen's result to the feed, then waiting for the server's tweet list
		// to reach four, shows that the post arrived.
		returnResult(feed, post);
		TestSupport.waitFor(() -> server.tweets.size() == 4);
		// After a refresh the feed shows two tweets, one more than after the hashtag pick.
		feed.findViewById(R.id.refreshButton).performClick();
		TestSupport.waitFor(() -> list(feed).getAdapter().getCount() == 2);

		// The settings button offers logging out; once it is accepted, a new tweet asks for a
		// login again.
		feed.findViewById(R.id.settingsButton).performClick();
		AlertDialog logout = TestSupport.waitForDialog(warning);
		TestSupport.press(logout, DialogInterface.BUTTON_POSITIVE);
		feed.findViewById(R.id.newTweetButton).performClick();
		assertEquals("Log in to Twitter", shadowOf(TestSupport.waitForDialog(logout)).getTitle().toString());
	}

	@Test
	public void aSpeakersVideoLinkOpensThroughLaunchYoutube() throws Exception {
		// Directory row 8 opens a speaker; the watch button starts a screen that hands the talk's
		// link on in a view intent and finishes at once.
		Activity speakers = fromDirectory(8);
		speakers.findViewById(R.id.watchButton).performClick();
		Activity youtube = TestSupport.startNext(speakers);
		String link = TestSupport.nextStarted(youtube).getDataString();
		assertEquals("http://localhost:" + server.getPort() + "/files/correctness-talk.mp4", link);
		TestSupport.assertServed(link, "video/mp4");
		assertTrue(youtube.isFinishing());
	}

	@Test
	public void facebookAndTellAFriendOpenTheBrowserAndTheMail() throws Exception {
		// Entry 24 starts a browser intent for the conference page and closes itself; entry 15
		// starts a chooser whose EXTRA_INTENT wraps the mail with its subject and text filled in.
		Activity facebook = TestSupport.open(home, 24);
		assertEquals("https://www.facebook.com/devconf27", TestSupport.nextStarted(facebook).getDataString());
		assertTrue(facebook.isFinishing());

		Activity tellAFriend = TestSupport.open(home, 15);
		Intent email = TestSupport.nextStarted(tellAFriend).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Join me at Developer Conference 2027", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Developer Conference 2027 takes place"));
	}
}
