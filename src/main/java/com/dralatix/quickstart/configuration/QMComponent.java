package com.dralatix.quickstart.configuration;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A configured screen. Optional settings are in arguments, keyed by the constants below.
 */
public class QMComponent implements Comparable<QMComponent>{
	public Hashtable<String, String> arguments; //Optional
	public String className;
	public String detailsClassName;
	public QMComponent detailsComponent;
	public ArrayList<QMListItem> listItems;
	public String title;
	public String background = "";
	public String mainIconSelector = "";
	public String icon;
	public String focusIcon;
	public int pageNumber;
	public String type = "", extra;
	public int position;
	public boolean hasTabs;
	public ArrayList<QMTab> tabs; // Used if component has tabs
	public boolean requireLogin = false; // Used if login is required
	
	// Used to access the value of an argument in the arguments hashtable
	// of the QMComponent; returns an empty string if it is not defined.
	public String getArgument(String arg){
		// A null arguments table also gives the empty string.
		if ((arguments != null)&&(arguments.containsKey(arg))){
			return arguments.get(arg);
		}
		return "";
	}

	@Override
	public int compareTo(QMComponent another) {
		// Orders by position, lowest first. Equal positions compare as 0, so a stable sort keeps
		// their existing order.
		return new Integer(position).compareTo(new Integer(another.position));
	}
	
	// If the argument you want is defined, it will be in the arguments hashtable
	// The constants below are the argument keys and values.
	
	// Sort setting argument and its values
	public static final String aSORT = "SortBy";
	public static final String vSORT_BY_FIRSTNAME = "First";
	public static final String vSORT_BY_LASTNAME = "Last";
	
	public static final String SETTING_KEY = "SettingKey";
	public static final String ALLOW_MULTIPLE_RECIPIENT = "AllowMultipleRecipient";
	public static final String DEFAULT = "default";
	public static final String TO_EMAIL_ADDRESS = "To";
	public static final String EMAIL_SUBJECT = "Subject";

	public static final String ZOOMING = "Zooming";
	
	public static final String LOAD_FROM_WEB = "LoadFromWeb";
	public static final String LAUNCH_IN_DEVICE_BROWSER = "LaunchDeviceBrowser";

	public static final String IN_APP = "InApp";
	
	public static final String COMPONENT_INDEX= "component_index";
	public static final String LIST_ITEM_INDEX= "list_item_index";

	public static final String SHOW_BOOTH_NUMBER = "ShowBoothNumber";

	public static final String PLUS_TIME_INTERVAL = "PlusTimeInterval";
	public static final String ADD_TO_MY_SCHEDULE = "AddToMySchedule";
	public static final String ADD_NOTES = "AddNotes";
	public static final String EXPORT_NOTES = "ExportNotes";
	
	public static final String ASSET = "Asset";
}
