/*
 * Holds the string names under which screens put and read values in Intent extras and Bundles, so
 * a sender and its receiver must use the same constant. Fields not marked final keep their key in
 * a variable, so an assignment anywhere changes that key for every reader and writer.
 */
package com.dralatix.common;

public class QMBundleKeys {
	//constants for twitter activity
	public static final String TWITTER_TWEET_MESSAGE = "tweet_msg";
	
	//constants for activity titles
	public static final String ACTIVITY_TITLE_NAME = "activity_title";

	/**
	 * PDFViewer reads this with getLongExtra and a default of -1, so the sender must put a long,
	 * not an int or a string.
	 */
	public static String RECORD_ID = "ID";
	public static String DETAIL_KEY = "detail_key";
	
	public static String MAIN_SCREEN_RETURN_HOME_IND = "returnToHomeScreenFromHeaderLogoButton";
	
	//Constants for HTML rendering 
	public static String QM_WEBVIEW_LOAD_FROM_WEB = "load_from_web";
	public static String QM_WEBVIEW_URL = "url";
	public static String QM_WEBVIEW_CONTENT = "content";
	public static String QM_WEBVIEW_ENABLE_ZOOMING ="enableZooming";
	public static String QM_WEBVIEW_ENABLE_JAVASCRIPT = "enableJavascript";
	public static String QM_WEBVIEW_LAUNCH_IN_DEFAULT_BROWSER = "launchDefaultBrowser";
	
	//Constants for Twitter
	public static String TWITTER_LOGIN_USER_NAME = "username";
	public static String TWITTER_LOGIN_PASSWORD = "password";
	public static String TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN = "composeAfterLogin";
	public static String TWITTER_POST_TEXT = "post";
	public static String TWITTER_HASH_TAG = "hashtag";
	public static String TWITTER_LOGIN_IS_LOGIN = "login";

	public static final String SHOW_ADD_TO_SCHEDULE = "showAddToSchedule";

	public static final String MESSAGE_SUBJECT = "subject";
	public static final String MESSAGE_FROM_ATTENDEE_ID = "fromAttendeeId";  
	public static final String MESSAGE_TO_ATTENDEE_ID = "toAttendeeId";
	public static final String MESSAGE_TO = "to";
	public static final String MESSAGE_FOLDER = "folder";
	public static final String MESSAGE_INBOX = "Inbox";
	public static final String MESSAGE_SENT = "Sent";
	public static final String MESSAGE_REPLY = "reply";
	public static final String MESSAGE_CC = "cc";
	public static final String MESSAGE_BCC = "bcc";
	public static final String MESSAGE_BODY = "body";

	public static final String MESSAGE = "message";

	public static String EVENT_TRACKS_TRACK = "track";
	public static String EVENT_ID = "eventId"; 
	
	//Constants for reading the intent bundle about which component or list item was pressed
	public final static String COMPONENT_KEY = "com.dralatix.applicationstart.componentIndex";

	/**
	 * This key and the component key use package-style values, which keeps them apart from short
	 * keys such as ID when they share one Bundle, where a second put under the same name replaces
	 * the first.
	 */
	public final static String LISTITEM_KEY = "com.dralatix.genericListActivity.listItemIndex";
	

	/**
	 * When this extra is absent, PDFViewer falls back to the Document named by RECORD_ID.
	 */
	public static String PDF_VIEWER_PDF_URL = "pdfURL";

	/**
	 * the myNotes table entry for which an acitivity is displaying the comment for
	 */
	public static String MY_NOTES_EVENT_ID = "myNotesEventId";
	
	public static String MY_NOTES_COMMNENT_NOTE = "com.dralatix.conference.mynotesadding.notes";
	

	/**
	 * VideoPlayActivity reads this with getString and parses it as a Uri, so it must be present.
	 */
	public static String VIDEOS_URI = "videoURI";

	public static final String LAUNCH_SETTING = "com.dralatix.applicationstart.launchSetting";

	public static final String ARGUMENT = "argument";

	/**
	 * SURVEY_EVENT_LINK_ID and SURVEY_TEMPLATE_ID use plain names while the survey keys after
	 * SURVEY_TITLE use package-style values; either kind must still not share a value with another
	 * key in the same extras.
	 */
	public static String SURVEY_EVENT_LINK_ID = "surveyEventLinkId";
	public static String SURVEY_TEMPLATE_ID = "surveyTemplateId";
	public static String SURVEY_TITLE = "surveyTitle";
	public static String SURVEY_ALLOW_MULTIPLE = "com.dralatix.surveydetailsview.allMultiple";
	public static String SURVEY_QUESTION_POSITION = "com.dralatix.surveydetailsview.questionPosition";
	public static String SURVEY_ANSWER_CHOICES = "com.dralatix.surveydetailsview.choices";
	public static String SURVEY_OPEN_QUESTION_COMMENT = "com.dralatix.conference.surveyopenendedquestionview.surveyComment";

	public static String PHOTO_COMMENTS = "photoComments";
	
	public static String PHOTO_BYTE_ARRAY = "photoBytes";
	public static String PHOTO_IMAGE_BYTES= "imageBytes";
	public static String PHOTO_IMAGE_PATH= "imagePath";

	/**
	 * The key to the GalleryId from which to download all photos for the given gallery
	 */
	public static final String GALLERY_ID = "galleryId";
	public static String SEARCH_INDEX = "searchIndex";
	
}
