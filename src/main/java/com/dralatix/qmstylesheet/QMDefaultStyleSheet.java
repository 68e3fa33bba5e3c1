/*
 * Supplies the colors and text sizes that list and detail screens use by default. Most getters
 * pass one of five Globals color strings to Color.parseColor. The rest return fixed float sizes or
 * a transparent constant. Nothing is cached: each call re-reads and re-parses its string, and a
 * string parseColor cannot read throws IllegalArgumentException at that call.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;

import com.dralatix.quickstart.configuration.Globals;

/**
 * Provides default stylesheet values.
 *
 * Colors are taken from the {@link Globals} class.
 */
public class QMDefaultStyleSheet {
	/**
	 * Transparent lets whatever lies behind a list show through. This is the only color here not
	 * parsed from Globals.
	 */
	public static final int getListingViewBackgroundColor(){
		return Color.TRANSPARENT;
	}
	/**
	 * Detail screens share the primary color for their background, and it is also the most common
	 * text color below.
	 */
	public static final int getDetailsViewBackgroundColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * The header title shares the quaternary color with message numbers, message dates and sponsor
	 * header text.
	 */
	public static final int getHeaderTitleColor(){
		return Color.parseColor(Globals.QUATERNARY_RGB_COLOR);
	}
	/**
	 * Sizes are plain floats with no unit attached. TextView.setTextSize(float) would read 17 as
	 * scaled pixels.
	 */
	public static final float getHeaderTitleSize(){
		return 17;
	}
	/**
	 * Event date uses primary and location uses secondary, the same split as the article and
	 * attendee rows below.
	 */
	public static final int getMainEventDateColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getMainEventLocationColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	/**
	 * Article rows and details pair a primary title and body with a secondary subtitle or
	 * publication date.
	 */
	public static final int getArticleRowTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getArticleRowSubtitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getArticleDetailTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getArticleDetailPubDateColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getArticleDetailDescriptionColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Attendee rows show the name in primary and the title and company in secondary.
	 */
	public static final int getAttendeeRowNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getAttendeeRowTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getAttendeeRowCompanyColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	
	/**
	 * All three attendee row sizes are 15, so name, title and company differ only by color.
	 */
	public static final float getAttendeeRowNameTextSize(){
		return 15;
	}
	public static final float getAtendeeRowTitleTextSize(){
		return 15;
	}
	public static final float getAtendeeRowCompanyTextSize(){
		return 15;
	}
	/**
	 * Among attendee detail fields, only the address and company use secondary; name, bio, title,
	 * email and phone use primary.
	 */
	public static final int getAttendeeDetailsNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getAttendeeDetailsAddressColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getAttendeeDetailsBioColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getAttendeeDetailsTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getAttendeeDetailsCompanyColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getAttendeeDetailsEmailColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getAttendeeDetailsPhoneColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Event row headers draw tertiary text on a secondary background. Exhibitor row headers reuse
	 * that tertiary text color at 329.
	 */
	public static final int getEventRowHeaderTextColor(){
		return Color.parseColor(Globals.TERTIARY_RGB_COLOR);
	}
	public static final int getEventRowHeaderBackgroundColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventRowTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getEventRowTimeColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventRowLocationColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	/**
	 * Most event detail fields use secondary; only the date and description use primary.
	 */
	public static final int getEventDetailsTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventDetailsTimeLabelColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventDetailsTimeColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventDetailsDateLabelColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventDetailsDateColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getEventDetailsLocationLabelColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventDetailsLocationColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getEventDetailsDescriptionColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Exhibitor header row background and title both parse the secondary color, so they return
	 * equal values.
	 */
	public static final int getExhibitorHeaderRowBackgroundColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorHeaderRowTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorRowTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getExhibitorRowBoothNumberColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorRowHeaderTextColor(){
		return Color.parseColor(Globals.TERTIARY_RGB_COLOR);
	}
	/**
	 * In exhibitor details, the company, description, email, phone and URL use primary; headings,
	 * booth number, address and contact name use secondary.
	 */
	public static final int getExhibitorDetailsCompanyColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsBoothNumberHeadingColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsBoothNumberColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsAddressHeadingColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsAddressColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsDescriptionHeadingColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsDescriptionColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsContactHeadingColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsNameAndTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsEmailColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsPhoneNumberColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getExhibitorDetailsUrlColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Info booth rows have a single title color and no size getter.
	 */
	public static final int getInfoBoothRowTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Speaker rows use 20 for the name and 14 for title and company. The name is larger than the
	 * attendee row name at 15.
	 */
	public static final float getSpeakerRowNameTextSize() {
		return 20;
	}
	public static final float getSpeakerRowTitleTextSize() {
		return 14;
	}
	public static final float getSpeakerRowCompanyTextSize() {
		return 14;
	}
	/**
	 * Message number and date/time share quaternary, while sender and subject use secondary.
	 */
	public static final int getMessageNumberColor(){
		return Color.parseColor(Globals.QUATERNARY_RGB_COLOR);
	}
	public static final int getMessageRowDateTimeColor(){
		return Color.parseColor(Globals.QUATERNARY_RGB_COLOR);
	}
	public static final int getMessageRowSenderColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getMessageRowSubjectColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	/**
	 * Notes rows and photo captions each have one primary text color.
	 */
	public static final int getMyNotesRowTextColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getPhotoGalleryCaptionColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Speaker rows and details follow the attendee pattern: name and bio in primary, title,
	 * company and email in secondary.
	 */
	public static final int getSpeakerRowNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSpeakerRowTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSpeakerRowCompanyColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSpeakerDetailsNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSpeakerDetailsTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSpeakerDetailsCompanyColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSpeakerDetailsEmailColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSpeakerDetailsBioColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Sponsor row headers draw quaternary text on a primary background, the reverse of the event
	 * header pairing.
	 */
	public static final int getSponsorRowHeaderTextColor(){
		return Color.parseColor(Globals.QUATERNARY_RGB_COLOR);
	}
	public static final int getSponsorRowHeaderBackgroundColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSponsorRowCompanyColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSponsorDetailsCompanyNameColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSponsorDetailsCompanyUrlColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * The three sponsor contact fields are the only getters that read the quinary color.
	 */
	public static final int getSponsorDetailsContactNameColor(){
		return Color.parseColor(Globals.QUINARY_RGB_COLOR);
	}
	public static final int getSponsorDetailsContactEmailColor(){
		return Color.parseColor(Globals.QUINARY_RGB_COLOR);
	}
	public static final int getSponsorDetailsContactPhoneColor(){
		return Color.parseColor(Globals.QUINARY_RGB_COLOR);
	}
	public static final int getSponsorDetailsDescriptionColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Survey rows use primary for the title and secondary for subtitle, sender and location.
	 */
	public static final int getSurveyRowTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSurveyRowSubTitleColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSurveyRowSenderColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}

	/**
	 * Survey row titles use size 16, between the attendee size of 15 and the speaker name size of
	 * 20.
	 */
	public static final float getSurveyRowTitleTextSize() {
		return 16;
	}

	public static int getSurveyRowLocationColor() {
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}

	/**
	 * Survey question rows use primary for both title and subtitle, unlike survey rows.
	 */
	public static final int getSurveyQuestionRowTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}

	public static final int getSurveyQuestionRowSubTitleColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * All three Twitter row areas and the characters-left counter use primary.
	 */
	public static final int getTwitterRowLeftColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getTwitterRowRightColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getTwitterRowBottomColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getTwitterCharactersLeftColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	/**
	 * Venue rows use primary for short name, name and city, and secondary for the address.
	 */
	public static final int getVenueRowShortNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getVenueRowNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getVenueRowAddressNameColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getVenueRowCityNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getVenueDetailsNameColor(){
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getVenueDetailsAddressColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getVenueDetailsCityStateColor(){
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	/**
	 * The venue phone is tertiary, one of four tertiary getters along with the two row header text
	 * colors and the settings user name.
	 */
	public static final int getVenueDetailsPhoneColor() {
		return Color.parseColor(Globals.TERTIARY_RGB_COLOR);
	}
	/**
	 * Video rows pair a primary name with a secondary duration.
	 */
	public static final int getVideoRowVideoNameColor() {
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getVideoRowDurationColor() {
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	/**
	 * On the settings screen, the user name is tertiary, the welcome text is secondary, and the
	 * three option labels are primary.
	 */
	public static final int getSettingsUserNameColor() {
		return Color.parseColor(Globals.TERTIARY_RGB_COLOR);
	}
	public static final int getSettingsWelcomeTextColor() {
		return Color.parseColor(Globals.SECONDARY_RGB_COLOR);
	}
	public static final int getSettingsReceivingMessagesTextColor() {
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSettingsShowEmailTextColor() {
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	public static final int getSettingsShowPhoneTextColor() {
		return Color.parseColor(Globals.PRIMARY_RGB_COLOR);
	}
	
}
