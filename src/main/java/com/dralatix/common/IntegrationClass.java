package com.dralatix.common;

/**
 * Maps web service names to object names.
 */
public class IntegrationClass{
	
	
	//Helper Function for JSONSync to fill in table name in error message
	/**
	 * This class takes in a service name, and outputs the corresponding table's name.
	 * In the case of error reporting where a web service is the entry point, we can switch the table
	 * name into the  correct form for databaseNameMap and by extension dralatix admin
	 * 
	 * this function returns null when it doesnt know how to resolve the company defined web service name.
	 * example: "BannerAds" returns BannerAd
	 */
	public static  String mapJSONKeyToObjectName(String JSONKey){
		// Stays null when no name below matches, so an unknown key returns null. A null key throws
		// on the first matches call.
		String objectName = null;
		// matches compares the whole string as a regular expression. None of these names contain
		// regex metacharacters, so each test is an exact, case-sensitive comparison. The order of
		// the tests therefore does not matter: "Surveys" never matches "SurveyAnswers". Most names
		// drop their plural ending.
		if(JSONKey.matches("Articles"))
			objectName = "Article";
		else if(JSONKey.matches("Attendees"))
			objectName = "Attendee";
		else if(JSONKey.matches("AttendeeSettings"))
			objectName = "AttendeeSetting";
		else if(JSONKey.matches("BannerAds"))
			objectName = "BannerAd";
		else if(JSONKey.matches("Documents"))
			objectName = "Document";
		else if(JSONKey.matches("Events"))
			objectName = "Event";
		else if(JSONKey.matches("EventSpeakerCategorySpeakerLinks"))
			objectName = "EventSpeakerCategorySpeakerLink";
		else if(JSONKey.matches("EventSpeakerLinks"))
			objectName = "EventSpeakerLink";
		else if(JSONKey.matches("EventTypeEventLinks"))
			objectName = "EventTypeEventLink";
		else if(JSONKey.matches("EventVenueLinks"))
			objectName = "EventVenueLink";
		else if(JSONKey.matches("Exhibitors"))
			objectName = "Exhibitor";
		else if(JSONKey.matches("Galleries"))
			objectName = "Gallery";
		else if(JSONKey.matches("InfoBooths"))
			objectName = "InfoBooth";
		else if(JSONKey.matches("Messages"))
			objectName = "Message";
		else if(JSONKey.matches("MyBriefcases"))
			objectName = "MyBriefcase";
		else if(JSONKey.matches("MyNotes"))
			objectName = "MyNote";
		else if(JSONKey.matches("MySchedules"))
			objectName = "MySchedule";
		else if(JSONKey.matches("Photos"))
			objectName = "Photo";
		else if(JSONKey.matches("Schedules"))
			objectName = "Schedule";
		else if(JSONKey.matches("Settings"))
			objectName = "Setting";
		else if(JSONKey.matches("SpeakerCategories"))
			objectName = "SpeakerCategory";
		else if(JSONKey.matches("Speakers"))
			objectName = "Speaker";
		else if(JSONKey.matches("Sponsors"))
			objectName = "Sponsor";
		else if(JSONKey.matches("SurveyAnswers"))
			objectName = "SurveyAnswer";
		else if(JSONKey.matches("SurveyEventLinks"))
			objectName = "SurveyTemplateEventLink";
		else if(JSONKey.matches("SurveyQuestions"))
			objectName = "SurveyQuestion";
		else if(JSONKey.matches("SurveyTemplates"))
			objectName = "SurveyTemplate";
		else if(JSONKey.matches("Surveys"))
			objectName = "Survey";
		else if(JSONKey.matches("Venues"))
			objectName = "Venue";
		else if(JSONKey.matches("VideoImages"))
			objectName = "VideoImage";
		else if(JSONKey.matches("Videos"))
			objectName = "Video";
		return objectName;
	}
}
