/*
 * Extends QMComponent with the type names that detail components use and an analytics key.
 * QMComponentsXMLParser.parseDetailComponent fills these objects and stores them in a Hashtable
 * keyed by their type attribute. Code holding that table can look up an entry with one of the
 * constants below.
 */
package com.dralatix.quickstart.configuration;

/**
 * A component describing a details view, parsed from the components XML file
 * and keyed by its type.
 */
public class QMDetailComponent extends QMComponent{
	
    /**
     * Type strings that can be used as keys in the Hashtable that parseDetailComponent returns,
     * compared exactly as written.
     */
    public static final String EVENT_TYPE = "EventDetails";
    public static final String SPONSOR_TYPE = "SponsorDetails";
    public static final String DOCUMENT_TYPE = "DocumentDetails";
    public static final String INFOBOOTHS_TYPE = "InfoBoothDetails";
    public static final String MESSAGE_TYPE = "MessageDetails";
    public static final String ATTENDEE_TYPE = "AttendeeDetails";
    public static final String EXHIBITOR_TYPE = "ExhibitorDetails";
    public static final String SPEAKER_TYPE = "SpeakerDetails";
    public static final String ARTICLE_TYPE = "ArticleDetails";
    public static final String VENUE_TYPE = "VenueDetails";
    public static final String MYSCHEDULE_TYPE = "MyScheduleDetails";
    public static final String VIDEO_TYPE = "VideoDetails";
    public static final String GALLERY_TYPE = "GalleryDetails";
    public static final String SOCIAL_TYPE = "SocialDetails";
    public static final String PDF_TYPE = "PDFDetails";
    public static final String SURVEY_TYPE = "SurveyDetails";

	/**
	 * Filled from the eventId attribute; it stays empty when that attribute is absent.
	 */
	public String analyticsKey = "";
	
}
